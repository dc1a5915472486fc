/*
 * Particle that swaps its bitmap to the AnimationDrawable frame matching its age. The constructor
 * shows frame 0 and sums the frame durations; update first lets the base class move the particle,
 * then picks a frame by walking the cumulative frame durations.
 */
package jung.strip.modul.particle;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedParticle extends Particle {
    private AnimationDrawable drawable;
    private int totalDuration;

    public AnimatedParticle(AnimationDrawable drawable) {
        this.drawable = drawable;
        // Every frame must be a BitmapDrawable, or this cast fails.
        this.bitmap = ((BitmapDrawable) drawable.getFrame(0)).getBitmap();
        this.totalDuration = 0;
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            this.totalDuration += drawable.getDuration(i);
        }
    }

    public boolean update(long millis) {
        boolean onScreen = super.update(millis);
        if (onScreen) {
            long totalTime = millis - this.startTime;
            // Past the full cycle, a one-shot animation ends the particle early, while a looping
            // one wraps around: 350 ms into a 300 ms cycle maps to 50.
            if (totalTime > this.totalDuration) {
                if (this.drawable.isOneShot()) {
                    return false;
                }
                totalTime %= this.totalDuration;
            }
            long runningTime = 0;
            int i = 0;
            while (i < this.drawable.getNumberOfFrames()) {
                runningTime += this.drawable.getDuration(i);
                // The first frame whose cumulative end exceeds the time is chosen: frames of 100
                // ms each at 250 ms give cumulative ends of 100, 200 and 300, which selects the
                // third frame.
                if (runningTime > totalTime) {
                    this.bitmap = ((BitmapDrawable) this.drawable.getFrame(i)).getBitmap();
                    break;
                }
                i++;
            }
        }
        return onScreen;
    }
}
