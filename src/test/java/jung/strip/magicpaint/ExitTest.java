/*
 * Checks the exit dialog that back opens. No closes it and keeps the activity, the icon starts the
 * market page, and yes shows a loaded ad and finishes.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ertong.diongman.zhuosigetvby.R;

import org.junit.Test;

public class ExitTest extends AppTest {

    @Test
    public void backAsksAndNoStays() {
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.btn_exit_no).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theIconOpensTheMarketPage() {
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.brother_app_icon).performClick();
        assertEquals("market://details?id=jung.strip.ani001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void yesShowsTheLoadedAdAndFinishes() {
        // A tap on PaintView loads an ad first, so yes has one to show; yes then clears adLoaded.
        tap(activity.paintView, 100, 100);
        assertTrue(AppState.adLoaded);
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.btn_exit_yes).performClick();
        assertFalse(AppState.adLoaded);
        assertTrue(activity.isFinishing());
    }
}
