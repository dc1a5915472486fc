package jung.strip.magicpaint;

/**
 * Plain holder with no behaviour; its fields stay null until assigned.
 */
class ResultHolder {
    public MediaItem info;
    public Object payload;
    public Object tag;
}
