/*
 * Render loop for a SurfaceView. While running is true, it locks the holder's canvas, has
 * paintView draw into it while holding a lock on the holder, and posts the frame.
 */
package jung.strip.magicpaint;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class DrawThread extends Thread {

    private SurfaceHolder holder;
    private PaintView paintView;
    // Draw when true
    private volatile boolean running = false;
    final PaintView view;

    public DrawThread(PaintView view, SurfaceHolder holder,  PaintView paintView) {
        this.view = view;
        this.holder = holder;
        this.paintView = paintView;
    }

    /** Get SurfaceHolder */
    public SurfaceHolder getHolder() {
        return holder;
    }

    /** Start/Stop Draw */
    public void setRunning(boolean run) {
        // running is volatile, so a false written from another thread is seen and the loop ends
        // after the frame in progress.
        this.running = run;
    }

    @Override
    public void run() {
        while (running) {
            Canvas canvas = null;
            try {
                // Get Canvas
                canvas = holder.lockCanvas(null);
                synchronized (holder) {
                    // lockCanvas returns null while the surface is not ready; that pass draws
                    // nothing and the loop tries again.
                    if (canvas != null) {
                        paintView.draw(canvas);
                    }
                }
            } finally {
                // Unlocking in finally releases the canvas even if draw throws.
                if (canvas != null) {
                    // Post the drawn canvas
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
