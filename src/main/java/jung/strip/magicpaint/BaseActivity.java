/*
 * Records the default display's width and height in static fields when the activity is created.
 * Also offers a recursive search of the window's view tree for OldColorButton instances. The size
 * fields are shared by every subclass instance, and each onCreate overwrites them.
 */
package jung.strip.magicpaint;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BaseActivity extends Activity {

    protected static int screenWidth;
    protected static int screenHeight;


    /**
     * Walks depth first: a child container is searched before the child itself is tested, so
     * buttons are appended in layout order.
     */
    protected void collectColorButtons(ViewGroup parent, List<OldColorButton> buttons) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectColorButtons((ViewGroup) child, buttons);
            }

            if (child instanceof OldColorButton) {
                buttons.add((OldColorButton) child);
            }
        }
    }


    protected void findColorButtons(List<OldColorButton> buttons) {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        collectColorButtons(parent, buttons);
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }
}
