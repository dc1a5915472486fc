/*
 * Acts as one ParticleAnimation step, applied on each update with the particle's age in
 * milliseconds.
 */
package jung.strip.modul.particle.animation;

import android.view.animation.Interpolator;

import jung.strip.modul.particle.Particle;

/**
 * Sets the alpha from initialValue before startTime to finalValue after endTime, interpolated in
 * between.
 */
public class AlphaFadeAnimation implements ParticleAnimation {
    private final int initialValue;
    private final int finalValue;
    private final long startTime;
    private final long endTime;
    private final Interpolator interpolator;

    public AlphaFadeAnimation(int initialValue, int finalValue, long startTime, long endTime, Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.interpolator = interpolator;
    }

    public void apply(Particle particle, long millis) {
        if (millis < startTime) {
            particle.alpha = initialValue;
        } else if (millis > endTime) {
            particle.alpha = finalValue;
        } else {
            // The age is mapped to 0..1 before interpolating. With startTime 1000, endTime 2000
            // and a linear interpolator, age 1500 gives 0.5, so a fade from 255 to 0 yields alpha
            // 127. Ages equal to either bound also take this branch.
            float fraction = interpolator.getInterpolation((millis - startTime) / (float) (endTime - startTime));
            particle.alpha = (int) (initialValue + (finalValue - initialValue) * fraction);
        }
    }
}
