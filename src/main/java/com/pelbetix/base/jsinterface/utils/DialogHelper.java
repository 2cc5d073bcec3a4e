/*
 * Maps a page's JavaScript dialogs onto native Android dialogs. Each public method first finds a
 * host activity through topActivity: via builder for the AlertDialog kinds, and directly for the
 * two pickers. It then ties every way out of the dialog (button, item tap, back key) to a call on
 * the JsResult, which is how the page's waiting call gets its answer. items and numbers turn
 * defaultValue into list entries or integers, and show gives both pickers the same title and
 * cancel handling. A single instance is created lazily and shared.
 */
package com.pelbetix.base.jsinterface.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;
import android.widget.SeekBar;

import com.pelbetix.base.MaBaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Native dialogs for a page's alert(), confirm() and prompt(), shown over the newest open
 * activity. Each method returns false (the web view then handles the call itself) when there is
 * no activity to show it on; otherwise the result is always confirmed or cancelled.
 * For the prompt kinds, defaultValue carries the options: comma-separated items for the lists,
 * "yyyy-MM-dd" / "HH:mm" for the pickers, "value,max" for the seek bar.
 */
public class DialogHelper {
    private static DialogHelper instance;

    /**
     * Synchronized so that two first calls at the same moment still share one instance.
     */
    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public boolean alert(String title, String message, final JsResult result) {
        AlertDialog.Builder b = builder(title, message);
        if (b == null) {
            return false;
        }
        b.setPositiveButton(android.R.string.ok, (d, w) -> result.confirm());
        // alert has only one outcome, so backing out also confirms it.
        b.setOnCancelListener(d -> result.confirm());
        b.show();
        return true;
    }

    public boolean confirm(String title, String message, final JsResult result) {
        AlertDialog.Builder b = builder(title, message);
        if (b == null) {
            return false;
        }
        b.setPositiveButton(android.R.string.ok, (d, w) -> result.confirm());
        b.setNegativeButton(android.R.string.cancel, (d, w) -> result.cancel());
        // Backing out counts as the negative answer, just like the cancel button.
        b.setOnCancelListener(d -> result.cancel());
        b.show();
        return true;
    }

    public boolean inputDialog(String title, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder b = builder(title, message);
        if (b == null) {
            return false;
        }
        final EditText input = new EditText(b.getContext());
        input.setText(defaultValue);
        b.setView(input);
        // The field is read when OK is pressed, so the page gets the edited text, not
        // defaultValue.
        b.setPositiveButton(android.R.string.ok, (d, w) -> result.confirm(input.getText().toString()));
        cancelButton(b, result);
        b.show();
        return true;
    }

    /**
     * Answers "1" for yes and "0" for no.
     */
    public boolean dialogYesNo(String title, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder b = builder(title, message);
        if (b == null) {
            return false;
        }
        b.setPositiveButton(android.R.string.yes, (d, w) -> result.confirm("1"));
        b.setNegativeButton(android.R.string.no, (d, w) -> result.confirm("0"));
        // Back cancels rather than answering "0", so the page's prompt returns null and can tell a
        // dismissal from a no.
        b.setOnCancelListener(d -> result.cancel());
        b.show();
        return true;
    }

    /**
     * Answers the index of the chosen item.
     */
    public boolean selectList(String title, String message, String defaultValue, final JsPromptResult result) {
        // The message is left out because an AlertDialog shows a message in place of its item
        // list.
        AlertDialog.Builder b = builder(title, null);
        if (b == null) {
            return false;
        }
        // Tapping an item answers and closes at once. An empty defaultValue gives an empty list,
        // and then only back can close it.
        b.setItems(items(defaultValue), (d, which) -> result.confirm(String.valueOf(which)));
        b.setOnCancelListener(d -> result.cancel());
        b.show();
        return true;
    }

    /**
     * Answers the comma-separated indexes of the checked items.
     */
    public boolean checkboxList(String title, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder b = builder(title, null);
        if (b == null) {
            return false;
        }
        String[] items = items(defaultValue);
        // Every item starts unchecked, and the listener keeps this array in step with each tap.
        final boolean[] checked = new boolean[items.length];
        b.setMultiChoiceItems(items, checked, (d, which, isChecked) -> checked[which] = isChecked);
        b.setPositiveButton(android.R.string.ok, (d, w) -> {
            List<String> picked = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    picked.add(String.valueOf(i));
                }
            }
            // With items "a,b,c" and a and c checked, the answer is "0,2". With nothing checked,
            // it is "".
            result.confirm(TextUtils.join(",", picked));
        });
        cancelButton(b, result);
        b.show();
        return true;
    }

    /**
     * Answers the date as "yyyy-MM-dd"; starts from defaultValue in that form, else today.
     */
    public boolean datePickerDialog(String title, String message, String defaultValue, final JsPromptResult result) {
        Activity activity = topActivity();
        if (activity == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        int[] ymd = numbers(defaultValue, "-", 3);
        if (ymd != null) {
            // The page writes months 1 to 12 but Calendar counts from 0, so 1 is subtracted here
            // and added back in the answer.
            c.set(ymd[0], ymd[1] - 1, ymd[2]);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) ->
                result.confirm(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        show(dialog, title, result);
        return true;
    }

    /**
     * Answers the time as "HH:mm"; starts from defaultValue in that form, else now.
     */
    public boolean timePickerDialog(String title, String message, String defaultValue, final JsPromptResult result) {
        Activity activity = topActivity();
        if (activity == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        int[] hm = numbers(defaultValue, ":", 2);
        TimePickerDialog dialog = new TimePickerDialog(activity, (view, h, m) ->
                result.confirm(String.format(Locale.US, "%02d:%02d", h, m)),
                hm != null ? hm[0] : c.get(Calendar.HOUR_OF_DAY), hm != null ? hm[1] : c.get(Calendar.MINUTE), true);
        show(dialog, title, result);
        return true;
    }

    /**
     * Answers the chosen value; defaultValue is "value,max" (max 100 when absent).
     */
    public boolean seekbarDialog(String title, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder b = builder(title, message);
        if (b == null) {
            return false;
        }
        // Parsed twice, once for the pair and once for a lone value: "30,50" gives max 50 and
        // progress 30; "30" gives max 100 and progress 30; text that does not parse gives max 100
        // and progress 0.
        int[] vm = numbers(defaultValue, ",", 2);
        int[] v = numbers(defaultValue, ",", 1);
        final SeekBar seekBar = new SeekBar(b.getContext());
        seekBar.setMax(vm != null ? vm[1] : 100);
        seekBar.setProgress(vm != null ? vm[0] : v != null ? v[0] : 0);
        b.setView(seekBar);
        b.setPositiveButton(android.R.string.ok, (d, w) -> result.confirm(String.valueOf(seekBar.getProgress())));
        cancelButton(b, result);
        b.show();
        return true;
    }

    /**
     * Returns null when no activity can host a dialog; callers then return false so the web view
     * shows its own.
     */
    private AlertDialog.Builder builder(String title, String message) {
        Activity activity = topActivity();
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            b.setMessage(message);
        }
        return b;
    }

    /**
     * Both the cancel button and the back key cancel, so the page sees the same null answer.
     */
    private void cancelButton(AlertDialog.Builder b, final JsResult result) {
        b.setNegativeButton(android.R.string.cancel, (d, w) -> result.cancel());
        b.setOnCancelListener(d -> result.cancel());
    }

    /**
     * Takes AlertDialog because it is the common supertype of DatePickerDialog and
     * TimePickerDialog. These are built without a builder, so the title is set here.
     */
    private void show(AlertDialog dialog, String title, final JsResult result) {
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // The picker's cancel button and the back key both cancel the dialog.
        dialog.setOnCancelListener((DialogInterface d) -> result.cancel());
        dialog.show();
    }

    private static String[] items(String value) {
        // An empty value gives no items, and "a,b" gives two.
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    /**
     * Returns null for an empty value, for fewer parts than count, or when any needed part is not
     * an integer. Parts beyond count are ignored. split takes a regex, but the "-", ":" and ","
     * used here are plain characters in one.
     */
    private static int[] numbers(String value, String separator, int count) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.trim().split(separator);
        if (parts.length < count) {
            return null;
        }
        int[] n = new int[count];
        try {
            for (int i = 0; i < count; i++) {
                n[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return n;
    }

    private static Activity topActivity() {
        // null when no application instance is set, so there is no activity to look for.
        MaBaseApplication app = MaBaseApplication.getInstance();
        if (app == null) {
            return null;
        }
        List<Activity> activities = app.getAllActivitys();
        // Walks the list from its end and skips finishing activities. The first usable one found
        // becomes the dialog's host.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
