package jung.strip.magicpaint;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.ertong.diongman.zhuosigetvby.R;

/**
 * The card grid: a tapped card's big picture id is the result.
 */
public class GridViewActivity extends BaseActivity implements View.OnClickListener {

    /** One entry per card in CardDeck order: 1 unlocked, 0 locked. */
    static int[] unlockStates = new int[getLevelIds().length];

    int itemSize;
    AnimationDrawable backgroundAnim;

    /** The cards' big picture ids, in CardDeck order. */
    static Integer[] getLevelIds() {
        return new CardDeck().getBigIds();
    }

    /** A random card's big picture id. */
    static int pickRandomBigId() {
        return new CardDeck().pickRandomBigId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid);
        itemSize = screenWidth / 3 - 16;
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(new GridAdapter(this, this));
        backgroundAnim = (AnimationDrawable) gridView.getBackground();
        gridView.post(new MusicStarter(this));
    }

    public void onClick(View v) {
        setResult(v.getId());
        finish();
    }
}
