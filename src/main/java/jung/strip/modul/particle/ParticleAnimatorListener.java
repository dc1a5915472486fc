/*
 * Animator listener that calls ParticleSystem.finish when the animation ends or is cancelled,
 * which removes the overlay and recycles the particles; start and repeat are ignored.
 */
package jung.strip.modul.particle;

import android.animation.Animator;

class ParticleAnimatorListener implements Animator.AnimatorListener {
    final ParticleSystem system;

    ParticleAnimatorListener(ParticleSystem system) {
        this.system = system;
    }

    public void onAnimationCancel(Animator animation) {
        this.system.finish();
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator anim) {
    }

    public void onAnimationEnd(Animator animation) {
        this.system.finish();
    }
}
