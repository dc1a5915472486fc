/*
 * Drives the heart hint on the main looper's fake clock. The heart is hidden at start and shows
 * after five seconds. Two taps on it each stamp a stroke and play a sound. It then shows a hand
 * animation and disappears three seconds later.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

import java.time.Duration;

import org.junit.Test;

public class HeartHintTest extends AppTest {

    @Test
    public void twoHeartTapsStartTheHandHintAndDragging() {
        View heart = activity.heartButton;
        assertEquals(View.GONE, heart.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, heart.getVisibility());
        // A delta of 0 makes this an exact float match between the stored x and the laid-out x.
        assertEquals(activity.heartX, heart.getX(), 0);
        assertTrue(activity.heartX + heart.getWidth() <= activity.paintView.getWidth());

        tap(heart, 10, 10);
        assertEquals(1, activity.paintView.strokes.size());
        assertTrue(AppState.repeatingHeart);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.heart1));
        assertFalse(AppState.heartDone);

        tap(heart, 10, 10);
        assertEquals(2, activity.paintView.strokes.size());
        assertTrue(AppState.heartDone);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.heart2));
        // With two strokes made, the expected count is 180 + 178 / 2 = 180 + 89 = 269 under
        // integer division.
        assertEquals(180 + (180 - 2) / 2, AppState.stampsToFinish);
        assertEquals(View.VISIBLE, heart.getVisibility());
        assertEquals(activity.heartTouchListener.handAnim1, heart.getAnimation());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, heart.getVisibility());

        // Once hidden, the heart no longer stamps, so the count stays at 2.
        tap(heart, 10, 10);
        assertEquals(2, activity.paintView.strokes.size());
    }
}
