package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.h;

class WordRefreshListener implements h {

    final WordActivity activity;

    WordRefreshListener(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        new WordRefreshTask(this).execute();
    }
}
