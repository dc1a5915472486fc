package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

import java.util.Arrays;

import org.junit.Test;

/**
 * Checks the new, back and next buttons, waiting for each picture load before reading the shown
 * resource id from the save state.
 */
public class ToolbarTest extends AppTest {
    /**
     * The level order that back and next step through.
     */
    private final Integer[] ids = GridViewActivity.getLevelIds();

    @Test
    public void newLoadsARandomCardOnACleanSheet() {
        tap(activity.paintView, 100, 100);
        activity.findViewById(R.id.ib_new).performClick();
        // Strokes are cleared at once, before the new picture has loaded.
        assertEquals(0, activity.paintView.strokes.size());
        awaitPicture();
        assertTrue(Arrays.asList(ids).contains(activity.saveState.resourceId));
        assertEquals(View.VISIBLE, activity.paintView.getVisibility());
    }

    @Test
    public void backAndNextWrapAtBothEnds() {
        show(0);
        // From index 0, back wraps to the last id, and next from there wraps to index 0.
        click(R.id.ib_navi_back);
        assertEquals(ids[ids.length - 1], (Integer) activity.saveState.resourceId);
        click(R.id.ib_navi_next);
        assertEquals(ids[0], (Integer) activity.saveState.resourceId);
        click(R.id.ib_navi_next);
        assertEquals(ids[1], (Integer) activity.saveState.resourceId);
        click(R.id.ib_navi_back);
        assertEquals(ids[0], (Integer) activity.saveState.resourceId);
    }

    @Test
    public void aPictureThatIsNoCardStaysPut() {
        // card_back_small is not in the level list, so next has no position to step from and
        // leaves the picture as it is.
        new ImageLoadTask(activity, R.drawable.card_back_small, null);
        awaitPicture();
        click(R.id.ib_navi_next);
        assertEquals(R.drawable.card_back_small, activity.saveState.resourceId);
    }

    private void show(int card) {
        // Creating the task is all it takes to load the picture; nothing else is called before the
        // wait.
        new ImageLoadTask(activity, ids[card], null);
        awaitPicture();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        awaitPicture();
    }
}
