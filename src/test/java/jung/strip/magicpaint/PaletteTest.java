package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Covers the six colour buttons. Selecting one makes it the only selected button and sets the
 * paint view's colour. A colour held by no button lands on the button at index 4 after index 5 was
 * used. A button's drawing differs between its plain, selected and pressed looks. The paint colour
 * is read back from the paint view's saved state.
 */
public class PaletteTest extends AppTest {

    private List<OldColorButton> buttons() {
        List<OldColorButton> buttons = new ArrayList<>();
        activity.findColorButtons(buttons);
        return buttons;
    }

    private int paintColor() {
        // The cast requires getState to return an IntTriple.
        return ((IntTriple) activity.paintView.getState()).color;
    }

    @Test
    public void tappingAColourSelectsItAloneAndPaintsWithIt() {
        List<OldColorButton> buttons = buttons();
        assertEquals(6, buttons.size());
        assertTrue(buttons.get(0).isSelected());
        assertEquals(buttons.get(0).getColor(), paintColor());

        buttons.get(2).performClick();
        assertTrue(buttons.get(2).isSelected());
        assertFalse(buttons.get(0).isSelected());
        assertEquals(buttons.get(2).getColor(), paintColor());
    }

    @Test
    public void anUnknownColourTakesTheLeastRecentlyUsedButton() {
        List<OldColorButton> buttons = buttons();
        buttons.get(5).performClick();
        // An opaque colour that none of the buttons is expected to hold; with index 5 just used,
        // index 4 is expected to take it.
        activity.colorPalette.setCurrentColor(0xFF123456);
        assertEquals(0xFF123456, buttons.get(4).getColor());
        assertTrue(buttons.get(4).isSelected());
        assertFalse(buttons.get(5).isSelected());
        assertEquals(0xFF123456, paintColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aButtonShowsItsColourAndTellsItsStatesApart() {
        OldColorButton button = buttons().get(1);
        int plain = center(button);
        assertEquals(button.getColor(), plain);
        button.setSelected(true);
        // Selection paints white at the corner pixel (1, 1), while the plain centre pixel was the
        // button's colour.
        assertEquals(Color.WHITE, draw(button).getPixel(1, 1));
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A press at (5, 5) must change the centre pixel, so the pressed look cannot match the
        // plain one.
        assertNotEquals(plain, center(button));
    }

    private static Bitmap draw(OldColorButton button) {
        // The bitmap takes the button's laid-out size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int center(OldColorButton button) {
        return draw(button).getPixel(button.getWidth() / 2, button.getHeight() / 2);
    }
}
