/*
 * A touch listener that returns true for every event, so the view it is set on consumes all
 * touches.
 */
package com.lanvotra.bianqu.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final SignActivity activity;
	
	ConsumeTouchListener(SignActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
