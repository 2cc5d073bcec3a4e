/*
 * Shows a paged list of courses in one of two modes, chosen by the "menu" extra: keyword search
 * when it is non-zero, or a category code ("1" to "3") otherwise. Pull-to-refresh, the delayed
 * first load and the load-more footer all set page_num and then call getMenuData or getAllData,
 * which request 10 items per page. Their callbacks share courseAdapter: they clear it when
 * page_num is 1 and append otherwise, and they put the server's total count in the header. Tapping
 * an item sends a user who is not logged in to the login screen.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;

import java.util.HashMap;

/**
 * Both listener roles end in the same two request methods, so paging state stays in one place.
 */
public class MenuCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    TextView titleTv;
    ImageView backIv;
    TextView headerSubTv;
    EasyRecyclerView dataEasyRecyclerView;
    /**
     * Holds the "data" extra: a search keyword in menu mode, otherwise a category code sent as
     * "family".
     */
    private String mKeyword;
    /**
     * Defaults to 0 when the extra is absent, and 0 selects category mode.
     */
    private int menu;
    /**
     * Page of the latest request, counted from 1; the response callbacks read it again to decide
     * whether to clear the list.
     */
    private int page_num;
    CommonCourseAdapter courseAdapter;

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.fragment_search_result_layout);
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        headerSubTv = (TextView) findViewById(R.id.headerSubTv);
        dataEasyRecyclerView = (EasyRecyclerView) findViewById(R.id.data_easyRecyclerView);
        backIv.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        mKeyword = getIntent().getStringExtra("data");
        menu = getIntent().getIntExtra("menu", 0);
        // In category mode any code other than "1", "2" or "3" leaves the title as it is.
        // getAllData builds its header from this title text.
        if (menu != 0) {
            titleTv.setText(mKeyword);
        } else {
            switch (mKeyword) {
                case "1":
                    titleTv.setText("家庭理财");
                    break;
                case "2":
                    titleTv.setText("企业投融");
                    break;
                case "3":
                    titleTv.setText("金融机构");
                    break;
            }
        }


        dataEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataEasyRecyclerView.setRefreshListener(this);
        courseAdapter = new CommonCourseAdapter(this);
        dataEasyRecyclerView.setAdapter(courseAdapter);
        courseAdapter.setError(R.layout.pager_error);
        courseAdapter.setNoMore(R.layout.page_nomore);
        // The load-more footer calls onMoreShow each time it comes into view.
        courseAdapter.setMore(R.layout.page_loadmore, this);
        // Logged-in users get no action here; only a logged-out tap opens the login screen.
        courseAdapter.setOnItemClickListener(position -> {
            if (!AccountManager.getInstance().isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        });

        // Draws a 1-pixel colorAssist line under each visible row except the last, spanning the
        // padded width. For example, 5 visible children give 4 lines, each running from child
        // bottom plus bottomMargin to one pixel lower.
        dataEasyRecyclerView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                if (MenuCourseActivity.this == null) {
                    return;
                }
                paint.setColor(ContextCompat.getColor(MenuCourseActivity.this, R.color.colorAssist));
                paint.setStyle(Paint.Style.FILL);

                int left = parent.getPaddingLeft();
                int right = parent.getMeasuredWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + 1;
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }
        });
        dataEasyRecyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());

        // The first load runs 500 ms later through onRefresh, so it starts on page 1 like a manual
        // refresh.
        new Handler().postDelayed(() -> onRefresh(), 500);

        backIv.setOnClickListener(view -> finish());
    }


    @Override
    public void onMoreShow() {
        // The page is bumped before the request, so after page 1 the footer asks for 2, then 3,
        // and so on.
        page_num++;
        if (menu != 0) {
            getMenuData();
        } else {
            getAllData();
        }
    }


    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1. Page 1 clears the adapter; an empty page 1 then shows
        // the empty view.
        page_num = 1;
        if (menu != 0) {
            getMenuData();
        } else {
            getAllData();
        }
    }

    //获取目录课程接口
    private void getMenuData() {
        HashMap<String, String> map = new HashMap<>();
        // Sends ftype "2" with the keyword, 10 items per page.
        map.put("page_num", page_num + "");
        map.put("page_size", "10");
        map.put("ftype", "2");
        map.put("keyword", mKeyword);
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_LIST, map).execute(new DataCallBack<CourseListBean>(this, CourseListBean.class) {
            @Override
            public void onSuccess(CourseListBean bean) {
                super.onSuccess(bean);
                headerSubTv.setVisibility(View.VISIBLE);
                // The count shown is the server's total, not the number of rows loaded so far.
                headerSubTv.setText("在“" + mKeyword + "”下找到" + bean.getPager().getTotal_num() + "门相关课程");
                if (page_num == 1) {
                    courseAdapter.clear();
                    if (bean.getList().size() == 0) {
                        dataEasyRecyclerView.showEmpty();
                    }
                }
                courseAdapter.addAll(bean.getList());
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Any failure swaps the whole list for the error view, on the first page or a
                // later one.
                dataEasyRecyclerView.showError();
            }
        });
    }

    //获取全部课程接口
    private void getAllData() {
        HashMap<String, String> map = new HashMap<>();
        // Sends ftype "6" with the category code as "family", 10 items per page.
        map.put("ftype", "6");
        map.put("page_num", page_num + "");
        map.put("page_size", "10");
        map.put("family", mKeyword);
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_LIST, map).execute(new DataCallBack<CourseListBean>(this, CourseListBean.class) {
            @Override
            public void onSuccess(CourseListBean bean) {
                super.onSuccess(bean);
                headerSubTv.setVisibility(View.VISIBLE);
                // Quotes the mapped category title, not the raw code.
                headerSubTv.setText("在“" + titleTv.getText() + "”下找到" + bean.getPager().getTotal_num() + "门相关课程");
                if (page_num == 1) {
                    courseAdapter.clear();
                    if (bean.getList().size() == 0) {
                        dataEasyRecyclerView.showEmpty();
                    }
                }
                courseAdapter.addAll(bean.getList());
                courseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                dataEasyRecyclerView.showError();
            }
        });
    }

}
