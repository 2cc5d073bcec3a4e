/*
 * Shows the user's own circles page by page, six per request, as rank-styled rows inflated
 * directly into a LinearLayout inside a NestedScrollView, not a recycler. The fields fetching,
 * hasMore and pageNum are shared between the scroll listener, fetchMore and the request callback.
 * onResume resets them to page 1 and reloads after a 100 ms delay. Reaching the bottom of the
 * scroll view calls fetchMore, which requests the next page only when no request is in flight and
 * the last page was full. The back button closes the top fragment, and the other button opens the
 * circle square screen.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.allen.library.SuperTextView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivity;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusSquareActivity;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusListEntity;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusRankListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class MyAlumnusRankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 是否正在加载
     */
    private boolean fetching = true;
    /**
     * 是否有更多数据
     */
    private boolean hasMore = true;
    /**
     * One-based page index sent as page_num. fetchMore raises it before calling getData, and
     * onResume sets it back to 1.
     */
    private int pageNum = 1;
    NestedScrollView scrollView;
    ImageView backIv;
    ImageView rightIcon;
    TextView titleTv;
    TextView otherAlumnusTv;
    LinearLayout dataLly;
    RelativeLayout titleRly;

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.my_alumuns_rank_layout, null);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (ImageView) view.findViewById(R.id.backIv);
        rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
        otherAlumnusTv = (TextView) view.findViewById(R.id.otherAlumnusTv);
        dataLly = (LinearLayout) view.findViewById(R.id.dataLly);
        titleRly = (RelativeLayout) view.findViewById(R.id.titleRly);
        backIv.setOnClickListener(this);
        otherAlumnusTv.setOnClickListener(this);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        // Fires when the visible height plus scrollY, minus top and bottom padding, equals the
        // content's measured height, that is, at the exact bottom. For example, with a view height
        // of 1000, no padding and content of 2400, it fires at scrollY 1400.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 滑动到底部自动加载
            final View contentView = scrollView.getChildAt(0);
            //和父控件相等时候加载更多数据
            if (scrollY + scrollView.getHeight() - scrollView.getPaddingTop()
                    - scrollView.getPaddingBottom() == contentView.getMeasuredHeight()) {
                // 滚动到底部
                fetchMore();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("我的圈子");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging for a fresh load. Setting fetching to true stops scroll events from
        // calling fetchMore until the first page's response clears it.
        pageNum = 1;
        hasMore = true;
        fetching = true;
        // A Handler created without arguments posts to the current thread's looper, which here is
        // the main thread that runs onResume, so getData runs on the UI thread after 100 ms.
        new Handler().postDelayed(() -> getData(), 100);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // The same current-account id is sent both as the requesting user and as the user whose
        // circles are listed.
        params.put("data_user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("page_num", String.valueOf(pageNum));
        // The page size "6" has to match the 6 in the hasMore check in onSuccess; otherwise a full
        // page would be read as the last one.
        params.put("page_size", "6");
        HttpUtil.send(MaUrlConstant.SUB_URL.MY_COMMUNITIES, params)
                .execute(new DataCallBack<AlumnusRankListEntity>(getContext(), AlumnusRankListEntity.class) {
                    @Override
                    public void onSuccess(AlumnusRankListEntity alumnusRankListEntity) {
                        super.onSuccess(alumnusRankListEntity);
                        // If the fragment is no longer available, the response is dropped, so no
                        // views are touched.
                        if (!isAvailable()) {
                            return;
                        }
                        // If dataLly is missing, it is looked up again from the root view, and the
                        // response is dropped when neither exists.
                        if (dataLly == null) {
                            View rootView = getView();
                            if (rootView == null) return;
                            dataLly = (LinearLayout) rootView.findViewById(R.id.dataLly);
                            if (dataLly == null) return;
                        }
                        // Page 1 means a fresh load from onResume, so the old rows are removed to
                        // avoid duplicates. A page with fewer than 6 items then sets hasMore to
                        // false. For example, 14 circles arrive as pages of 6, 6 and 2, and paging
                        // stops after the third page. With exactly 12, a third request returns 0
                        // items and paging stops there.
                        if (1 == pageNum) {
                            //重新加载 初始化页面...第一页数据
                            dataLly.removeAllViews();
                        }
                        // 每页6条 如果不足6条，说明没有更多数据
                        hasMore = alumnusRankListEntity.getCommunities().size() >= 6;
                        //如果查询分页数据 根据 pagenum 进行分页  数据放于最后
                        for (int i=0;i<alumnusRankListEntity.getCommunities().size();i++) {
                            // Rows are appended after the existing ones, so later pages extend the
                            // list in request order.
                            AlumnusListEntity alumnusEntity = alumnusRankListEntity.getCommunities().get(i);
                            //添加 item 填充 layout
                            View alumnusView = View.inflate(getContext(), R.layout.item_my_alumnus_layout, null);
                            //排名
                            TextView rankNumTv = (TextView) alumnusView.findViewById(R.id.rankNumTv);
                            //拿到 item - 排名数据
                            int rank = Integer.parseInt(alumnusEntity.getCommunityRank());
                            // Ranks 0, 1 and 2 get image badges and no number text. Any other rank
                            // shows its number on the "no" background when below 99, or on "no2"
                            // when it is 99 or more, so 5 uses "no" and 120 uses "no2".
                            if (rank == 0) {
                                //设置排名 背景  前三有图片背景 其他数字不同颜色的背景
                                rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_one));
                            } else if (rank == 1) {
                                rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_two));
                            } else if (rank == 2) {
                                rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_three));
                            } else {
                                if (rank < 99) {
                                    rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.no));
                                    rankNumTv.setText(String.valueOf(rank));
                                } else {
                                    rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.no2));
                                    rankNumTv.setText(String.valueOf(rank));
                                }
                            }
                            //获取 ImageView
                            MaImageView coverMiv = (MaImageView) alumnusView.findViewById(R.id.coverMiv);
                            //通过封装的 image loader 设置图片 如果没有显示default图片
                            ImageLoaderManager.displayRoundImage(alumnusEntity.getCover(), coverMiv, R.mipmap.default_img);
                            //校友圈的人数
                            TextView numTv = (TextView) alumnusView.findViewById(R.id.numTv);
                            //校友圈名称
                            TextView alumnusTitleTv = (TextView) alumnusView.findViewById(R.id.alumnusTitleTv);
                            //校友圈描述
                            TextView desTv = (TextView) alumnusView.findViewById(R.id.desTv);
                            //校友圈标签
                            TextView labelsTv = (TextView) alumnusView.findViewById(R.id.labelsTv);
                            alumnusTitleTv.setText(alumnusEntity.getName());
                            // Only the first label is shown. The label view is hidden when the
                            // list is null or empty, and since each row is freshly inflated, the
                            // hidden state never carries over to other rows.
                            if (alumnusEntity.getLabels() != null && alumnusEntity.getLabels().size() > 0) {
                                labelsTv.setText(alumnusEntity.getLabels().get(0).getName());
                            } else {
                                labelsTv.setVisibility(View.GONE);
                            }
                            // The member count is turned into text and joined with the "校友"
                            // suffix.
                            numTv.setText(alumnusEntity.getMemberCount() + "校友");
                            desTv.setText(alumnusEntity.getDescription());
                            //邀请提示
                            SuperTextView noteTv = alumnusView.findViewById(R.id.noteTv);
                            // The member count to first place fills the community_invite template,
                            // and the same number's text is passed as the part to recolor. With a
                            // value of 12, "12" is shown in color_0075FC.
                            noteTv.setCenterString(StringUtils.changeColor(String.format(getString(R.string.community_invite), alumnusEntity.getMemberCountToNO1()), alumnusEntity.getMemberCountToNO1() + "", R.color.color_0075FC));
                            //布局 添加 item 的view

                            dataLly.addView(alumnusView);
                            //点击item  进入 圈子详情
                            alumnusView.setOnClickListener(v -> AlumnusDetailActivity.startActivity(getActivity(), alumnusEntity.getId()));
                        }
                        // fetching is cleared only after all rows are added, so the next
                        // bottom-scroll can trigger fetchMore.
                        fetching = false;
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        // fetching is also cleared on failure, so a later scroll to the bottom can
                        // call fetchMore again.
                        fetching = false;
                    }
                });
    }

    /**
     * Ignored while a request is in flight. Otherwise it requests the next page only while hasMore
     * is still true from the last response.
     */
    private void fetchMore() {
        if (fetching) {
            return;
        }
        if (hasMore) {
            fetching = true;
            // pageNum is raised before getData because getData reads it when it builds the
            // request.
            pageNum++;
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                // The back icon closes the top fragment instead of finishing an activity.
                finishTopFragment();
                break;
            case R.id.otherAlumnusTv:
                //校友圈广场
                Intent intent = new Intent(getContext(), AlumnusSquareActivity.class);
                // Starts the circle square screen from the host activity.
                getActivity().startActivity(intent);
                break;
        }

    }
}
