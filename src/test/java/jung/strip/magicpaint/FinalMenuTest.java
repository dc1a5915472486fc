/*
 * Tests card unlocking and the final menu. The finish helper loads a card and taps PaintView until
 * it completes. Finishing the last locked card shows the final menu, and the menu's reset locks
 * only that card again, both in unlockStates and in the preference keyed by its index.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.ertong.diongman.zhuosigetvby.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

public class FinalMenuTest extends AppTest {
    /**
     * Big picture ids in grid order, so ids[4] is the fifth and last card.
     */
    private final Integer[] ids = GridViewActivity.getLevelIds();

    private void finish(int card) {
        new ImageLoadTask(activity, ids[card], null);
        awaitPicture();
        // 180 taps along y 100, from x 0 to 179, which completes the picture here.
        for (int i = 0; i < 180; i++) {
            tap(activity.paintView, i, 100);
        }
    }

    @Test
    public void finishingTheLastLockedCardEndsInTheFinalMenuWhoseResetKeepsTheDefaults() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        finish(4);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1}, GridViewActivity.unlockStates);
        ShadowChoreographer.setPaused(true); // animations run with the clock, not ahead of it
        // Four seconds of clock let the completion sound play and the menu appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.complete));
        Dialog menu = activity.paintView.finalDialog;
        assertTrue(menu.isShowing());
        assertTrue(activity.paintView.heartAnimation.isRunning());
        // More than one child in the content view means an overlay was added over the layout.
        assertTrue(content.getChildCount() > 1);

        menu.findViewById(R.id.tv_final_reset).performClick();
        assertFalse(menu.isShowing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling 100 ms lets the reset's posted work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertArrayEquals(new int[] {1, 1, 1, 1, 0}, GridViewActivity.unlockStates);
        // Key "4" is the fifth card's index. 0 means locked, and the default 1 would show if the
        // key were missing.
        assertEquals(0, activity.prefs.getInt("4", 1));
    }

    @Test
    public void aLevelShortOfAllUnlockedOpensNoMenuAndOtherOpensTheMarket() {
        finish(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Card 1 was already unlocked, so finishing it leaves the last card locked and no menu is
        // made.
        assertEquals(null, activity.paintView.finalDialog);

        activity.paintView.showFinalMenu();
        activity.paintView.finalDialog.findViewById(R.id.tv_final_other).performClick();
        assertEquals("market://details?id=jung.strip.ani001", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.paintView.finalDialog.isShowing());
    }

    @Test
    public void onlyTheShownCardUnlocksAndStoredProgressDecides() {
        new ImageLoadTask(activity, R.drawable.card_back_small, null);
        activity.paintView.markCurrentGridItem();
        assertArrayEquals(new int[] {1, 1, 1, 1, 0}, GridViewActivity.unlockStates);

        Arrays.fill(GridViewActivity.unlockStates, 1);
        // isAllUnlocked also reads stored progress: filling the array with 1 is not enough until
        // key "4" holds 1.
        assertFalse(activity.paintView.isAllUnlocked());
        activity.prefs.edit().putInt("4", 1).commit();
        assertTrue(activity.paintView.isAllUnlocked());
    }
}
