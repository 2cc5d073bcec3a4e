package com.pelbetix.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Reads incoming SMS (action android.provider.Telephony.SMS_RECEIVED, registered by the screen
 * that waits for a code) and hands each message body to the listener, which picks the auth code
 * out of it.
 */
public class AuthCodeReceiver extends BroadcastReceiver {

    private final AuthCodeInterceptListener mListener;

    public AuthCodeReceiver(AuthCodeInterceptListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String authcode = mListener.doIntercept(body.toString());
        if (!TextUtils.isEmpty(authcode)) {
            mListener.onAuthCodeIntercept(authcode);
        }
    }

    public interface AuthCodeInterceptListener {
        /**
         * Returns the auth code found in the message, or null when there is none.
         */
        String doIntercept(String message);

        void onAuthCodeIntercept(String authcode);
    }
}
