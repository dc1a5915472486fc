/*
 * A single sprite whose position, rotation, scale and alpha are computed from its age rather than
 * stepped frame by frame. spawn centres it on a point and resets scale and alpha, and begin stamps
 * the start time and the shared animation list. Each update then recomputes position and rotation
 * from elapsed time and lets the animations adjust the result, and draw renders the current state
 * through a reused matrix and paint. begin must run before update, because update iterates the
 * animation list.
 */
package jung.strip.modul.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

import jung.strip.modul.particle.animation.ParticleAnimation;

public class Particle {
    /**
     * Acceleration in pixels per squared millisecond, applied in update as accel * dt * dt.
     */
    public float accelX;
    public float accelY;
    public int alpha = 255;
    /**
     * Degrees per second; update divides by 1000 because dt is in milliseconds.
     */
    public float angularVelocity = 0.0f;
    protected Bitmap bitmap;
    public float initialRotation = 0.0f;
    private Matrix matrix = new Matrix();
    private List<ParticleAnimation> animations;
    private Paint paint = new Paint();
    public float posX;
    public float posY;
    public float scale = 1.0f;
    protected long startTime;
    private float startX;
    private float startY;
    private float rotation;
    /**
     * Half the bitmap size, from integer division (a 33-pixel width gives 16); it is the pivot for
     * rotation and scale.
     */
    private int halfWidth;
    private int halfHeight;
    public float velocityX = 0.0f;
    public float velocityY = 0.0f;
    private long lifeTime;

    protected Particle() {
    }

    public Particle(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    public Particle begin(long startTime, List<ParticleAnimation> animations) {
        this.startTime = startTime;
        this.animations = animations;
        return this;
    }

    public void spawn(long timeToLive, float centerX, float centerY) {
        this.halfWidth = this.bitmap.getWidth() / 2;
        this.halfHeight = this.bitmap.getHeight() / 2;
        // Offsetting by half the size centres the bitmap on the point: a 32-pixel bitmap at (100,
        // 100) starts at (84, 84).
        this.startX = centerX - this.halfWidth;
        this.startY = centerY - this.halfHeight;
        this.posX = this.startX;
        this.posY = this.startY;
        this.lifeTime = timeToLive;
        this.scale = 1.0f;
        this.alpha = 255;
    }

    public void draw(Canvas c) {
        this.matrix.reset();
        // Rotation and scale pivot on the bitmap centre in the bitmap's own coordinates, and the
        // translation comes last so it does not move the pivot.
        this.matrix.postRotate(this.rotation, this.halfWidth, this.halfHeight);
        this.matrix.postScale(this.scale, this.scale, this.halfWidth, this.halfHeight);
        this.matrix.postTranslate(this.posX, this.posY);
        this.paint.setAlpha(this.alpha);
        c.drawBitmap(this.bitmap, this.matrix, this.paint);
    }

    public boolean update(long millis) {
        long dt = millis - this.startTime;
        // A dt beyond lifeTime reports the particle as finished without changing its state.
        if (dt > this.lifeTime) {
            return false;
        }
        // Position is start + v*dt + a*dt*dt with dt in milliseconds, so velocityX 0.1 for 500 ms
        // moves 50 pixels.
        this.posX = this.startX + this.velocityX * dt + this.accelX * dt * dt;
        this.posY = this.startY + this.velocityY * dt + this.accelY * dt * dt;
        // angularVelocity 90 over 2000 ms adds 180 degrees.
        this.rotation = this.initialRotation + this.angularVelocity * dt / 1000.0f;
        // Animations run after the motion step, so they see this frame's new position and
        // rotation.
        for (ParticleAnimation animation : this.animations) {
            animation.apply(this, dt);
        }
        return true;
    }
}
