/*
 * Base activity that other screens extend: onCreate adds the activity to the application's
 * activity list, makes the status bar transparent, sets up swipe-back, runs the init, initView,
 * initListener and initData hooks in that order, then sends the user to login if the class needs
 * it. Title bar helpers work on views that subclasses assign in initBaseView, and they only change
 * visibility once those fields are non-null. Launching a screen that needs login while logged out
 * stores the intent, request code and options, and onActivityResult launches it after a LOGIN
 * request returns RESULT_OK. The account listener is registered in onResume and removed in
 * onPause, so a logout while the screen is resumed opens login.
 */
package com.pelbetix.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.pelbetix.base.account.MaBaseAccountManager;
import com.pelbetix.base.account.interf.IAccountListener;
import com.pelbetix.base.account.interf.IUserinfo;
import com.pelbetix.base.constant.BaseConstant;
import com.fenvinor.school.util.LogUtils;
import com.fenvinor.school.util.PackageUtil;
import com.pelbetix.base.view.swipebacklayout.SwipeBackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Subclasses must supply initView, initBaseView and getLoadingDialog; onClick is empty here, so
 * click handling is left to subclasses.
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {
	public static final String MATA_KEY_LOGIN = "LOGIN";
	
	/**
	 * Computed per instance from the runtime class, so log lines carry the subclass's simple name.
	 */
	public final String TAG = this.getClass().getSimpleName();
	public static double VERSON = 1.0;
	public static String LOG_TAG = "jsinterface";
	public final static int RESULT_FAIL = -2;
	protected LinearLayout mMainLayout;
	protected TextView mTitlebarTitle, mTitlebarTvLeft, mTitlebarTvRight;
	protected ImageView mTitlebarBtnLeft, mTitlebarBtnRight;
	protected View mTitlebarLayoutLeft, mTitlebarLayoutRight;

	protected Intent mIntent;
	protected boolean mHasTitleButtonLeft = true;

	protected boolean mHasTitleButtonRight = false;

	/**
	 * Set to this in onCreate; the loading dialog methods use it as a null and finishing guard, so
	 * they do nothing before onCreate.
	 */
	public BaseActivity mCurActivity;

	/**
	 * Pending launch held back for login; the request code field uses -1 to mean none is stored.
	 */
	private Intent targetAfterLoginIntent;
	private Bundle targetAfterLoginOptions;
	/**
	 * Created in onCreate only when hasBaseAccountListener returns true; it is registered only
	 * between onResume and onPause.
	 */
	protected IAccountListener baseAccountListener = null;
	private int targetAfterLoginreQuestCode = -1;

	public BaseActivity getCurActivity(){
		return mCurActivity;
	}
	protected void init() {
		LogUtils.d(TAG, "activity init");
	}

	protected void initData() {
		
	}

	protected void initListener() {}

	protected Button ButtonSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, "onCreate " + getLocalClassName());
		// The activity stays in the shared list until onDestroy removes it.
		MaBaseApplication.getInstance().getAllActivitys().add(this);
		mCurActivity = this;
		if(isSetTranslucentStatus()){
			setTranslucentStatus();
		}
		SwipeBackHelper.onCreate(this);
		// 参数都可以不设
		SwipeBackHelper.getCurrentPage(this).setSwipeSensitivity(0.5f)// 手势滑动距离
				.setSwipeRelateEnable(false)// 是否与下一级联动
				.setSwipeRelateOffset(800).setDisallowInterceptTouchEvent(true)// 不抢占事件，默认关闭
				.setSwipeBackEnable(isSwipeBack());// 是否可滑动

		// The listener's onLogout opens the login page; onLogin does nothing.
		if (hasBaseAccountListener()) {
			baseAccountListener = new IAccountListener() {

				public void onLogout() {
					showLogin();
				}
				
				@Override
				public void onLogin() {

				}
			};
		}
		mIntent = getIntent();
		// Order matters: initListener runs after initView, so listeners can attach to views
		// created there, and initData runs last.
		init();
		initView();
		initListener();
		initData();
		// The check runs after initData, so subclass data loading still starts when the user is
		// logged out. If the account manager instance is null, no redirect happens.
		if (PackageUtil.isActivityNeedLogin(this.getClass())) {
			if (MaBaseAccountManager.getInstance() != null) {
				if (!MaBaseAccountManager.getInstance().isLogin()) {
					// 判断为需要登录才查看的页面 且没登录
					showLogin();
				} 
			}
		}
	}
	protected boolean isSwipeBack() { // 总开关
		return true;
	}
	public boolean isSetTranslucentStatus(){
		return true;
		
	}
	public void log(String msg) {
		LogUtils.d(LOG_TAG, msg);
	}

	public void log_error(String msg) {
		LogUtils.e(LOG_TAG, msg);
		// Only the most recent message passed to log_error is kept.
		last_error_str = msg;
	}
	public void log_warn(String msg) {
		LogUtils.w(LOG_TAG, msg);
	}

	public String last_error_str = ""; // 最后一个错误

	/**
	 * Delegates to showNormalToast, which is empty here, so nothing appears unless a subclass
	 * overrides it.
	 */
	public void toast(String msg) {
		showNormalToast(msg);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SwipeBackHelper.onPostCreate(this);
	}

	protected abstract void initView();

	protected abstract void initBaseView();

	@TargetApi(19)
	private void setTranslucentStatus() {

		// On API 19 and 20 the translucent flag plus a fully transparent tint clears the bar. On
		// 21 and up the next block clears that flag again and draws the bar background itself in
		// transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
			// SystemBarTintManager 创建一个状态栏着色管理器
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);// 激活状态栏
			tintManager.setStatusBarTintColor(0);// 显示不兼容颜色
			tintManager.setStatusBarAlpha(0.0f);// 状态栏颜色

		} 
		
		// Android 5.0 设置状态栏透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				// Translucent status bar
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar
				// while keeping the inset values stable.
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
				
				
			
			
		}
		
		

	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only this one bit changes. For example, turning it off clears FLAG_TRANSLUCENT_STATUS
		// and leaves every other window flag as it was.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * 设置主体内容
	 *
	 * @param resID
	 */
	public void setMainContentView(int resID) {
		// initBaseView must assign mMainLayout first; the inflated views are attached as its
		// children. Each call runs initBaseView again.
		initBaseView();
		getLayoutInflater().inflate(resID, mMainLayout);
	}

	/**
	 * 设置主体内容
	 *
	 * @param view
	 */
	public void setMainContentView(View view) {
		initBaseView();
		mMainLayout.addView(view);
	}

	/**
	 * 刷新标题栏
	 */
	public void refreshTitleBar() {
		// Right-area visibility follows mHasTitleButtonRight. The left check tests
		// mTitlebarBtnLeft but toggles mTitlebarLayoutLeft, so initBaseView must assign both.
		if (mTitlebarLayoutRight != null) {
			if (mHasTitleButtonRight) {
				mTitlebarLayoutRight.setVisibility(View.VISIBLE);
			} else {
				mTitlebarLayoutRight.setVisibility(View.GONE);
			}
		}
		if (mTitlebarBtnLeft != null) {
			if (mHasTitleButtonLeft) {
				mTitlebarLayoutLeft.setVisibility(View.VISIBLE);
			} else {
				mTitlebarLayoutLeft.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 是否开启右上角的功能按钮
	 */
	public void showTitlebarButtonRight(boolean isShow) {
		mHasTitleButtonRight = isShow;
		refreshTitleBar();
	}

	/**
	 * 设置右上角的文字内容
	 */
	public void setTitlebarButtonRightContent(String value) {
		// The flag is recorded even when the views are still null, so a later refreshTitleBar
		// shows the right area.
		mHasTitleButtonRight = true;
		if (mTitlebarLayoutRight != null) {
			// Text and icon are exclusive: the text is shown and the icon is hidden. The image
			// setters below do the reverse.
			mTitlebarTvRight.setText(value);
			mTitlebarTvRight.setVisibility(View.VISIBLE);
			mTitlebarBtnRight.setVisibility(View.GONE);
			mTitlebarLayoutRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右上角的图标
	 */
	public void setTitlebarButtonRightImg(int resid) {
		mHasTitleButtonRight = true;
		if (mTitlebarLayoutRight != null) {
			mTitlebarBtnRight.setImageResource(resid);
			mTitlebarTvRight.setVisibility(View.GONE);
			mTitlebarBtnRight.setVisibility(View.VISIBLE);
			mTitlebarLayoutRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右上角的图标
	 */
	public void setTitlebarButtonRightImg(Drawable bg) {
		mHasTitleButtonRight = true;
		if (mTitlebarLayoutRight != null) {
			mTitlebarBtnRight.setImageDrawable(bg);
			mTitlebarTvRight.setVisibility(View.GONE);
			mTitlebarBtnRight.setVisibility(View.VISIBLE);
			mTitlebarLayoutRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右上角的按钮
	 */
	public void setTitlebarButtonRightListener(OnClickListener listener) {
		// The listener goes on the whole right area, not only the icon.
		mHasTitleButtonRight = true;
		if (mTitlebarLayoutRight != null) {
			mTitlebarLayoutRight.setOnClickListener(listener);
		}
	}

	/**
	 * 是否开启左上角的功能按钮
	 */
	public void showTitlebarButtonLeft(boolean isShow) {
		mHasTitleButtonLeft = isShow;
		refreshTitleBar();
	}

	/**
	 * 设置左上角的文字内容
	 */
	public void setTitlebarButtonLeftContent(String value) {
		mHasTitleButtonLeft = true;
		if (mTitlebarLayoutLeft != null) {
			mTitlebarTvLeft.setText(value);
			mTitlebarTvLeft.setVisibility(View.VISIBLE);

			mTitlebarBtnLeft.setVisibility(View.GONE);
			mTitlebarLayoutLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置左上角的图标
	 */
	public void setTitlebarButtonLeftImg(int resid) {
		mHasTitleButtonLeft = true;
		if (mTitlebarBtnLeft != null) {
			mTitlebarBtnLeft.setImageResource(resid);
			mTitlebarTvLeft.setVisibility(View.GONE);

			mTitlebarBtnLeft.setVisibility(View.VISIBLE);
			mTitlebarLayoutLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置左上角的图标
	 */
	public void setTitlebarButtonLeftImg(Drawable bg) {
		mHasTitleButtonLeft = true;
		if (mTitlebarBtnLeft != null) {
			mTitlebarBtnLeft.setBackgroundDrawable(bg);
			mTitlebarTvLeft.setVisibility(View.GONE);

			mTitlebarBtnLeft.setVisibility(View.VISIBLE);
			mTitlebarLayoutLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置左上角的按钮
	 */
	public void setTitlebarButtonLeftListener(OnClickListener listener) {
		// initTitle and setTitle replace this listener with one that calls back(), so set a custom
		// one after the title.
		if (mTitlebarBtnLeft != null) {
			mTitlebarBtnLeft.setOnClickListener(listener);
		}

	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Routes the title to the custom title bar instead of the window title; a null title
		// throws on toString.
		initTitle(title.toString());
	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(int titleId) {
		initTitle(getResources().getString(titleId));
	}

	/**
	 * 初始化标题栏
	 */
	public void initTitle(int titleId) {
		initTitle(getResources().getString(titleId));
	}

	/**
	 * 初始化标题栏
	 */
	public void initTitle(CharSequence title) {
		if (mTitlebarTitle != null) {
			mTitlebarTitle.setText(title);
		}
		if (mTitlebarTitle != null) {
			mTitlebarTitle.setText(title);
		}
		// Every call resets the left button to call back(), which overrides any earlier left
		// listener.
		if (mTitlebarBtnLeft != null) {
			mTitlebarBtnLeft.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					back();
				}
			});
		}
	}
	public void back(){
		// The caller's onActivityResult sees RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}
	public void onClick(View v) {
	}

	/**
	 * 弹出console 方式的Toast提示
	 *
	 * @param str
	 */
	public void showNormalToast(String str) {
	}


	/**
	 * 显示loading提示
	 */
	public void showLoadingDialog() {
		// No-op when the activity is finishing, when getLoadingDialog returns null, or when the
		// dialog is already showing.
		if(mCurActivity!=null&&!mCurActivity.isFinishing()){
			if(getLoadingDialog()!=null){
				if(!getLoadingDialog().isShowing()){
					getLoadingDialog().show();
				}
			}
		}
	}

	/**
	 * 关闭loading提示
	 */
	public void closeLoadingDialog() {
		if(mCurActivity!=null&&!mCurActivity.isFinishing()){
			if(getLoadingDialog()!=null){
				if(getLoadingDialog().isShowing()){
					getLoadingDialog().dismiss();
				}
			}
		}
	}

	public abstract Dialog getLoadingDialog();

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.i(TAG, "onResume");
		// Umeng analytics page tracking, paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
		// Registered only while resumed, so logouts that happen while this screen is paused do not
		// trigger showLogin from it.
		if (hasBaseAccountListener()) {
			MaBaseManager.getInstance().getAccountManager()
					.addAccountListener(baseAccountListener);
		}
	}
	protected void onResumeNew() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.i(TAG, "onPause");
		MobclickAgent.onPause(this);
		if (hasBaseAccountListener()) {
			MaBaseManager.getInstance().getAccountManager()
					.removeAccountListener(baseAccountListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i(TAG, "onDestroy");
		this.baseAccountListener = null;
		// Releases this activity's swipe-back state, matching SwipeBackHelper.onCreate in
		// onCreate.
		SwipeBackHelper.onDestroy(this);
		MaBaseApplication.getInstance().getAllActivitys().remove(this);
		// A dialog still showing is dismissed so its window is not left attached to a destroyed
		// activity.
		Dialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * @方法名: findView
	 * @说明: 代替findViewById，省去强制类型转换
	 * @param id
	 * @return T
	 */
	@SuppressWarnings("unchecked")
	protected <T> T findView(int id) {
		// Unchecked cast: a wrong T fails with ClassCastException where the result is assigned.
		return (T) findViewById(id);
	}

	@Override
	public void onBackPressed() {
		// Every MaBaseFragment is asked, even after one has handled back, and any true result
		// stops the default back. For example, if the first returns true and the second false,
		// isFinish ends false and the activity stays open.
		List<Fragment> fs = getSupportFragmentManager().getFragments();
		boolean isFinish = true;
		if(fs!=null&&fs.size()>0){
			for (Fragment f : fs) {
				if(f!=null){
					if(f instanceof MaBaseFragment){
						if(((MaBaseFragment)f).onBackPressed()){
							if(isFinish){
								isFinish = false;
							}
						}
					}
				}
			}
		}
		if(isFinish){
			super.onBackPressed();
		}
	}

	/**
	 * 设置窗口透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Alpha applies to the whole window, from 0 (transparent) to 1 (opaque); 0.5 dims it to
		// half.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	protected boolean hasBaseAccountListener() {
		return true;
	}

	/**
	 * 跳转登录页
	 */
	public void showLogin() {
		MaBaseManager.getInstance().getAccountManager().goLogin(this);
	}
	/**
	 * 退出
	 */
	protected void logout(){
		// Logs out only when user info exists and reports a logged-in state.
		IUserinfo user = MaBaseManager.getInstance().getAccountManager().getUserinfo();
		if(user!=null&&user.isLogin()){
			MaBaseManager.getInstance().getAccountManager().logout(this);
		}
	}

	/**
	 * Finds this app's process by comparing process name to package name. It reports background
	 * when importance is neither FOREGROUND nor VISIBLE, or when the keyguard restricts input. If
	 * no process matches, the result is false.
	 */
	public boolean isBackground(){
		boolean isAppInBackground = false;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		
		
		List<RunningAppProcessInfo> appProcesses = am
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated
			// with.
			if (TextUtils.equals(appProcess.processName, this.getPackageName())) {
				boolean isBackground = appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						 && appProcess.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;
				boolean isLockedState = km.inKeyguardRestrictedInputMode();
				if(isBackground||isLockedState){
					isAppInBackground = true;
				}
				break;
			}
		}
		return isAppInBackground;
	};
	/**
	 *  1.如果一个Intent有component这个字段 2.需要登录的界面
	 * 则进行登录判断
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		LogUtils.i(TAG, "startActivityForResult");
		ComponentName cn = intent.getComponent();
		// Only explicit intents with a component are gated; implicit intents launch directly.
		if (cn != null && PackageUtil.isActivityNeedLogin(cn)) {
			// 判断为需要登录才查看的页面
			if (MaBaseAccountManager.getInstance() != null) {
				if (!MaBaseAccountManager.getInstance().isLogin()) {
					// 判断为需要登录才查看的页面 且没登录
					targetAfterLoginIntent = intent;
					targetAfterLoginreQuestCode = requestCode;
					targetAfterLoginOptions = options;
					// 显示登录页面
					showLogin();
				} else {// 已登录
					super.startActivityForResult(intent, requestCode, options);
				}
			}
			else{
				super.startActivityForResult(intent, requestCode, options);
			}
		} else {
			super.startActivityForResult(intent, requestCode, options);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.i(TAG, "onActivityResult");
		// 没登录 -->登录页面-->然后进入未实现页面
		if (requestCode == BaseConstant.INTENT_REQUEST_CODE.LOGIN) {
			if (resultCode == RESULT_OK) {
				// 登录成功 刷新
				refreshData();
				if (!this.isFinishing() && targetAfterLoginIntent != null) {
					// The overload that takes options exists from API 16.
					if (Build.VERSION.SDK_INT >= 16) {
						// Calling super skips this class's login gate, so the stored target opens
						// directly.
						super.startActivityForResult(targetAfterLoginIntent,
								targetAfterLoginreQuestCode,
								targetAfterLoginOptions);
					} else {
						super.startActivityForResult(targetAfterLoginIntent,
								targetAfterLoginreQuestCode);
					}
					// Cleared after launching so a later login does not start the same screen
					// again.
					targetAfterLoginIntent = null;
					targetAfterLoginreQuestCode = -1;
					targetAfterLoginOptions = null;
				}
			}
		}
		// The superclass call comes after the login handling, so a LOGIN result is still passed on
		// as usual.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Called after a successful login result returns; empty by default.
	 */
	public void refreshData(){ // 子类看情况是否重写
	}
}
