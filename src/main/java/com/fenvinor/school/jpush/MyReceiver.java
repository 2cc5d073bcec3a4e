/*
 * Receives JPush broadcasts and branches on the action. Only an opened notification leads
 * anywhere: when its extra string is non-empty, it starts MainActivity carrying that string. The
 * registration, notification and connection branches only read a value into a local. Any exception
 * raised while handling is caught inside onReceive. Two private helpers sit beside it: one builds
 * a Uri from a push bean, adding the user id when asked, and one formats a bundle's entries as
 * text.
 */
package com.fenvinor.school.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                // EXTRA_EXTRA carries the custom payload as a JSON string, which is passed on
                // without parsing.
                String webExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);

                // A notification whose extra is null or empty opens nothing.
                if (!TextUtils.isEmpty(webExtra)) {
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    // Starts from the receiver's context in a new task that replaces the existing
                    // one; MainActivity gets the raw extra string under the key "extra".
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("extra", webExtra);
                    context.startActivity(mainIntent);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected =
                        intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

            }
        } catch (Exception e) {
        }

    }

    private Uri getUri(JpushBean jpushBean) {
        // The user id is appended only when param_type is exactly "1" and the user is logged in;
        // otherwise the URL is parsed as it is.
        if ("1".equals(jpushBean.getParam_type()) && AccountManager.getInstance().isLogin()) {
            Uri uri;
            // Picks the separator: a URL that already has a query gets "&", e.g. "a?b=1" becomes
            // "a?b=1&user_id=7", while "a" becomes "a?user_id=7".
            if (jpushBean.getUrl().contains("?")) {
                uri = Uri.parse(jpushBean.getUrl() + "&" + "user_id="
                        + AccountManager.getInstance().getUserinfo().getId());
            } else {
                uri = Uri.parse(jpushBean.getUrl() + "?" + "user_id="
                        + AccountManager.getInstance().getUserinfo().getId());
            }
            return uri;

        } else {
            return Uri.parse(jpushBean.getUrl());
        }

    }


    /**
     * Adds one "\nkey:..., value:..." line per entry. Each value is read with the getter matching
     * its type: int for the notification id, boolean for the connection flag, and string for
     * everything else.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An absent or empty extra adds no line at all.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    continue;
                }

                try {
                    // Each JSON field becomes its own line under the EXTRA_EXTRA key; if the JSON
                    // fails to parse, this key adds no line.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(
                                myKey) + "]");
                    }
                } catch (JSONException e) {

                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
