/*
 * Handles any message by constructing an ImageLoadTask for the activity with a random big id and a
 * null third argument.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

/**
 * Starts loading a new picture.
 */
class NewPictureHandler extends Handler {
	final MenuController controller;
	
	NewPictureHandler(final MenuController controller) {
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		new ImageLoadTask(controller.activity, GridViewActivity.pickRandomBigId(), null);
	} // end of handlemessage
	
}
