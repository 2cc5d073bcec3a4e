/*
 * Builds the home screen: one scrolling layout whose sections are loaded by a HomePresenter and
 * drawn when the presenter calls back through the HomeManager.HomeView methods. Each render method
 * first checks isAvailable(), then either fills a RecyclerView through an adapter or clears a
 * LinearLayout and inflates one item view per entry. Reaching the bottom of the scroll view asks
 * for the next course page with an increasing page_num. On API 23 and later, the scroll direction
 * hides or shows the floating audio window. EventBus registration spans initView to onDestroyView,
 * and login or user-choice events reload data.
 */
package com.fenvinor.school.moduel.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivity;
import com.fenvinor.school.moduel.alumnus.entity.HomeCommunityEntity;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.AdvertContainer;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.find.BookListFragment;
import com.fenvinor.school.moduel.find.activity.NewsActivity;
import com.fenvinor.school.moduel.find.activity.NewsDetailActivity;
import com.fenvinor.school.moduel.find.entity.NewsEntity;
import com.fenvinor.school.moduel.home.HomeManager;
import com.fenvinor.school.moduel.home.UpdateCallBack;
import com.fenvinor.school.moduel.home.activity.AllCourseActivity;
import com.fenvinor.school.moduel.home.activity.ChooseUserActivity;
import com.fenvinor.school.moduel.home.activity.NewCourseTypeActivity;
import com.fenvinor.school.moduel.home.activity.SubjectActivity;
import com.fenvinor.school.moduel.home.adapter.LabelCourseAdapter;
import com.fenvinor.school.moduel.home.entity.ChooseUserEntity;
import com.fenvinor.school.moduel.home.entity.CourseLabelEntity;
import com.fenvinor.school.moduel.home.entity.HomeCourseEntity;
import com.fenvinor.school.moduel.home.entity.HomePlayEntity;
import com.fenvinor.school.moduel.home.entity.RecommendTeacherEntity;
import com.fenvinor.school.moduel.home.entity.TipsEntity;
import com.fenvinor.school.moduel.home.inject.HomePresenter;
import com.fenvinor.school.moduel.homepage.activity.NewSearchActivity;
import com.fenvinor.school.moduel.homepage.adapter.SubChannelListAdapter;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;
import com.fenvinor.school.moduel.homepage.entity.TeachersPage;
import com.fenvinor.school.moduel.homepage.entity.TeachersResult;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.moduel.teacher.LecturerDetailActivity;
import com.fenvinor.school.moduel.teacher.LecturerListActivity;
import com.fenvinor.school.moduel.vip.BuyVipActivity;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.FloatWindowUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.banner.BannerData;
import com.fenvinor.school.widget.banner.BannerListener;
import com.fenvinor.school.widget.banner.BannerView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import ezy.ui.view.RoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the single click listener for the header buttons wired in
 * bindViews. Every view field below stays null until bindViews runs, so the presenter callbacks
 * depend on initView having run first.
 */
public class HomeFragment extends BaseFragment implements HomeManager.HomeView, View.OnClickListener {
    HoverScrollView rootScrollView;
    LinearLayout contentLly;
    BannerView bannerView;
    EasyRecyclerView subRly;
    EasyRecyclerView classifyDataRly;
    MaImageView jingpinImg;
    LinearLayout advLLy;
    MaImageView isVipMiv;
    LinearLayout belongCourseDesLly;
    TextView tuisongName;
    LinearLayout tuisongLly;
    EasyRecyclerView lastCourseRly;
    TextView tuijian;
    TextView recommendDes;
    LinearLayout recommendLly;
    MaImageView famouseLogo;
    TextView famousName;
    TextView famousSentence;
    EasyRecyclerView hotTeacherRly;
    LinearLayout listenCourseLy;
    EasyRecyclerView listenDataRly;
    LinearLayout morecourseLly;
    /**
     * Containers that are cleared and refilled with inflated item views, rather than
     * RecyclerViews.
     */
    LinearLayout newsLly, communityDataLly;
    /**
     * Whole news section; initNewsView detaches it from its parent when there is no news.
     */
    private View ll_news;
    private LabelCourseAdapter labelCourseAdapter;
    private TipsEntity tipsEntity;
    private List<TextView> indicatorList = new ArrayList<>();
    private List<String> bannerImgList = new ArrayList<>();
    private List<String> bannerUrlList = new ArrayList<>();
    private CourseListEntity financeDinnerEntity;
    private UpdateCallBack callBack;
    HomePresenter mPresenter;
    TextView allTeacher;
    TextView allTuisong;
    TextView allRecommend;
    TextView allListen;
    TextView moreGoodCourse;
    RoundButton moreSpecificBtn;
    TextView allNews, moreCommunity;
    private LastCourseAdapter lastCourseAdapter;
    /**
     * Page index passed to loadMoreData. It starts at 0 and goes up by one on each
     * bottom-of-scroll hit. initData sends its current value, so a reload after login asks for the
     * page last reached.
     */
    private int page_num = 0;
    /**
     * Static, so every instance shares it. onActivityResult overwrites it with the result's "id"
     * extra.
     */
    public static String familyId;
    /**
     * Set by initTuisongView and sent as "course_label_id" when the all_tuisong header is clicked.
     */
    String recommendCourseLabelId;
    private Intent intent = new Intent();
    /**
     * Gates paging in the bottom-of-scroll listener; while it is true, every bottom hit requests
     * another page.
     */
    private boolean scrollFlag = true;
    ImageView liveBtn;
    TextView searchTv;
    /**
     * Kept so the banner click listener can map a clicked index back to its entity, including
     * after a later reload replaces the list.
     */
    private List<BannerEntity> mBannersData;
    private SubChannelListAdapter mSubChannelListAdapter;

    /**
     * Looks up every view by id from the inflated root. It must run before any presenter callback,
     * because those dereference these fields without null checks (except bannerView and
     * communityDataLly).
     */
    private void bindViews(View view) {
        rootScrollView = view.findViewById(R.id.rootScrollView);
        contentLly = view.findViewById(R.id.contentLly);
        searchTv = view.findViewById(R.id.search_tv);
        bannerView = view.findViewById(R.id.bannerView);
        subRly = view.findViewById(R.id.subRly);
        classifyDataRly = view.findViewById(R.id.classifyDataRly);
        jingpinImg = view.findViewById(R.id.jingpinImg);
        advLLy = view.findViewById(R.id.advLLy);
        isVipMiv = view.findViewById(R.id.isVipMiv);
        liveBtn = view.findViewById(R.id.live_btn);
        belongCourseDesLly = view.findViewById(R.id.belongCourseDesLly);
        tuisongName = view.findViewById(R.id.tuisong_name);
        allTuisong = view.findViewById(R.id.all_tuisong);
        tuisongLly = view.findViewById(R.id.tuisongLly);
        lastCourseRly = view.findViewById(R.id.lastCourseRly);
        tuijian = view.findViewById(R.id.tuijian);
        recommendDes = view.findViewById(R.id.recommend_des);
        allRecommend = view.findViewById(R.id.all_recommend);
        famouseLogo = view.findViewById(R.id.famouse_logo);
        famousName = view.findViewById(R.id.famous_name);
        famousSentence = view.findViewById(R.id.famous_sentence);
        recommendLly = view.findViewById(R.id.recommendLly);
        moreSpecificBtn = view.findViewById(R.id.more_specific_btn);
        allTeacher = view.findViewById(R.id.all_teacher);
        hotTeacherRly = view.findViewById(R.id.hotTeacherRly);
        listenCourseLy = view.findViewById(R.id.listenCourseLy);
        allListen = view.findViewById(R.id.all_listen);
        listenDataRly = view.findViewById(R.id.listenDataRly);
        moreGoodCourse = view.findViewById(R.id.more_good_course);
        morecourseLly = view.findViewById(R.id.morecourseLly);
        ll_news = view.findViewById(R.id.ll_news);
        allNews = view.findViewById(R.id.all_news);
        newsLly = view.findViewById(R.id.newsLly);
        moreCommunity = view.findViewById(R.id.more_community);
        communityDataLly = view.findViewById(R.id.communityDataLly);
        // The ten views registered here match the ten cases handled in onClick. A new clickable
        // header needs both a line here and a case there.
        searchTv.setOnClickListener(this);
        allTeacher.setOnClickListener(this);
        allTuisong.setOnClickListener(this);
        allRecommend.setOnClickListener(this);
        moreSpecificBtn.setOnClickListener(this);
        allNews.setOnClickListener(this);
        moreGoodCourse.setOnClickListener(this);
        liveBtn.setOnClickListener(this);
        moreCommunity.setOnClickListener(this);
        allListen.setOnClickListener(this);
    }

    @Override
    protected View initView() {
        // With a null parent, the inflated root's own layout_ attributes are not turned into
        // layout params by inflate.
        View view = View.inflate(getContext(), R.layout.fragment_home_layout, null);
        bindViews(view);
        // Paired with the unregister in onDestroyView; the subscribers below only receive events
        // between these two calls.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Stops here when the fragment cannot show data, so no presenter is created and no
        // requests go out.
        if (!isAvailable()) return;
        // A fresh presenter is built on each call. On a LoginEvent the old one is replaced and
        // every section is requested again.
        mPresenter = new HomePresenter(this, getContext());
        // Fires all section requests one after another. Each result comes back through the
        // matching init* callback, in whatever order the presenter delivers them.
        mPresenter.getUserId();
        mPresenter.loadBannerData();
        mPresenter.loadSubData();
        mPresenter.loadAdv();
        mPresenter.loadCourseLabelData();
        mPresenter.loadTuisongData();
        mPresenter.loadCompetitiveData();
        mPresenter.loadLastData();
        mPresenter.loadRecommedData();
        mPresenter.loadListenCourse();
        mPresenter.loadTeacherCourse();
        mPresenter.loadMoreData(page_num);
        mPresenter.loadNewsData();
        mPresenter.loadGlobalConfig();
        mPresenter.loadCommunity();
        // Installed again on each initData call, replacing the previous listener.
        rootScrollView.setScanScrollChangedListener(new HoverScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                // The page counter goes up before the request. The first bottom hit after the
                // initial load of page 0 asks for page 1, the next for page 2, and so on.
                if (scrollFlag) {
                    page_num++;
                    mPresenter.loadMoreData(page_num);
                }
            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no
        // float-window toggling.
        if (Build.VERSION.SDK_INT >= 23) {
            rootScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // A positive difference means the content moved towards the bottom.
                if (scrollY - oldScrollY > 0) {
                    //向下
                    FloatWindowUtil.INSTANCE.hide();
                } else {
                    //向上
                    if (SpUtils.getBoolean("audio_state", false) && !TextUtils.isEmpty(SpUtils.getString("videoName", ""))) {
                        FloatWindowUtil.INSTANCE.show();
                    }
                }
            });
        }

    }

    /**
     * Delivered on the main thread. It reruns the whole initData, which rebuilds the presenter and
     * reloads every section for the newly logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Ignores requestCode and resultCode. Any result carrying an Intent replaces familyId, and it
     * becomes null when that Intent has no "id" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        familyId = data.getStringExtra("id");
    }

    /**
     * Stores the list, builds BannerData items that carry only the image URL, and sizes the banner
     * from the first image's w and h parameters. The click listener is set even when the list is
     * null or empty.
     */
    @Override
    public void initBannerView(List<BannerEntity> mBannersData) {
        if (!isAvailable()) return;
        if (bannerView == null) return;
        this.mBannersData = mBannersData;
        if (mBannersData != null && mBannersData.size() > 0) {
            List<BannerData> dataList = new ArrayList<>();
            for (BannerEntity entity : mBannersData) {
                BannerData data = new BannerData();
                data.setImageUrl(entity.getBanner_image());
                dataList.add(data);
            }
            // Only the first banner's URL is used for the aspect ratio, so every banner is shown
            // at that one height.
            Map<String, String> params = CRequestUtil.URLRequest(mBannersData.get(0).getBanner_image());
            // Falls back to 750 by 258 when a key is missing or empty. A value present but not
            // numeric makes parseInt throw.
            int width = params.containsKey("w") && !TextUtils.isEmpty(params.get("w")) ? Integer.parseInt(params.get("w")) : 750;
            int height = params.containsKey("h") && !TextUtils.isEmpty(params.get("h")) ? Integer.parseInt(params.get("h")) : 258;
            // The cast requires bannerView's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Height keeps the image ratio across the window width minus 20dp. Example: a 1080px
            // window at density 3 gives 1080 - 60 = 1020, and 1020 * 258 / 750 = 350px.
            // Multiplying before dividing keeps the integer result from losing precision early.
            layoutParams.height = (DeviceUtil.getWindowWidth(getContext()) - DensityUtil.dp2px(getContext(), 20)) * height / width;
            bannerView.setLayoutParams(layoutParams);
            bannerView.setData(dataList);
        }
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onClick(int i, BannerData bannerData) {
                // Reads the field rather than the method parameter, so clicks always map onto the
                // most recently delivered list.
                if (HomeFragment.this.mBannersData == null) return;
                // Guards against an index beyond the stored list, since the banner's own data and
                // mBannersData are separate lists.
                if (HomeFragment.this.mBannersData.size() > i) {
                    BannerEntity bannerEntity = HomeFragment.this.mBannersData.get(i);
                    if (bannerEntity != null) {
                        // Action is turned into a String by concatenation before JumpUtil decides
                        // where to go from action, target id and URL.
                        JumpUtil.INSTANCE.jump(getActivity(), bannerEntity.getAction() + "", bannerEntity.getTarget_id(), bannerEntity.getUrl());
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }


    @Override
    public void initSubView(List<SubChannelBean> subList) {
        // The adapter is created even for an empty list, but it is attached only when there is at
        // least one channel.
        if (!isAvailable()) return;
        mSubChannelListAdapter = new SubChannelListAdapter(subList, getActivity(), (pos, bean) -> JumpUtil.INSTANCE.jump(getActivity(), bean.getAction(), bean.getTarget_id(), bean.getUrl()));
        int size = subList.size();
        int columnSize;
        // With no channels, neither a layout manager nor an adapter is set, so the previous
        // contents stay.
        if (size > 0) {
            // More than five channels are laid out in (size + 1) / 2 columns to make two rows. For
            // example, 8 gives 4 columns; 7 gives 4 columns, so the rows hold 4 and 3. Five or
            // fewer stay on one row.
            columnSize = size > 5 ? ((size + 1) / 2) : size;
            subRly.setLayoutManager(new GridLayoutManager(getContext(), columnSize));
            subRly.setAdapter(mSubChannelListAdapter);
        }
    }

    /**
     * Puts every label on one row, with the span count equal to the label count. The list must
     * therefore be non-empty, because GridLayoutManager rejects a span count below 1.
     */
    @Override
    public void initCourseLabelView(List<CourseLabelEntity> datas) {
        if (!isAvailable()) return;
        int size = datas.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), size);
        classifyDataRly.setLayoutManager(gridLayoutManager);
        classifyDataRly.setHorizontalScrollBarEnabled(false);
        // Adds the 30px right gap only once. Repeated calls, such as the reload after login, would
        // otherwise stack a gap per call.
        if (classifyDataRly.getRecyclerView().getItemDecorationCount() == 0)
        classifyDataRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            //设置item左右之间的距离
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 30;
            }
        });
        // A new adapter replaces the old one on each call, so the list is rebuilt rather than
        // appended.
        labelCourseAdapter = new LabelCourseAdapter(getContext());
        classifyDataRly.setAdapter(labelCourseAdapter);
        labelCourseAdapter.addAll(datas);
        labelCourseAdapter.notifyDataSetChanged();
        labelCourseAdapter.setOnItemClickListener(position -> {
            // Looks the item up by position in the adapter's data and passes its name, id and that
            // position to NewCourseTypeActivity.
            CourseLabelEntity courseLabelEntity = labelCourseAdapter.getAllData().get(position);
            Intent intent = new Intent(getActivity(), NewCourseTypeActivity.class);
            intent.putExtra("name", courseLabelEntity.getName());
            intent.putExtra("id", courseLabelEntity.getId());
            intent.putExtra("position", position);
            startActivity(intent);
        });
    }

    @Override
    public void initTuisongView(String title, String course_label_id, List<HomeCourseEntity.CoursesBean> courses) {
        // Clears the container before adding cards, so a repeated delivery replaces the section
        // instead of duplicating it.
        if (!isAvailable()) return;
        tuisongLly.removeAllViews();
        tuisongName.setText(title);
        // Remembered for the all_tuisong click, which opens the full list for this label.
        recommendCourseLabelId = course_label_id;
        for (int i = 0; i < courses.size(); i++) {
            loadCourse(tuisongLly, courses.get(i));
        }
    }

    @Override
    public void initCompetitiveView(AdvertContainer container) {
        if (!isAvailable()) return;
        // Only the advert image is taken from the container. The click always opens
        // SubjectActivity, whatever the advert holds.
        ImageLoaderManager.display(container.getAdvert().getImage(), jingpinImg);
        jingpinImg.setOnClickListener((view) -> {
            Intent subjectIntent = new Intent(getActivity(), SubjectActivity.class);
            getActivity().startActivity(subjectIntent);
        });

    }

    @Override
    public void initLastCourseView(List<HomeCourseEntity.CoursesBean> courses) {
        if (!isAvailable()) return;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // GridLayoutManager.HORIZONTAL is the same RecyclerView constant that LinearLayoutManager
        // uses, so this gives a horizontal row.
        linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        lastCourseRly.setLayoutManager(linearLayoutManager);
        lastCourseRly.setHorizontalScrollBarEnabled(false);
        // Same one-time decoration guard as the label row, here with a 20px gap.
        if (lastCourseRly.getRecyclerView().getItemDecorationCount() == 0)
        lastCourseRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            //设置item左右之间的距离
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
            }
        });
        lastCourseAdapter = new LastCourseAdapter(getContext());
        lastCourseRly.setAdapter(lastCourseAdapter);
        lastCourseAdapter.addAll(courses);
        lastCourseAdapter.notifyDataSetChanged();
        // A click needs a logged-in account, or it opens login instead. A non-empty course id
        // opens by course id with the package id. Otherwise a non-empty first video id opens by
        // video. If both are empty, nothing happens.
        lastCourseAdapter.setOnItemClickListener(position -> {
            HomeCourseEntity.CoursesBean courseBean = lastCourseAdapter.getAllData().get(position);
            if (AccountManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(courseBean.getId()) || !TextUtils.isEmpty(courseBean.getId())) {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), courseBean.getId(), courseBean.getPackage_id());

                } else if (!TextUtils.isEmpty(courseBean.getFirst_video_id())) {
                    JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), courseBean.getFirst_video_id());
                }
            } else {
                AccountManager.getInstance().goLogin(getContext());
            }

        });
    }

    @Override
    public void initRecommendCourseView(String courselabelname, List<HomeCourseEntity.CoursesBean> courses) {
        if (!isAvailable()) return;
        // Rebuilt from scratch each time, like the tuisong section, and filled by loadCourse.
        recommendLly.removeAllViews();
        recommendDes.setText(courselabelname);
        for (int i = 0; i < courses.size(); i++) {
            loadCourse(recommendLly, courses.get(i));
        }
    }

    /**
     * Expects at least three entries, read by position: [0] is the image URL shown as a circle,
     * [1] the name and [2] the sentence.
     */
    @Override
    public void initFamousView(String[] strings) {
        if (!isAvailable()) return;
        ImageLoaderManager.displayCircle(strings[0], famouseLogo);
        famousName.setText(strings[1]);
        famousSentence.setText(strings[2]);
    }

    /**
     * Makes its own request with the current account's user_id and parses the JSON reply here. It
     * then shows or hides the live button. The getUserinfo() result is dereferenced straight away.
     */
    @Override
    public void globalConfig(GlobalConfig globalConfig) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send("https://api.example/globalconfig", map).execute(new DataCallBack<GlobalConfig>(getContext(), GlobalConfig.class) {
            @Override
            public void onSuccess(String globalConfigJson) {
                super.onSuccess(globalConfigJson);
                // The reply can arrive after the view has gone, so availability is checked again
                // before touching liveBtn.
                if (!HomeFragment.this.isAvailable()) return;
                GlobalConfig globalConfigObj = GsonUtil.getGson().fromJson(globalConfigJson, GlobalConfig.class);
                // When live show is on, the button appears and its URL is written into the static
                // MaUrlConstant.SUB_URL.Vhall field. The live_btn case in onClick reads that same
                // field.
                if (globalConfigObj.getResult().isLiveShowOn()) {
                    liveBtn.setVisibility(View.VISIBLE);
                    MaUrlConstant.SUB_URL.Vhall = globalConfigObj.getResult().getLiveShowUrl();
                } else {
                    liveBtn.setVisibility(View.GONE);
                }
            }

            // On failure, the button keeps whatever visibility it had.
            @Override
            public void onFailure(String response, String msg) {
                super.onFailure(response, msg);
            }
        });


    }


    @Override
    public void initCommunity(List<HomeCommunityEntity> community) {
        if (!isAvailable()) return;
        // Null, empty input or a missing container returns early and leaves any earlier items on
        // screen.
        if (communityDataLly == null || community == null || community.size() <= 0) return;
        if (communityDataLly.getChildCount() > 0) {
            communityDataLly.removeAllViews();

        }
        for (int i = 0; i < community.size(); i++) {
            HomeCommunityEntity communityEntity = community.get(i);
            View view = View.inflate(getContext(), R.layout.item_item_home_community_layout, null);
            TextView nameTv = view.findViewById(R.id.nameTv);
            TextView contentTv = view.findViewById(R.id.contentTv);
            TextView timeTv = view.findViewById(R.id.timeTv);
            TextView tagTv = view.findViewById(R.id.tagTv);
            nameTv.setText(communityEntity.getCommunity_name());
            contentTv.setText(communityEntity.getContent());
            timeTv.setText(communityEntity.getCreate_time());
            // Shows only the first community label, so each entry must carry at least one label.
            tagTv.setText(communityEntity.getCommunity_labels().get(0).getName());
            // Each lambda captures its own communityEntity from the loop body, so every row opens
            // its own community id.
            view.setOnClickListener(v -> AlumnusDetailActivity.startActivity(getActivity(), communityEntity.getCommunity_id(), true));
            communityDataLly.addView(view);
        }

    }


    @Override
    public void initTeacherView(List<RecommendTeacherEntity> recommendTeachers) {
        if (!isAvailable()) return;

        // Same horizontal row setup as the last-course section, with a one-time 20px right gap.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        hotTeacherRly.setLayoutManager(linearLayoutManager);
        hotTeacherRly.setHorizontalScrollBarEnabled(false);
        if (hotTeacherRly.getRecyclerView().getItemDecorationCount() == 0)
        hotTeacherRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            //设置item左右之间的距离
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
            }
        });
        // A local adapter is used, and the click lambda captures it to look up the teacher id by
        // position.
        HotTeacherAdapter hotTeacherAdapter = new HotTeacherAdapter(getContext());
        hotTeacherRly.setAdapter(hotTeacherAdapter);
        hotTeacherAdapter.addAll(recommendTeachers);
        hotTeacherAdapter.notifyDataSetChanged();

        hotTeacherAdapter.setOnItemClickListener(position -> LecturerDetailActivity.startActivity(getContext(), hotTeacherAdapter.getAllData().get(position).getId()));

    }

    /**
     * Groups teachers into pages of one "big" entry from getFirst() and three "small" entries from
     * getSecond(). The page count is min(first size, second size / 3), so each page gets exactly
     * three small entries. Example: 5 big and 10 small give 10 / 3 = 3 pages using small indices
     * 0-2, 3-5 and 6-8. Small index 9 and big entries 3 and 4 are dropped.
     */
    private List<TeachersPage> manageTeachersPage(TeachersResult result) {
        List<TeachersPage> pages;
        int bigSize = result.getFirst().size();
        int smallSize = result.getSecond().size();
        int page = smallSize / 3;
        int size = bigSize >= page ? page : bigSize;
        pages = new ArrayList<>(size);
        TeachersPage tPage;
        int start;
        for (short i = 0; i < size; i++) {
            tPage = new TeachersPage();
            tPage.setBig(result.getFirst().get(i));
            // start is i * 3, so page i takes the small entries i*3 to i*3+2.
            for (int j = start = (i * 3); j < start + 3; j++) {
                if (j == smallSize) {
                    break;
                }
                tPage.addSmall(result.getSecond().get(j));
            }
            pages.add(tPage);
        }
        return pages;
    }


    @Override
    public void initListenCourseView(List<CourseListEntity> recommendCourses) {
        if (!isAvailable()) return;

        // With nested scrolling off, the grid does not scroll by itself; it moves with the outer
        // HoverScrollView.
        listenDataRly.getRecyclerView().setNestedScrollingEnabled(false);
        listenDataRly.setVerticalScrollBarEnabled(false);
        // Three columns; BookAdapter sizes each cell to a third of the screen width.
        listenDataRly.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BookAdapter bookAdapter = new BookAdapter(getContext());
        listenDataRly.setAdapter(bookAdapter);
        bookAdapter.addAll(recommendCourses);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider);
        itemDecoration.setDrawable(divider);
        // The divider is built on each call but added only when no decoration exists yet.
        if (listenDataRly.getRecyclerView().getItemDecorationCount() == 0)
        listenDataRly.addItemDecoration(itemDecoration);
        // Opens the course by first video id, with no login check, unlike the course cards.
        bookAdapter.setOnItemClickListener(position -> JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), bookAdapter.getItem(position).getFirst_video_id()));
    }

    @Override
    public void initMoreCourseView(List<HomeCourseEntity.CoursesBean> courses) {
        if (!isAvailable()) return;
        // Clears before adding, so each page delivered by loadMoreData replaces the cards shown
        // instead of extending them.
        morecourseLly.removeAllViews();
        for (int i = 0; i < courses.size(); i++) {
            loadCourse(morecourseLly, courses.get(i));
        }
    }

    @Override
    public void initNewsView(List<NewsEntity.NewsBean> newsData) {
        if (!isAvailable()) return;
        // With no news, the section is removed from its parent. If it has no parent, it is only
        // hidden.
        if (newsData == null || newsData.size() <= 0) {
            ViewGroup parent = (ViewGroup) ll_news.getParent();
            if (parent != null) {
                parent.removeView(ll_news);
            } else {
                ll_news.setVisibility(View.GONE);
            }
            return;
        }
        newsLly.removeAllViews();
        // at most two news items are shown
        for (int i = 0; i < 2 && i < newsData.size(); i++) {
            int pic_num = newsData.get(i).getImages_count();
            intent.putExtra("news_url", newsData.get(i).getUrl());
            intent.setClass(getContext(), NewsDetailActivity.class);
            // Entries with images use the layout with one picture; entries with none use the
            // text-only layout.
            if (pic_num != 0) {
                loadOnePicNews(newsLly, newsData.get(i), i);
            } else {
                loadNoPicNews(newsLly, newsData.get(i), i);
            }
        }
    }

    /**
     * Inflates a text-only news row and appends it to the given container. A click opens
     * NewsDetailActivity with the item's URL under "news_url".
     */
    public void loadNoPicNews(LinearLayout linearLayout, NewsEntity.NewsBean newsData, int id) {
        if (!isAvailable()) return;
        View view = View.inflate(getContext(), R.layout.item_no_pic_news, null);
        TextView title = view.findViewById(R.id.news_title);
        TextView authorName = view.findViewById(R.id.authorName);
        TextView date = view.findViewById(R.id.news_time);
        LinearLayout item = view.findViewById(R.id.news_item);
        // A fresh Intent is built per click, so each row opens its own URL.
        item.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("news_url", newsData.getUrl());
            intent.setClass(getContext(), NewsDetailActivity.class);
            startActivity(intent);
        });
        title.setText(newsData.getTitle());
        authorName.setText(newsData.getAuthor_name());
        date.setText(newsData.getDate());
        linearLayout.addView(view);
    }

    /**
     * Same as loadNoPicNews, but it also shows the first image rounded. It is only called when
     * images_count is non-zero, and getImages() must then be non-empty.
     */
    public void loadOnePicNews(LinearLayout linearLayout, NewsEntity.NewsBean newsData, int id) {
        if (!isAvailable()) return;
        View view = View.inflate(getContext(), R.layout.item_one_pic_news, null);
        TextView title = view.findViewById(R.id.news_title);
        MaImageView mainPic = view.findViewById(R.id.picImg);
        TextView authorName = view.findViewById(R.id.authorName);
        TextView date = view.findViewById(R.id.news_time);
        title.setText(newsData.getTitle());
        LinearLayout item = view.findViewById(R.id.news_item);
        item.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("news_url", newsData.getUrl());
            intent.setClass(getContext(), NewsDetailActivity.class);
            startActivity(intent);
        });
        ImageLoaderManager.displayRoundImage(newsData.getImages().get(0), mainPic, R.mipmap.default_course_cover);
        authorName.setText(newsData.getAuthor_name());
        date.setText(newsData.getDate());
        linearLayout.addView(view);
    }


    /**
     * Makes the advert row visible and shows its image. A click opens BuyVipActivity for a
     * logged-in user, or the login flow otherwise.
     */
    @Override
    public void initAdvView(AdvertContainer container) {
        if (!isAvailable()) return;
        advLLy.setVisibility(View.VISIBLE);
        ImageLoaderManager.display(container.getAdvert().getImage(), isVipMiv);
        isVipMiv.setOnClickListener((view) -> {
            if (AccountManager.getInstance().isLogin()) {
                Intent buyVipIntent = new Intent(getActivity(), BuyVipActivity.class);
                getActivity().startActivity(buyVipIntent);
            } else {
                AccountManager.getInstance().goLogin(getActivity());
            }
        });
    }

    /**
     * Inflates one course card, fills it from the bean and appends it to the given container. The
     * tuisong, recommended and more-course sections all build their cards here.
     */
    private void loadCourse(LinearLayout view, HomeCourseEntity.CoursesBean coursesBean) {
        if (!isAvailable()) return;
        View courseView = View.inflate(getContext(), R.layout.item_common_course_layout, null);
        MaImageView courseCoverMiv = courseView.findViewById(R.id.coverMiv);
        ImageView course_lock = courseView.findViewById(R.id.course_lock_img);
        // The lock icon and the current price are made INVISIBLE rather than GONE, so they still
        // take up their space in the card.
        course_lock.setVisibility(View.INVISIBLE);
        ImageView flagMiv = courseView.findViewById(R.id.courseTypeFlagMiv);
        // A media type of exactly "0" gets the video flag. Any other value, including null, gets
        // the audio flag.
        if ("0".equals(coursesBean.getMedia_type())) {
            flagMiv.setImageResource(R.mipmap.tap_video_home);
        } else {
            flagMiv.setImageResource(R.mipmap.tap_audio_home);
        }
        TextView courseTitleTv = courseView.findViewById(R.id.courseTitleTv);
        TextView priceTv = courseView.findViewById(R.id.priceTv);
        TextView authorTv = courseView.findViewById(R.id.courseAuthorTv);
        TextView authorIntroduceTv = courseView.findViewById(R.id.authorIntroduceTv);
        TextView durationTv = courseView.findViewById(R.id.durationTv);
        TextView studyNumTv = courseView.findViewById(R.id.studyNumTv);
        LinearLayout root = courseView.findViewById(R.id.rootLly);
        TextView origin_price = courseView.findViewById(R.id.originPriceTv);
        origin_price.setText("原价:" + coursesBean.getOrigin_price());
        // ORing in STRIKE_THRU_TEXT_FLAG adds the strike-through and keeps the paint's other
        // flags.
        origin_price.getPaint().setFlags(origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoaderManager.displayRoundImage(coursesBean.getImage2(), courseCoverMiv, R.mipmap.default_course_cover);
        priceTv.setText(coursesBean.getPrice());
        priceTv.setVisibility(View.INVISIBLE);
        courseTitleTv.setText(coursesBean.getName());
        authorTv.setText(coursesBean.getTeacher_name() + "·" + coursesBean.getTeacher_description());
        durationTv.setText("时长:" + coursesBean.getDuration());
        // Concatenating with "" makes a String, so setText(CharSequence) is used. If getPlay_num
        // returns an int, passing it directly would be taken as a resource id.
        studyNumTv.setText(coursesBean.getPlay_num() + "");
        // Same login-then-course-id-then-video-id rule as the last-course row clicks.
        root.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(coursesBean.getId()) || !TextUtils.isEmpty(coursesBean.getId())) {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), coursesBean.getId(), coursesBean.getPackage_id());

                } else if (!TextUtils.isEmpty(coursesBean.getFirst_video_id())) {
                    JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), coursesBean.getFirst_video_id());
                }
            } else {
                AccountManager.getInstance().goLogin(getContext());
            }

        });
        view.addView(courseView);
    }

    /**
     * Delivered on the main thread after a ChooseUserEntity is posted. It hides the "more
     * specific" button and asks only for the recommended section again. mPresenter must already
     * exist, so initData must have run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateView(ChooseUserEntity chooseUserEntity) {
        moreSpecificBtn.setVisibility(View.GONE);
        mPresenter.loadRecommedData();

    }

    @Override
    public void onClick(View view) {
        // Each case matches one view registered in bindViews.
        switch (view.getId()) {
            case R.id.more_specific_btn:
                Intent intent = new Intent();
                intent.setClass(getContext(), ChooseUserActivity.class);
                startActivity(intent);
                break;
            case R.id.search_tv:
                startActivity(new Intent(getContext(), NewSearchActivity.class));
                break;
            case R.id.all_teacher:
                startActivity(new Intent(getActivity(), LecturerListActivity.class));
                break;
            case R.id.all_tuisong:
                Intent tuisongIntent = new Intent(getActivity(), AllCourseActivity.class);
                // The ftype value sent to AllCourseActivity picks which list it shows: "13" with
                // the current tuisong title and label id, "15" for recommended, "14" for all
                // courses.
                tuisongIntent.putExtra("ftype", "13");
                // Passes the title text as shown, so it reflects the last initTuisongView call.
                tuisongIntent.putExtra("title", tuisongName.getText());
                tuisongIntent.putExtra("course_label_id", recommendCourseLabelId);
                startActivity(tuisongIntent);
                break;
            case R.id.all_recommend:
                Intent recommendIntent = new Intent(getActivity(), AllCourseActivity.class);
                recommendIntent.putExtra("ftype", "15");
                recommendIntent.putExtra("title", "推荐课程");
                startActivity(recommendIntent);
                break;
            case R.id.all_news:
                Intent newsIntent = new Intent();
                newsIntent.setClass(getContext(), NewsActivity.class);
                startActivity(newsIntent);
                break;
            case R.id.more_good_course:
                Intent moreCourseIntent = new Intent(getActivity(), AllCourseActivity.class);
                moreCourseIntent.putExtra("ftype", "14");
                moreCourseIntent.putExtra("title", "全部课程");
                startActivity(moreCourseIntent);
                break;
            case R.id.live_btn://直播
                // Opens a web view with the URL that globalConfig stored in the static Vhall
                // field.
                JumpUtil.goToWebView(getContext(), "直播", MaUrlConstant.SUB_URL.Vhall);
                break;
            case R.id.all_listen:
                // Uses the base fragment's addFragment to push a BookListFragment instead of
                // starting an activity.
                addFragment(new BookListFragment(), true);
                break;
            case R.id.more_community://更多校友圈
                // Posted as sticky, so a subscriber that registers after this post still receives
                // the JumpBean.
                EventBus.getDefault().postSticky(new JumpUtil.JumpBean(2));
                break;
        }
    }

    public void executeMessage(UpdateCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Unregisters here to match the register in initView, so events stop once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holder for BookAdapter rows: cover, name and the root layout whose size BookAdapter sets.
     */
    class ViewHolder extends BaseViewHolder<CourseListEntity> {
        MaImageView bookCoverMiv;
        TextView bookNameTv;
        RelativeLayout rootLly;

        public ViewHolder(ViewGroup parent, int resource) {
            super(parent, resource);
            bookCoverMiv = $(R.id.bookCoverMiv);
            bookNameTv = $(R.id.bookNameTv);
            rootLly = $(R.id.rootLly);
        }
    }

    /**
     * Binds in OnBindViewHolder rather than in a holder's setData, and sizes every cell there as
     * well.
     */
    class BookAdapter extends RecyclerArrayAdapter<CourseListEntity> {
        public BookAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_book_list_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            CourseListEntity data = this.getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageLoaderManager.displayRoundImage(data.getImage(), viewHolder.bookCoverMiv, R.mipmap.default_course_cover);
            viewHolder.bookNameTv.setText(data.getName());
            // The cast requires the row root's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.rootLly.getLayoutParams();
            // Width is a third of the screen minus 40dp, and height keeps a 130:98 ratio. Example:
            // a 1080px screen at density 3 gives (1080 - 120) / 3 = 320px wide and 320 * 130 / 98
            // = 424px tall.
            params.width = (DeviceUtil.getScreenWidth(getActivity()) - DeviceUtil.dip2px(getContext(), 40f)) / 3;
            params.height = params.width * 130 / 98;
            viewHolder.rootLly.setLayoutParams(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomePlayEntity event) {
    }

    /**
     * Adapter for the horizontal last-course row. Binding happens in LastViewHolder.setData, which
     * the base adapter calls for each item.
     */
    class LastCourseAdapter extends RecyclerArrayAdapter<HomeCourseEntity.CoursesBean> {
        public LastCourseAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new LastViewHolder(parent, R.layout.item_lastest_course_layout);
        }
    }

    /**
     * Shows the course's image2 rounded, with default_img as the placeholder, and the course name
     * below it.
     */
    class LastViewHolder extends BaseViewHolder<HomeCourseEntity.CoursesBean> {
        MaImageView courseImg;
        TextView desTv;

        public LastViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            courseImg = (MaImageView) $(R.id.course_img);
            desTv = (TextView) $(R.id.desTv);
        }

        @Override
        public void setData(HomeCourseEntity.CoursesBean data) {
            super.setData(data);
            ImageLoaderManager.displayRoundImage(data.getImage2(), courseImg, R.mipmap.default_img);
            desTv.setText(data.getName());
        }
    }

    /**
     * Holder for the hot-teacher row: image3 with only the top corners rounded, plus the name and
     * description.
     */
    class TeacherViewHolder extends BaseViewHolder<RecommendTeacherEntity> {
        MaImageView teacherImg;
        TextView teacherName;
        TextView teacherDes;

        public TeacherViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            teacherImg = $(R.id.teacher_Img);
            teacherName = $(R.id.teacher_name);
            teacherDes = $(R.id.teacher_des);
        }

        @Override
        public void setData(RecommendTeacherEntity data) {
            super.setData(data);
            ImageLoaderManager.displayTopRoundImage(data.getImage3(), teacherImg, R.mipmap.default_img);
            teacherName.setText(data.getName());
            teacherDes.setText(data.getDescription());
        }
    }

    /**
     * Adapter for the hot-teacher row; each row is bound by TeacherViewHolder.setData.
     */
    class HotTeacherAdapter extends RecyclerArrayAdapter<RecommendTeacherEntity> {
        public HotTeacherAdapter(Context context) {
            super(context);

        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeacherViewHolder(parent, R.layout.item_hot_teacher);
        }
    }


}
