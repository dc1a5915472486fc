package jung.strip.modul.particle.modifier;

import java.util.Random;

import jung.strip.modul.particle.Particle;

/**
 * Sets a particle's motion once, when it is emitted.
 */
public interface ParticleModifier {

    void initialize(Particle particle, Random random);
}
