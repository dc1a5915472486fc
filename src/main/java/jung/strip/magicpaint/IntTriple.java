package jung.strip.magicpaint;

/**
 * PaintView's state: the paint colour and the size it first recorded.
 */
class IntTriple {
    int color;
    int height;
    int width;
}
