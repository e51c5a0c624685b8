package com.lanvotra.bianqu.activity;

class LoadMoreGridListener implements com.charon.pulltorefreshlistview.b {
    final LoadMoreGridActivity activity;

    LoadMoreGridListener(LoadMoreGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        new LoadMoreGridTask(activity).execute();
    }
}
