/*
 * Builds the alumni-circle square screen from four separate HttpUtil requests: a banner plus hot
 * circles, a paged list of quality circles, great posts, and top creators. onViewCreated binds the
 * views and loads posts and creators once, while onResume reloads the banner, hot and quality
 * sections on every resume. Hot and quality circles share getCommunitiesData, which clears its
 * container and inflates one row per circle with a join button that posts its own request and
 * updates that row. pageNum is shared between the next-page click and getGoodCommunity. Each
 * callback checks isAvailable before touching views, so late responses after the fragment is gone
 * are dropped.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivity;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusUserPageActivity;
import com.fenvinor.school.moduel.alumnus.activity.CreateAlumnusActivity;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusGoodCommunityEntity;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusSquareHeaderEntity;
import com.fenvinor.school.moduel.alumnus.entity.CreatorsEntity;
import com.fenvinor.school.moduel.alumnus.entity.GreatPostEntity;
import com.fenvinor.school.moduel.alumnus.entity.HotAlumnusEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.StatusBarUtil;
import com.fenvinor.school.widget.banner.BannerData;
import com.fenvinor.school.widget.banner.BannerListener;
import com.fenvinor.school.widget.banner.BannerView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 校友圈广场
 */

public class CommunityFragment extends BaseFragment implements View.OnClickListener {
    private BannerView bannerView;
    private TextView hotTv;
    private TextView kingTv;
    private LinearLayout hotLly;
    private TextView qualityTv;
    private TextView nextTv;
    private TextView topicTv;
    private LinearLayout qualityLly;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout starLly;
    private TextView starRankTv;
    private LinearLayout topicLly;
    /**
     * Page index sent as page_num for the quality list; starts at 1 and is only ever incremented
     * by the next-page click, so it persists across onResume reloads.
     */
    private int pageNum = 1;
    private TextView createAlumnusTV;

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_community, null);
        // Top padding equals the status bar height so content starts below the bar instead of
        // under it.
        int stateBarHeight = StatusBarUtil.getStateBarHeight(getActivity());
        view.setPadding(view.getPaddingLeft(), stateBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = view.findViewById(R.id.bannerView);
        hotTv = view.findViewById(R.id.hotTv);
        kingTv = view.findViewById(R.id.kingTv);
        hotLly = view.findViewById(R.id.hotLly);
        qualityTv = view.findViewById(R.id.qualityTv);
        nextTv = view.findViewById(R.id.nextTv);
        qualityLly = view.findViewById(R.id.qualityLly);
        horizontalScrollView = view.findViewById(R.id.horizontalScrollView);
        starLly = view.findViewById(R.id.starLly);
        starRankTv = view.findViewById(R.id.starRankTv);
        topicTv = view.findViewById(R.id.topicTv);
        topicLly = view.findViewById(R.id.topicLly);
        createAlumnusTV = view.findViewById(R.id.createAlumnusTV);

        kingTv.setOnClickListener(this);
        starRankTv.setOnClickListener(this);
        createAlumnusTV.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        // Posts and creators are appended rather than replaced, so they are loaded once here and
        // not in onResume, where repeated calls would stack duplicate rows.
        getGreatPost();
        getCreators();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner/hot and quality circles are refetched on every resume so join states changed on
        // other screens show up when returning here.
        getHotAndBanner();
        getGoodCommunity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
                case R.id.kingTv:
                    addFragment(new AlumnusRankFragment(),true);
                    break;
                case R.id.nextTv:
                    // Advances to the next page before fetching, e.g. from page 1 the request goes
                    // out with page_num 2 and page_size 3, and the quality container is then
                    // rebuilt with only that page.
                    pageNum++;
                    getGoodCommunity();
                    break;
                case R.id.starRankTv:
                    addFragment(new AlumnusStarRankFragment(),true);
                    break;
                case R.id.createAlumnusTV:
                    startActivity(new Intent(getContext(),CreateAlumnusActivity.class));
                    break;
                default:
                    break;
        }
    }

    /**
     * Fetches one page of three quality circles for the current pageNum and hands them to the
     * shared renderer, which replaces whatever qualityLly showed before.
     */
    private void getGoodCommunity() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("page_num", "" + pageNum);
        params.put("page_size", "3");
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_SQUAREGOODCOMMUNITIES, params).execute(new DataCallBack<AlumnusGoodCommunityEntity>(getActivity(), AlumnusGoodCommunityEntity.class) {
            @Override
            public void onSuccess(AlumnusGoodCommunityEntity alumnusGoodCommunityEntity) {
                super.onSuccess(alumnusGoodCommunityEntity);
                if (!isAvailable()) {
                    return;
                }

                getCommunitiesData(alumnusGoodCommunityEntity.getCommunities(), qualityLly);
            }
        });
    }

    /**
     * Loads the banner images and hot circles in one request; the banners feed the BannerView and
     * the hot list is rendered into hotLly.
     */
    private void getHotAndBanner() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_SQUAREBANNERANDHOT, params).execute(new DataCallBack<AlumnusSquareHeaderEntity>(getActivity(), AlumnusSquareHeaderEntity.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onSuccess(AlumnusSquareHeaderEntity result) {
                super.onSuccess(result);
                if (!isAvailable()) {
                    return;
                }
                //banner
                List<BannerData> datas = new ArrayList<>();
                List<AlumnusSquareHeaderEntity.BannersBean> banners = result.getBanners();
                for (AlumnusSquareHeaderEntity.BannersBean bean : banners) {
                    BannerData bannerData = new BannerData();
                    bannerData.setImageUrl(bean.getBanner_image());
                    datas.add(bannerData);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Height keeps a 750:288 aspect ratio relative to the window width, e.g. a
                // 1080-pixel-wide window gives 1080 * 288 / 750 = 414 after integer division.
                layoutParams.height = (DeviceUtil.getWindowWidth(getActivity()) * 288 ) / 750;
                bannerView.setLayoutParams(layoutParams);
                bannerView.setImageCornerRound(false);
                bannerView.setData(datas);
                bannerView.setBannerListener(new BannerListener() {
                    @Override
                    public void onClick(int position, BannerData data) {
                        // Looks up the tapped banner in the captured result by the position
                        // BannerView reports, then opens that circle's detail page.
                        AlumnusDetailActivity.startActivity(getContext(), result.getBanners().get(position).getTarget_id());
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }
                });
                getCommunitiesData(result.getHot(), hotLly);
            }
        });
    }

    /**
     * Shared renderer for circle lists: clears layout first so a reload replaces rows, then
     * inflates one item per entity with cover, name, description, member count, first label and a
     * join button.
     */
    private void getCommunitiesData(List<HotAlumnusEntity> hotAlumnusEntityList, LinearLayout layout) {
        layout.removeAllViews();
        for (int i = 0; i < hotAlumnusEntityList.size(); i++) {
            HotAlumnusEntity hotBean = hotAlumnusEntityList.get(i);
            View view = View.inflate(getContext(), R.layout.item_alumnus_square_layout, null);
            MaImageView coverMiv = view.findViewById(R.id.coverMiv);
            TextView alumnusTitleTv = view.findViewById(R.id.alumnusTitleTv);
            TextView desTv = view.findViewById(R.id.desTv);
            TextView numTv = view.findViewById(R.id.numTv);
            SuperButton labelsTv = view.findViewById(R.id.labelsTv);
            ImageLoaderManager.displayRoundImage(hotBean.getCover(), coverMiv, R.mipmap.default_course_cover);
            desTv.setText(hotBean.getDescription());
            numTv.setText(hotBean.getMemberCount() + "校友");
            // Only index 0 sets the label, so just the first label is shown; with an empty label
            // list the button keeps whatever text the layout inflated with.
            for (int j = 0; j < hotBean.getLabels().size(); j++) {
                if (j == 0) {
                    labelsTv.setText(hotBean.getLabels().get(j).getName());
                }
            }
            SuperTextView addTv = view.findViewById(R.id.addTv);
            // Circles already joined or owned by the user are shown in the joined style at build
            // time; others keep the layout's default look until a join succeeds.
            if (hotBean.isIsJoined() || hotBean.isIsMine()) {
                addTv.setCenterString("已加入");
                addTv.setShapeSelectorNormalColor(ContextCompat.getColor(getActivity(), R.color.colorAssist)).setShapeSelectorPressedColor(ContextCompat.getColor(getActivity(), R.color.colorAssist)).useShape();
            }
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request below is not sent when goLogin is called.
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().goLogin(getActivity());
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    // Builds the join request from the current user and this row's circle id,
                    // captured from the loop so each button joins its own circle.
                    params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                    params.put("community_id", hotBean.getId());
                    HttpUtil.send(MaUrlConstant.SUB_URL.JOIN_COMMUNITY, params).execute(new DataCallBack<BaseEntity>(getActivity(), BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {
                            super.onSuccess(baseEntity);
                            if (!isAvailable()) {
                                return;
                            }
                            // On a parsed success only this row's button switches to the joined
                            // text and assist colour; the list is not reloaded.
                            addTv.setCenterString("已加入");
                            addTv.setShapeSelectorNormalColor(ContextCompat.getColor(getActivity(), R.color.colorAssist)).setShapeSelectorPressedColor(ContextCompat.getColor(getActivity(), R.color.colorAssist)).useShape();
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!isAvailable()) {
                                return;
                            }
                            checkToLogin(response);
                        }
                    });
                }
            });
            alumnusTitleTv.setText(hotBean.getName());
            layout.addView(view);
            // The whole row opens the circle detail, while the join button above handles its own
            // clicks separately.
            view.setOnClickListener(v -> AlumnusDetailActivity.startActivity(getActivity(), hotBean.getId()));
        }
    }

    /**
     * Sends the user to login when the response contains that specific code string; otherwise it
     * redirects only if the account is not logged in, so a logged-in user with any other response
     * stays on the screen.
     */
    private void checkToLogin(String result) {
        if (result != null && result.contains("00001096")) {
            AccountManager.getInstance().goLogin(getActivity());
        } else {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().goLogin(getActivity());
            }
        }
    }

    /**
     * 精华帖
     */
    private void getGreatPost() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_GREATPOSTS, params).execute(new DataCallBack<GreatPostEntity>(getActivity(), GreatPostEntity.class) {
            @Override
            public void onSuccess(GreatPostEntity greatPostEntity) {
                super.onSuccess(greatPostEntity);
                if (!isAvailable()) {
                    return;
                }
                // Each post becomes one inflated row appended to topicLly; nothing is cleared
                // first, which is why this runs only once from onViewCreated.
                for (int i = 0; i < greatPostEntity.getPosts().size(); i++) {
                    GreatPostEntity.PostsBean postsBean = greatPostEntity.getPosts().get(i);
                    View view = View.inflate(getContext(), R.layout.item_topic_layout, null);
                    MaImageView userAvatarMiv = view.findViewById(R.id.userAvatarMiv);
                    MaImageView flagMiv = view.findViewById(R.id.flagMiv);
                    TextView userNameTv = view.findViewById(R.id.userNameTv);
                    TextView contentTv = view.findViewById(R.id.contentTv);
                    TextView timeTv = view.findViewById(R.id.timeTv);
                    TextView belongTv = view.findViewById(R.id.belongTv);
                    ImageLoaderManager.displayCircle(postsBean.getImage(), userAvatarMiv);
                    ImageLoaderManager.display(postsBean.getMedal_image(), flagMiv);
                    userNameTv.setText(postsBean.getUser_name());
                    contentTv.setText(postsBean.getContent());
                    // time_past arrives as a string and is parsed to an int before DateUtil turns
                    // it into display text, so a non-numeric value would throw
                    // NumberFormatException here.
                    String timePastTip = DateUtil.getTimePastTip(Integer.valueOf(postsBean.getTime_past()));
                    timeTv.setText(timePastTip);
                    belongTv.setText(postsBean.getCommunity_name());
                    // Tapping a post opens the detail page of the circle it belongs to, not the
                    // post itself.
                    view.setOnClickListener(v -> AlumnusDetailActivity.startActivity(getContext(), postsBean.getCommunity_id()));
                    topicLly.addView(view);
                }
            }
        });
    }

    /**
     * 校友圈达人
     */
    private void getCreators() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // The response is a bare JSON array, so a Gson TypeToken supplies the generic List type
        // instead of a single entity class.
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_SQUARETOPCREATORS, params).execute(new DataCallBack<List<CreatorsEntity>>(getActivity(), new TypeToken<List<CreatorsEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<CreatorsEntity> creatorsEntityList) {
                super.onSuccess(creatorsEntityList);
                if (!isAvailable()) {
                    return;
                }
                for (int i = 0; i < creatorsEntityList.size(); i++) {
                    CreatorsEntity item = creatorsEntityList.get(i);
                    View view = View.inflate(getContext(), R.layout.item_star_alumnus_layout, null);
                    TextView rankNumTv = view.findViewById(R.id.rankNumTv);
                    TextView nameTv = view.findViewById(R.id.nameTv);
                    TextView growTv = view.findViewById(R.id.growTv);
                    MaImageView bgMiv = view.findViewById(R.id.bgMiv);
                    MaImageView avatarIv = view.findViewById(R.id.avatarIv);
                    // Rank, name and growth value are shown as given by the server; the list order
                    // is the order the rows are appended to starLly.
                    rankNumTv.setText("NO." + item.getRank());
                    nameTv.setText(item.getName());
                    growTv.setText("成长值 " + item.getCurrent_exp());
                    ImageLoaderManager.displayRoundImage(item.getItemBg(), bgMiv, R.mipmap.default_course_cover);
                    ImageLoaderManager.displayCircle(item.getImage(), avatarIv);
                    // Tapping a creator opens that user's profile page by user id.
                    view.setOnClickListener(v -> AlumnusUserPageActivity.startActivity(getContext(), item.getUser_id()));
                    starLly.addView(view);
                }
            }
        });
    }
}
