/*
 * Base fragment that places the subclass's content view in a FrameLayout root next to a hidden
 * layer holding optional empty and error views. displayContentView, displayDataEmpty and
 * displayError switch visibility between these. The root is built once and reused when the view is
 * created again. Lifecycle calls and setUserVisibleHint are turned into the callbacks
 * onFirstUserVisible, onUserVisible, onUserInvisible and onFirstUserInvisible, tracked through
 * isVisible and first-time flags.
 */
package com.pelbetix.base;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelbetix.base.view.nestedscroll.child.NestedScrollRelativeLayout;

/**
 Fragment基类
 */
public abstract class MaBaseFragment extends Fragment {

    public String TAG = getClass().getCanonicalName();

    public static final String ARGUMENTS_KEY = "arguments";
    /**
     * 初始化该View
     */
    private View mV_contentView;
    /**
     * 没有数据时显示
     */
    private View mV_emptyView;
    /**
     * 处理，空页面和请求不成功页面
     */
    protected NestedScrollRelativeLayout mUnusualView;
    /**
     * 请求不成功时显示
     */
    private View mV_errorView;

    protected FrameLayout mRootView;//最外层View

    protected BaseActivity mActivity;

    /**
     * Set by the first initPrepare call; the second call fires onFirstUserVisible.
     */
    private boolean isPrepared;    //标识fragment视图已经初始化完毕
    protected boolean isVisible;   //标识fragment是否可见
    protected boolean isFirstResume = true;
    protected boolean isFirstVisible = true;
    protected boolean isFirstInvisible = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init runs before super.onCreate, so it must not depend on state restored there.
        init();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the old root is detached from its previous parent so it can
        // be returned again, and initView is not called a second time.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            return mRootView;
        } else {
            mRootView = new FrameLayout(getActivity());
            mUnusualView = new NestedScrollRelativeLayout(getActivity());
            RelativeLayout.LayoutParams wl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mUnusualView.setLayoutParams(wl);
            mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mV_emptyView = getEmptyView();
            mV_errorView = getErrorView();
            if (mV_errorView != null) {
                mV_errorView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams errorparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                errorparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mV_errorView.setLayoutParams(errorparams);
                mUnusualView.addView(mV_errorView);
            }
            if (mV_emptyView != null) {
                mV_emptyView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams emptyparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                emptyparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mV_emptyView.setLayoutParams(emptyparams);
                mUnusualView.addView(mV_emptyView);
            }
            // The unusual layer stays hidden until displayError or displayDataEmpty shows it; the
            // content is added after it, so the content is drawn on top.
            mUnusualView.setVisibility(View.GONE);
            mRootView.addView(mUnusualView);
            mV_contentView = initView();
            if (mV_contentView != null) {
                mRootView.addView(mV_contentView);
            }

            return mRootView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.initData();
        this.initListener();
        initPrepare();
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Both onActivityCreated and the first visible hint call this, and whichever comes second
     * fires onFirstUserVisible. For example, if the hint arrives first it only sets isPrepared,
     * and onActivityCreated then triggers the load.
     */
    public synchronized void initPrepare() {
        if (isPrepared && !isVisible) {
            onFirstUserVisible();
            isVisible = true;
        } else {
            isPrepared = true;
        }
    }

    public void init() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    protected abstract View initView();

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the first visibility goes through initPrepare.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Later resumes report visibility only for a fragment whose hint says it is visible and
        // that is not already marked visible.
        if (getUserVisibleHint() && !isVisible) {
            onUserVisible();
            isVisible = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes false to mark a pause, while the hint path in setUserVisibleHint passes true.
        if (getUserVisibleHint() && isVisible) {
            onUserInvisible(false);
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else if (!isVisible) {
                onUserVisible();
                isVisible = true;
            }
        } else {
            // The first hide calls onFirstUserInvisible only if the fragment was visible, and it
            // leaves isVisible unchanged.
            if (isFirstInvisible) {
                isFirstInvisible = false;
                if (isVisible) {
                    onFirstUserInvisible();
                }
            } else if (isVisible) {
                onUserInvisible(true);
                isVisible = false;
            }
        }
    }

    public void onFirstUserVisible() {
    }

    public void onFirstUserInvisible() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible(boolean isVisibility) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be a BaseActivity.
        mActivity = (BaseActivity) activity;
    }


    /**
     * Hides the content and shows the unusual layer with only the error view visible.
     */
    public void displayError() {
        if (mV_contentView != null) {
            mV_contentView.setVisibility(View.GONE);
        }
        if (mUnusualView != null) {
            mUnusualView.setVisibility(View.VISIBLE);
        }
        if (mV_emptyView != null) {
            mV_emptyView.setVisibility(View.GONE);
        }
        if (mV_errorView != null) {
            mV_errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as displayError but shows the empty view instead.
     */
    public void displayDataEmpty() {
        if (mV_contentView != null) {
            mV_contentView.setVisibility(View.GONE);
        }
        if (mUnusualView != null) {
            mUnusualView.setVisibility(View.VISIBLE);
        }
        if (mV_emptyView != null) {
            mV_emptyView.setVisibility(View.VISIBLE);
        }
        if (mV_errorView != null) {
            mV_errorView.setVisibility(View.GONE);
        }
    }


    public void setCurrentItem(int index, boolean smooth) {

    }

    /**
     * Shows the content and hides the whole unusual layer along with both of its views.
     */
    public void displayContentView() {
        if (mV_contentView != null) {
            mV_contentView.setVisibility(View.VISIBLE);
        }
        if (mUnusualView != null) {
            mUnusualView.setVisibility(View.GONE);
        }
        if (mV_emptyView != null) {
            mV_emptyView.setVisibility(View.GONE);
        }
        if (mV_errorView != null) {
            mV_errorView.setVisibility(View.GONE);
        }
    }

    protected View getErrorView() {
        return null;
    }

    protected View getEmptyView() {
        return null;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 内容是否滚到上面顶部到顶,只是判断内容是否到顶，不包括toolbar和tabLayout
     */
    public boolean isTopShow() {
        return false;
    }

    /**
     * 内容是否滚到底部
     */
    public boolean isBottomShow() {
        return false;
    }
}
