package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.f;

class WordLoadMoreListener implements f {

    final WordActivity activity;

    WordLoadMoreListener(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        new WordLoadTask(activity).execute();
    }
}
