/*
 * Picks a speed in [minSpeed, maxSpeed) and a whole-degree angle in [minAngle, maxAngle], then
 * splits the speed into x and y parts with cosine and sine.
 */
package jung.strip.modul.particle.modifier;

import java.util.Random;

import jung.strip.modul.particle.Particle;

/**
 * Gives a velocity from a random speed (px per ms) and a random direction (degrees).
 */
public class RotationModifier implements ParticleModifier {
    private final float minSpeed, maxSpeed;
    private final int minAngle, maxAngle;

    public RotationModifier(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    public void initialize(Particle particle, Random random) {
        float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
        // For speed 0.2 and angle 90, velocityX is about 0 and velocityY is 0.2. On screen, where
        // y grows downward, that points down.
        double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
        particle.velocityX = (float) (speed * Math.cos(angle));
        particle.velocityY = (float) (speed * Math.sin(angle));
    }
}
