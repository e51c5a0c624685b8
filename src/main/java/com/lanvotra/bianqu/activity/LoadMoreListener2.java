package com.lanvotra.bianqu.activity;

/**
 * Each call of a() starts a separate LoadMoreTask2.
 */
class LoadMoreListener2 implements com.charon.pulltorefreshlistview.f {
	final PullAndLoadMoreActivity activity;
	
	LoadMoreListener2(PullAndLoadMoreActivity activity){
	this.activity = activity;
	}

	@Override
	public void a() {
		new LoadMoreTask2(activity).execute();
	}
}
