/*
 * Pull-to-refresh listener that starts a new WordRefreshTask each time the list is pulled.
 */
package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.PullToRefreshListView.OnRefreshListener;

class WordRefreshListener implements OnRefreshListener {

    final WordActivity activity;

    WordRefreshListener(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new WordRefreshTask(this).execute();
    }
}
