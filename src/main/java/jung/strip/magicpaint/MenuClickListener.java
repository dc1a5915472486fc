/*
 * Routes clicks in the menu dialog, where each action has an image and a text view sharing one
 * handler. The dialog is dismissed after every click.
 */
package jung.strip.magicpaint;

import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

class MenuClickListener implements View.OnClickListener {
	
	final MenuController controller;
	
	MenuClickListener(final MenuController controller) {
		this.controller = controller;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_refresh:
			case R.id.tv_refresh:
				controller.resetPaint();
				// Refresh first restores the scratch state, then picks a new random stamp.
				controller.activity.paintView.pickRandomStamp();
				break;
			case R.id.iv_save:
			case R.id.tv_save:
				controller.savePicture();
				break;
			case R.id.iv_share:
			case R.id.tv_share:
				controller.sharePicture();
				break;
			case R.id.iv_gallery:
			case R.id.tv_gallery:
				controller.openGallery();
				break;
			default:
				break;
		}
		// Runs after the switch, so the close button, which falls to default, only dismisses.
		controller.menuDialog.dismiss();
	}

}
