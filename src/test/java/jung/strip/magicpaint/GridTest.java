/*
 * Follows the open button to GridViewActivity and back. The grid shows five cards with the fifth
 * locked, and tapping the fourth finishes the grid with that card's big picture id as result code,
 * which the main activity then loads.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.ertong.diongman.zhuosigetvby.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GridTest extends AppTest {

    @Test
    public void openChoosesACardFromTheGrid() {
        Integer[] ids = GridViewActivity.getLevelIds();
        activity.findViewById(R.id.ib_open).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The intent is resolved through the package manager to check that it targets the grid
        // activity.
        assertEquals(GridViewActivity.class.getName(), activity.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, new Intent(open)).setup().get();
        assertTrue(grid.backgroundAnim.isRunning());
        GridView cards = grid.findViewById(R.id.grid_view);
        assertEquals(5, cards.getAdapter().getCount());
        ImageView unlocked = (ImageView) cards.getChildAt(3);
        ImageView locked = (ImageView) cards.getChildAt(4);
        assertEquals(R.drawable.small04, shadowOf(unlocked.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.card_back_small, shadowOf(locked.getDrawable()).getCreatedFromResId());

        unlocked.performClick();
        assertTrue(grid.isFinishing());
        assertEquals((int) ids[3], shadowOf(grid).getResultCode());
        // receiveResult hands the id to onActivityResult as resultCode, in place of the finished
        // grid.
        shadowOf(activity).receiveResult(open, ids[3], null);
        awaitPicture();
        assertEquals(ids[3], (Integer) activity.saveState.resourceId);
    }
}
