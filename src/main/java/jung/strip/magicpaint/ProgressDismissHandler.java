/*
 * Dismisses the activity's saving dialog on any message; unlike SaveDismissHandler, it leaves
 * savingStarted unchanged.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

class ProgressDismissHandler extends Handler {
    final MagicPaintActivity activity;

    ProgressDismissHandler(MagicPaintActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        this.activity.savingDialog.dismiss();
    }
}
