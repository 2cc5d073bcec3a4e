/*
 * Screen that only shows the authorize-seller layout. It has no loading dialog, because
 * getLoadingDialog returns null, and initView does nothing.
 */
package com.fenvinor.school.moduel.distribution;

import android.app.Dialog;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;

public class AuthorizeSellerActivity extends BaseActivity {

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_authorize_seller);
    }

    @Override
    protected void initView() {

    }
}
