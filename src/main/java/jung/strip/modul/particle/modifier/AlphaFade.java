package jung.strip.modul.particle.modifier;

import jung.strip.modul.particle.Particle;
import jung.strip.modul.particle.animation.ParticleAnimation;

/**
 * Multiplies the alpha that the animations before it set by a factor going from from to to between
 * start and end (clamped outside), so that a fade-in shows under a fade-out.
 */
public class AlphaFade implements ParticleAnimation {
    private final float from, to;
    private final long start, end;

    public AlphaFade(float from, float to, long start, long end) {
        this.from = from;
        this.to = to;
        this.start = start;
        this.end = end;
    }

    public void apply(Particle particle, long millis) {
        float fraction = Math.max(0f, Math.min(1f, (millis - start) / (float) (end - start)));
        particle.alpha = (int) (particle.alpha * (from + (to - from) * fraction));
    }
}
