/*
 * pickContact stores the page's callback name and opens the system phone picker. The host activity
 * must forward its onActivityResult here. That method reads the chosen row's name and number and
 * calls the stored callback in the web view with them as a JSON object. Only the most recent
 * callback is kept.
 */
package com.pelbetix.base.jsinterface.plugins;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;

/**
 * "contact": lets the user pick a phone contact; the page's callback function is then called with
 * {"name":..,"phone":..}.
 */
public class ContactPlugin extends AbstractPlugin {
    /**
     * Lets onActivityResult tell this plugin's result apart from other requests of the same
     * activity.
     */
    private static final int REQUEST_PICK_CONTACT = 0x1c0;
    private String mCallback;

    @JavascriptInterface
    public void pickContact(String callback) {
        if (mContext == null) {
            return;
        }
        // Overwritten by each call, so a second pick before the first returns answers only the
        // newer callback.
        mCallback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        mContext.startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a missing row or a detached web view gives no callback at all.
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || mCallback == null || mWebView == null) {
            return;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor even when reading it throws.
        try (Cursor cursor = mContext.getContentResolver().query(data.getData(), projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                JsonObject contact = new JsonObject();
                // Indexes 0 and 1 follow the projection order. A null value becomes JSON null.
                contact.addProperty("name", cursor.getString(0));
                contact.addProperty("phone", cursor.getString(1));
                // The object is written straight into a call expression, for example
                // cb({"name":..,"phone":..}).
                mWebView.callJsEvent(mCallback + "(" + contact + ")");
            }
        }
    }
}
