package jung.strip.modul.particle.modifier;

import java.util.Random;

import jung.strip.modul.particle.Particle;

/**
 * Gives a random velocity in px per ms, each axis within its own range.
 */
public class PositionModifier implements ParticleModifier {
    private final float minX, maxX, minY, maxY;

    public PositionModifier(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public void initialize(Particle particle, Random random) {
        particle.velocityX = minX + random.nextFloat() * (maxX - minX);
        particle.velocityY = minY + random.nextFloat() * (maxY - minY);
    }
}
