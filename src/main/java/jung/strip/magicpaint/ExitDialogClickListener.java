/*
 * Click handler for the exit dialog that dispatches on the clicked view's id: confirm leaves the
 * activity, decline closes the dialog, and the icon opens a market page. Clicks from any other
 * view fall through and do nothing.
 */
package jung.strip.magicpaint;

import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

class ExitDialogClickListener implements View.OnClickListener {
    final MagicPaintActivity activity;

    ExitDialogClickListener(MagicPaintActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_yes:
                // The interstitial is shown only while one is loaded, and the flag is then
                // cleared before finishing.
                if (AppState.adLoaded) {
                    this.activity.showInterstitial();
                }
                AppState.adLoaded = false;
                this.activity.finish();
                return;
            case R.id.btn_exit_no:
                this.activity.exitDialog.dismiss();
                return;
            case R.id.brother_app_icon:
                // The dialog stays open after the market page is opened.
                this.activity.openMarketPage();
                return;
            default:
                return;
        }
    }
}
