/*
 * Builds the catalog tab for a course: it rebuilds the video list and course from JSON arguments,
 * fills a fixed-height list of videos, and starts separate requests for a finance product card,
 * related courses, an advert and the global config switch. onCreate registers with EventBus and
 * onDestroy unregisters, so a CatalogUpdateEvent moves the highlighted row and refetches the
 * completion percentage. Tapping a row posts a sticky ChooseCatalogEvent and also refreshes the
 * percentage. Most network callbacks check isAvailable before touching views, because a response
 * can arrive after the fragment is gone.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.adapter.CourseCatalogAdapter;
import com.fenvinor.school.moduel.course.entity.AdvertContainer;
import com.fenvinor.school.moduel.course.entity.CatalogUpdateEvent;
import com.fenvinor.school.moduel.course.entity.ChooseCatalogEvent;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.find.MoneyEntity;
import com.fenvinor.school.moduel.home.activity.CourseTopicDetailActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPlayCatalogFragment extends BaseFragment {
    LinearLayout aboutCourseRly;
    EasyRecyclerView catalogLly;
    /**
     * Created in initData and null before that, which is why setCatalogCompleteUpdate checks it
     * first.
     */
    CourseCatalogAdapter courseCatalogAdapter;
    private List<VideoEntity> videoEntityList;
    /**
     * Set in initData from the course argument; sent as course_id by initCourseSeries and
     * updateTotalPercent.
     */
    private String courseId;
    private MaImageView iv_ad;
    TextView progressTv;
    private LinearLayout pelbetixLink;
    private RelativeLayout pelbetixRly;
    private MaImageView subject_img;
    private CardView cv_package;
    private View ll_package;
    private ImageView hot_sale_img;
    private TextView subject_des;
    private TextView ll_vip_buy;
    /**
     * Parsed in onCreate and left null when there are no arguments; initData hides the package
     * card when it is null or has no image.
     */
    private CourseIntroduceEntity.RecommendPackage recommendPackage;

    /**
     * Each object is stored as a JSON string under its own key so the fragment can rebuild it from
     * the Bundle after recreation; onCreate reads recommendPackage and initData reads the other
     * two.
     */
    public static NewPlayCatalogFragment newInstance(CourseEntity courseEntity, List<VideoEntity> videoEntityList, CourseIntroduceEntity.RecommendPackage recommendPackage) {
        Bundle args = new Bundle();
        NewPlayCatalogFragment fragment = new NewPlayCatalogFragment();
        args.putString("videoEntityList", GsonUtil.serializedToJson(videoEntityList));
        args.putString("courseEntity", GsonUtil.serializedToJson(courseEntity));
        args.putString("recommendPackage", GsonUtil.serializedToJson(recommendPackage));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events arrive for the whole fragment lifetime,
        // not only while the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            recommendPackage = GsonUtil.getGson().fromJson(bundle.getString("recommendPackage"), CourseIntroduceEntity.RecommendPackage.class);
        }
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_new_play_catalog, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        ll_vip_buy = mRootView.findViewById(R.id.ll_vip_buy);
        ll_package = mRootView.findViewById(R.id.ll_package);
        // The package card's child views are looked up inside ll_package rather than the whole
        // root.
        cv_package = ll_package.findViewById(R.id.cv_package);
        subject_img = ll_package.findViewById(R.id.subject_img);
        hot_sale_img = ll_package.findViewById(R.id.hot_sale_img);
        subject_des = ll_package.findViewById(R.id.subject_des);
        // A fixed image is loaded into subject_img first; when recommendPackage has an image, the
        // block at the end of this method loads that one instead.
        ImageLoaderManager.displayRoundImage("https://i4.cfimg.com/510372/af30849a94e18143.jpg", subject_img, 0);
        iv_ad = mRootView.findViewById(R.id.iv_ad);
        progressTv = (TextView) mRootView.findViewById(R.id.progressTv);
        aboutCourseRly = (LinearLayout) mRootView.findViewById(R.id.aboutCourseLly);
        catalogLly = (EasyRecyclerView) mRootView.findViewById(R.id.catalogLly);
        pelbetixLink = (LinearLayout) mRootView.findViewById(R.id.pelbetix_link);
        pelbetixRly = (RelativeLayout) mRootView.findViewById(R.id.pelbetixRly);
        // From API 21, nested scrolling is switched off so the list moves with its outer
        // container; initCourseCatalogView gives it a height that fits every row.
        if (Build.VERSION.SDK_INT >= 21) {
            catalogLly.setNestedScrollingEnabled(false);
        }
        // The TypeToken keeps the generic element type, so Gson builds VideoEntity objects rather
        // than generic maps.
        Type type = new TypeToken<List<VideoEntity>>() {}.getType();
        videoEntityList = (List<VideoEntity>) GsonUtil.getGson().fromJson(getArguments().getString("videoEntityList"), type);
        CourseEntity courseEntity = GsonUtil.getGson().fromJson(getArguments().getString("courseEntity"), CourseEntity.class);
        courseId = courseEntity.getId();
        // Shows the completed share, e.g. a percent of 40 gives "已完成:40%"; updateTotalPercent
        // later rewrites the same label.
        progressTv.setText("已完成:" + courseEntity.getPercent() + "%");
        catalogLly.setLayoutManager(new LinearLayoutManager(getContext()));
        courseCatalogAdapter = new CourseCatalogAdapter(getContext());
        // Items are added before initCourseCatalogView, which sizes the list from the same list.
        courseCatalogAdapter.addAll(videoEntityList);
        //理财产品入口
        initMoneyLink();
        //相关课程
        initCourseSeries(courseId);
        //课程目录
        initCourseCatalogView(videoEntityList);
        //初始化广告
        initAd();

        // The config switch decides whether pelbetixRly is shown; initMoneyLink fills pelbetixLink
        // whatever the switch says.
        getGlobalConfig();

        // The card appears only for a non-null package with a non-empty image; a tap opens
        // CourseTopicDetailActivity with the package id.
        if (recommendPackage!=null&&!TextUtils.isEmpty(recommendPackage.getImage())){
            ll_package.setVisibility(View.VISIBLE);
            ImageLoaderManager.display(recommendPackage.getImage(),subject_img);
            cv_package.setOnClickListener(v -> {
                // Guards a tap that arrives after the fragment has been detached, when getContext
                // returns null.
                if (getContext() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("package_id", recommendPackage.getId());
                    intent.setClass(getContext(), CourseTopicDetailActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            ll_package.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page 1 with a page size of 1, so only the first product is ever shown.
     */
    private void initMoneyLink() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("page_num", "1");
        maps.put("page_size", "1");
        HttpUtil.send(MaUrlConstant.SUB_URL.DISCOVERY_MONEY_LIST, maps)
                .execute(new DataCallBack<MoneyEntity>(getContext(), MoneyEntity.class) {
                    @Override
                    public void onSuccess(MoneyEntity moneyEntity) {
                        super.onSuccess(moneyEntity);
                        // Returns when detached, since inflating the card needs a context.
                        if (getContext() == null || !isAvailable())
                            return;
                        View rootView = View.inflate(getContext(), R.layout.item_88mmmoney_layout, null);
                        TextView rate = rootView.findViewById(R.id.rate);
                        TextView period = rootView.findViewById(R.id.period);
                        // With a null or empty list the card is still added, keeping its layout's
                        // default text and having no click handler.
                        if (null != moneyEntity.getList() && moneyEntity.getList().size() > 0) {
                            MoneyEntity.ListBean listBean = moneyEntity.getList().get(0);
                            // A reward rate of 8.5 is shown as "8.5%".
                            rate.setText(listBean.getRewardRate() + "%");
                            period.setText(listBean.getLoanTermNum());
                            rootView.setOnClickListener(view -> {
                                // Opens a web view whose address carries the product's subjectNo
                                // as a query parameter.
                                JumpUtil.goToWebView(getActivity(), "示例理财", "https://m.wallet-partner.example/my/investInfo.htm?subjectNo=" + listBean.getSubjectNo());
                            });
                        }
                        // Each successful response appends one more card to pelbetixLink.
                        pelbetixLink.addView(rootView);
                    }
                });
    }

    private void initAd() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("advert_id", "1000");
        HttpUtil.send(MaUrlConstant.SUB_URL.ADVERT_COURSE1, maps)
                .execute(new DataCallBack<AdvertContainer>(getContext(), AdvertContainer.class) {
                    @Override
                    public void onSuccess(AdvertContainer data) {
                        super.onSuccess(data);
                        if (!isAvailable())
                            return;

                        // The advert is hidden when the response, the advert or its url is
                        // missing, or when it is marked offline.
                        if (data == null || data.getAdvert() == null || TextUtils.isEmpty(data.getAdvert().getUrl()) || data.getAdvert().isOffline()) {
                            iv_ad.setVisibility(View.GONE);
                        } else {
                            // Loads the advert image with Glide; a tap hands the advert's action
                            // to JumpUtil.
                            Glide.with(getActivity()).load(data.getAdvert().getImage()).into(iv_ad);
                            iv_ad.setOnClickListener(v -> {
                                JumpUtil.INSTANCE.jump(getActivity(), data.getAdvert().getAction(), "", "");
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        // A failed request hides the advert just like an empty response does.
                        iv_ad.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Registers a callback that sets pelbetixRly's visibility from money_swtich and then removes
     * itself, so only the first refresh after this call touches these views; getConfigs is called
     * on the object addCallback returns to start loading.
     */
    public void getGlobalConfig(){
        GlobalConfigs.getInstance().addCallback(new GlobalConfigs.ConfigRefreshedCallback() {
            @Override
            public void onConfigRefreshed(GlobalConfig result) {
                if (result.isMoney_swtich()) {
                    pelbetixRly.setVisibility(View.VISIBLE);
                } else {
                    pelbetixRly.setVisibility(View.GONE);
                }
                GlobalConfigs.getInstance().removeCallback(this);
            }
        }).getConfigs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches courses related to courseId and adds one loadCourse row per entry, in response
     * order.
     */
    public void initCourseSeries(String courseId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("course_id", courseId);
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_SERIES, maps)
                .execute(new DataCallBack<List<CourseListEntity>>(getContext(), new TypeToken<List<CourseListEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<CourseListEntity> data) {
                        super.onSuccess(data);
                        if (!isAvailable())
                            return;

                        // Cleared first so a repeated response replaces the rows instead of adding
                        // duplicates.
                        aboutCourseRly.removeAllViews();
                        for (CourseListEntity entity : data) {
                            loadCourse(aboutCourseRly, entity);
                        }
                    }
                });
    }

    /**
     * Refetches the course detail for the current user only to refresh the completion label; the
     * callback is built with the application context rather than this fragment's.
     */
    public void updateTotalPercent() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("course_id", courseId);
        maps.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.CORSE_DETAIL, maps)
                .execute(new DataCallBack<CourseIntroduceEntity>(SchoolApplication.getInstance(), CourseIntroduceEntity.class) {
                    @Override
                    public void onSuccess(CourseIntroduceEntity entity) {
                        super.onSuccess(entity);
                        if (!isAvailable())
                            return;

                        progressTv.setText("已完成:" + entity.getCourse().getPercent() + "%");
                    }
                });
    }

    /**
     * Delivered on the main thread because it changes the adapter and redraws views; it moves the
     * highlight to the event's position, redraws every row and refreshes the percentage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatalogUpdateEvent event) {
        courseCatalogAdapter.setPlayPosition(event.getPosition());
        courseCatalogAdapter.notifyDataSetChanged();
        updateTotalPercent();
    }

    /**
     * Marks one row complete and redraws; does nothing if called before initData has created the
     * adapter.
     */
    public void setCatalogCompleteUpdate(int playPosition) {
        if (courseCatalogAdapter != null) {
            courseCatalogAdapter.setPlayPositionComplete(playPosition);
            courseCatalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts with the first row highlighted and gives the list 70 dp per row, so the whole catalog
     * is laid out at once; e.g. if dp2px turns 70 dp into 210 px, 12 videos give 2520 px, and an
     * empty list gives height 0.
     */
    public void initCourseCatalogView(List<VideoEntity> data) {
        courseCatalogAdapter.setPlayPosition(0);
        catalogLly.setAdapter(courseCatalogAdapter);
        // The cast requires catalogLly's layout params to be LinearLayout params, otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) catalogLly.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(getContext(), 70) * data.size();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        catalogLly.setLayoutParams(layoutParams);
        courseCatalogAdapter.setOnItemClickListener(position -> {
            courseCatalogAdapter.setPlayPosition(position);
            // Posted sticky so a subscriber that registers later still receives the last chosen
            // position.
            EventBus.getDefault().postSticky(new ChooseCatalogEvent(position));
            updateTotalPercent();
        });
    }

    /**
     * Inflates one related-course row, fills it from entity and appends it to the given layout;
     * nothing is added when the fragment is detached.
     */
    private void loadCourse(LinearLayout linearLayout, CourseListEntity entity) {
        if (getContext() == null) {
            return;
        }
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

        originPriceTv.setText("原价:" + entity.getOrigin_price());
        // Strike-through is added to the paint's existing flags.
        originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Media type 0 shows the video tag; any other value shows the audio tag.
        if (entity.getMedia_type() == 0) {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
        } else {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
        }
        ImageView courseLockImg = view.findViewById(R.id.course_lock_img);
        // The lock icon is made invisible, keeping its space, only when pay_status is "1";
        // otherwise it stays as the layout sets it.
        if ("1".equals(entity.getPay_status())) {
            courseLockImg.setVisibility(View.INVISIBLE);
        }

        ImageLoaderManager.displayRoundImage(entity.getImage2(), coverMiv, R.mipmap.default_course_cover);
        // The current price is always hidden, so only the struck-through original price shows.
        priceTv.setVisibility(View.INVISIBLE);
        // Falls back to course_name when name is empty.
        courseTitleTv.setText(TextUtils.isEmpty(entity.getName()) ? entity.getCourse_name() : entity.getName());
        courseAuthorTv.setText(entity.getTeacher_name());
        authorIntroduceTv.setText(entity.getTeacher_description());
        durationTv.setText(entity.getDuration());
        // Concatenating with an empty string turns the play count into text.
        studyNumTv.setText("" + entity.getPlay_num());
        rootLly.setOnClickListener(view1 -> {
            // Logged-out users are sent to LoginActivity. For logged-in users, when both course_id
            // and id are empty the course is opened by first_video_id, or nothing happens if that
            // is empty too; otherwise course_id is preferred over id, e.g. an empty course_id with
            // id "42" opens course 42.
            if (AccountManager.getInstance().isLogin()) {
                if (TextUtils.isEmpty(entity.getCourse_id()) && TextUtils.isEmpty(entity.getId())) {
                    if (!TextUtils.isEmpty(entity.getFirst_video_id()))
                        JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), entity.getFirst_video_id());
                } else {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(entity.getCourse_id()) ? entity.getId() : entity.getCourse_id(),entity.getPackage_id());
                }
            } else {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        linearLayout.addView(view);
    }


}
