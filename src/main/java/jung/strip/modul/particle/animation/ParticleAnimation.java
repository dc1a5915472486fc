package jung.strip.modul.particle.animation;

import jung.strip.modul.particle.Particle;

/**
 * Changes a particle on every update; millis is the particle's age.
 */
public interface ParticleAnimation {

    void apply(Particle particle, long millis);
}
