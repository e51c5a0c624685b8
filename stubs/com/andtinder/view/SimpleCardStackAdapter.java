// Stands in for AndTinder's SimpleCardStackAdapter (com.andtinder.view): holds the
// CardModels in order and makes each card's view (image, title = nickname, description = text).
package com.andtinder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andtinder.model.CardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each add notifies registered observers, which makes a CardContainer redraw; getView ignores
 * convertView and builds a new padded white card on every call, its image taking whatever height
 * the two texts leave.
 */
public class SimpleCardStackAdapter extends BaseAdapter {
	private final Context context;
	private final List<CardModel> cards = new ArrayList<CardModel>();

	public SimpleCardStackAdapter(Context context) {
		this.context = context;
	}

	public void add(CardModel card) {
		cards.add(card);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public CardModel getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardModel card = getItem(position);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);
		view.setPadding(padding, padding, padding, padding);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(card.getImage());
		view.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView title = new TextView(context);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextColor(Color.BLACK);
		title.setText(card.getNickname());
		view.addView(title);
		TextView description = new TextView(context);
		description.setTextColor(Color.DKGRAY);
		description.setText(card.getText());
		view.addView(description);
		return view;
	}
}
