package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;

/**
 * Checks the state right after start-up: paint view shown, progress bar gone, a bitmap behind the
 * big colour view, both animations and the music running, and a picture from the level list
 * loaded.
 */
public class StartTest extends AppTest {

    @Test
    public void startShowsTheFirstPicture() {
        assertEquals(View.VISIBLE, activity.paintView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.bigColorView.getBackground() instanceof BitmapDrawable);
        assertTrue(activity.topAnim.isRunning());
        assertTrue(activity.bottomAnim.isRunning());
        assertTrue(activity.bgmPlayer.isPlaying());
        assertTrue(java.util.Arrays.asList(GridViewActivity.getLevelIds()).contains(activity.saveState.resourceId));
    }
}
