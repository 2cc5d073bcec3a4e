/*
 * Base class for dialog fragments in which subclasses supply only the content view. It applies a
 * no-title style, resizes the window to a share of the screen width each time the dialog starts,
 * and routes the back key through an overridable hook. The show overloads commit with
 * commitAllowingStateLoss, so showing after the activity has saved its state does not throw. The
 * no-argument show uses the activity returned by SchoolApplication.getLastAct. isAvailable gates
 * runOnMainThread, so work posted after the host activity finishes is dropped.
 */
package com.fenvinor.school.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.fenvinor.school.R;

public abstract class MmDialog extends DialogFragment implements
        DialogInterface.OnKeyListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the theme and the
        // no-title flag to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mmDialog);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A window feature has to be requested before any content is set on the dialog, which
            // is why this runs ahead of createView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering this fragment as the key listener is what sends back key presses to onKey.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowSize();
    }

    /**
     * Subclasses override this to change the share of the screen width the window takes.
     */
    protected float getWindowWithRatio() {
        return 0.80F;
    }

    protected void initWindowSize() {
        Dialog dialog = getDialog();
        if (null == dialog) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        Window dialogWindow = dialog.getWindow();
        if (null == dialogWindow) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only the width follows the ratio, and the height stays wrap content. The cast truncates,
        // so a 1079-pixel display gives 0.80 × 1079 = 863.2, which becomes 863.
        dialogWindow.setLayout((int) (metrics.widthPixels * getWindowWithRatio()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentActivity act, String tag) {
        if (act != null) {
            show(act.getSupportFragmentManager(), tag);
        }
    }

    public void show(FragmentActivity act) {
        if (act != null) {
            show(act, getClass().getSimpleName());
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // A fragment that is already added is only shown again, not added twice. A new
            // fragment is added under its simple class name, and the tag argument is not used.
            if (isAdded()) {
                manager.beginTransaction().show(this).commitAllowingStateLoss();
            } else {
                FragmentTransaction trans = manager.beginTransaction();
                trans.add(this, getClass().getSimpleName());
                trans.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            // This lets code that holds no activity reference show a dialog. If no activity is
            // found, nothing is shown.
            BaseActivity baseActivity = SchoolApplication.getInstance().getLastAct();
            if (baseActivity != null) {
                show(baseActivity, getClass().getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses. Return true to consume the back key and keep the dialog open, or false
     * to let onKey dismiss it.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void hideInputPanel(EditText et) {
        InputMethodManager mInputMethodManager = (InputMethodManager) SchoolApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null && et != null) {
            mInputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    protected void showInputPanel(EditText et) {
        // Focus is requested first so the keyboard has a focused view to attach to. SHOW_FORCED
        // keeps the keyboard open until it is explicitly hidden.
        et.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) SchoolApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down of back is handled here. The key-up and all other keys return false
        // and go on to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (onBackPressed()) {
                return true;
            }
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    public boolean isAvailable() {
        // getActivity returns null once the fragment is detached, so this also returns false after
        // the fragment has been removed.
        return getActivity() != null && !getActivity().isFinishing()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    public void runOnMainThread(Runnable runnable) {
        try {
            if (isAvailable() && runnable != null) {
                getActivity().runOnUiThread(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
