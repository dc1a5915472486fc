/*
 * Starts the activity's bottomAnim when run, and does nothing while that field is still null.
 */
package jung.strip.magicpaint;

class SoundStartRunnable implements Runnable {
    final MagicPaintActivity activity;

    SoundStartRunnable(MagicPaintActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.bottomAnim != null) {
            this.activity.bottomAnim.start();
        }
    }
}
