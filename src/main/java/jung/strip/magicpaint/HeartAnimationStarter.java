/*
 * Runnable posted to the final dialog's layout that starts PaintView's heart animation if one has
 * been assigned.
 */
package jung.strip.magicpaint;

class HeartAnimationStarter implements Runnable {

    final PaintView paintView;


    HeartAnimationStarter(PaintView paintView) {
        this.paintView = paintView;
    }


    @Override
    public void run() {
        if (paintView.heartAnimation != null) {
            paintView.heartAnimation.start();
        }
    }
}
