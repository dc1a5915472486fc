/*
 * Holds one palette colour, taken from the buttonColor attribute (black when it is absent) or from
 * setColor, which redraws at once. Drawing is layered as frame, then colour, then veil, so the
 * veil darkens the frame too.
 */
package jung.strip.magicpaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ertong.diongman.zhuosigetvby.R;

/**
 * A palette button drawn in its colour: a white frame marks the selected one, and a dark veil
 * covers it while it is pressed.
 */
public class OldColorButton extends PressableView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public OldColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.OldColorButton, R.attr.paintButtonStyle, 0);
        // Index 0 is buttonColor, the only entry of Styleable.OldColorButton; the array is
        // recycled right after it is read.
        color = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (isSelected()) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, paint);
        }
        // The 6 px inset leaves the white fill showing as the frame: on a 60 px button the colour
        // covers 6 to 54.
        int inset = isSelected() ? 6 : 0;
        paint.setColor(color);
        canvas.drawRect(inset, inset, width - inset, height - inset, paint);
        if (isDown()) {
            paint.setColor(0x80000000);
            canvas.drawRect(0, 0, width, height, paint);
        }
    }
}
