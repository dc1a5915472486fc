package jung.strip.magicpaint;

/**
 * What MagicPaintActivity keeps across a configuration change; its fields stay null until assigned.
 */
class ResultHolder {
    public MediaItem picture;
    public Object colors;
    public Object paintState;
}
