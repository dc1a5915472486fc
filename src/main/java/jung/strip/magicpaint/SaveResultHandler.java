/*
 * Runs on the looper of the thread that created the ImageSaver and reacts to save messages by
 * their what value. Progress messages advance the dialog; success first registers the file with
 * the media store, and both success and failure retitle the dialog and schedule SaveDismissHandler
 * to close it.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

import com.ertong.diongman.zhuosigetvby.R;

class SaveResultHandler extends Handler {
    final ImageSaver saver;

    SaveResultHandler(ImageSaver imageSaver) {
        this.saver = imageSaver;
    }

    public void handleMessage(Message msg) {
        // 1: progress step, 2: saved, 3: failed
        switch (msg.what) {
            case 1:
                // arg1 carries the step size, which is added to the bar's current progress.
                this.saver.activity.savingDialog.incrementProgressBy(msg.arg1);
                return;
            case 2:
            case 3:
                String dialogTitle;
                if (msg.what == 2) {
                    this.saver.insertIntoMediaStore();
                }
                String strBase = this.saver.activity.getString(R.string.saving);
                if (msg.what == 2) {
                    // The outcome text is appended directly to the saving title, with no
                    // separator.
                    dialogTitle = strBase + this.saver.activity.getString(R.string.saving_completed);
                } else {
                    dialogTitle = strBase + this.saver.activity.getString(R.string.saving_failed);
                }
                this.saver.activity.savingDialog.setTitle(dialogTitle);
                // The 1.5-second delay leaves the result title visible before the dialog closes.
                new SaveDismissHandler(this.saver).sendEmptyMessageDelayed(0, 1500);
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
