/*
 * Applies ImageLoadTask results to the activity's views on the looper it was created on. Message 1
 * adds arg1 to the progress bar. Messages 2 and 3 both clear saveState.ready, show the paint view
 * and hide the progress bar.
 */
package jung.strip.magicpaint;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {

    final ImageLoadTask owner;

    ProgressHandler(ImageLoadTask owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: // increment progress
                owner.activity.progressBar.incrementProgressBy(message.arg1);
                break;
            case 2: // ready
                owner.activity.saveState.ready = false;
                owner.activity.paintView.setVisibility(View.VISIBLE);
                owner.activity.progressBar.setVisibility(View.GONE);
                break;

            case 3: // error
                owner.activity.saveState.ready = false;
                owner.activity.paintView.setVisibility(View.VISIBLE);
                owner.activity.progressBar.setVisibility(View.GONE);
                break;
        }

        // Runs after every message, progress ones included, setting the task's bitmap as
        // bigColorView's background each time.
        BitmapDrawable drawable = new BitmapDrawable(owner.activity.getResources(), owner.bitmap);
        owner.activity.bigColorView.setBackgroundDrawable(drawable);
    }
}
