/*
 * Drives a limited-time free course page. initData fetches one NewFreeEntity, starts a countdown
 * from its seconds value and feeds learner names to a scrolling ticker. It shows the first course
 * as a large card and the remaining courses as inflated rows, then sets the total price and an
 * optional background color. Every course click opens course detail by first video id when the
 * user is logged in, and otherwise opens login. The share icon opens a bottom menu, and the chosen
 * title drives shareVideo, which fetches share data and then shares to WeChat through ShareSDK or
 * to Moments through MmShare.
 */
package com.fenvinor.school.moduel.course.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.NewFreeEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticle;
import com.fenvinor.school.util.share.ShareArticleFetcher;
import com.fenvinor.school.widget.VerticalScrolledListview;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.bottomdialog.Item;
import com.fenvinor.school.widget.countTime.TimeViewComm;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewFreeCourseActivity extends BaseActivity {

    RelativeLayout titleRly;
    TextView titleTv;
    ImageView backIv;
    ImageView rightIcon;
    ScrollView rootScrollView;

    MaImageView bigHeadBgMiv;
    TimeViewComm timeView;
    VerticalScrolledListview verticalScrolledListview;

    RelativeLayout bigCourseRly;
    MaImageView bigCoverMiv;
    TextView nameTv;
    TextView authorTv;
    TextView freeStudyTv;

    LinearLayout dataLly;

    LinearLayout bottomLly;
    TextView priceTv;



    NewFreeEntity entity;
    /**
     * Kept as a field so the menu and outside-touch callbacks created in onClick can dismiss it;
     * each share tap replaces it with a new instance.
     */
    BottomDialog dialog;

    /**
     * Must run after setContentView in initRootView, since findViewById searches the inflated
     * layout. The freeStudyTv listener set here is replaced in onSuccess once a first course
     * arrives.
     */
    private void bindViews() {
        titleRly = findViewById(R.id.titleRly);
        titleTv = findViewById(R.id.titleTv);
        backIv = findViewById(R.id.backIv);
        rightIcon= findViewById(R.id.rightIcon);

        rootScrollView = findViewById(R.id.rootScrollView);

        bigHeadBgMiv = findViewById(R.id.bigHeadBgMiv);
        timeView = findViewById(R.id.timeView);
        verticalScrolledListview = findViewById(R.id.verticalScrolledView);

        bigCourseRly = findViewById(R.id.bigCourseRly);
        bigCoverMiv = findViewById(R.id.bigCoverMiv);
        nameTv = findViewById(R.id.nameTv);
        authorTv = findViewById(R.id.authorTv);
        freeStudyTv = findViewById(R.id.freeStudyTv);

        dataLly = findViewById(R.id.dataLly);

        bottomLly = findViewById(R.id.bottomLly);
        priceTv = findViewById(R.id.priceTv);

        backIv.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        freeStudyTv.setOnClickListener(this);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.layout_new_free);

        bindViews();
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText("限时免费");

        // Sends an empty parameter map; the typed callback parses the response into NewFreeEntity
        // before onSuccess below is called.
        HttpUtil.send("https://ssl.school.example/trivialized_get", new HashMap<>())
                .execute(new DataCallBack<NewFreeEntity>(NewFreeCourseActivity.this, NewFreeEntity.class) {
                    @Override
                    public void onSuccess(final NewFreeEntity jsObj) {
                        super.onSuccess(jsObj);

                        entity = jsObj;
                        ImageLoaderManager.display(jsObj.getImage(), bigHeadBgMiv);

                        //限时免费
                        int seconds = jsObj.getCountdown();


                        // Splits total seconds into parts, e.g. 90061 gives day 1 (86400), hour
                        // 90061/3600=25 minus 24 = 1, min 1501-1440-60 = 1, sec
                        // 90061-86400-3600-60 = 1.
                        int day = seconds / (24 * 60 * 60); //计算差多少天
                        int hour = seconds / (60 * 60) - day * 24; //计算差多少小时
                        int min = seconds / 60 - day * 24 * 60 - hour * 60; //计算差多少分钟
                        int sec = seconds - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60; //计算差多少秒
                        timeView.startTime(day, hour, min, sec);

                        //学习人列表
                        List<String> learnPeopleList = new ArrayList<>();
                        // The response must carry learn_people, because calling size() on a null
                        // list would throw here.
                        for (int i = 0; i < jsObj.getLearn_people().size(); i++) {
                            learnPeopleList.add(jsObj.getLearn_people().get(i));
                        }

                        List<CourseListEntity> list = jsObj.getList();

                        //大课程
                        if (list != null && list.size() > 0) {
                            // Removing the first course from list keeps it out of the row loop
                            // below, so it appears only as the large card.
                            final CourseListEntity first = list.get(0);
                            list.remove(0);

                            authorTv.setText(first.getTeacher_name() + "  " + first.getTeacher_description());
                            // TextUtils.isEmpty is true for null or "", so either case falls back
                            // to course_name.
                            nameTv.setText(TextUtils.isEmpty(first.getName()) ? first.getCourse_name() : first.getName());

                            // The cast requires the cover's parent to be a RelativeLayout.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bigCoverMiv.getLayoutParams();
                            params.width = DeviceUtil.getWindowWidth(getApplication());
                            // Keeps a 710:400 aspect ratio, multiplying before dividing so integer
                            // division loses less, e.g. width 1080 gives 432000/710 = 608.
                            params.height = params.width * 400 / 710;
                            bigCoverMiv.setLayoutParams(params);

                            ImageLoaderManager.displayRoundImage(first.getImage2(), bigCoverMiv,
                                    R.mipmap.default_course_cover);

                            // The lambda captures first and checks login at click time, so logging
                            // in later takes effect without reloading.
                            freeStudyTv.setOnClickListener(v -> {
                                if (AccountManager.getInstance().isLogin()) {
                                    JumpUtil.INSTANCE.goToCourseDetailByVideoId(getCurActivity(), first.getFirst_video_id());
                                } else {
                                    AccountManager.getInstance().goLogin(mCurActivity);
                                }
                            });

                            bigCourseRly.setOnClickListener(v -> {

                                if (AccountManager.getInstance().isLogin()) {
                                    JumpUtil.INSTANCE.goToCourseDetailByVideoId(getCurActivity(), first.getFirst_video_id());
                                } else {
                                    AccountManager.getInstance().goLogin(mCurActivity);
                                }
                            });
                        }

                        //小列表
                        verticalScrolledListview.setData(learnPeopleList);
                        // Starts after setData so the timer scrolls the new names.
                        verticalScrolledListview.startTimer();




                        //课程
                        dataLly.removeAllViews();
                        // With a one-course response, list is empty after the removal above and no
                        // rows are added.
                        if (list != null) {
                            for (CourseListEntity item: list) {
                                loadCourse(item);
                            }
                        }

                        // Concatenating with an empty string turns the price into text for
                        // setText.
                        priceTv.setText(jsObj.getTotal_price()+"");

                        if(!TextUtils.isEmpty(jsObj.getColor())){
                            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
                            // throws IllegalArgumentException on anything it cannot parse.
                            rootScrollView.setBackgroundColor(Color.parseColor(jsObj.getColor()));
                        }
                    }

                    @Override
                    public void onSuccess(String jsObj) {
                        super.onSuccess(jsObj);
                    }
                });
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                this.finish();
                break;
            case R.id.rightIcon: //分享
                // Each tap builds a fresh dialog; the menu titles from share_course_menu become
                // the argument to shareVideo.
                dialog = new BottomDialog(this);
                dialog.title("")
                        .orientation(LinearLayout.HORIZONTAL)
                        .inflateMenu(R.menu.share_course_menu, new Item.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(Item item) {
                                dialog.dismiss();
                                NewFreeCourseActivity.this.shareVideo(item.getTitle());
                            }
                        }).show();
                // Set after show so that outside taps and cancel both close the current dialog.
                dialog.setListener(new DialogListener() {
                    @Override
                    public void touchOutside() {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Inflates one row per call and appends it to dataLly, so rows keep the order of the list.
     */
    void loadCourse(CourseListEntity it){

        View v = View.inflate(getCurActivity(), R.layout.item_new_free_course_layout, null);
        MaImageView coverMiv = v.findViewById(R.id.coverMiv);
        ImageView courseTypeFlagMiv = v.findViewById(R.id.courseTypeFlagMiv);

        TextView courseTitleTv = v.findViewById(R.id.courseTitleTv);
        TextView courseAuthorTv = v.findViewById(R.id.courseAuthorTv);
        TextView freeStudyTv = v.findViewById(R.id.freeStudyTv);
        // The lock icon is hidden with INVISIBLE rather than GONE, so the row keeps its space
        // whether it is paid or not.
        ImageView course_lock_img = v.findViewById(R.id.course_lock_img);


        // Only the exact string "1" hides the lock, and calling equals on the literal avoids an
        // exception when pay_status is null.
        if ("1".equals(it.getPay_status())) {
            course_lock_img.setVisibility(View.INVISIBLE); //已经购买
        }
        ImageLoaderManager.displayRoundImage(it.getImage2(), coverMiv, R.mipmap.default_course_cover);

        // Only media_type 0 gets the video flag; any other value gets the audio flag.
        if(it.getMedia_type() == 0){ //视频类型
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
        }else { //音频类型
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
        }

        courseTitleTv.setText(TextUtils.isEmpty(it.getName()) ? it.getCourse_name() : it.getName());
        // Rows join teacher name and description with "·", while the large card uses two spaces.
        courseAuthorTv.setText(it.getTeacher_name() + "·" + it.getTeacher_description());

        // This local freeStudyTv shadows the field of the same name, and the lambda parameter is
        // v2 so it does not clash with the row view v.
        freeStudyTv.setOnClickListener(v2 -> {
            if (AccountManager.getInstance().isLogin()) {
                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getCurActivity(), it.getFirst_video_id());
            } else {
                AccountManager.getInstance().goLogin(mCurActivity);
            }
        });
        v.setOnClickListener(v2 -> {

            if (AccountManager.getInstance().isLogin()) {
                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getCurActivity(), it.getFirst_video_id());
            } else {
                AccountManager.getInstance().goLogin(mCurActivity);
            }
        });
        dataLly.addView(v);
    }



    public void shareVideo(String title) {
        // "朋友圈" selects one article id, and every other title, including "微信好友", selects the
        // other.
        String id = "朋友圈".equals(title) ? "1002" : "1009";
        new ShareArticleFetcher()
                .setShare_article_id(id)
                .setUser_id(AccountManager.getInstance().getUserinfo().getId())
                .setOnGetShareArticleListener((share) -> {
                    // The fetch completes after a delay, so the result is dropped if the activity
                    // has closed in the meantime.
                    if (isFinishing() || isDestroyed()) return;
                    // runOnUiThread puts the toast and share calls on the main thread whatever
                    // thread the fetcher calls back on.
                    runOnUiThread(() -> {
                        if (share == null) {
                            Toast.makeText(mCurActivity, R.string.tip_share_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Titles other than the two cases fall to default and share nothing.
                        switch (title) {
                            case "微信好友":
                                this.share(share);
                                break;
                            case "朋友圈":
                                new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS,
                                        share.getUrl(), share.getTitle(), share.getSubtitle(), share.getImage());
                                break;
                            default:
                                break;
                        }
                    });
                })
                .getShareArticle();

    }
    /**
     * Builds a WeChat mini-program share: the article url becomes the mini-program path, and the
     * fixed URL set below serves as the PC page.
     */
    public void share(ShareArticle share) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share.getTitle()); // 标题
        sp.setText(share.getDescription());
        sp.setUrl("http://sharesdk.cn"); //PC URL

        sp.setImageUrl(share.getImage()); // 缩略图
        sp.setWxMiniProgramType(0);//0为正式版本,1为测试版本
        sp.setWxPath(share.getUrl()); // 微信默认小程序 page 路径
        sp.setWxWithShareTicket(true);
        sp.setShareType(11); // 微信小程序分享类型

        // ShareSDK.getPlatform returns the WeChat friends platform that performs the share
        // configured in sp.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() { // 设置分享事件回调
            // 分享成功回调
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {

            }

            // 分享失败回调
            @Override
            public void onError(Platform plat, int action, Throwable t) {
                // Failures are only printed as a stack trace, and success and cancel do nothing,
                // so the user gets no feedback from this listener.
                t.getMessage();
                t.printStackTrace();
            }

            // 分享取消回调
            @Override
            public void onCancel(Platform plat, int action) {

            }
        });
        // The outcome is reported later through the listener set above, not by this call.
        platform.share(sp); // 执行分享
    }

}
