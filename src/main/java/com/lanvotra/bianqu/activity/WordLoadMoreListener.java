/*
 * Load-more listener that starts a new WordLoadTask for the activity each time the list asks for
 * more words.
 */
package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView.OnLoadMoreListener;

class WordLoadMoreListener implements OnLoadMoreListener {

    final WordActivity activity;

    WordLoadMoreListener(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        new WordLoadTask(activity).execute();
    }
}
