/*
 * Shows the signed-in user's finished courses as a paged list, ten per page, and opens a course's
 * detail page when a row is tapped. initData sets up the adapter footers and listeners and asks
 * for page 1. Refresh and onUserVisible reset page_num to 1, and load-more increments it; each
 * then calls getData. Every request records the page it asked for, and its answer is applied only
 * while page_num still equals that page, so a late reply never lands in the wrong list.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.fenvinor.school.moduel.mine.entity.LearningCourseBean;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class FinishCourseFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * List view from normal_recycleview_layout. It is assigned in initView and must exist before
     * initData configures it.
     */
    EasyRecyclerView dataRly;
    private Adapter adapter;

    /**
     * Page to ask for next, starting at 1. Only onRefresh, onUserVisible and onMoreShow change it;
     * getData reads it when it sends and again when the reply arrives.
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
        dataRly.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataRly.setRefreshListener(this);
        dataRly.setAdapter(adapter);
        // setNestedScrollingEnabled is a View method only from API 21, so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dataRly.setNestedScrollingEnabled(false);
        }
        dataRly.setVerticalScrollBarEnabled(false);

        // Page 1 is requested here before the click listener is set, but rows can only be tapped
        // once data has arrived.
        getData();
        adapter.setOnItemClickListener(position -> {
                AnalyticsUtils.onEvent(getContext(),"study_finish_course");
                LearningCourseBean bean = adapter.getItem(position);
                // The course is opened by the id of its first video, turned into a String by
                // appending "".
                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), bean.getFirst_video_id() + "");
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_size", "10");
        map.put("page_num", String.valueOf(page_num));
        // Snapshot of the page this request is for, read when the reply comes back.
        final int requestPage = page_num;
        HttpUtil.send(MaUrlConstant.SUB_URL.PERSONAL_FINISH_COURSE, map).execute(new DataCallBack<List<LearningCourseBean>>(mActivity, new TypeToken<List<LearningCourseBean>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<LearningCourseBean> bean) {
                super.onSuccess(bean);
                // Example: page 2 is in flight when the user pulls to refresh, so page_num drops
                // to 1. The page-2 reply then has requestPage 2 ≠ 1 and is dropped, and a null
                // body is dropped too.
                if (bean != null && requestPage == page_num) {
                    // Only page 1 replaces the contents and later pages append. An empty page 1
                    // clears the list and shows the empty view.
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
                // Only the base callback's handling runs, and page_num stays where onMoreShow left
                // it.
                super.onFailure(code, message);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1, and its reply clears the list before adding.
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        // Called when the load-more footer comes into view: asks for the next page, which is
        // appended.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Array-backed adapter. Each row is bound by its ViewHolder's setData.
     */
    class Adapter extends RecyclerArrayAdapter<LearningCourseBean> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_finnish_course_layout);
        }

        class ViewHolder extends BaseViewHolder<LearningCourseBean> {
            MaImageView coverMiv;
            ImageView courseTypeFlagMiv;
            TextView courseTitleTv;
            TextView timeTv;

            public ViewHolder(ViewGroup parent, int res) {
                super(parent, res);
                coverMiv = $(R.id.coverMiv);
                courseTypeFlagMiv = $(R.id.courseTypeFlagMiv);
                courseTitleTv = $(R.id.courseTitleTv);
                timeTv = $(R.id.timeTv);
            }

            @Override
            public void setData(LearningCourseBean data) {
                super.setData(data);
                if (data != null) {
                    ImageLoaderManager.displayRoundImage(data.getImage2(), coverMiv, R.mipmap.default_course_cover);
                    // media_type 0 gets the video badge, and any other value gets the audio badge.
                    if (data.getMedia_type() == 0) {
                        courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
                    } else {
                        courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
                    }
                    courseTitleTv.setText(data.getName());
                    timeTv.setText(data.getLearning_time());
                }
            }
        }


    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        page_num=1;
        getData();
    }
}
