/*
 * Prepares the activity for a new picture and reports completion through a ProgressHandler. The
 * constructor resets the shared level counters and schedules activity.resetRunnable for 5000 ms
 * later. It also hides the paint view and progress bar and marks saveState ready for the new
 * resource id. It then starts a thread whose run calls paintView.notifyLoaded, which posts the
 * ready message.
 */
package jung.strip.magicpaint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

class ImageLoadTask implements Runnable {

    final MagicPaintActivity activity;
    Bitmap bitmap;

    private Handler handler;


    /**
     * Must be called on a thread with a Looper, since ProgressHandler is built here through the
     * no-argument Handler constructor. A null bitmap makes it decode imageId from resources
     * instead.
     */
    public ImageLoadTask(MagicPaintActivity activity, int imageId, Bitmap bitmap) {
        this.activity = activity;
        AppState.stampsToFinish = 180;
        AppState.heartDone = false;
        AppState.repeatingHeart = false;
        AppState.touchCount = 0;
        activity.heartTouchListener.heartAnim.setRepeatCount(0);
        activity.heartButton.setVisibility(View.GONE);
        activity.handler.postDelayed(activity.resetRunnable, 5000);

        if (activity.paintView.finished) {
            activity.paintView.finished = false;
        }

        if (!activity.paintView.isScratchPossible()) {
            activity.paintView.setScratchPossible(true);
        }

        activity.paintView.setVisibility(View.GONE);
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.INVISIBLE);

        activity.saveState.lastSavedUri = null;
        activity.saveState.ready = true;
        activity.saveState.resourceId = imageId;
        if (bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(activity.getResources(), imageId);
        } else {
            this.bitmap = bitmap;
        }

        handler = new ProgressHandler(this);
        new Thread(this).start();
    }


    @Override
    public void run() {
        activity.paintView.notifyLoaded(bitmap, handler);
    }
}
