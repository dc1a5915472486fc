/*
 * Sets the music stream volume straight from the seek bar position on every change.
 */
package jung.strip.magicpaint;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MenuController controller;
    private final AudioManager audioManager;

    VolumeSeekBarListener(MenuController controller, AudioManager audioManager) {
        this.controller = controller;
        this.audioManager = audioManager;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used unscaled as the volume index, so the bar's maximum must match the
        // stream's maximum index; flags 0 shows no volume panel and plays no sound.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
