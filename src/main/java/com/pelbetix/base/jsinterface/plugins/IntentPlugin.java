package com.pelbetix.base.jsinterface.plugins;

import android.webkit.JavascriptInterface;

import com.pelbetix.base.jsinterface.utils.IntentHelper;

/**
 * "intent": lets the page hand a link (tel:, sms:, mailto:, market:, intent: ...) to another app.
 */
public class IntentPlugin extends AbstractPlugin {

    /**
     * Returns whether an app was started for the link.
     */
    @JavascriptInterface
    public boolean open(String url) {
        return mContext != null && IntentHelper.run(mContext, url);
    }
}
