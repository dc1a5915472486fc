/*
 * Supplies one ImageView per card to the selection grid, using a CardDeck built for this adapter.
 * Locked positions show a card back, and unlocked ones show their small image. Each view's id
 * carries the big image's resource id, so the activity, which is also the click listener, can tell
 * which card was tapped.
 */
package jung.strip.magicpaint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ertong.diongman.zhuosigetvby.R;

/**
 * 선택창에 그리드로 보여지는 화면에 적용되는 어댑터
 * 그리드의 각 아이템은 화면의 축소그림으로 표시됨
 *
 */
class GridAdapter extends BaseAdapter {
	final GridViewActivity activity;
	private Context context;
	private CardDeck deck;

	GridAdapter(GridViewActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		deck = new CardDeck();
	}

	public int getCount() {
		return deck.getSmallIds().length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// Only newly created views get size, padding and the listener; recycled views keep
			// these and only have their image and id replaced below.
			imageView.setLayoutParams(new AbsListView.LayoutParams(activity.itemSize, activity.itemSize + 25));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(8, 8, 8, 8);
			imageView.setOnClickListener(this.activity);
		} else {
			imageView = (ImageView) convertView;
		}

		
		// unlockStates is indexed by the same position as the deck arrays and must be at least
		// getCount() long; 0 means locked.
		if (GridViewActivity.unlockStates[position] == 0) {
			imageView.setImageResource(R.drawable.card_back_small);
		} else {
			imageView.setImageResource(deck.getSmallIds()[position]);
		}
		
		// The big id is set even on locked cards, so a click on a card back still reports the big
		// image.
		imageView.setId(deck.getBigIds()[position]);
		return imageView;
	}

}
