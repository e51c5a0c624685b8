/*
 * Handles taps on the account options list. The first row clears the cache through CacheUtil and
 * shows a toast. The second row opens a logout confirm dialog whose cancel and confirm buttons go
 * to DismissClickListener and LogoutClickListener, and any other row does nothing.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvotra.bianqu.util.CacheUtil;
import com.lanvotra.bianqu.util.ToastUtil;
import com.lanvotra.bianqu.view.ConfirmDialog;

class AccountOptionClickListener implements AdapterView.OnItemClickListener {
    final AccountActivity activity;
    
    AccountOptionClickListener(final AccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (position == 0) {
            // Uses the static AccountActivity.context rather than the held activity field.
            CacheUtil.clear(AccountActivity.context);
            ToastUtil.show(AccountActivity.context, "缓存已清除");
        }
        else if (position == 1) {
            ConfirmDialog.show(AccountActivity.context, "退出账号之后不会自动登录。", "确定要退出吗？", "取消", "确定", new DismissClickListener(this), new LogoutClickListener(this));
        }
    }
}
