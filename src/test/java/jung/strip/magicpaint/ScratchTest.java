package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

import java.util.Arrays;

import org.junit.Test;

/**
 * Checks that taps on the paint view stamp strokes until 180 finish the level. Finishing unlocks
 * the level in memory and in preferences and starts a countdown. Drags count only partly until the
 * heart hint is done.
 */
public class ScratchTest extends AppTest {

    @Test
    public void tapsStampUntilTheLevelIsFinished() {
        PaintView paintView = activity.paintView;
        tap(paintView, 100, 100);
        assertEquals(1, paintView.strokes.size());
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.drag));
        assertFalse(paintView.finished);

        // The first tap plus taps at x = 1 to 179 make 180 in total.
        for (int i = 1; i < 180; i++) {
            tap(paintView, i, 100);
        }
        assertTrue(paintView.finished);
        assertFalse(paintView.isScratchPossible());
        // The level index is the current picture's position in the level list; both the static
        // unlock array and the preference named by that index must hold 1.
        int level = Arrays.asList(GridViewActivity.getLevelIds()).indexOf(activity.saveState.resourceId);
        assertEquals(1, GridViewActivity.unlockStates[level]);
        assertEquals(1, activity.prefs.getInt(String.valueOf(level), 0));
        assertNotNull(paintView.countdownTimer);

        // A finished sheet takes no more stamps.
        tap(paintView, 10, 10);
        assertEquals(180, paintView.strokes.size());
    }

    @Test
    public void dragsCountOnlyOnceTheHeartHintIsDone() {
        drag();
        assertEquals(1, activity.paintView.strokes.size());

        // Setting the flag directly skips the two heart taps.
        AppState.heartDone = true;
        drag();
        // With the flag set, the same gesture adds two strokes instead of one: 1 + 2 = 3.
        assertEquals(3, activity.paintView.strokes.size());
    }

    /** A press and a move through the window, as a finger gives them. */
    private void drag() {
        // Coordinates are offset by the view's place in the window because the events go to the
        // decor view, which routes them as a real touch would.
        int[] at = new int[2];
        activity.paintView.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50, 0));
        // The move comes 10 ms after the press and 10 pixels to its right.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, at[0] + 60, at[1] + 50, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, at[0] + 60, at[1] + 50, 0));
    }
}
