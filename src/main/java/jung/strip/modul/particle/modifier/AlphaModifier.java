/*
 * Sets only initialRotation, once per particle at emission. Both min and max can come up, since
 * nextInt gets max - min + 1; 0 and 360 give 0..360.
 */
package jung.strip.modul.particle.modifier;

import java.util.Random;

import jung.strip.modul.particle.Particle;

/**
 * Gives a random initial rotation in degrees.
 */
public class AlphaModifier implements ParticleModifier {
    private final int min, max;

    public AlphaModifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public void initialize(Particle particle, Random random) {
        particle.initialRotation = min + random.nextInt(max - min + 1);
    }
}
