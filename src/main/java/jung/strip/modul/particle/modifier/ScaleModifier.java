/*
 * Sets only angularVelocity, once at emission, taken from min up to but not including max, since
 * nextFloat returns values in [0, 1).
 */
package jung.strip.modul.particle.modifier;

import java.util.Random;

import jung.strip.modul.particle.Particle;

/**
 * Gives a random angular velocity in degrees per second.
 */
public class ScaleModifier implements ParticleModifier {
    private final float min, max;

    public ScaleModifier(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public void initialize(Particle particle, Random random) {
        particle.angularVelocity = min + random.nextFloat() * (max - min);
    }
}
