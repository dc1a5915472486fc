/*
 * Starts the activity's topAnim when run, and does nothing while that field is still null.
 */
package jung.strip.magicpaint;

class EffectStartRunnable implements Runnable {
    final MagicPaintActivity activity;

    EffectStartRunnable(MagicPaintActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.topAnim != null) {
            this.activity.topAnim.start();
        }
    }
}
