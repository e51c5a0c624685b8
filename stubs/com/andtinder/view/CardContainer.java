// Stands in for AndTinder's CardContainer (com.andtinder.view): shows the adapter's cards as a
// stack, first card on top. A tap on the top card goes to its click listener; a fling (or a drag
// released past a third of the width) left or right takes it off the stack and tells its dismiss
// listener onDislike() or onLike(). A data change redraws the cards not yet dismissed.
package com.andtinder.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.andtinder.model.CardModel;

public class CardContainer extends FrameLayout {
	private static final int SHOWN = 3;
	private SimpleCardStackAdapter adapter;
	private int top;
	private final GestureDetector gestures;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showCards();
		}
	};

	public CardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return topView() != null;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (topView() == null) {
					return false;
				}
				View.OnClickListener listener = adapter.getItem(top).getOnClickListener();
				if (listener != null) {
					listener.onClick(topView());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (topView() == null) {
					return false;
				}
				topView().setTranslationX(topView().getTranslationX() - distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (topView() == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				dismissTop(velocityX > 0);
				return true;
			}
		});
	}

	public void setAdapter(SimpleCardStackAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		top = 0;
		adapter.registerDataSetObserver(observer);
		showCards();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = gestures.onTouchEvent(ev);
		int action = ev.getActionMasked();
		View view = topView();
		if (!handled && view != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			float dx = view.getTranslationX();
			if (action == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
				dismissTop(dx > 0);
			} else {
				view.setTranslationX(0);
			}
		}
		return handled || view != null;
	}

	private View topView() {
		return adapter == null || top >= adapter.getCount() ? null : getChildAt(getChildCount() - 1);
	}

	private void dismissTop(boolean right) {
		CardModel card = adapter.getItem(top);
		top++;
		showCards();
		CardModel.OnCardDismissedListener listener = card.getOnCardDismissedListener();
		if (listener != null) {
			if (right) {
				listener.onLike();
			} else {
				listener.onDislike();
			}
		}
	}

	private void showCards() {
		removeAllViews();
		int end = Math.min(adapter.getCount(), top + SHOWN);
		// Added last = drawn on top, so the stack is built from its bottom card up.
		for (int i = end - 1; i >= top; i--) {
			addView(adapter.getView(i, null, this),
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}
}
