package com.fenvinor.school.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvinor.school.R;
import com.fenvinor.school.util.MmPermissions;

import java.util.List;

/**
 * Base of the app's screens. onCreate runs initRootView (which sets the content view), then
 * initView, initData and initListener in that order. Every instance is kept in SchoolApplication's
 * activity list from onCreate to onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        MmPermissions.PermissionCallbacks {

    /**
     * Each instance takes the simple name of its runtime subclass, so logs show the concrete
     * activity.
     */
    public final String TAG = this.getClass().getSimpleName();

    protected Intent mIntent;

    public BaseActivity mCurActivity;

    public BaseActivity getCurActivity() {
        return mCurActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurActivity = this;
        if (SchoolApplication.getInstance() != null) {
            SchoolApplication.getInstance().addAct(this);
        }
        mIntent = getIntent();
        initRootView();
        initView();
        initData();
        initListener();
    }

    /**
     * Sets the content view and looks up the views.
     */
    protected abstract void initRootView();

    protected abstract void initView();

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * Called to reload the screen's data, for example after a login; subclasses override it as
     * needed.
     */
    public void refreshData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The screen's loading dialog, or null when it has none.
     */
    protected Dialog getLoadingDialog() {
        return null;
    }

    /**
     * getLoadingDialog is called several times, so it should return the same instance each time;
     * nothing is shown once the activity is finishing.
     */
    public void showLoadingDialog() {
        Dialog dialog = getLoadingDialog();
        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeLoadingDialog() {
        Dialog dialog = getLoadingDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * @方法名: findView
     * @说明: 代替findViewById，省去强制类型转换
     */
    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        // The cast is unchecked; a wrong T fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        boolean isFinish = true;
        // Every BaseFragment is asked even after one has consumed the press; the activity goes
        // back only if none returned true.
        for (Fragment f : fs) {
            if (f instanceof BaseFragment && ((BaseFragment) f).onBackPressed()) {
                isFinish = false;
            }
        }
        if (isFinish) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SchoolApplication.getInstance() != null) {
            SchoolApplication.getInstance().removeAct(this);
        }
        closeLoadingDialog();
    }

    public void replaceFragment(BaseFragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // May commit after state is saved, in which case the change can be lost when state is
        // restored.
        ft.commitAllowingStateLoss();
    }

    public void addFragment(final Fragment fragment, final boolean addToBackStack) {
        addFragment(fragment, addToBackStack, R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Does nothing if the fragment is already added. The fragment goes over the whole content
     * area; the tag and back stack name are the simple class name, so two instances of one class
     * share a tag. An animation id of 0 means no animation.
     */
    public void addFragment(final Fragment fragment, final boolean addToBackStack, int enterAnim, int exitAnim) {
        if (!fragment.isAdded() && isAvailable()) {
            String tag = fragment.getClass().getSimpleName();
            FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
            fragTrans.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
            fragTrans.add(android.R.id.content, fragment, tag);
            if (addToBackStack) {
                fragTrans.addToBackStack(tag);
            }
            fragTrans.commitAllowingStateLoss();
        }
    }

    public void finishTopFragment() {
        getSupportFragmentManager().popBackStackImmediate(null, 0);
    }

    public boolean isAvailable() {
        // True while the activity is neither finishing nor destroyed, also during onCreate (where
        // MainActivity adds the guide).
        return !isFinishing() && !isDestroyed();
    }

    @MainThread
    public void runOnMainThread(Runnable run) {
        // The runnable is silently dropped when it is null or the activity is not available.
        if (isAvailable() && run != null)
            runOnUiThread(run);
    }

    /**
     * Permission results reach this activity only after MmPermissions.addCallback(this).
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAllGranted() {
    }
}
