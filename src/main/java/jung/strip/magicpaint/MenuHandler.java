/*
 * Handles any message by clearing the paint view's strokes and setting the large colour view to
 * color_iv_bg. The message contents are ignored.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

import com.ertong.diongman.zhuosigetvby.R;

/**
 * Clears the strokes and resets the background color.
 */
class MenuHandler extends Handler {
	final MenuController controller;
	
	MenuHandler(final MenuController controller) {
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		controller.activity.paintView.clearStrokes();
		int newColor = controller.activity.resources.getColor(R.color.color_iv_bg);
		controller.activity.bigColorView.setBackgroundColor(newColor);
	}
}
