/*
 * Shows the courses the signed-in user is still studying as a paged list, ten per page, with a
 * progress bar and a date header over each run of rows that share a learning time. The request
 * carries the user id from AccountManager with the page number. Refresh and onUserVisible reset
 * page_num to 1, and load-more increments it. Each reply is checked against the page it was sent
 * for before it replaces or extends the list. Rows are bound in the adapter's OnBindViewHolder,
 * because the header depends on the neighbouring item.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.LearningCourseBean;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class LearningCourseFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * List view assigned in initView, which has to run before initData uses it.
     */
    EasyRecyclerView dataRly;
    private Adapter adapter;


    /**
     * 1-based page number shared by getData, the refresh, visibility and load-more callbacks.
     */
    private int page_num = 1;

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.normal_recycleview_layout, null);
        dataRly = (EasyRecyclerView) view.findViewById(R.id.dataRly);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new Adapter(mActivity);
        adapter.setError(R.layout.pager_error);  //用什么style的布局文件来显示加载失败。
        adapter.setNoMore(R.layout.page_nomore); //用什么style的布局文件来显示没有更多。
        adapter.setMore(R.layout.page_loadmore, this);  //加载更多
        dataRly.setLayoutManager(new LinearLayoutManager(mActivity));
        dataRly.setRefreshListener(this);
        dataRly.setAdapter(adapter);
        dataRly.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNestedScrollingEnabled is a View method only from API 21, so the call is skipped
            // below that.
            dataRly.setNestedScrollingEnabled(false);
        }
        getData();
        adapter.setOnItemClickListener(position -> {
            // A negative position is not a real row, so nothing is logged and no item is read for
            // it.
            if (position < 0) {
                return;
            }
            AnalyticsUtils.onEvent(getContext(),"study_studying_course");
            LearningCourseBean bean = adapter.getItem(position);
            // Course detail is opened by the first video's id, turned into a String by appending
            // "".
            JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), bean.getFirst_video_id()+"");
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // getUserinfo() is read on every request, so a user must be signed in whenever a page is
        // loaded.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("page_size", "10");
        map.put("page_num", String.valueOf(page_num));
        // Page this request was sent for, compared with page_num when the reply arrives.
        final int requestPage = page_num;
        HttpUtil.send(MaUrlConstant.SUB_URL.PERSONAL_LEARNINGCOURSE, map).execute(new DataCallBack<List<LearningCourseBean>>(getContext(), new TypeToken<List<LearningCourseBean>>() {
        }.getType()) {

            @Override
            public void onSuccess(String data) {
                // The raw-string callback adds nothing beyond the base handling; the list is
                // filled from the parsed overload below.
                super.onSuccess(data);
            }

            @Override
            public void onSuccess(List<LearningCourseBean> bean) {
                super.onSuccess(bean);
                // A reply for a page other than the current page_num is ignored. For example, a
                // page-3 reply that arrives after a refresh set page_num to 1 changes nothing.
                if (requestPage != page_num) {
                    return;
                }
                if (bean != null) {
                    // Page 1 replaces the list and later pages append. An empty page 1 clears the
                    // list and shows the empty view.
                    if (page_num == 1) {
                        adapter.clear();
                        if (bean.size() == 0) {
                            dataRly.showEmpty();
                        }
                    }
                    adapter.addAll(bean);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String code, String message) {
                // Only base handling runs, and page_num is not stepped back after a failed
                // load-more.
                super.onFailure(code, message);
            }
        });
    }


    /**
     * Adapter that binds rows itself in OnBindViewHolder instead of in a ViewHolder.setData
     * override.
     */
    class Adapter extends RecyclerArrayAdapter<LearningCourseBean> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_learn_course_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            // Safe to cast because OnCreateViewHolder always builds this ViewHolder type.
            ViewHolder myViewHolfer = (ViewHolder) holder;
            LearningCourseBean data = getItem(position);
            if (data != null) {
                ImageLoaderManager.displayRoundImage(data.getImage2(), myViewHolfer.coverMiv, R.mipmap.default_course_cover);
                if (data.getMedia_type() == 0) {
                    myViewHolfer.courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
                } else {
                    myViewHolfer.courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
                }
                myViewHolfer.courseTitleTv.setText(data.getName());
                // Progress line is "学到：" followed by the name of the item being learned.
                myViewHolfer.progressTv.setText("学到：" + data.getLearning_name());
                // Bar range is 0 to 100, so percent is shown directly as the bar value and as "N%"
                // text.
                myViewHolfer.playProgress.setMax(100);
                myViewHolfer.playProgress.setProgress(Integer.valueOf(data.getPercent()));
                myViewHolfer.percentTv.setText(data.getPercent() + "%");
                myViewHolfer.timeLly.setVisibility(View.VISIBLE);
                // Show the date header only when it differs from the previous item
                if (position == 0) {
                    myViewHolfer.timeLly.setVisibility(View.VISIBLE);
                } else {
                    // Only the item just above is compared. With learning times A, A, B the rows
                    // at positions 0 and 2 show the header and position 1 hides it, so grouping
                    // depends on equal times arriving next to each other.
                    LearningCourseBean item = getItem(position - 1);
                    if (data.getLearning_time().equals(item.getLearning_time())) {
                        myViewHolfer.timeLly.setVisibility(View.GONE);
                    } else {
                        myViewHolfer.timeLly.setVisibility(View.VISIBLE);
                    }
                }
                myViewHolfer.timeTv.setText(data.getLearning_time());
            }
        }

        /**
         * Holds the row views of item_learn_course_layout, looked up once when the holder is
         * created.
         */
        class ViewHolder extends BaseViewHolder<LearningCourseBean> {
            MaImageView coverMiv;
            ImageView courseTypeFlagMiv;
            TextView courseTitleTv;
            TextView progressTv;
            ProgressBar playProgress;
            TextView percentTv;
            TextView timeTv;
            LinearLayout timeLly;

            public ViewHolder(ViewGroup parent, int res) {
                super(parent, res);
                coverMiv = $(R.id.coverMiv);
                courseTypeFlagMiv = $(R.id.courseTypeFlagMiv);
                courseTitleTv = $(R.id.courseTitleTv);
                progressTv = $(R.id.progressTv);
                playProgress = $(R.id.playProgress);
                percentTv = $(R.id.percentTv);
                timeTv = $(R.id.timeTv);
                timeLly = $(R.id.timeLly);
            }
        }


    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        // Load-more footer shown: request the next page to append.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Each time the page becomes visible, the list is reloaded from page 1.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        page_num=1;
        getData();
    }

}
