/*
 * Draws the particles of the list given to setParticles, in list order, on every onDraw. The list
 * is kept by reference, so changes to it show at the next redraw.
 */
package jung.strip.modul.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

/**
 * Overlay that draws the particles of one ParticleSystem.
 */
class ParticleView extends View {
    List<Particle> particles;

    ParticleView(Context context) {
        super(context);
    }

    void setParticles(List<Particle> particles) {
        this.particles = particles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < particles.size(); i++) {
            particles.get(i).draw(canvas);
        }
    }
}
