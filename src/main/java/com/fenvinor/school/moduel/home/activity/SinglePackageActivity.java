/*
 * Shows one course package. On start it sends the package id and a user id (the logged-in user's
 * id, otherwise a temporary id) to the package detail endpoint, then fills the title, cover,
 * description, buy bar and one inflated row per course from the returned entity. The entity is
 * kept in packageEntity and read later by the buy buttons and the description tap, so those
 * handlers rely on the request having already succeeded. Buying opens either a direct-purchase
 * dialog or a group-buy dialog. The pay callbacks then hide the buy bar on success and, for trade
 * type "5", open the group experience screen with the id the payment returned.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.buy.BuyViaGroupDialog;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.group.activity.ExperienceForVipActivity;
import com.fenvinor.school.moduel.home.entity.SinglePackageEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class SinglePackageActivity extends BaseActivity implements PayHelper.OnPayListener {
    LinearLayout packageCourseLy;
    TitleView title;
    MaImageView packageImg;
    TextView packageDes;
    TextView tv_buy_own;
    TextView tv_buy_via_group;
    /**
     * Read from the "package_id" intent extra in initRootView; it is sent in the detail request
     * and passed to the direct-purchase dialog.
     */
    private String package_id;
    /**
     * Null until the detail request succeeds; goTopCourseActivity checks for this before using it.
     */
    private SinglePackageEntity packageEntity;

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> param = new HashMap<>();
        // Guests are still identified to the server, by the temporary id held in AccountManager
        // instead of a user id.
        if (AccountManager.getInstance().isLogin()) {
            param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        } else {
            param.put("user_id", AccountManager.getInstance().getTmp_id());
        }

        param.put("package_id", package_id);
        HttpUtil.send("https://ssl.school.example/package_detail", param).execute(new DataCallBack<SinglePackageEntity>(this, SinglePackageEntity.class) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
            }

            @Override
            public void onSuccess(SinglePackageEntity entity) {
                super.onSuccess(entity);
                // Returns early when isAvailable() reports false, leaving packageEntity unset and
                // no views touched.
                if (!SinglePackageActivity.this.isAvailable()) return;
                // Stored before the views are filled so the click handlers can read the same data
                // that is on screen.
                packageEntity = entity;
                initPackagesView(entity);
                // Both prices pass through StringUtils.removeTailZero before being placed into the
                // buy button format strings.
                tv_buy_own.setText(getString(R.string.buy_origin__, StringUtils.removeTailZero(packageEntity.getPrice())));
                tv_buy_via_group.setText(getString(R.string.buy_via_group__, StringUtils.removeTailZero(packageEntity.getGroupbuy_lowest_price())));
            }
        });
    }

    /**
     * 加载内容
     */
    private void initPackagesView(final SinglePackageEntity entity) {
        title.setTitleText(entity.getLabel_name());


        // Only a pay_status of exactly "1" hides the buy bar; any other value, including null,
        // shows it.
        if ("1".equals(entity.getPay_status())) {
            findViewById(R.id.ll_buy).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
        }

        // Both buttons are enabled only once data exists, since their click handling reads
        // packageEntity.
        tv_buy_own.setEnabled(true);
        tv_buy_via_group.setEnabled(true);

        ImageLoaderManager.displayRoundImage(entity.getImage(), packageImg, R.mipmap.default_img);
        packageDes.setText(entity.getDescription());

        // Clears earlier rows so that a repeated load does not duplicate the course list.
        packageCourseLy.removeAllViews();
        for (int i = 0; i < entity.getCourse_list().size(); i++) {
            loadCourse(packageCourseLy, entity.getCourse_list().get(i));
        }
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_single_package_layout);
        packageCourseLy = (LinearLayout) findViewById(R.id.packageCourseLy);
        title = (TitleView) findViewById(R.id.title);
        packageImg = (MaImageView) findViewById(R.id.package_img);
        packageDes = (TextView) findViewById(R.id.package_des);
        tv_buy_own = (TextView) findViewById(R.id.tv_buy_own);
        tv_buy_via_group = (TextView) findViewById(R.id.tv_buy_via_group);

        tv_buy_own.setOnClickListener(this);
        tv_buy_via_group.setOnClickListener(this);
        package_id = getIntent().getStringExtra("package_id");


        title.setOnTitleViewClickListener(new TitleView.SimpleTitleViewClickListener() {
            @Override
            public void onLeftIconClicked() {
                finish();
            }
        });
        // Tapping the description opens the first course of the package rather than a package
        // overview.
        packageDes.setOnClickListener(v -> goTopCourseActivity());
    }

    private void goTopCourseActivity() {
        // 数据未加载时不跳转
        if (packageEntity == null || packageEntity.getCourse_list() == null || packageEntity.getCourse_list().isEmpty()) {
            return;
        }
        // Only the first course in the list is used as the jump target.
        SinglePackageEntity.CourseListBean courseListBean = packageEntity.getCourse_list().get(0);
        Intent intent = null;
        // With a course id, the player receives the package id and course id; otherwise it falls
        // back to the first video id; if neither is set, nothing is started.
        if (!TextUtils.isEmpty(courseListBean.getId()) || !TextUtils.isEmpty(courseListBean.getId())) {
            intent = new Intent(this, NewPlayActivity.class);
            intent.putExtra("package_id", courseListBean.getPackage_id());
            intent.putExtra("courseId", courseListBean.getId());
        } else if (!TextUtils.isEmpty(courseListBean.getFirst_video_id())) {
            intent = new Intent(this, NewPlayActivity.class);
            intent.putExtra("videoId", courseListBean.getFirst_video_id());
        }

        if (intent != null) {
            // A course with pay_status "0" asks the player to show its bottom package-purchase
            // bar.
            if ("0".equals(courseListBean.getPay_status())) {
                intent.putExtra("showBottomBuyPackage", true);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Matches a back view id that this activity never binds itself; the title bar's back
            // icon is handled in initRootView instead.
            case R.id.backIv:
                finish();
                break;
            case R.id.tv_buy_own:
                String price = packageEntity.getPrice();
                // The literal "6" is passed together with the package id and the package price as
                // loaded.
                OwnBuyDialog.newInstance("6", package_id, price, true).show();
                break;
            case R.id.tv_buy_via_group:
                // The group-buy dialog gets the literal "5" and the package's list of open group
                // buys.
                BuyViaGroupDialog.newInstance("5", packageEntity.getAvailable_groupbuy_list()).show();
                break;
        }
    }


    private void loadCourse(LinearLayout courseLayout, final SinglePackageEntity.CourseListBean courseListBean) {
        // Each row is inflated without a parent and attached to courseLayout at the end of the
        // method.
        View view = View.inflate(this, R.layout.item_common_course_layout, null);
        final MaImageView coverImg = (MaImageView) view.findViewById(R.id.coverMiv);
        ImageView lockImg = (ImageView) view.findViewById(R.id.course_lock_img);
        // The lock icon shows for pay_status "0". INVISIBLE rather than GONE keeps the row layout
        // the same either way.
        if ("0".equals(courseListBean.getPay_status())) {
            lockImg.setVisibility(View.VISIBLE);
        } else {
            lockImg.setVisibility(View.INVISIBLE);
        }

        ImageView zhuanxiangImg = (ImageView) view.findViewById(R.id.zhuanxiang_img);
        ImageView courseTypeFlagMiv = (ImageView) view.findViewById(R.id.courseTypeFlagMiv);
        TextView courseTitleTv = (TextView) view.findViewById(R.id.courseTitleTv);
        TextView priceTv = (TextView) view.findViewById(R.id.priceTv);
        TextView courseAuthorTv = (TextView) view.findViewById(R.id.courseAuthorTv);
        TextView authorIntroduceTv = (TextView) view.findViewById(R.id.authorIntroduceTv);//授课
        TextView durationTv = (TextView) view.findViewById(R.id.durationTv);
        TextView studyNumTv = (TextView) view.findViewById(R.id.studyNumTv);
        LinearLayout rootLly = (LinearLayout) view.findViewById(R.id.rootLly);
        TextView originPriceTv = (TextView) view.findViewById(R.id.originPriceTv);

        if ("1".equals(courseListBean.getIs_head_course())) {
            zhuanxiangImg.setVisibility(View.VISIBLE);
        } else {
            zhuanxiangImg.setVisibility(View.INVISIBLE);
        }
        originPriceTv.setText("原价:" + courseListBean.getOrigin_price());
        // The strike-through flag is ORed into the existing paint flags so other flags set by the
        // layout are kept.
        originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoaderManager.displayRoundImage(courseListBean.getImage2(), coverImg, R.mipmap.default_course_cover);
        priceTv.setText(courseListBean.getPrice());
        // The current price text is filled in but the view stays hidden.
        priceTv.setVisibility(View.INVISIBLE);
        courseTitleTv.setText(courseListBean.getName());
        courseAuthorTv.setText(courseListBean.getTeacher_name() + "·" + courseListBean.getTeacher_description());
        durationTv.setText("时长:" + courseListBean.getDuration());
        studyNumTv.setText(courseListBean.getPlay_num() + "");

        // A media_type of "0" gets the video badge; every other value gets the audio badge.
        if (courseListBean.getMedia_type().equals("0")) {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
        } else {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
        }

        final SinglePackageActivity activity = this;
        // Guests are sent to login. Logged-in users open the course by course id and package id,
        // or, with no course id, by first video id; with neither, the tap does nothing.
        rootLly.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                if (TextUtils.isEmpty(courseListBean.getId()) && TextUtils.isEmpty(courseListBean.getId())) {
                    // 没有课程id时按视频id跳转
                    if (!TextUtils.isEmpty(courseListBean.getFirst_video_id())) {
                        JumpUtil.INSTANCE.goToCourseDetailByVideoId(activity, courseListBean.getFirst_video_id());
                    }
                } else {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(activity, courseListBean.getId(), courseListBean.getPackage_id());
                }
            } else {
                AccountManager.getInstance().goLogin(activity);
            }


        });
        courseLayout.addView(view);
    }

    @Override
    public void onPaySucceed(PayHelper.PayParams params, String msg, Object obj) {
        // Posts the UI changes through runOnMainThread, because views are changed and an activity
        // is started here.
        runOnMainThread(() -> {
            // Only trade type "5" opens the group experience screen, and obj is turned into the
            // group id through toString().
            if ("5".equals(params.getTrade_type())) {
                startActivity(new Intent(SinglePackageActivity.this, ExperienceForVipActivity.class)
                        .putExtra("group_id", obj.toString()));
            }
            // After any successful payment, the buy bar is hidden right away, without reloading
            // the package.
            findViewById(R.id.ll_buy).setVisibility(View.GONE);
            ToastUtils.showToast("支付成功");
        });

    }

    @Override
    public void onPayFailed(PayHelper.PayParams params, String err) {
        // The error text in err is not shown; the user sees only a generic failure toast.
        ToastUtils.showToast("支付失败");
    }
}
