/*
 * Shows paged course search results for a keyword passed in the fragment arguments. initView finds
 * the views, and initData uses them. initData wires the list to a CommonCourseAdapter, adds a
 * divider and, for certain keywords, an insurance header, then schedules the first refresh.
 * onRefresh and onMoreShow set page_num and call getData. getData's callback drops any response
 * whose page no longer matches page_num, so pages from an older sequence never mix in. The advert
 * from each accepted response is kept in advertBean. initAdvView shows it once both the advert and
 * the header image exist.
 */
package com.fenvinor.school.moduel.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class SearchFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    //fragment根布局中的id
    TextView titleTv;
    ImageView backIv;
    EasyRecyclerView dataEasyRecyclerView;
    CommonCourseAdapter courseAdapter;
    MaImageView insuranceImg;
    /**
     * The 1-based page most recently requested. Only onRefresh (reset to 1) and onMoreShow
     * (increment) change it.
     */
    private int page_num;
    private String mKeyword;

    /**
     * Latest advert from an accepted response. It is kept so that a header bound after the data
     * arrives can still show it.
     */
    private CourseListBean.AdvertBean advertBean;

    /**
     * Runs the delayed first refresh. onDestroyView removes its pending callbacks so the refresh
     * cannot run after the view is gone.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_search_result_layout, null);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (ImageView) view.findViewById(R.id.backIv);
        dataEasyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.data_easyRecyclerView);
        backIv.setOnClickListener(this);
        // The retry button may not exist in this layout, so the listener is attached only when it
        // is found.
        View errorView = view.findViewById(R.id.btn_error_retry);
        if (errorView != null)
            errorView.setOnClickListener(this);
        return view;
    }

    /**
     * The keyword is stored under "data", which initData reads. getArguments() would be null for
     * an instance made without this method, and initData would then throw.
     */
    public static SearchFragment newInstance(String data) {
        SearchFragment searchResultFragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        searchResultFragment.setArguments(args);
        return searchResultFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // peekDecorView returns null before the window's decor exists, so the keyboard is hidden
        // only when there is a window token to use.
        View decorView = getActivity().getWindow().peekDecorView();
        if (decorView != null) {   // 隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("搜索结果");
        mKeyword = getArguments().getString("data");
        dataEasyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataEasyRecyclerView.setRefreshListener(this);
        courseAdapter = new CommonCourseAdapter(getActivity());
        dataEasyRecyclerView.setAdapter(courseAdapter);
        courseAdapter.setError(R.layout.pager_error);
        courseAdapter.setNoMore(R.layout.page_nomore);
        courseAdapter.setMore(R.layout.page_loadmore, this);


        // The header exists only for keywords containing "保险". For other keywords insuranceImg
        // stays null, and initAdvView never shows an advert.
        if (mKeyword.contains("保险"))
            courseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return View.inflate(getContext(), R.layout.item_insurance_layout, null);
                }

                @Override
                public void onBindView(View headerView) {
                    // insuranceImg is set only once the header is bound; an advert that arrived
                    // earlier is shown here.
                    insuranceImg = headerView.findViewById(R.id.insuranceImg);
                    initAdvView(advertBean);
                }
            });


        // Draws a 1 px line in colorAssist under each visible child except the last. The line
        // spans the list width inside its padding.
        dataEasyRecyclerView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Skips drawing once the fragment is detached, because the colour lookup needs an
                // activity.
                if (getActivity() == null)
                    return;
                mPaint.setColor(ContextCompat.getColor(getActivity(), R.color.colorAssist));
                mPaint.setStyle(Paint.Style.FILL);

                int left = parent.getPaddingLeft();
                int right = parent.getMeasuredWidth() - parent.getPaddingRight();

                final int childCount = parent.getChildCount();
                // Stopping at childCount - 1 leaves no line under the last visible child. With 5
                // children, lines are drawn under children 0 to 3.
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + 1;
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        });
        dataEasyRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // The first page is loaded 500 ms after setup, not immediately.
        mHandler.postDelayed(() -> onRefresh(), 500);

        dataEasyRecyclerView.setVerticalScrollBarEnabled(false);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.btn_error_retry:
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. getData then clears old items when page 1 comes
        // back.
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        // The number is advanced before the request, so the callback's check against page_num sees
        // the new page.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }


    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("page_num", page_num + "");
        // Captured so the callback can detect stale replies. Example: page 3 is pending and the
        // user pulls to refresh, so page_num becomes 1. When page 3's reply arrives, 3 != 1 and
        // the reply is ignored.
        final int requestPage = page_num;
        param.put("page_size", "10");
        param.put("ftype", "2");
        // user_id is sent only for a logged-in user.
        if (AccountManager.getInstance().isLogin())
            param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        param.put("keyword", mKeyword);

        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_LIST, param).execute(new DataCallBack<CourseListBean>(getActivity(), CourseListBean.class) {
            @Override
            public void onSuccess(CourseListBean data) {
                super.onSuccess(data);
                if (requestPage != page_num)
                    return;
                // Every accepted page replaces the stored advert, including with null. Only a
                // non-null advert is displayed.
                advertBean = data.getAdvert();
                initAdvView(advertBean);

                // On the first page, old items are cleared first and an empty result shows the
                // empty view. Later pages only append.
                if (requestPage == 1) {
                    courseAdapter.clear();
                    if (data.getList().size() == 0) {
                        dataEasyRecyclerView.showEmpty();
                    }
                }
                courseAdapter.addAll(data.getList());
            }

            @Override
            public void onSuccess(String message) {
                super.onSuccess(message);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Any failure, on the first page or a later one, switches the list to its error
                // view. The retry button there calls onRefresh.
                dataEasyRecyclerView.showError();
            }
        });
    }

    /**
     * Called both from each accepted response and from the header's onBindView. Whichever runs
     * last, with both the advert and the image present, shows the advert. The click handler opens
     * MaH5PageActivity with the advert's url and target_id from the parameter passed in, not from
     * the field.
     */
    private void initAdvView(CourseListBean.AdvertBean advertBean) {
        if (advertBean != null && insuranceImg != null) {
            insuranceImg.setVisibility(View.VISIBLE);
            ImageLoaderManager.display(advertBean.getImage(), insuranceImg, R.mipmap.default_img);

            insuranceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, MaH5PageActivity.class);
                    intent.putExtra("title", "保险");
                    intent.putExtra("url", advertBean.getUrl());
                    intent.putExtra("targetId", advertBean.getTarget_id());
                    mActivity.startActivity(intent);
                }
            });
        }
    }
}
