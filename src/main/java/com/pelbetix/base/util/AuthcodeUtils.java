/*
 * Runs a sixty-second countdown on a button, disabling it and showing the remaining seconds until
 * it is re-enabled with its original label. It also pulls the first standalone six-digit number
 * out of message text, through a listener whose doIntercept calls the private regex matcher.
 */
package com.pelbetix.base.util;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Button;

import com.fenvinor.school.util.UIUtils;
import com.pelbetix.base.R;
import com.pelbetix.base.receiver.AuthCodeReceiver;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthcodeUtils {

    public static WeakReference<Button> AuthcodeCountDown(Button authCodeBtn) {
        // The button is held weakly so the background task does not keep it alive, and each UI
        // callback skips its work once the button is gone.
        final WeakReference<Button> buttonWeakReference = new WeakReference<>(authCodeBtn);
        new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                // Counts down from the 60 passed to executeOnExecutor through 0, sleeping a second
                // before each update, so the label shows 60 first and 0 last, about 61 seconds in
                // all.
                int time = params[0];
                while (time >= 0) {
                    SystemClock.sleep(1000);
                    publishProgress(time);
                    time--;
                }
                return 0;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                Button button = buttonWeakReference.get();
                if (button != null) {
                    button.setText(UIUtils.getString(R.string.remain) + values[0] + UIUtils.getString(R.string.second));
                }
            }

            @Override
            protected void onPreExecute() {
                Button button = buttonWeakReference.get();
                if (button != null) {
                    button.setClickable(false);
                    button.setEnabled(false);
                }
            }

            @Override
            protected void onPostExecute(Integer integer) {
                Button button = buttonWeakReference.get();
                if (button != null) {
                    button.setClickable(true);
                    button.setEnabled(true);
                    button.setText(UIUtils.getString(R.string.getAuthcode));
                }
            }

        }.executeOnExecutor(Executors.newCachedThreadPool(), 60);
        return buttonWeakReference;
    }

    private static String patternCode(String msg) {
        // Stays null for a null or empty message, or when nothing matches.
        String patternCode = null;
        if (!TextUtils.isEmpty(msg)) {
            // Matches exactly six digits with no digit directly before or after, so "code 123456."
            // yields "123456", a seven-digit run yields nothing, and only the first match is kept.
            Pattern p = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
            Matcher m = p.matcher(msg);
            if (m.find()) {
                patternCode = m.group();
            }
        }
        return patternCode;
    }

    public static class AuthCodeInterceptListener implements AuthCodeReceiver.AuthCodeInterceptListener {

        @Override
        public String doIntercept(String message) {
            return AuthcodeUtils.patternCode(message);
        }

        @Override
        public void onAuthCodeIntercept(String authcode) {

        }
    }
}
