package com.pelbetix.base.jsinterface.plugins;

import android.webkit.JavascriptInterface;

/**
 * "base": lets the page choose the kind of dialog that its next prompt() opens (read by
 * JSChromeClient.onJsPrompt: 0 input, 16 yes/no, 17 select list, 18 checkbox list, 19 date,
 * 20 time, 21 seek bar).
 */
public class BasicPlugin extends AbstractPlugin {
    public static int dialogType = 0;
    public static String dialogTitle = "";

    @JavascriptInterface
    public void setDialog(int type, String title) {
        dialogType = type;
        dialogTitle = title;
    }
}
