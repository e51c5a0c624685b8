package com.lanvotra.bianqu.activity;

class LoadMoreListener implements com.charon.pulltorefreshlistview.d {
    final LoadMoreActivity activity;

    LoadMoreListener(LoadMoreActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a() {
        new LoadMoreTask(activity).execute();
    }
}
