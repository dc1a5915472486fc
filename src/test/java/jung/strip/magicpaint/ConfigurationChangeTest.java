/*
 * Checks that recreating the activity keeps the picture, hands back the very same PaintView state
 * object, and restores the palette's colour and selection.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConfigurationChangeTest extends AppTest {

    @Test
    public void theSamePictureColoursAndStateComeBack() {
        List<OldColorButton> buttons = new ArrayList<>();
        activity.findColorButtons(buttons);
        buttons.get(3).performClick();
        activity.colorPalette.setCurrentColor(0xFF123456);
        int picture = activity.saveState.resourceId;
        Object state = activity.paintView.getState();

        // The surface is destroyed before recreate and built again after it, as startApp and the
        // @After method do.
        destroySurface();
        controller.recreate();
        activity = controller.get();
        createSurface();
        awaitPicture();

        assertEquals(picture, activity.saveState.resourceId);
        // assertSame, not assertEquals, because the retained object itself is expected back.
        assertSame(state, activity.paintView.getState());
        assertEquals(View.VISIBLE, activity.paintView.getVisibility());
        buttons.clear();
        activity.findColorButtons(buttons);
        assertEquals(0xFF123456, buttons.get(5).getColor());
        assertTrue(buttons.get(5).isSelected());
        assertEquals(0xFF123456, ((IntTriple) activity.paintView.getState()).color);
    }
}
