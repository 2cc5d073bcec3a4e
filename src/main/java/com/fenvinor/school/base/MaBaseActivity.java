/*
 * Base activity for the app's screens: it inflates a shared layout with a title bar, keeps
 * status-bar icons dark, and gives subclasses a toast helper and a lazily built loading dialog.
 * initBaseView binds the title-bar views into fields declared in the superclass and routes taps on
 * the left area to back(). Each setContentView overload reapplies setStatusBarDarkMode. That
 * method tries the MIUI reflection path, then the Meizu one, then the platform flag, and stops at
 * the first that succeeds.
 */
package com.fenvinor.school.base;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.util.ToastUtils;

import com.fenvinor.school.R;
import com.fenvinor.school.view.dialog.DialogManager;
import com.pelbetix.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Activity的基础类
 */
public abstract class MaBaseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onStop(){
        super.onStop();
    }

    public Dialog loadingDialog = null;
    private RelativeLayout titleBar = null;

    /**
     * Final, so subclasses get this layout unchanged; the casts assume activity_base declares
     * these ids with these view types.
     */
    @Override
    public final void initBaseView() {
        setContentView(R.layout.activity_base);
        titleBar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        mMainLayout = (LinearLayout) findViewById(R.id.base_activity_main_layout);
        mTitlebarTitle = (TextView) findViewById(R.id.titlebar_title);
        mTitlebarLayoutRight = findViewById(R.id.titlebar_right_layout);
        mTitlebarBtnRight = (ImageView) findViewById(R.id.titlebar_right_img);
        mTitlebarTvRight = (TextView) findViewById(R.id.titlebar_right_text);
        mTitlebarLayoutLeft = findViewById(R.id.titlebar_left_layout);
        mTitlebarBtnLeft = (ImageView) findViewById(R.id.titlebar_left_img);
        mTitlebarTvLeft = (TextView) findViewById(R.id.titlebar_left_text);
        ButtonSearch = (Button) findViewById(R.id.btn_search);

        // Tapping the left area of the title bar calls back(); this is skipped when the layout has
        // no such view.
        if (mTitlebarLayoutLeft != null) {
            mTitlebarLayoutLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    back();
                }
            });
        }
        setStatusBarDarkMode(true);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBarDarkMode(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBarDarkMode(true);
    }
    /**
     * 设置状态栏字体图标为深色
     *
     * @param
     *            dark 是否把状态栏字体及图标颜色设置为深色
     * @return int 0 未设置，1 MIUI，2 魅族，3 系统方式
     *
     */
    public int setStatusBarDarkMode(boolean dark) {
        // Returns 0 below KitKat or when no path applies. On a MIUI device the first branch
        // succeeds and returns 1 without trying the others.
        int result = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (setMiuiStatusBarDark(getWindow(), dark)) {
                result = 1;
            } else if (setMeizuStatusBarDark(getWindow(), dark)) {
                result = 2;
            } else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {//最新系统兼容
                // This replaces the whole visibility mask. With dark false only LAYOUT_FULLSCREEN
                // remains, so icons go back to light while content still lays out under the status
                // bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        (dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
                result = 3;
            }
        }
        return result;
    }
    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param
     *            window 需要设置的窗口
     * @param
     *            dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    public boolean setMeizuStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // On builds without these Flyme fields getDeclaredField throws, and the catch turns
            // that into false, which lets the caller fall through to the next path.
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so it is read with a null target; meizuFlags belongs
                // to each instance and is read from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing lp alone has no visible effect; setAttributes pushes the modified
                // parameters back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
    /**
     * 设置状态栏字体图标为深色（MIUI）
     *
     * @param
     *            window 需要设置的窗口
     * @param
     *            dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    public boolean setMiuiStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Class.forName throws on systems without this MIUI class, and the catch turns
                // that into false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and then a mask: passing the flag as both sets that
                // bit, while passing 0 with the flag as mask clears only that bit.
                if(dark){
                    extraFlagField.invoke(window,darkModeFlag, darkModeFlag);//状态栏黑色字体
                }else{
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result=true;
            }catch (Exception e){

            }
        }
        return result;
    }

    @Override
    public void showNormalToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public Dialog getLoadingDialog() {
        // Built once and reused. It is not created while mCurActivity is null or finishing, so
        // callers may receive null.
        if (null == loadingDialog && mCurActivity != null && !mCurActivity.isFinishing()) {
            loadingDialog = DialogManager.createLoadingDialog(mCurActivity);
        }
        return loadingDialog;
    }

    public void setLoadingDialogCancelable(boolean cancelable) {
        // Only affects a dialog already created by getLoadingDialog; before that the call does
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    /**
     * 设置标题栏是否可见
     * @param isVisible
     */
    public void setTitleBarVisible(boolean isVisible) {
        // titleBar is bound in initBaseView; before that this call has no effect.
        if (titleBar != null) {
            titleBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

}
