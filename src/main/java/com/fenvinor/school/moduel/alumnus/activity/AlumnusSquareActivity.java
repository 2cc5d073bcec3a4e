/*
 * Shows the alumni-circle square screen by filling fixed container layouts with rows built from
 * several independent server requests. bindViews runs from initRootView. initData loads posts, top
 * creators and the advert slot. onResume reloads the banner carousel, hot communities and quality
 * communities each time the screen resumes. Hot and quality communities share one row builder,
 * getCommunitiesData, which clears its target container before refilling it, and the quality list
 * is paged through pageNum, which the next button advances.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusGoodCommunityEntity;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusSquareHeaderEntity;
import com.fenvinor.school.moduel.alumnus.entity.CreatorsEntity;
import com.fenvinor.school.moduel.alumnus.entity.GreatPostEntity;
import com.fenvinor.school.moduel.alumnus.entity.HotAlumnusEntity;
import com.fenvinor.school.moduel.alumnus.fragment.AlumnusRankFragment;
import com.fenvinor.school.moduel.alumnus.fragment.AlumnusStarRankFragment;
import com.fenvinor.school.moduel.course.entity.AdvertContainer;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.banner.BannerData;
import com.fenvinor.school.widget.banner.BannerListener;
import com.fenvinor.school.widget.banner.BannerView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlumnusSquareActivity extends BaseActivity {
    private BannerView bannerView;
    private LinearLayout hotLly;
    private LinearLayout qualityLly;
    private LinearLayout starLly;
    private LinearLayout topicLly;
    private ImageView bannerIv;
    private TextView titleTv;

    /**
     * Page index sent as page_num for the quality-communities request, starting at 1. Only the
     * next button increments it, with no upper bound or reset in this class, so onResume refetches
     * whatever page was last shown.
     */
    private int pageNum = 1;

    /**
     * Caches the containers and text views that later callbacks fill, and routes the five header
     * and action buttons to this activity's onClick. It must run after setContentView, because the
     * ids are looked up in the inflated layout.
     */
    private void bindViews() {
        bannerView = findViewById(R.id.bannerView);
        hotLly = findViewById(R.id.hotLly);
        bannerIv = findViewById(R.id.bannerIv);
        qualityLly = findViewById(R.id.qualityLly);
        starLly = findViewById(R.id.starLly);
        topicLly = findViewById(R.id.topicLly);
        titleTv = findViewById(R.id.titleTv);
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.kingTv).setOnClickListener(this);
        findViewById(R.id.nextTv).setOnClickListener(this);
        findViewById(R.id.starRankTv).setOnClickListener(this);
        findViewById(R.id.createAlumnusTV).setOnClickListener(this);

    }

    @Override
    protected void initRootView() {
        // The layout is inflated before bindViews so that its ids can be found.
        setContentView(R.layout.activity_alumnus_square_layout);
        bindViews();
    }

    @Override
    protected void initView() {
        titleTv.setText("校友圈");
    }

    @Override
    protected void initData() {
        super.initData();
        // These three sections append rows without clearing their containers, unlike the two
        // sections loaded in onResume, whose builders clear first.
        getGreatPost(); //优秀感言&人物卡片
        getCreators(); //榜罗英才
        initAd(); //广告位
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sections rebuild from scratch on each resume, so joined states changed on another
        // screen appear when the user comes back.
        getHotAndBanner(); //轮播图与热门推荐
        getGoodCommunity(); //精品社群
    }

    //精品社群
    private void getGoodCommunity() {
        // Asks for three communities on the page held in pageNum. The response replaces what
        // qualityLly showed, so advancing the page swaps the rows rather than appending them.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("page_num", pageNum + "");
        params.put("page_size", "3");
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_SQUAREGOODCOMMUNITIES, params).execute(new DataCallBack<AlumnusGoodCommunityEntity>(this, AlumnusGoodCommunityEntity.class) {
            @Override
            public void onSuccess(AlumnusGoodCommunityEntity result) {
                super.onSuccess(result);
                getCommunitiesData(result.getCommunities(), qualityLly);
            }
        });
    }

    //获取轮播图与热门推荐
    private void getHotAndBanner() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_SQUAREBANNERANDHOT, params).execute(new DataCallBack<AlumnusSquareHeaderEntity>(this, AlumnusSquareHeaderEntity.class) {
            @Override
            public void onSuccess(final AlumnusSquareHeaderEntity result) {
                super.onSuccess(result);

                // Only the image URL goes into each BannerData. The click handler reads target ids
                // back from result.getBanners() by position, so carousel order must match the
                // server list order.
                List<BannerData> list = new ArrayList<>();
                for (AlumnusSquareHeaderEntity.BannersBean bean : result.getBanners()) {
                    BannerData data = new BannerData();
                    data.setImageUrl(bean.getBanner_image());
                    list.add(data);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Height follows a 750:258 ratio applied to the window width minus 20dp of margin,
                // multiplying before dividing so integer division loses less. For example, a
                // 1080px window where dp2px returns 60 gives (1080 - 60) * 258 / 750 = 263160 /
                // 750 = 350px.
                layoutParams.height = (DeviceUtil.getWindowWidth(getCurActivity()) - DensityUtil.dp2px(getCurActivity(), 20)) * 258 / 750;
                bannerView.setLayoutParams(layoutParams);
                bannerView.setData(list);
                bannerView.setBannerListener(new BannerListener() {
                    @Override
                    public void onClick(int position, BannerData bannerData) {
                        // result is final, so the listener looks up the tapped banner's target
                        // community in the same response that built the carousel.
                        AlumnusDetailActivity.startActivity(AlumnusSquareActivity.this, result.getBanners().get(position).getTarget_id());
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }
                });

                //热门推荐
                getCommunitiesData(result.getHot(), hotLly);
            }
        });
    }

    /**
     * Rebuilds topLly from the given list, one inflated row per community, with a cover, title,
     * description, member count, first label and join button. Tapping the row opens that
     * community's detail page. Removing the old views first makes repeated calls, from onResume or
     * paging, replace rows rather than stack them; an empty list leaves the container empty.
     */
    private void getCommunitiesData(List<HotAlumnusEntity> lists, LinearLayout topLly) {
        topLly.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            HotAlumnusEntity bean = lists.get(i);
            View view = View.inflate(getBaseContext(), R.layout.item_alumnus_square_layout, null);
            MaImageView coverMiv = view.findViewById(R.id.coverMiv);
            TextView alumnusTitleTv = view.findViewById(R.id.alumnusTitleTv);
            TextView desTv = view.findViewById(R.id.desTv);
            TextView numTv = view.findViewById(R.id.numTv);
            SuperButton labelsTv = view.findViewById(R.id.labelsTv);
            ImageLoaderManager.displayRoundImage(bean.getCover(), coverMiv, R.mipmap.default_course_cover);
            desTv.setText(bean.getDescription());
            numTv.setText(bean.getMemberCount() + "校友");
            // Only index 0 is written, so just the first label is shown. With no labels, the
            // button keeps whatever text the layout gives it.
            for (int j = 0; j < bean.getLabels().size(); j++) {
                if (j == 0) {
                    labelsTv.setText(bean.getLabels().get(j).getName());
                }

            }

            final SuperTextView addTv = view.findViewById(R.id.addTv);
            // Members and owners both see the joined text and assist colour; other rows keep the
            // layout's default look.
            if (bean.isIsJoined() || bean.isIsMine()) {
                addTv.setCenterString("已加入");
                addTv.setShapeSelectorNormalColor(ContextCompat.getColor(getCurActivity(), R.color.colorAssist))
                        .setShapeSelectorPressedColor(ContextCompat.getColor(getCurActivity(), R.color.colorAssist))
                        .useShape();
            }
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guests are sent to the login screen and no join request is made, since the
                    // request needs the current user's id.
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().goLogin(AlumnusSquareActivity.this);
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                    params.put("community_id", bean.getId());
                    // On success the same button switches to the joined text and colour in place,
                    // without reloading the list.
                    HttpUtil.send(MaUrlConstant.SUB_URL.JOIN_COMMUNITY, params).execute(new DataCallBack<BaseEntity>(getCurActivity(), BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity result) {
                            super.onSuccess(result);
                            addTv.setCenterString("已加入");
                            addTv.setShapeSelectorNormalColor(ContextCompat.getColor(getCurActivity(), R.color.colorAssist))
                                    .setShapeSelectorPressedColor(ContextCompat.getColor(getCurActivity(), R.color.colorAssist))
                                    .useShape();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            super.onFailure(errorCode, errorMessage);
                            // This one server error code also redirects to login; any other
                            // failure is left to the base callback.
                            if ("00001096".equals(errorCode)) {
                                AccountManager.getInstance().goLogin(AlumnusSquareActivity.this);
                            }
                        }
                    });
                }
            });
            alumnusTitleTv.setText(bean.getName());
            topLly.addView(view);
            // A tap on the row opens the community by id, while taps on addTv go to its own
            // listener.
            view.setOnClickListener(v -> AlumnusDetailActivity.startActivity(getCurActivity(), bean.getId()));
        }
    }

    //获取创造者
    private void getCreators() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // The response is a bare JSON array, so a TypeToken supplies the generic List type where
        // the other requests pass a class literal.
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_SQUARETOPCREATORS, params).execute(new DataCallBack<List<CreatorsEntity>>(this, new TypeToken<List<CreatorsEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<CreatorsEntity> result) {
                super.onSuccess(result);
                // Rows are appended to starLly in server order. The NO. label comes from the
                // entity's rank field, not from the loop index.
                for (int i = 0; i < result.size(); i++) {
                    CreatorsEntity entity = result.get(i);
                    View view = View.inflate(getBaseContext(), R.layout.item_star_alumnus_layout, null);
                    TextView rankNumTv = view.findViewById(R.id.rankNumTv);
                    TextView nameTv = view.findViewById(R.id.nameTv);
                    TextView growTv = view.findViewById(R.id.growTv);
                    MaImageView bgMiv = view.findViewById(R.id.bgMiv);
                    MaImageView avatarIv = view.findViewById(R.id.avatarIv);
                    rankNumTv.setText("NO." + entity.getRank());
                    nameTv.setText(entity.getName());
                    growTv.setText("成长值 " + entity.getCurrent_exp());
                    ImageLoaderManager.displayRoundImage(entity.getItemBg(), bgMiv, R.mipmap.default_course_cover);
                    ImageLoaderManager.displayCircle(entity.getImage(), avatarIv);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // entity is captured per iteration, so each row opens its own
                            // creator's user page.
                            AlumnusUserPageActivity.startActivity(getCurActivity(),entity.getUser_id());
                        }
                    });
                    starLly.addView(view);
                }
            }
        });
    }

    //获取优秀感言&人物卡片
    private void getGreatPost() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // Each post row links to the community it belongs to, not to the post or its author.
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_GREATPOSTS, params).execute(new DataCallBack<GreatPostEntity>(this, GreatPostEntity.class) {
            @Override
            public void onSuccess(GreatPostEntity result) {
                super.onSuccess(result);
                for (int i = 0; i < result.getPosts().size(); i++) {
                    GreatPostEntity.PostsBean bean = result.getPosts().get(i);
                    View view = View.inflate(getBaseContext(), R.layout.item_topic_layout, null);
                    MaImageView userAvatarMiv = view.findViewById(R.id.userAvatarMiv);
                    MaImageView flagMiv = view.findViewById(R.id.flagMiv);
                    TextView userNameTv = view.findViewById(R.id.userNameTv);
                    TextView contentTv = view.findViewById(R.id.contentTv);
                    TextView timeTv = view.findViewById(R.id.timeTv);
                    TextView belongTv = view.findViewById(R.id.belongTv);
                    ImageLoaderManager.displayCircle(bean.getImage(), userAvatarMiv);
                    ImageLoaderManager.display(bean.getMedal_image(), flagMiv);
                    userNameTv.setText(bean.getUser_name());
                    contentTv.setText(bean.getContent());
                    // time_past arrives as a string and must hold a decimal integer, or
                    // Integer.valueOf throws NumberFormatException. The parsed value becomes a
                    // relative time label.
                    timeTv.setText(DateUtil.getTimePastTip(Integer.valueOf(bean.getTime_past())));
                    belongTv.setText(bean.getCommunity_name());
                    view.setOnClickListener(v -> AlumnusDetailActivity.startActivity(getCurActivity(), bean.getCommunity_id()));
                    topicLly.addView(view);
                }
            }
        });
    }

    private void initAd() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed advert slot id used for this screen's image banner.
        params.put("advert_id", "1004");
        HttpUtil.send(MaUrlConstant.SUB_URL.ADVERT_COURSE1, params).execute(new DataCallBack<AdvertContainer>(this, AdvertContainer.class) {
            @Override
            public void onSuccess(AdvertContainer result) {
                super.onSuccess(result);
                // Returns early if the activity is no longer available when the callback arrives,
                // because the code below touches its views and loads through Glide.
                if (null == getCurActivity()) {
                    return;
                }
                // The image is hidden when there is no response, no advert, an empty url or an
                // offline flag; any one of these is enough.
                if (result == null || result.getAdvert() == null || TextUtils.isEmpty(result.getAdvert().getUrl()) || result.getAdvert().isOffline()) {
                    bannerIv.setVisibility(View.GONE);
                    return;
                }
                Glide.with(AlumnusSquareActivity.this).load(result.getAdvert().getImage()).into(bannerIv);
                // Tapping the advert opens the rank fragment; the advert url is only checked for
                // emptiness above, not opened.
                bannerIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFragment(new AlumnusRankFragment(),true);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                // A failed request hides the slot too, so a failed load leaves no empty image
                // area.
                bannerIv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                Intent intent = new Intent(this, MainActivity.class);
                // Back starts MainActivity with clearing flags instead of simply finishing this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.kingTv:
                // The rank and star-rank views open as fragments added over this activity, not as
                // new activities.
                addFragment(new AlumnusRankFragment(),true);
                break;
            case R.id.nextTv:
                // Moves to the next page of three. getGoodCommunity's callback then replaces the
                // old rows, and nothing here checks for a last page.
                pageNum++;
                getGoodCommunity();
                break;
            case R.id.createAlumnusTV:
                Intent cIntent = new Intent(getBaseContext(), CreateAlumnusActivity.class);
                getCurActivity().startActivity(cIntent);
                break;
            case R.id.starRankTv:
                addFragment(new AlumnusStarRankFragment(),true);
                break;
        }
    }
}
