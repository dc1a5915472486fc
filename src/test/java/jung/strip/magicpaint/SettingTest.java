/*
 * Opens the settings dialog by its button and checks each control. The volume bar sets the music
 * stream. The brightness bar sets the window and a stored value that a newly built activity
 * applies. The link items start their intents and leave the dialog open until its close button is
 * clicked.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.ertong.diongman.zhuosigetvby.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AppTest {

    /**
     * Returns the latest dialog, taken to be the one the settings button just opened.
     */
    private Dialog open() {
        activity.findViewById(R.id.ib_setting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void volumeBarSetsTheMusicStream() {
        ((SeekBar) open().findViewById(R.id.SeekBar_Volumn)).setProgress(3);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Progress maps one to one onto the stream volume, so 3 gives 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void brightnessIsSetStoredAndAppliedAtTheNextStart() {
        SeekBar bar = open().findViewById(R.id.SeekBar_Brightness);
        // With nothing stored yet, the bar starts at 5.
        assertEquals(5, bar.getProgress());
        bar.setProgress(1);
        // Progress 1 gives a window brightness of 0.2, within 0.001.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // The value is stored in the "state" preferences; the default of 0 means the check needs a
        // written value.
        assertEquals(0.2f, activity.getSharedPreferences("state", Context.MODE_PRIVATE).getFloat("brightness", 0), 0.001f);

        // A second activity built from scratch reads the stored value and applies 0.2 to its own
        // window.
        MagicPaintActivity next = Robolectric.buildActivity(MagicPaintActivity.class).setup().get();
        assertEquals(0.2f, next.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void itemsStartTheirPagesAndCloseCloses() {
        Dialog setting = open();
        setting.findViewById(R.id.tv_rating).performClick();
        // Each click is read back through the next started activity, so the checks must follow
        // click order.
        assertEquals("market://details?id=jung.strip.ani001", shadowOf(activity).getNextStartedActivity().getDataString());
        setting.findViewById(R.id.iv_recommend).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        setting.findViewById(R.id.tv_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        setting.findViewById(R.id.b_more_apps).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search"));
        assertTrue(setting.isShowing());
        setting.findViewById(R.id.ib_setting_close).performClick();
        assertFalse(setting.isShowing());
    }
}
