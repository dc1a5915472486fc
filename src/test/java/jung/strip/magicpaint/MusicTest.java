package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;

import com.ertong.diongman.zhuosigetvby.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Checks the background music button. Each click flips playback, the stored isOnBGM flag and the
 * button's drawable, and pausing the activity stops the player. Switching music on while the music
 * stream is at volume 0 brings up a volume dialog instead.
 */
public class MusicTest extends AppTest {

    @Test
    public void bgmButtonTogglesTheStoredMusic() {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The music stream was just set to a nonzero volume, so switching music back on later
        // raises no dialog, as the last check confirms.
        assertTrue(activity.bgmPlayer.isPlaying());
        activity.bgmButton.performClick();
        assertFalse(activity.bgmPlayer.isPlaying());
        // The default of true means this passes only if false was actually written.
        assertFalse(activity.prefs.getBoolean("isOnBGM", true));
        assertEquals(R.drawable.bgm_off_70, shadowOf(activity.bgmButton.getDrawable()).getCreatedFromResId());

        activity.bgmButton.performClick();
        assertTrue(activity.bgmPlayer.isPlaying());
        // Here the default is false, so the check needs true to have been written.
        assertTrue(activity.prefs.getBoolean("isOnBGM", false));
        assertEquals(R.drawable.bgm_on_70, shadowOf(activity.bgmButton.getDrawable()).getCreatedFromResId());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        controller.pause();
        assertFalse(activity.bgmPlayer.isPlaying());
    }

    @Test
    public void musicOnOverASilentStreamOffersTheVolume() {
        // Music is playing at start, so this click turns it off; the volume is then set to 0
        // before the next click turns music on.
        activity.bgmButton.performClick();
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        activity.bgmButton.performClick();
        AlertDialog volume = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(volume.isShowing());
        assertEquals(activity.getString(R.string.str103), shadowOf(volume).getTitle().toString());
    }
}
