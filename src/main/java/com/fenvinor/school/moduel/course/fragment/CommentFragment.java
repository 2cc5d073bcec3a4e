/*
 * Shows a course's reviews with paging, plus a header with the overall score and, when the user
 * has one, the current user's own review. initData connects an EasyRecyclerView to a
 * CommentAdapter and adds a header whose views are looked up only when the adapter creates it. It
 * then calls onRefresh to load page 1. Pull-to-refresh resets to page 1, and each time the
 * load-more footer appears the next page is requested through getData. getData's callback replaces
 * or appends items, then passes the response's evaluate block to updateCourseEvaluate to fill the
 * header.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CommentAdapter;
import com.fenvinor.school.moduel.course.entity.CourseCommentsBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

/**
 * 课程评论
 */
public class CommentFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    EasyRecyclerView dataEasyRecyclerView;
    Button btnErrorRetry;
    CommentAdapter commentAdapter;
    TextView nameTv;
    TextView timeTv;
    TextView titleTv;
    RatingBar ratingBar;
    TextView contentTv;
    LinearLayout myEvaluateLLy;
    /**
     * 1-based page number. onRefresh resets it to 1 and onMoreShow raises it before each request.
     * getData captures it when the request is sent, and the callback uses that captured value.
     */
    int page_num = 1;
    String course_id;
    private TextView totalCommentTv;
    private RatingBar totalRatingBar;
    MaImageView avatarMiv;

    /**
     * Stores the course id in the arguments bundle under "course_id", where initData reads it
     * back. The value is not checked, so a null id is sent by getData as the text "null".
     */
    public static CommentFragment newInstance(String couserId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", couserId);
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.fragment_course_comment, null);
    }

    @Override
    public void initData() {
        super.initData();
        dataEasyRecyclerView = (EasyRecyclerView) getActivity().findViewById(R.id.data_easyRecyclerView);
        btnErrorRetry = (Button) getActivity().findViewById(R.id.btn_error_retry);//暂时无用

        course_id = getArguments().getString("course_id");
        dataEasyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter = new CommentAdapter(getActivity());
        commentAdapter.setError(R.layout.pager_error);
        commentAdapter.setNoMore(R.layout.page_nomore);
        // Registers this fragment as the load-more listener, so onMoreShow runs whenever the
        // load-more footer is shown; stopMore in the callback is what ends these calls.
        commentAdapter.setMore(R.layout.page_loadmore, this);
        dataEasyRecyclerView.setRefreshListener(this);
        dataEasyRecyclerView.setAdapter(commentAdapter);
        // Header views are looked up inside onCreateView, so the header fields stay null until the
        // adapter inflates the header; updateCourseEvaluate null-checks each one for this reason.
        // onBindView is empty, so the header changes only through updateCourseEvaluate.
        commentAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(getContext(), R.layout.commet_header_layout, null);
                totalCommentTv = (TextView) view.findViewById(R.id.totalCommentTv);
                totalRatingBar = (RatingBar) view.findViewById(R.id.totalRatingBar);

                avatarMiv = (MaImageView) view.findViewById(R.id.avatarMiv);
                nameTv = (TextView) view.findViewById(R.id.nameTv);
                timeTv = (TextView) view.findViewById(R.id.timeTv);
                ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                contentTv = (TextView) view.findViewById(R.id.contentTv);
                myEvaluateLLy = (LinearLayout) view.findViewById(R.id.myEvaluateLLy);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // Loads the first page at once, using the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }

    /**
     * Raises the page before the request, so after the first load the footer asks for page 2, then
     * 3, and so on.
     */
    @Override
    public void onMoreShow() {
        page_num ++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Builds the list request from the course id, the logged-in user's id from AccountManager, the
     * current page and a fixed page size of 10. That size matches the 10 that onSuccess uses to
     * spot the last page.
     */
    private void getData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", ""+course_id);
        params.put("user_id",AccountManager.getInstance().getUserinfo().getId());
        params.put("page_num",""+page_num);
        params.put("page_size","10");
        final int requestPage = page_num;
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_COMMENT_LIST, params).execute(new DataCallBack<CourseCommentsBean>(getActivity(),CourseCommentsBean.class) {
            @Override
            public void onSuccess(CourseCommentsBean courseCommentsBean) {
                super.onSuccess(courseCommentsBean);
                // Returns before any view is touched when isAvailable() is false.
                if(!isAvailable()){
                    return;
                }
                // Stops the pull-to-refresh spinner for every successful response, whatever page
                // it carried.
                dataEasyRecyclerView.setRefreshing(false);

                // Page 1 replaces the list. An empty first page clears the items and shows the
                // empty view.
                if(requestPage == 1){
                    commentAdapter.clear();
                    if(courseCommentsBean.getList().size() == 0){
                        dataEasyRecyclerView.showEmpty();
                    }else{
                        commentAdapter.addAll(courseCommentsBean.getList());
                    }
                } else if(requestPage > 1){
                    commentAdapter.addAll(courseCommentsBean.getList());
                    if(courseCommentsBean.getList().size()<10){
                        commentAdapter.stopMore();
                    }
                }
                // The evaluate block is applied after every page's response, not only page 1, so
                // the header follows the latest values from the server.
                updateCourseEvaluate(courseCommentsBean.getEvaluate());
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }
        });
    }

    /**
     * Fills the header from the evaluate block. A null block, or isAvailable() being false, leaves
     * the header unchanged. Each view is null-checked because the header may not have been created
     * yet.
     */
    private void updateCourseEvaluate(CourseCommentsBean.Evaluate evaluate) {
        if(evaluate==null){
            return;
        }
        if(!isAvailable()){
            return;
        }

        // The overall score is shown twice: as text, and as stars by passing getScore directly to
        // setRating.
        if(totalCommentTv!=null){
            totalCommentTv.setText(evaluate.getScore()+"");
        }
        if(totalRatingBar!=null){
            totalRatingBar.setRating(evaluate.getScore());
        }

        // When getStatus is true, the user's own review row is shown: avatar and name come from
        // the logged-in account, and text, time and star score come from evaluate. When false, the
        // row is set to GONE so it takes no space.
        if(evaluate.getStatus()){
            if(myEvaluateLLy!=null){
                myEvaluateLLy.setVisibility(View.VISIBLE);
            }
            if(avatarMiv!=null){
                ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), avatarMiv);
            }
            if(nameTv!=null){
                nameTv.setText(AccountManager.getInstance().getUserinfo().getName());
            }
            if(contentTv!=null){
                contentTv.setText(evaluate.getComment());
            }
            if(timeTv!=null){
                timeTv.setText(evaluate.getCreate_time());
            }
            if(ratingBar!=null){
                ratingBar.setRating(evaluate.getUser_score());
            }


        }else {
            if(myEvaluateLLy!=null){
                myEvaluateLLy.setVisibility(View.GONE);
            }
        }

    }

}
