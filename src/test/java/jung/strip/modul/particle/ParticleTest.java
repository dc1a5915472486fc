package jung.strip.modul.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.ertong.diongman.zhuosigetvby.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

import jung.strip.magicpaint.AppTest;
import jung.strip.modul.particle.animation.AlphaFadeAnimation;
import jung.strip.modul.particle.modifier.AlphaFade;
import jung.strip.modul.particle.modifier.RotationModifier;
import jung.strip.modul.particle.modifier.SpinModifier;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Covers the particle effects from a tap down to single particles. A tap adds a particle view as
 * the content view's last child; its particles draw visible pixels, and the view is removed once
 * their life ends. A system with a pool of three emits no more than the pool holds until its
 * particles expire. Single particles are checked with exact numbers: alpha as the product of two
 * fades, and position under a velocity plus a downward acceleration.
 */
public class ParticleTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapBurstsStarsThatShowAndGoWithTheirLifetime() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View paintView = activity.findViewById(R.id.paint_view);
        // The child count before the tap tells where the new view lands and lets the end check see
        // it removed.
        int views = content.getChildCount();
        tap(paintView, 100, 100);
        ParticleView view = (ParticleView) content.getChildAt(views);
        // One tap emits 15 particles.
        assertEquals(15, view.particles.size());
        assertTrue(view.particles.get(0) instanceof AnimatedParticle);
        // Drawn half-way through their life, once they have faded in.
        for (Object particle : view.particles) {
            ((Particle) particle).update(1000);
        }
        Bitmap drawn = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Compared against an all-transparent bitmap of the same size, so any drawn pixel makes
        // them differ.
        assertFalse(drawn.sameAs(Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)));

        // 2100 ms passes the 2000 ms life with a margin, after which the view must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void aBusySystemEmitsWhatItsPoolHoldsAndAgainAfterItsEnd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View paintView = activity.findViewById(R.id.paint_view);
        // A pool of three particles, each living 1000 ms.
        ParticleSystem system = new ParticleSystem(activity, 3, R.drawable.particle_petal_white, 1000);
        system.emit(paintView, 3);
        // The second emit comes while all three are still alive, so the last view still holds only
        // three.
        system.emit(paintView, 3);
        ParticleView view = (ParticleView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(3, view.particles.size());

        // 1100 ms passes the 1000 ms life, so the pool has its three back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        system.emit(paintView, 3);
        view = (ParticleView) content.getChildAt(content.getChildCount() - 1);
        // A set the same size as the list proves no particle is in it twice.
        assertEquals(3, new HashSet<Object>(view.particles).size());
        assertEquals(3, view.particles.size());
    }

    @Test
    public void fadeOutTimesAlphaFadeShowsBoth() {
        Particle p = new Particle(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // A life of 2000 ms, spawned at (50, 50).
        p.spawn(2000, 50, 50);
        p.begin(0, Arrays.asList(new AlphaFadeAnimation(255, 0, 0, 2000, new LinearInterpolator()), new AlphaFade(0, 1, 0, 2000)));
        p.update(0);
        assertEquals(0, p.alpha);
        p.update(1000);
        // At 1000 of 2000 ms the fade-out stands at half of 255 and the fade-in at half of 1, and
        // their product of about 63.75 is cut to 63; at 0 the fade-in gives 0, and at 2000 the
        // fade-out does.
        assertEquals(63, p.alpha);
        p.update(2000);
        assertEquals(0, p.alpha);
    }

    @Test
    public void speedAndDirectionGiveVelocityAndAFall() {
        Particle p = new Particle(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Speed 0.3 at 180 degrees gives an x velocity of -0.3 per ms and none in y.
        new RotationModifier(0.3f, 0.3f, 180, 180).initialize(p, new Random());
        // 0.00005 at 90 degrees accelerates along y only.
        new SpinModifier(0.00005f, 0.00005f, 90, 90).initialize(p, new Random());
        p.spawn(2000, 100, 100);
        p.begin(0, Collections.emptyList());
        p.update(1000);
        // 95 is the spawn point 100 less half of the 10-pixel bitmap; 0.3 × 1000 ms to the left
        // takes it to 95 - 300.
        assertEquals(95 - 300, p.posX, 0.01);
        // y gains 0.00005 × 1000² = 50, with no factor of one half.
        assertEquals(95 + 50, p.posY, 0.01);
    }
}
