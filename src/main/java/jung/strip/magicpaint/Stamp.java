/*
 * One placed stamp: its bitmap and the top-left corner PaintView draws it at, already offset to
 * centre it on the touch point.
 */
package jung.strip.magicpaint;

import android.graphics.Bitmap;

public class Stamp {

    private Bitmap bitmap;
    private float x, y;

    public Stamp() {
    }

    public Stamp(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
