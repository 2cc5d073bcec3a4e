/*
 * Base fragment that builds a FrameLayout root holding the subclass content plus optional empty
 * and error views, and turns lifecycle and visibility-hint calls into one-shot and repeating
 * visible and invisible callbacks. onCreateView asks subclasses for the views, and
 * onActivityCreated runs init, initData and initListener. onActivityCreated and the first true
 * visibility hint each call initPrepare once, and the second of those calls fires
 * onFirstUserVisible. The isVisible flag is shared by onResume, onPause and setUserVisibleHint, so
 * each visible or invisible callback fires once per change. When the fragment sits directly in a
 * ViewPager with a FragmentPagerAdapter, a page listener finds its index by tag and reports
 * selection changes, while helper methods add, replace and pop fragments through the host's
 * FragmentManager.
 */
package com.fenvinor.school.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.util.OnPageChangeListenerAdapter;

import java.lang.reflect.Method;

public abstract class BaseFragment extends Fragment {

    public static final String ARGUMENTS_KEY = "arguments";

    /**
     * Canonical class name; Java gives null here for anonymous subclasses.
     */
    public String TAG = getClass().getCanonicalName();

    /**
     * True between a visible callback and the next invisible one; onResume, onPause and
     * setUserVisibleHint check it so that no callback repeats.
     */
    protected boolean isVisible;

    /**
     * 标志Fragment 是否初始化完成
     */
    private boolean isPrepared;
    /**
     * 标志是否为第一次 可见
     */
    protected boolean isFirstVisible = true;

    /**
     * 标志是否为第一次 不可见
     */
    protected boolean isFirstInvisible = true;

    public BaseActivity mActivity;
    protected FrameLayout mRootView;
    private View mV_contentView;
    private View mV_emptyView;
    private View mV_errorView;

    /**
     * Makes the same assignment as the Context overload below.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    /**
     * The host must be a BaseActivity, or the cast throws ClassCastException; the fragment helpers
     * below read this field.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The first call only sets isPrepared. A later call fires onFirstUserVisible once, if not yet
     * visible. One call comes from the first onActivityCreated and one from the first visible
     * hint, in either order.
     */
    public synchronized void initPrepare() {

        if (isPrepared) {
            if (!isVisible) {
                // Setting isVisible after the callback keeps the next onResume or true hint from
                // also calling onUserVisible.
                onFirstUserVisible();
                isVisible = true;
            }
        } else {
            isPrepared = true;
        }
    }

    /**
     * 第一次可见
     */
    public void onFirstUserVisible() {
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per created view, so a rebuilt view registers a fresh page listener.
        checkInViewPager();
    }

    /**
     * -1 means unknown; a value preset through setIndexInViewPager skips the tag lookup in the
     * page listener.
     */
    private int indexInViewPager = -1;

    private ViewPager mPageViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener so the pager stops calling into a fragment that has no view;
        // checkInViewPager registers a new one when the view is made again.
        if (mPageViewPager != null && mPageChangeListener != null) {
            mPageViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageViewPager = null;
        mPageChangeListener = null;
    }

    /**
     * Returns this for chaining; it only helps if set before the first page change, since the
     * listener reads it then.
     */
    public BaseFragment setIndexInViewPager(int index) {
        this.indexInViewPager = index;
        return this;
    }

    /**
     * Runs only when the direct parent is a ViewPager backed by a FragmentPagerAdapter. Each call
     * adds a page listener, which is removed again in onDestroyView.
     */
    private void checkInViewPager() {
        if (getView() == null) return;
        final ViewParent parent = getView().getParent();
        if (parent instanceof ViewPager) {
            final ViewPager viewPager = (ViewPager) parent;
            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null) return;
            if (adapter instanceof FragmentPagerAdapter) {
                final FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) adapter;
                mPageChangeListener = new OnPageChangeListenerAdapter() {
                    /**
                     * 标志是否记录了index
                     */
                    private boolean indexChecked;
                    private boolean isUnSelected;
                    private Method makeFragmentName;

                    // Walks the adapter positions and returns the first one whose tag equals this
                    // fragment's tag, or -1 when none does.
                    private int checkIndex() {
                        int count = fragmentPagerAdapter.getCount();
                        for (int i = 0; i < count; i++) {
                            String fragmentName = null;
                            try {
                                // 通过反射调用FragmentPagerAdapter生成fragment tag的私有方法
                                if (makeFragmentName == null) {
                                    // Looked up once and cached in the listener; a failure is
                                    // printed and the finally block still builds the tag.
                                    makeFragmentName = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class, long.class);
                                    makeFragmentName.setAccessible(true);
                                }
                                fragmentName = (String) makeFragmentName.invoke(null, viewPager.getId(), fragmentPagerAdapter.getItemId(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // If reflection failed or gave an empty name, the tag is built by
                                // hand; for example, pager id 7 and item id 3 give
                                // android:switcher:7:3.
                                if (TextUtils.isEmpty(fragmentName))
                                    fragmentName = "android:switcher:" + viewPager.getId() + ":" + fragmentPagerAdapter.getItemId(i);
                                if (fragmentName != null && fragmentName.length() > 0 && fragmentName.equals(getTag())) {
                                    indexInViewPager = i;
                                }
                            }
                            if (indexInViewPager >= 0) {
                                return indexInViewPager;
                            }
                        }
                        return -1;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        //indexChecked标志是为了只记录一次index
                        if (!indexChecked && indexInViewPager < 0) {
                            indexChecked = true;
                            indexInViewPager = checkIndex();
                        }
                        // With the index still -1 no callback fires. isUnSelected makes
                        // onUnSelectedInViewPager fire once per departure: with this fragment at
                        // page 2, moving 2 to 3 to 4 calls it only on the move to 3, and returning
                        // to 2 resets it.
                        if (indexInViewPager >= 0) {
                            if (indexInViewPager == position) {
                                isUnSelected = false;
                                onSelectedInViewPager();
                            } else if (!isUnSelected) {
                                isUnSelected = true;
                                onUnSelectedInViewPager();
                            }
                        }
                    }

                };
                viewPager.addOnPageChangeListener(mPageChangeListener);
                mPageViewPager = viewPager;
            }

        }
    }

    protected void onSelectedInViewPager() {
    }

    protected void onUnSelectedInViewPager() {
    }

    /**
     * 第一次不可见
     */
    public void onFirstUserInvisible() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A repeated onCreateView reuses the cached root and skips initView. The root is first
        // taken out of its old parent, because a view that already has a parent cannot be added
        // again.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            return mRootView;
        }

        //根视图
        mRootView = new FrameLayout(getActivity());
        mRootView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 在onCreateView里调用要显示内容或空页面的方法
        // 这里提供空的方法，让子类们去实现，根据需求要不要给这两个反回值
        this.mV_emptyView = getEmptyView();
        this.mV_errorView = getErrorView();
        if (this.mV_errorView != null) {
            mV_errorView.setVisibility(View.GONE);
            // The empty and error views start GONE and are added to the root here.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            mV_errorView.setLayoutParams(p);
            mRootView.addView(mV_errorView);
        }
        if (this.mV_emptyView != null) {
            mV_emptyView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            mV_emptyView.setLayoutParams(p);
            mRootView.addView(mV_emptyView);
        }
        // 子类返回的内容视图加入根视图
        mV_contentView = initView();
        if (mV_contentView != null) {
            // Added last, so the content draws above the empty and error views.
            mRootView.addView(mV_contentView);
        }
        return mRootView;
    }

    /**
     * 在onCreateActivityCreated 后初始化调用
     */
    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init runs first so its values are ready for initData; initData is skipped when
        // isAvailable fails, but initListener always runs.
        init();

        if (isAvailable()) {
            initData();
        }
        initListener();
        // Only before the first resume: a view made again later is no first showing.
        if (isFirstResume) {
            initPrepare();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 子类在这里获取intent参数
     */
    public void init() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears isFirstResume and leaves the first showing to
        // onFirstUserVisible; a later resume, for example after onPause, calls onUserVisible when
        // the hint is true and isVisible is false.
        if (!isFirstResume) {
            if (getUserVisibleHint() && !isVisible) {
                onUserVisible();
                isVisible = true;
            }
        } else {
            isFirstResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The argument false marks the lifecycle as the cause; setUserVisibleHint passes true.
        if (getUserVisibleHint() && isVisible) {
            onUserInvisible(false);
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first true hint feeds initPrepare; later ones call onUserVisible only if the
        // fragment is not already marked visible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else if (!isVisible) {
                onUserVisible();
                isVisible = true;
            }
        } else {
            // The first false hint calls onFirstUserInvisible only when already visible and leaves
            // isVisible true, so a later false hint still calls onUserInvisible(true).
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


    @CallSuper
    public void onUserInvisible(boolean fromSetUserVisibleHint) {
    }

    @CallSuper
    public void onUserVisible() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 空布局child
     */
    protected View getEmptyView() {
        // Null means no empty view is added, and displayDataEmpty then only hides the content.
        return null;
    }

    /**
     * 错误布局child
     */
    protected View getErrorView() {
        // Null means no error view is added, and displayError then only hides the content and
        // empty views.
        return null;
    }

    /**
     * child 设置content布局
     */
    @CallSuper
    protected abstract View initView();


    /**
     * 在 onActivityCreated中调用
     */
    public void initListener() {
    }

    /**
     * 数据初始化
     */
    public void initData() {
    }

    /**
     * 显示错误提示
     */
    public void displayError() {
        // Hides the content and empty views and shows the error view; any view a subclass didn't
        // supply is skipped.
        if (mV_contentView != null)
            mV_contentView.setVisibility(View.GONE);

        if (mV_emptyView != null)
            mV_emptyView.setVisibility(View.GONE);
        if (mV_errorView != null)
            mV_errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示数据空提示
     */
    public void displayDataEmpty() {
        if (mV_contentView != null)
            mV_contentView.setVisibility(View.GONE);

        if (mV_emptyView != null)
            mV_emptyView.setVisibility(View.VISIBLE);
        if (mV_errorView != null)
            mV_errorView.setVisibility(View.GONE);
    }

    public void replaceFragment(int resId, BaseFragment fragment) {
        // Replaces whatever is in resId; commitAllowingStateLoss avoids the exception after state
        // is saved, but the change can be lost on restore. Does nothing before attach.
        if (null != mActivity) {
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            ft.replace(resId, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void replaceFragment(BaseFragment fragment) {
        // Hands off to the host activity, passing false as the second argument.
        if (null != mActivity) {
            mActivity.replaceFragment(fragment, false);
        }
    }

    public void addFragment(final BaseFragment fragment, final boolean addToBackStack) {
        // Same as the four-argument form with doRemove false and animation on.
        addFragment(fragment, addToBackStack, false, true);
    }

    public void addFragment(final BaseFragment fragment, final boolean addToBackStack, boolean withAnimation) {
        // Same as the four-argument form with doRemove false.
        addFragment(fragment, addToBackStack, false, withAnimation);
    }

    public void addFragment(final BaseFragment fragment, final boolean addToBackStack, final boolean doRemove, boolean withAnimation) {
        // Skipped if the fragment is already added or this one is detached. The simple class name
        // serves as both tag and back-stack name, so two fragments of one class share a tag.
        if (!fragment.isAdded() && getActivity() != null) {
            String tag = fragment.getClass().getSimpleName();
            FragmentTransaction fragTrans = getActivity().getSupportFragmentManager().beginTransaction();
            if (withAnimation) {
                fragTrans.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
            }
            if (doRemove) {
                // Removing this fragment and adding the new one in one transaction swaps them in a
                // single step; with addToBackStack, popping brings this fragment back.
                fragTrans.remove(this);
            }
            // android.R.id.content is the activity's content container, so the added fragment
            // covers the whole content area.
            fragTrans.add(android.R.id.content, fragment, tag);
            if (addToBackStack) {
                fragTrans.addToBackStack(tag);
            }
            fragTrans.commitAllowingStateLoss();
        }
    }

    public void finishTopFragment() {
        // Pops the top back-stack entry synchronously; does nothing when detached.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0);
    }


    /**
     * Stays true until the first onResume, so onActivityCreated calls initPrepare only for the
     * first view.
     */
    protected boolean isFirstResume = true;


    /**
     * True only while attached to a non-finishing activity whose lifecycle is at least CREATED.
     */
    public boolean isAvailable() {
        return getActivity() != null && !getActivity().isFinishing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    @MainThread
    public void runOnMainThread(Runnable run) {
        // Drops the runnable when it is null or the fragment is unavailable; runOnUiThread runs it
        // at once on the UI thread and posts it from any other thread.
        if (isAvailable() && run != null)
            getActivity().runOnUiThread(run);
    }
}
