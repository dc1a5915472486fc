/*
 * Applies each seek bar move to the window brightness at once, passes the value to the activity
 * and persists it under "brightness".
 */
package jung.strip.magicpaint;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MenuController controller;

    BrightnessSeekBarListener(MenuController controller) {
        this.controller = controller;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 maps to 0.1 and progress 9 maps to 1.0; the +1 keeps the lowest step above
        // zero.
        this.controller.brightness = (progress + 1) / 10.0f;
        WindowManager.LayoutParams layoutParams = this.controller.activity.getWindow().getAttributes();
        layoutParams.screenBrightness = this.controller.brightness;
        // The edited attributes take effect only once they are set back on the window.
        this.controller.activity.getWindow().setAttributes(layoutParams);
        this.controller.activity.setScreenBrightness(this.controller.brightness);
        this.controller.prefsEditor.putFloat("brightness", this.controller.brightness);
        // commit writes synchronously on every change of the bar.
        this.controller.prefsEditor.commit();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
