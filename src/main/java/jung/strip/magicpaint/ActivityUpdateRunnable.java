/*
 * Runnable that calls moveHeart on the activity it was built with, each time it runs.
 */
package jung.strip.magicpaint;

class ActivityUpdateRunnable implements Runnable {
    final MagicPaintActivity activity;

    ActivityUpdateRunnable(MagicPaintActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.moveHeart();
    }
}
