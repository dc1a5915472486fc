/*
 * Ends a save on any message: clears savingStarted, which the ImageSaver constructor set, then
 * dismisses the saving dialog.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

class SaveDismissHandler extends Handler {
    final ImageSaver saver;

    SaveDismissHandler(ImageSaver imageSaver) {
        this.saver = imageSaver;
    }

    public void handleMessage(Message msg) {
        this.saver.activity.savingStarted = false;
        this.saver.activity.savingDialog.dismiss();
    }
}
