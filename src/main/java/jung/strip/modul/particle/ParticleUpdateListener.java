/*
 * Feeds each animator frame to ParticleSystem.update, using the animator's Integer value as the
 * timestamp in milliseconds; the value is an Integer because the animator is built with ofInt.
 */
package jung.strip.modul.particle;

import android.animation.ValueAnimator;

class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ParticleSystem system;

    ParticleUpdateListener(ParticleSystem ps) {
        this.system = ps;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        this.system.update((Integer) animation.getAnimatedValue());
    }
}
