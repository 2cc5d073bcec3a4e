// Stand-in for GrowingIO's agent (com.growingio.android:vds-android-agent), an analytics service that cannot run
// here: it tracks nothing; the calls that stand for a plain one (start an activity, show a dialog) still do it.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class VdsAgent {
    /** A click seen by the tracker: nothing to record. */
    public static void onClick(Object listener, View view) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
