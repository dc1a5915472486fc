package jung.strip.modul.particle.modifier;

import java.util.Random;

import jung.strip.modul.particle.Particle;

/**
 * Gives an acceleration from a random value (px per ms², as Particle.update uses it) and a random
 * direction (degrees).
 */
public class SpinModifier implements ParticleModifier {
    private final float minValue, maxValue;
    private final int minAngle, maxAngle;

    public SpinModifier(float minValue, float maxValue, int minAngle, int maxAngle) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    public void initialize(Particle particle, Random random) {
        float value = minValue + random.nextFloat() * (maxValue - minValue);
        double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
        particle.accelX = (float) (value * Math.cos(angle));
        particle.accelY = (float) (value * Math.sin(angle));
    }
}
