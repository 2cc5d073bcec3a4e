/*
 * A screen that sets no layout, binds no views and returns no loading dialog, so all its behaviour
 * comes from BaseActivity.
 */
package com.fenvinor.school.moduel.invite.activity;

import android.app.Dialog;

import com.fenvinor.school.base.BaseActivity;

public class InviteFriendForFreeActivity extends BaseActivity {
    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {

    }

    @Override
    protected void initView() {

    }
}
