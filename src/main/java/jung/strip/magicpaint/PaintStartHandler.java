/*
 * Starts a new picture on any message: it plays the change sound, loads an outline and saves
 * settings. When the isService preference is set and a stored outline id exists, that outline is
 * loaded; otherwise a random id from GridViewActivity is used.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

class PaintStartHandler extends Handler {
    final MagicPaintActivity activity;

    PaintStartHandler(MagicPaintActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        boolean isService = this.activity.prefs.getBoolean("isService", false);
        int outlineResourceId = this.activity.prefs.getInt("outlineResourceId_forService", -1);
        if (isService && outlineResourceId != -1) {
            // Both branches play the change sound at full volume on both channels, priority 0, no
            // loop and normal rate, and keep the stream id.
            this.activity.playingStreamId = this.activity.soundPool.play(this.activity.changeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            new ImageLoadTask(this.activity, outlineResourceId, null);
        } else {
            this.activity.playingStreamId = this.activity.soundPool.play(this.activity.changeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            new ImageLoadTask(this.activity, GridViewActivity.pickRandomBigId(), null);
        }
        // Settings are saved after the load has been started, in either branch.
        this.activity.saveSettings();
    }
}
