/*
 * Builds the home screen: a banner carousel, a grid of sub-channel shortcuts, a horizontal
 * free-course strip, two course lists, a paired "guess you like" grid, and the dinner and teacher
 * lists. initView inflates the layout and binds the views, init creates adapters and layout
 * managers and wires the scroll listener, and initData injects the presenter and asks it for each
 * section's data. The lists come in through the HomePageView methods, each filling one section.
 * Several of those methods use adapters made in init, so init must run before any data arrives.
 * Most taps log an analytics event and then navigate, and guests are sent to login for course
 * details, membership and invitations.
 */
package com.fenvinor.school.moduel.homepage.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.moduel.basic.ActivityUtil;
import com.fenvinor.school.moduel.course.activity.FreeCourseActivity;
import com.fenvinor.school.moduel.course.activity.FreeCourseListActivity;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.fragment.CourseRankFragment;
import com.fenvinor.school.moduel.homepage.HomePageContract;
import com.fenvinor.school.moduel.homepage.HomePagePresenter;
import com.fenvinor.school.moduel.homepage.adapter.FreeCourseAdapter;
import com.fenvinor.school.moduel.homepage.adapter.HomeDinnerAdapter;
import com.fenvinor.school.moduel.homepage.adapter.HomeTeacherAdapter;
import com.fenvinor.school.moduel.homepage.adapter.SubChannelListAdapter;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;
import com.fenvinor.school.moduel.homepage.entity.HomeDinnerEntity;
import com.fenvinor.school.moduel.homepage.entity.HomeTeacherEntity;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;
import com.fenvinor.school.moduel.homepage.inject.DaggerHomePageComponent;
import com.fenvinor.school.moduel.homepage.inject.HomePageModule;
import com.fenvinor.school.moduel.invite.activity.InviteFriendActivity;
import com.fenvinor.school.moduel.member.activity.MemberActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.banner.BannerData;
import com.fenvinor.school.widget.banner.BannerListener;
import com.fenvinor.school.widget.banner.BannerView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Home page view: ButterKnife fills the bound fields in initView, and Dagger fills mPresenter in
 * initData.
 */
public class HomePageFragment extends BaseFragment implements HomePageContract.HomePageView {


    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.rootScrollView)
    HoverScrollView rootScrollView;
    @BindView(R.id.subRly)
    EasyRecyclerView subRly;
    @BindView(R.id.lookMoreTv)
    TextView lookMoreTv;
    @BindView(R.id.freeCourseRly)
    EasyRecyclerView freeCourseRly;
    @BindView(R.id.nightNewRly)
    EasyRecyclerView nightNewRly;
    @BindView(R.id.teacherRly)
    EasyRecyclerView teacherRly;
    @BindView(R.id.keepPlayIv)
    ImageView keepPlayIv;
    @BindView(R.id.topQualityCourseLly)
    LinearLayout topQualityCourseLly;
    @BindView(R.id.hotCourseLly)
    LinearLayout hotCourseLly;
    @BindView(R.id.userLikeCourseLly)
    LinearLayout userLikeCourseLly;
    @BindView(R.id.nextTv)
    TextView nextTv;
    @BindView(R.id.freeCourseDesLly)
    LinearLayout freeCourseDesLly;
    @BindView(R.id.contentLly)
    LinearLayout contentLly;
    /**
     * The last banner list passed to initBannerView. The banner click listener reads it at click
     * time, so each new call replaces what later clicks resolve against.
     */
    private List<BannerEntity> mBannersData;

    /**
     * 子频道列表适配
     */
    SubChannelListAdapter mSubChannelListAdapter;


    /**
     * 免费课程适配
     */
    FreeCourseAdapter freeCourseAdapter;


    /**
     * 普通课程适配
     */
    CommonCourseAdapter commonCourseAdapter;


    /**
     * 财经晚餐适配
     */
    HomeDinnerAdapter homeDinnerAdapter;

    /**
     * 明星讲师
     */
    HomeTeacherAdapter homeTeacherAdapter;


    /**
     * Set in initView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;

    /**
     * Null until the Dagger injection in initData runs.
     */
    @Inject
    HomePagePresenter mPresenter;


    @Override
    public void initData() {
        super.initData();
        // Injection has to come first, because every mPresenter call below would otherwise hit a
        // null field.
        DaggerHomePageComponent.builder().homePageModule(new HomePageModule(this, getContext()))
                .build().inject(this);

        //获取头部轮播图数据
        mPresenter.loadBannerData();

        //免费课程
        if (SpUtils.getInt("family", 1) == 1) {
            // The "family" preference defaults to 1, so free courses load unless some other value
            // was stored; any other value hides the whole free-course block instead.
            mPresenter.loadFreeCourseData();
        } else {
            freeCourseDesLly.setVisibility(View.GONE);
        }


        //获取子频道
        mPresenter.loadSubData();

        //加载精品课程数据
        mPresenter.loadBoutiqueCourse();

        //加载热门课程数据
        mPresenter.loadHotCourse();

        //加载猜你喜欢
        mPresenter.loadUserLike();

    }

    @Override
    public void init() {
        super.init();
        // These adapters are created once here and reused by the init*View callbacks, which add
        // their lists to them.
        freeCourseAdapter = new FreeCourseAdapter(getContext());
        commonCourseAdapter = new CommonCourseAdapter(getContext());
        homeDinnerAdapter = new HomeDinnerAdapter(getContext());
        homeTeacherAdapter = new HomeTeacherAdapter(getContext());


        LinearLayoutManager freeRlyLinearLayoutManager = new LinearLayoutManager(getContext());
        freeRlyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        freeCourseRly.setLayoutManager(freeRlyLinearLayoutManager);
        freeCourseRly.setHorizontalScrollBarEnabled(false);


        LinearLayoutManager dinnerLinearLayoutManager = new LinearLayoutManager(getContext());
        dinnerLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nightNewRly.setLayoutManager(dinnerLinearLayoutManager);
        nightNewRly.setVerticalScrollBarEnabled(false);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRly.setLayoutManager(linearLayoutManager);
        teacherRly.setHorizontalScrollBarEnabled(false);


        // The 50 is raw pixels, like every outRect value, so the gap between free-course cards
        // does not scale with screen density.
        freeCourseRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 50;
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the floating
        // audio window is never shown or hidden by scrolling.
        if (Build.VERSION.SDK_INT >= 23) {
            rootScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // A positive delta means the content moved further down, so the floating window is
                // hidden. A zero or negative delta falls to the else branch.
                if (scrollY - oldScrollY > 0) {
                    //排除漂浮窗重复 滑动导致 的重复隐藏

                    if (SchoolApplication.getToast().isShow) {
                        SchoolApplication.getToast().hide();
                    }

                } else {
                    // The window is shown only when audio_state is true and a videoName is stored.
                    // A new view is inflated on every such scroll event.
                    if (SpUtils.getBoolean("audio_state", false) && !TextUtils.isEmpty(SpUtils.getString("videoName", ""))) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.audio_window_layout, null);
                        // Sizes the window to the full screen width and 50dp high, then places it
                        // 48dp above the bottom edge.
                        SchoolApplication.getToast().setView(view, DeviceUtil.getWindowWidth(getContext()), DensityUtil.dp2px(SchoolApplication.getInstance(), 50), true);
                        SchoolApplication.getToast().setGravity(Gravity.BOTTOM, 0, DensityUtil.dp2px(SchoolApplication.getInstance(), 48));
                        SchoolApplication.getToast().setView(view);
                        SchoolApplication.getToast().show();
                    }
                }

            });
        }
    }

    @Override
    protected View initView() {
        // Binding here ties every @BindView field to this inflated view, and the returned view
        // becomes the fragment's content.
        View view = View.inflate(getContext(), R.layout.fragment_homepage_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * 加载轮播图
     *
     * @param bannerEntityList
     */
    @Override
    public void initBannerView(List<BannerEntity> bannerEntityList) {
        // This is assigned before the emptiness check, so a null or empty list makes every later
        // banner click a no-op, even if the banner still shows earlier pages.
        mBannersData = bannerEntityList;
        if (bannerEntityList != null && bannerEntityList.size() > 0) {
            // Only the image URL is copied into each BannerData. Action, target and share fields
            // stay in mBannersData and are looked up by position on click.
            List<BannerData> bannerDatas = new ArrayList<>();
            for (BannerEntity banner : bannerEntityList) {
                BannerData bannerData = new BannerData();
                bannerData.setImageUrl(banner.getImage());
                bannerDatas.add(bannerData);
            }
            // The banner height comes from the "w" and "h" query values of the first image URL
            // only. If either is missing or w is zero, the banner keeps its layout height.
            try {
                Map<String, String> hashMap = CRequestUtil.URLRequest(bannerEntityList.get(0).getImage());
                int w = Integer.parseInt(hashMap.get("w"));
                int h = Integer.parseInt(hashMap.get("h"));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Height keeps the first image's aspect ratio across the screen width minus 20dp.
                // For example, a 1080px screen at density 3 gives 1080 - 60 = 1020, and w=750,
                // h=300 gives 1020 * 300 / 750 = 408px. Multiplying before dividing keeps the
                // integer result from losing precision.
                layoutParams.height = (DeviceUtil.getWindowWidth(getContext()) - DensityUtil.dp2px(getContext(), 20)) * h / w;
                bannerView.setLayoutParams(layoutParams);
            } catch (NumberFormatException | ArithmeticException e) {
                // 保持默认高度
            }
            bannerView.setData(bannerDatas);
        }

        // The listener is set even when the list is null or empty, which is why onClick checks
        // mBannersData and the position itself.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onClick(int position, BannerData bannerData) {
                if (mBannersData != null && mBannersData.size() > position) {
                    BannerEntity bannerBean = mBannersData.get(position);
                    if (bannerBean != null) {
                        // Event names are 1-based, so position 0 logs "index_banner1".
                        MobclickAgent.onEvent(getContext(), "index_banner" + (position + 1));
                        switch (bannerBean.getAction()) {

                            // Action "1" opens a course by video id and needs login. A guest
                            // returns here, so the index_scroll_banner event below is not logged
                            // for that tap.
                            case "1":
                                if (!AccountManager.getInstance().isLogin()) {
                                    AccountManager.getInstance().goLogin(mActivity);
                                    return;
                                }
                                ActivityUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), bannerBean.getTarget_id() + "");
                                break;
                            // Action "5" opens a web page with share title, image and description.
                            // An empty URL does nothing but still logs the scroll event. Other
                            // action values only log.
                            case "5":
                                if (!TextUtils.isEmpty(bannerBean.getUrl())) {
                                    ActivityUtil.goToWebView(mActivity, "", bannerBean.getUrl(), bannerBean.getShare_title(), bannerBean.getShare_image(), bannerBean.getShare_desc());
                                }
                                break;
                        }

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("首页-banner", "" + (position + 1));
                        MobclickAgent.onEventValue(getContext(), "index_scroll_banner", hashMap, 1);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    public void initSubView(List<SubChannelBean> result) {

        // Each item type maps to one destination. "0" is a web page, "2" is membership, "5" is the
        // invite page, "3" is the free-course list and "4" pushes a CourseRankFragment. Any other
        // type navigates nowhere.
        mSubChannelListAdapter = new SubChannelListAdapter(result, mActivity, new SubChannelListAdapter.ClickCallback() {
            @Override
            public void onItemClick(int position, SubChannelBean bean) {
                switch (bean.getType()) {
                    case "0":
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            ActivityUtil.goToWebView(mActivity, bean.getName(), bean.getUrl());
                        }
                        break;
                    case "2":
                        // Guests go through AccountManager.goLogin instead of opening the page.
                        // The icon event below is still logged for every type, whether or not the
                        // user is logged in.
                        if (AccountManager.getInstance().isLogin()) {
                            mActivity.startActivity(new Intent(mActivity, MemberActivity.class));
                        } else {
                            AccountManager.getInstance().goLogin(mActivity);
                        }
                        break;
                    case "5":
                        if (AccountManager.getInstance().isLogin()) {
                            startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                        } else {
                            AccountManager.getInstance().goLogin(mActivity);
                        }
                        break;
                    case "3":
                        startActivity(new Intent(getContext(), FreeCourseListActivity.class));
                        break;
                    case "4":
                        addFragment(new CourseRankFragment(), true);
                        break;
                }

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("icon_position", "" + (position + 1));
                MobclickAgent.onEventValue(getContext(), "index_icon", hashMap, 1);
            }
        });

        // 根据子频道数量决定布局的列数
        int count = result.size();
        // Up to five items stay in one row. Beyond five, the items fill two rows: 6 gives 3
        // columns, 7 gives (7+1)/2 = 4, and 8 gives 4.
        if (count > 5) {
            count = (count + 1) / 2;
        }


        // An empty result still gets one column, because GridLayoutManager rejects a span count of 0.
        subRly.setLayoutManager(new GridLayoutManager(getContext(), Math.max(count, 1)));
        subRly.setAdapter(mSubChannelListAdapter);


    }

    /**
     * 加载免费课程
     *
     * @param freeCourseEntityList
     */
    @Override
    public void initFreeCourseView(List<FreeCourseEntity> freeCourseEntityList) {
        // The adapter is attached before the items are added, and addAll appends to whatever the
        // adapter already holds.
        freeCourseRly.setAdapter(freeCourseAdapter);
        freeCourseAdapter.addAll(freeCourseEntityList);
        freeCourseAdapter.notifyDataSetChanged();


        // The position indexes the adapter's own list, so it matches the cards shown, not the list
        // passed in.
        freeCourseAdapter.setOnItemClickListener(position -> {
            FreeCourseEntity data = freeCourseAdapter.getAllData().get(position);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id-课程名称", data.getId() + "-" + data.getCourse_name());
            MobclickAgent.onEventValue(getContext(), "index_free", hashMap, 1);
            // FreeCourseActivity gets the course URI, name, refer and id as extras under the keys
            // "url", "name", "refer" and "id".
            startActivity(new Intent(getActivity(), FreeCourseActivity.class)
                    .putExtra("url", data.getUri())
                    .putExtra("name", data.getName())
                    .putExtra("refer", data.getRefer())
                    .putExtra("id", data.getId()));
        });
    }

    @Override
    public void initBoutiqueView(List<CourseListEntity> courseEntities) {
        // Clearing first lets a repeated call replace the cards instead of stacking a second set
        // under the first.
        topQualityCourseLly.removeAllViews();
        for (CourseListEntity data : courseEntities) {
            loadCourse(topQualityCourseLly, data, 1);
        }
    }


    /**
     * @param linearLayout
     * @param data
     * @param type         type=1代表精品课程  type=2代表热门课程
     */
    private void loadCourse(LinearLayout linearLayout, CourseListEntity data, int type) {
        // Each course inflates its own item view and attaches it straight to the target layout,
        // without a RecyclerView.
        View view = View.inflate(getContext(), R.layout.item_common_course_layout, null);
        MaImageView coverMiv = view.findViewById(R.id.coverMiv);
        ImageView courseTypeFlagMiv = view.findViewById(R.id.courseTypeFlagMiv);
        TextView courseTitleTv = view.findViewById(R.id.courseTitleTv);
        TextView priceTv = view.findViewById(R.id.priceTv);
        TextView courseAuthorTv = view.findViewById(R.id.courseAuthorTv);
        TextView authorIntroduceTv = view.findViewById(R.id.authorIntroduceTv);
        TextView durationTv = view.findViewById(R.id.durationTv);
        TextView studyNumTv = view.findViewById(R.id.studyNumTv);
        LinearLayout rootLly = view.findViewById(R.id.rootLly);
        TextView originPriceTv = view.findViewById(R.id.originPriceTv);
        originPriceTv.setText("原价:" + data.getOrigin_price());
        // OR-ing the flag keeps the paint's existing flags and adds the strike-through.
        originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线


        ImageLoaderManager.displayRoundImage(data.getImage2(), coverMiv, R.mipmap.default_course_cover);
        // media_type 0 gets the video badge, and every other value gets the audio badge.
        if (data.getMedia_type() == 0) {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
        } else {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
        }

        priceTv.setText(data.getPrice());
        priceTv.setVisibility(View.VISIBLE);

        // Shows name, or course_name when name is empty.
        courseTitleTv.setText(TextUtils.isEmpty(data.getName()) ? data.getCourse_name() : data.getName());
        courseAuthorTv.setText(data.getTeacher_name() + "·" + data.getTeacher_description());

        durationTv.setText(data.getDuration());
        studyNumTv.setText(data.getPlay_num() + "");
        rootLly.setOnClickListener((v) -> {
            // type 1 logs index_editor_recommend, and any other type logs index_hot_course. The
            // navigation below is the same for both.
            if (type == 1) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id-课程名称", data.getId() + "-" + data.getCourse_name());
                MobclickAgent.onEventValue(getContext(), "index_editor_recommend", hashMap, 1);
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id-课程名称", data.getId() + "-" + data.getCourse_name());
                MobclickAgent.onEventValue(getContext(), "index_hot_course", hashMap, 1);
            }


            // Logged-in users open by course id, preferring course_id over id. If both are empty,
            // they open by first_video_id, and if that is empty too nothing opens. Guests go
            // straight to LoginActivity.
            if (AccountManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(data.getCourse_id()) || !TextUtils.isEmpty(data.getId())) {
                    ActivityUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(data.getCourse_id()) ? data.getId() : data.getCourse_id());
                } else if (!TextUtils.isEmpty(data.getFirst_video_id())) {
                    ActivityUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), data.getFirst_video_id());
                }

            } else {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        linearLayout.addView(view);
    }


    /**
     * 加载财经晚餐
     *
     * @param homeDinnerEntityList
     */
    @Override
    public void initFinancialDinner(List<HomeDinnerEntity> homeDinnerEntityList) {

        // Fixing the height at 50dp per entry shows every row without the list scrolling inside
        // the page. For example, 3 entries at density 2 give 300px, and an empty list gives height
        // 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nightNewRly.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(getContext(), 50) * homeDinnerEntityList.size();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        nightNewRly.setLayoutParams(layoutParams);
        nightNewRly.setAdapter(homeDinnerAdapter);
        homeDinnerAdapter.addAll(homeDinnerEntityList);
        homeDinnerAdapter.notifyDataSetChanged();
    }

    /**
     * 加载明星讲师
     *
     * @param homeTeacherEntityList
     */
    @Override
    public void initTeacherView(List<HomeTeacherEntity> homeTeacherEntityList) {
        // The entries are added to the adapter before it is attached, with no separate notify
        // call.
        homeTeacherAdapter.addAll(homeTeacherEntityList);
        teacherRly.setAdapter(homeTeacherAdapter);
    }

    @Override
    public void initHotCourseView(List<CourseListEntity> courseEntities) {
        hotCourseLly.removeAllViews();
        for (CourseListEntity data : courseEntities) {
            loadCourse(hotCourseLly, data, 2);
        }
    }

    /**
     * 加载猜你喜欢
     *
     * @param courseEntities
     */
    @Override
    public void initUserLike(List<CourseListEntity> courseEntities) {
        // Clearing first matters beyond refreshing: childFlag below counts rows from zero and is
        // used as a child index, which only lines up when the container starts empty.
        userLikeCourseLly.removeAllViews();
        int childFlag = 0;
        for (int i = 0; i < courseEntities.size(); i++) {
            CourseListEntity courseListEntity = courseEntities.get(i);
            View view = View.inflate(getContext(), R.layout.item_layout_recommend_course, null);
            MaImageView courseCoverMiv = view.findViewById(R.id.courseCoverMiv);
            TextView titleTv = view.findViewById(R.id.titleTv);
            TextView priceTv = view.findViewById(R.id.priceTv);
            priceTv.setText(courseListEntity.getPrice());
            titleTv.setText(courseListEntity.getName());
            ImageLoaderManager.displayRoundImage(courseListEntity.getImage2(), courseCoverMiv, R.mipmap.default_course_cover);
            // Items are paired into horizontal rows. An even index starts a new row, and an odd
            // index joins the row just made, found at childFlag - 1. Five items give rows [0,1],
            // [2,3] and [4].
            if (i % 2 == 0) {
                childFlag++;
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(view);
                userLikeCourseLly.addView(linearLayout);
            } else {
                LinearLayout indexView = (LinearLayout) userLikeCourseLly.getChildAt(childFlag - 1);

                indexView.addView(view);
            }
            view.setOnClickListener((v) -> {

                HashMap<String, String> hashMap = new HashMap<>();
                // This event keys on course_id, while the course lists above key on id.
                hashMap.put("id-课程名称", courseListEntity.getCourse_id() + "-" + courseListEntity.getCourse_name());
                MobclickAgent.onEventValue(getContext(), "index_guess_course", hashMap, 1);


                if (AccountManager.getInstance().isLogin()) {
                    if (!TextUtils.isEmpty(courseListEntity.getCourse_id()) || !TextUtils.isEmpty(courseListEntity.getId())) {

                        ActivityUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(courseListEntity.getCourse_id()) ? courseListEntity.getId() : courseListEntity.getCourse_id());
                    } else if (!TextUtils.isEmpty(courseListEntity.getFirst_video_id())) {
                        ActivityUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), courseListEntity.getFirst_video_id());
                    }

                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. The bound views must not be touched after this point.
        unbinder.unbind();
    }


    @OnClick({R.id.lookMoreTv, R.id.nextTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lookMoreTv:
                MobclickAgent.onEvent(getContext(), "index_free_all");
                startActivity(new Intent(getContext(), FreeCourseListActivity.class));
                break;
            case R.id.nextTv:
                // nextTv asks the presenter for user-like data again, and initUserLike then
                // rebuilds the grid from scratch.
                mPresenter.loadUserLike();
                break;
        }
    }
}
