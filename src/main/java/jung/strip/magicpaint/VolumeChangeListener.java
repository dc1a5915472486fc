/*
 * Applies the volume dialog's seek bar to the music stream as it moves.
 */
package jung.strip.magicpaint;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
	private final AudioManager audioManager;

	final MenuController controller;
	
	VolumeChangeListener(final MenuController controller, final AudioManager audioManager) {
		this.controller = controller;
		this.audioManager = audioManager;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress maps one-to-one to volume steps because the bar's max is the stream maximum;
		// flag 0 shows no system UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
