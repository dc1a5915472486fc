/*
 * Routes clicks in the settings dialog; image and text views for one action share a case.
 */
package jung.strip.magicpaint;

import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

class SettingClickListener implements View.OnClickListener {
	final MenuController controller;
	
	SettingClickListener(final MenuController controller) {
		this.controller = controller;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_setting_close:
				// Only the close button dismisses; other actions leave the dialog open behind what
				// they launch.
				controller.settingDialog.dismiss();
				break;
			case R.id.iv_rating:
			case R.id.tv_rating:
				controller.rateApp();
				break;
			case R.id.iv_recommend:
			case R.id.tv_recommend:
				controller.recommendApp();
				break;
			case R.id.iv_feedback:
			case R.id.tv_feedback:
				controller.sendFeedback();
				break;
			case R.id.b_more_apps:
				controller.openPublisherMarket();
				break;
			default:
				break;
		}
	}
}
