/*
 * Pools a fixed number of particles that share one bitmap or one animation, and draws them on a
 * ParticleView overlay added to the activity's content container. Builder-style methods queue
 * modifiers, run on each particle as it is emitted, and animations, applied on every update. Each
 * emit overload sets the origin, adds a fresh overlay and starts a ValueAnimator whose integer
 * value is the clock, in elapsed milliseconds under a linear interpolator. ParticleUpdateListener
 * feeds that value to update, and ParticleAnimatorListener calls finish when the animator ends or
 * is cancelled. Particles only move between the idle and active lists, and none is allocated after
 * construction.
 */
package jung.strip.modul.particle;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jung.strip.modul.particle.animation.AlphaFadeAnimation;
import jung.strip.modul.particle.animation.ParticleAnimation;
import jung.strip.modul.particle.modifier.AlphaModifier;
import jung.strip.modul.particle.modifier.ParticleModifier;
import jung.strip.modul.particle.modifier.PositionModifier;
import jung.strip.modul.particle.modifier.RotationModifier;
import jung.strip.modul.particle.modifier.ScaleModifier;
import jung.strip.modul.particle.modifier.SpinModifier;

public class ParticleSystem {
    /**
     * Lifetime in milliseconds given to every particle on spawn; it also sets the animator length
     * and the fade window.
     */
    private long timeToLive;
    private Random random = new Random();
    /**
     * End of the emission window in animator milliseconds: the burst overloads set it to
     * timeToLive and the rate overload to its duration, while -1 would keep the window open
     * without limit.
     */
    private long endTime;
    private long elapsed;
    private int emitX;
    private int emitY;
    private ValueAnimator animator;
    /**
     * Count of particles emitted since the last emit call; update compares it with rate times the
     * clock.
     */
    private int emitted;
    /**
     * Particles per millisecond, set only by the rate-based emit.
     */
    private float rate;
    private List<ParticleAnimation> animations;
    private ViewGroup container;
    private ParticleView view;
    /**
     * Pool size; the Drawable constructor fills idleParticles with exactly this many particles.
     */
    private int capacity;
    /**
     * Particles currently being moved and drawn; this list is the one handed to each new
     * ParticleView.
     */
    private ArrayList<Particle> activeParticles;
    /**
     * Particles ready for reuse: emission takes from the front and recycling appends at the back.
     */
    private ArrayList<Particle> idleParticles;
    private List<ParticleModifier> modifiers;

    /**
     * Loads the drawable by resource id and hands it to the Drawable constructor.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        // All emit positions are relative to the content container.
        this(activity, maxParticles, activity.getResources().getDrawable(drawableId), timeToLive);
    }

    /**
     * Shared setup for the public constructors; it does not fill the pool.
     */
    private ParticleSystem(Activity activity, int maxParticles, long timeToLive) {
        // The container is resolved once here; overlays are added to it and emit origins are
        // measured against it.
        this.container = (ViewGroup) activity.findViewById(android.R.id.content);
        this.animations = new ArrayList<>();
        this.modifiers = new ArrayList<>();
        this.capacity = maxParticles;
        this.activeParticles = new ArrayList<>();
        this.idleParticles = new ArrayList<>();
        this.timeToLive = timeToLive;
    }

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this(activity, maxParticles, timeToLive);
        // Every particle shares the one bitmap or AnimationDrawable; any other Drawable type
        // leaves the pool empty, so emits then produce nothing.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            for (int i = 0; i < this.capacity; i++) {
                this.idleParticles.add(new Particle(bitmap));
            }
        } else if (drawable instanceof AnimationDrawable) {
            // Each AnimatedParticle gets the same AnimationDrawable and picks frames from it by
            // its own age.
            AnimationDrawable animation = (AnimationDrawable) drawable;
            for (int i = 0; i < this.capacity; i++) {
                this.idleParticles.add(new AnimatedParticle(animation));
            }
        }
    }

    /**
     * Detaches the overlay and recycles every active particle, so the pool is full again for the
     * next emit.
     */
    final void finish() {
        this.container.removeView(this.view);
        this.view = null;
        // Requests a redraw of the container once the overlay is gone; postInvalidate may be
        // called from any thread.
        this.container.postInvalidate();
        this.idleParticles.addAll(this.activeParticles);
        this.activeParticles.clear();
    }

    /**
     * Sets the emit point to the centre of v in container coordinates: for v at window x 100 with
     * width 40 and the container at window x 0, emitX is 120.
     */
    private void setOriginFromView(View v) {
        int[] position = new int[2];
        int[] containerPos = new int[2];
        v.getLocationInWindow(position);
        this.container.getLocationInWindow(containerPos);
        this.emitX = (position[0] + (v.getWidth() / 2)) - containerPos[0];
        this.emitY = (position[1] + (v.getHeight() / 2)) - containerPos[1];
    }

    /**
     * The animator runs from 0 to duration over duration milliseconds, so under a linear
     * interpolator its value equals the elapsed time; any other interpolator warps that clock for
     * every particle.
     */
    private void startAnimator(Interpolator interpolator, long duration) {
        this.animator = ValueAnimator.ofInt(0, (int) duration);
        this.animator.setDuration(duration);
        this.animator.addUpdateListener(new ParticleUpdateListener(this));
        this.animator.addListener(new ParticleAnimatorListener(this));
        this.animator.setInterpolator(interpolator);
        this.animator.start();
    }

    /**
     * Takes the first idle particle, so callers must check that idleParticles is not empty;
     * modifiers run first, then spawn places the particle and begin stamps its start time and
     * animation list.
     */
    private void emitParticle(long currentTime) {
        Particle p = this.idleParticles.remove(0);
        for (ParticleModifier modifier : this.modifiers) {
            modifier.initialize(p, this.random);
        }
        p.spawn(this.timeToLive, this.emitX, this.emitY);
        p.begin(currentTime, this.animations);
        this.activeParticles.add(p);
        this.emitted++;
    }

    /**
     * Sets the emit point to the top-left corner of v in container coordinates plus the offset: v
     * at window (50, 80), the container at (0, 20) and an offset of (10, 10) give (60, 70).
     */
    private void setOriginOffset(View v, int offX, int offY) {
        int[] position = new int[2];
        int[] containerPos = new int[2];
        v.getLocationInWindow(position);
        this.container.getLocationInWindow(containerPos);
        this.emitX = (position[0] - containerPos[0]) + offX;
        this.emitY = (position[1] - containerPos[1]) + offY;
    }

    /**
     * Called by ParticleUpdateListener with the animator's value as timestamp; it emits, then
     * advances and recycles particles, then asks the overlay to redraw.
     */
    final void update(long timestamp) {
        // Emits new particles while the emission window is open and the rate allows it
        while ((this.endTime > 0 && timestamp < this.endTime) || this.endTime == -1) {
            // At 50 particles per second the rate is 0.05, so by timestamp 200 up to 10 particles
            // have been emitted; the loop also stops once the pool is empty.
            if (this.idleParticles.isEmpty() || this.emitted >= this.rate * timestamp) {
                break;
            }
            emitParticle(timestamp);
        }
        int i = 0;
        while (i < this.activeParticles.size()) {
            // A particle whose update returns false has outlived its lifetime, or its one-shot
            // animation, and goes back to the idle list.
            if (!this.activeParticles.get(i).update(timestamp)) {
                Particle p = this.activeParticles.remove(i);
                // Stepping i back keeps the next particle, which has shifted into slot i, from
                // being skipped.
                i--;
                this.idleParticles.add(p);
            }
            i++;
        }
        // An earlier emission of this system that ends first removes the overlay.
        if (this.view != null) {
            this.view.postInvalidate();
        }
    }

    /**
     * Adds a ScaleModifier whose min and max are both rotationSpeed.
     */
    public ParticleSystem addRotationSpeed(float rotationSpeed) {
        this.modifiers.add(new ScaleModifier(rotationSpeed, rotationSpeed));
        return this;
    }

    public ParticleSystem addSpeedRange(float minSpeed, float maxSpeed) {
        // The direction range is fixed at 0 to 360 degrees.
        this.modifiers.add(new RotationModifier(minSpeed, maxSpeed, 0, 360));
        return this;
    }

    /**
     * Adds a PositionModifier with the given X and Y ranges.
     */
    public ParticleSystem addSpeedByComponentsRange(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
        this.modifiers.add(new PositionModifier(minSpeedX, maxSpeedX, minSpeedY, maxSpeedY));
        return this;
    }

    /**
     * Adds a RotationModifier with the given speed range and angle range.
     */
    public ParticleSystem addSpeedAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.modifiers.add(new RotationModifier(minSpeed, maxSpeed, minAngle, maxAngle));
        return this;
    }

    public ParticleSystem addAcceleration(float acceleration, int angle) {
        // The same value is passed as both min and max, so every particle gets identical
        // acceleration and direction.
        this.modifiers.add(new SpinModifier(acceleration, acceleration, angle, angle));
        return this;
    }

    /**
     * Adds an AlphaModifier with the given angle range.
     */
    public ParticleSystem addInitialRotationRange(int minAngle, int maxAngle) {
        this.modifiers.add(new AlphaModifier(minAngle, maxAngle));
        return this;
    }

    /**
     * The fade uses a linear interpolator.
     */
    public ParticleSystem fadeOut(long duration) {
        return fadeOut(duration, new LinearInterpolator());
    }

    public ParticleSystem fadeOut(long duration, Interpolator interpolator) {
        // The window passed is timeToLive - duration to timeToLive, so timeToLive 1000 with
        // duration 300 gives 700 to 1000; a duration longer than timeToLive gives a negative
        // start.
        this.animations.add(new AlphaFadeAnimation(255, 0, this.timeToLive - duration, this.timeToLive, interpolator));
        return this;
    }

    /**
     * Added animations also reach particles that are already active, because begin gives each
     * particle this same list.
     */
    public ParticleSystem addAnimation(ParticleAnimation animation) {
        this.animations.add(animation);
        return this;
    }

    /**
     * Delegates to the burst overload, so the count is emitted at once.
     */
    public void emit(View emitter, int particles) {
        emit(emitter, particles, new LinearInterpolator());
    }

    /**
     * Rate mode: update emits particlesPerSecond a second over duration milliseconds, instead of
     * emitting here.
     */
    public void emit(View emitter, int particlesPerSecond, int duration) {
        setOriginFromView(emitter);
        this.emitted = 0;
        // Converts to particles per millisecond to match the animator clock, so 200 per second
        // becomes 0.2.
        this.rate = particlesPerSecond / 1000.0f;
        this.view = new ParticleView(this.container.getContext());
        this.container.addView(this.view);
        this.view.setParticles(this.activeParticles);
        this.elapsed = 0;
        // A duration of 0 makes the window condition in update false, so nothing is emitted.
        this.endTime = duration;
        // The animator runs timeToLive beyond the window, so the last particles can live out their
        // lifetime before finish is called.
        startAnimator(new LinearInterpolator(), this.timeToLive + duration);
    }

    /**
     * Bursts from the top-left corner of the view plus the offset, using a linear interpolator.
     */
    public void emit(View emitter, int particles, int offX, int offY) {
        emit(emitter, particles, new LinearInterpolator(), offX, offY);
    }

    /**
     * Burst mode: every particle is emitted at time 0, capped by the idle pool.
     */
    public void emit(View emitter, int particles, Interpolator interpolator) {
        setOriginFromView(emitter);
        this.emitted = 0;
        this.endTime = this.timeToLive;
        int i = 0;
        while (i < particles && !this.idleParticles.isEmpty()) {
            // Particles start at time 0 to match the animator's first value, so each particle's
            // age equals the animator value.
            emitParticle(0);
            i++;
        }
        this.view = new ParticleView(this.container.getContext());
        this.container.addView(this.view);
        this.view.setParticles(this.activeParticles);
        // The animator lasts exactly one lifetime, since every particle starts at 0.
        startAnimator(interpolator, this.timeToLive);
    }

    /**
     * Matches the centred burst overload except for how the origin is set.
     */
    public void emit(View emitter, int particles, Interpolator interpolator, int offX, int offY) {
        setOriginOffset(emitter, offX, offY);
        this.emitted = 0;
        this.endTime = this.timeToLive;
        int i = 0;
        while (i < particles && !this.idleParticles.isEmpty()) {
            emitParticle(0);
            i++;
        }
        this.view = new ParticleView(this.container.getContext());
        this.container.addView(this.view);
        this.view.setParticles(this.activeParticles);
        startAnimator(interpolator, this.timeToLive);
    }

    /**
     * Adds a ScaleModifier with the given min and max.
     */
    public ParticleSystem addRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.modifiers.add(new ScaleModifier(minRotationSpeed, maxRotationSpeed));
        return this;
    }
}
