/*
 * Trampoline screen: it reads the RouteBean extra, asks RouteUtils for a target intent, starts
 * that intent and finishes itself at once.
 */
package com.fenvinor.school.moduel.webview.utils;

import android.content.Intent;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.webview.bean.RouteBean;

public class RouteActivity extends BaseActivity {

    private RouteBean mRouteBean;

    @Override
    protected void initRootView() {
        if (getIntent() != null) {
            mRouteBean = (RouteBean) getIntent().getSerializableExtra("routeBean");
        }

        Intent intent = RouteUtils.transform(this, mRouteBean);
        // A null intent, from a missing bean, an unmapped page or a close request, falls back to
        // MainActivity with CLEAR_TOP.
        if (intent == null) {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {

    }
}
