/*
 * Clickable view that tracks whether a finger is down on it and sizes itself from the parent's
 * measure spec. onTouchEvent updates pressed before handing the event to View, and isDown reports
 * it. Its preferred size is zero, so it takes space only under an EXACTLY spec.
 */
package jung.strip.magicpaint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

public class PressableView extends View {

    private boolean pressed;


    public PressableView(Context context) {
        this(context, null);
    }


    public PressableView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.paintButtonStyle);
    }


    public PressableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }


    private int measureWidth(int widthMeasureSpec) {
        return resolveMeasuredSize(widthMeasureSpec, getPreferredWidth());
    }


    /**
     * Under AT_MOST the preferred size is capped at the spec size, and EXACTLY uses the spec size
     * outright. UNSPECIFIED keeps the preferred size. With the preferred 0, AT_MOST 300 yields 0
     * and EXACTLY 300 yields 300.
     */
    private int resolveMeasuredSize(int measureSpec, int defaultValue) {
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                defaultValue = Math.min(defaultValue, size);
                break;

            case MeasureSpec.EXACTLY:
                defaultValue = size;
                break;
        }
        return defaultValue;
    }


    /**
     * Only DOWN and UP change the flag, each followed by invalidate; any other action, including
     * CANCEL, returns the flag unchanged.
     */
    private boolean updatePressed(MotionEvent ev, boolean pressed) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                break;
        }
        return pressed;
    }


    private int measureHeight(int heightMeasureSpec) {
        return resolveMeasuredSize(heightMeasureSpec, getPreferredHeight());
    }


    public static int getPreferredHeight() {
        return 0;
    }


    public static int getPreferredWidth() {
        return 0;
    }


    public boolean isDown() {
        return pressed;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pressed = updatePressed(event, pressed);
        return super.onTouchEvent(event);
    }
}
