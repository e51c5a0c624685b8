/*
 * Click handler for the device-ban dialog. It runs the same steps in the same order as
 * AccountBanClickListener: dismiss the dialog, start LoginSelect through the FeedFragment context,
 * then wipe preferences and finish the current activity.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.view.View;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.activity.LoginSelect;
import com.lanvotra.bianqu.view.ConfirmDialog;

class DeviceBanClickListener implements View.OnClickListener {
    final PhotoListHandler owner;

    DeviceBanClickListener(PhotoListHandler owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ConfirmDialog.dismiss();
        Intent intent = new Intent(this.owner.owner.context, LoginSelect.class);
        //FLAG_ACTIVITY_CLEAR_TOP 表示将要被打开的Activity在Task中已经存在，则将其之上的
        //所有Activity全部停止并销毁掉，这样要被打开的Activity就位于了栈顶的位置。这样可以让已经
        //停止的目标Activity恢复执行，也可以将Task中位于它上面的所有Activity全部结束掉。也就是
        //说可以让原Task中存在的Activity实例全部结束掉。可以使一个Task从一个阶段跳到另一个阶段。
        //FLAG_ACTIVITY_SINGLE_TOP 表示如果当前启动的Activity位于Task的栈顶，即在Task中
        //已经位于最顶层，则这样的排队复用才系统不会在开启一个新的Activity，而使用已经在栈顶的旧Activity。但如果没有
        //在栈顶而是在栈底或中间位置，那将还是重新开启一个新的Activity实例并放到栈顶。
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //为Intent添加sdk的flag常量
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.owner.owner.context.startActivity(intent);
        // Preferences are wiped only after LoginSelect has been started. The current activity is
        // finished last, once the new screen is already queued.
        Bianqu.preferencesEditor.clear();
        Bianqu.preferencesEditor.commit();
        Bianqu.currentActivity.finish();
    }
}
