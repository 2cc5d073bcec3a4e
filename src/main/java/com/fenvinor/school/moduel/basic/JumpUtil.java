/*
 * Routes screen-opening requests. A string type code given to jump becomes one of these: an
 * activity launch, a sticky EventBus JumpBean carrying a page number, a web page in
 * MaH5PageActivity, a WeChat mini program launch, or a course-claim request that then opens the
 * player. The three course helpers all open NewPlayActivity, keyed by course and package id, by
 * video id, or by serialized offline records. Several branches require a login first and otherwise
 * send the user into AccountManager's login flow. The enum's single constant keeps no fields of
 * its own.
 */
package com.fenvinor.school.moduel.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.CreateAlumnusActivity;
import com.fenvinor.school.moduel.alumnus.fragment.AlumnusRankFragment;
import com.fenvinor.school.moduel.course.PlayController;
import com.fenvinor.school.moduel.course.activity.FreeCourseListActivity;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.distribution.IntroAndInviteActivity;
import com.fenvinor.school.moduel.distribution.SalesDetail;
import com.fenvinor.school.moduel.home.activity.AllCourseCategoriesActivity;
import com.fenvinor.school.moduel.home.activity.BestAndHotCourseActivity;
import com.fenvinor.school.moduel.home.activity.CourseTopicDetailActivity;
import com.fenvinor.school.moduel.home.activity.FreeCourseZoneActivity;
import com.fenvinor.school.moduel.home.activity.NewCourseTypeActivity;
import com.fenvinor.school.moduel.home.activity.VipZoneActivity;
import com.fenvinor.school.moduel.invite.activity.IncomeActivity;
import com.fenvinor.school.moduel.invite.activity.InviteFriendActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.task.activity.DailyTaskActivity;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UIUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public enum JumpUtil {
    INSTANCE;


    /**
     * CLEAR_TOP means that if a MainActivity is already in the task, the screens above it are
     * finished instead of a second copy being stacked on top.
     */
    public void gotoMain(BaseActivity curActivity) {
        Intent intent = new Intent(curActivity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        curActivity.startActivity(intent);
    }

    /**
     * The player reads these extras under the exact keys "courseId" and "package_id", so renaming
     * either key here breaks the lookup. A null id is still put and reads back as null.
     */
    public void goToCourseDetailByCourseId(Context activity,String courseId,String packageId) {
        Intent intent = new Intent(activity, NewPlayActivity.class);
        intent.putExtra("package_id",packageId);
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);

    }


    /**
     * Opens the same player for a single video, under the "videoId" key instead of a course id.
     */
    public void goToCourseDetailByVideoId(Context activity,String videoId) {
        Intent intent = new Intent(activity, NewPlayActivity.class);
        intent.putExtra("videoId", videoId);
        activity.startActivity(intent);

    }

    /**
     * Offline mode: the course and video records are turned into JSON strings by GsonUtil and
     * passed with the local path under the PlayController key constants, so the player must read
     * them back with those same constants.
     */
    public void goToOfflineCourseDetailByCourseId(Context activity,String local_course_path, CourseEntity record_course, VideoEntity record_video) {
        Intent intent = new Intent(activity, NewPlayActivity.class);
        intent.putExtra(PlayController.IS_OFFLINE,true);
        intent.putExtra(PlayController.RECORD_COURSE, GsonUtil.serializedToJson(record_course));
        intent.putExtra(PlayController.LOCAL_PATH, local_course_path);
        intent.putExtra(PlayController.RECORD_VIDEO, GsonUtil.serializedToJson(record_video));
        activity.startActivity(intent);

    }
    /**
     * A null or empty URL does nothing, so the caller gets neither a screen nor an error.
     */
    public static void goToWebView(Context context, String title, String url) {

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MaH5PageActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
    /**
     * Adds a "targetId" extra; MaH5PageActivity shows its share button only when this id equals
     * "1002".
     */
    public static void goToWebView(Context context, String title, String url,String target_id) {

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MaH5PageActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("targetId",target_id);
            context.startActivity(intent);
        }
    }
    /**
     * The description parameter is named share_des but is stored under "share_desc", the key
     * MaH5PageActivity reads back.
     */
    public static void goToWebView(Context context, String title, String url,String share_title,String share_image,String share_des) {

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MaH5PageActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("share_title",share_title);
            intent.putExtra("share_image",share_image );
            intent.putExtra("share_desc",share_des);
            context.startActivity(intent);
        }
    }
    /**
     * Dispatches on item_type, a numeric string code; a null or empty code returns right after
     * logging. Codes "1" and "18" need a login and open the player by video id. Codes "2", "3",
     * "10", "11", "12", "14" and "30" post a sticky JumpBean; for example "3" posts 0, and both
     * "11" and "30" post 2. Most other codes start a fixed activity. Any code not listed sends the
     * user to MainActivity unless it is already the current screen.
     */
    public void jump(Context activity, String item_type, String target_id, String pageUrl) {
        Log.i("JumpUtil", "action:" + item_type);
        if (TextUtils.isEmpty(item_type)) {
            return;
        }
        switch (item_type) {
            case "1"://课程详情
            case "18":
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(activity);
                    return;
                }
                // Concatenating with "" turns a null target_id into the text "null" instead of
                // passing null.
                JumpUtil.INSTANCE.goToCourseDetailByVideoId(activity, "" + target_id);
                break;
            case "17"://跳转小程序
                jumpWX(activity,pageUrl);
                break;
            case "23"://每日任务
                activity.startActivity(new Intent(activity, DailyTaskActivity.class));
                break;
            case "2":
                // A sticky post stays in EventBus, so a subscriber that registers after this call
                // still receives the JumpBean. The number is a page id for that subscriber, not an
                // item code.
                EventBus.getDefault().postSticky(new JumpBean(3));
                break;
            case "24"://会员中心
                activity.startActivity(new Intent(activity, VipCenterActivity.class));
                break;
            case "3"://主页推荐
                EventBus.getDefault().postSticky(new JumpBean(0));
                break;
            case "4"://推广收益
                goProfitActivity(activity);
                break;
            case "5"://网页
                // The title is empty, and MaH5PageActivity only sets a title when it is non-empty;
                // target_id travels as "targetId".
                goToWebView(activity, "",pageUrl,target_id);
                break;
            case "6"://立即开通
                activity.startActivity(new Intent(activity, VipCenterActivity.class));
                break;
            case "7"://领取体验课程
                // Claims the course named by target_id, then opens its first video once the server
                // answers.
                receive(activity, target_id);
                break;
            case "8"://刷课无忧专区
                activity.startActivity(new Intent(activity, FreeCourseZoneActivity.class));
                break;
            case "9"://推广好友
                if (AccountManager.getInstance().isLogin()) {
                    activity.startActivity(new Intent(activity, InviteFriendActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(activity);
                }
                break;
            case "10"://搜索跳转
                EventBus.getDefault().postSticky(new JumpBean(1));
                break;
            case "11"://今日学习（跳到刷课季）
                EventBus.getDefault().postSticky(new JumpBean(2));
                break;
            case "12"://版块跳转（跳到网校公众号）
                EventBus.getDefault().postSticky(new JumpBean(1001));
                break;
            case "13": //免费网课
                activity.startActivity(new Intent(activity, FreeCourseListActivity.class));
                break;
            case "14"://剧课会员跳转（跳到刷课季）
                EventBus.getDefault().postSticky(new JumpBean(14));
                break;
            case "15":  //分享赚钱
                break;
            case "25":  //新课程分类
                activity.startActivity(new Intent(activity, NewCourseTypeActivity.class));
                break;
            case "26":  //直播
                goToWebView(activity, "\u76f4\u64ad", MaUrlConstant.SUB_URL.Vhall);
                break;
            case "27":  //课程专题详情
                activity.startActivity(new Intent(activity, CourseTopicDetailActivity.class).putExtra("package_id",target_id));
                break;
            case "28": //同学帮排行
                // The ranking fragment can only be added from a BaseActivity; from any other
                // Context this code does nothing.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).addFragment(new AlumnusRankFragment(), true);
                }
                break;
            case "29": //创建同学会
                activity.startActivity(new Intent(activity, CreateAlumnusActivity.class));
                break;
            case "30": //板块分类 | 课程分类中心
                EventBus.getDefault().postSticky(new JumpBean(2));
                break;
            case "31": //VIP专区列表
                activity.startActivity(new Intent(activity, VipZoneActivity.class));
                break;
            case "32": //链接中心-全部课程分类
                activity.startActivity(new Intent(activity, AllCourseCategoriesActivity.class));
                break;
            case "33": //链接中心-精品课程/热门课程
                activity.startActivity(new Intent(activity, BestAndHotCourseActivity.class));
                break;
            default:
                // When MainActivity is already current, the empty branch does nothing. Otherwise
                // NEW_TASK lets the launch work from a non-activity Context, and CLEAR_TOP
                // finishes the screens above an existing MainActivity.
                if(SchoolApplication.getInstance().getCurActivity() instanceof MainActivity)
                {
                }else{
                    Intent intent = new Intent(activity,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * The Intent is built on UIUtils.getContext() but started through the caller's context.
     * Without a login, the login flow opens instead.
     */
    private void goProfitActivity(Context context) {
        if (AccountManager.getInstance().isLogin()) {
            context.startActivity(new Intent(UIUtils.getContext(), IncomeActivity.class));
        } else {
            AccountManager.getInstance().goLogin(context);
        }
    }


    /**
     * Runs only for a logged-in user; otherwise the login flow opens and no request is sent. The
     * callback is built on UIUtils.getContext(), while the later jump uses the captured caller
     * context.
     */
    private void receive(Context activity, String curseId) {
        if (AccountManager.getInstance().isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
            map.put("course_id", curseId + "");
            HttpUtil.send(MaUrlConstant.SUB_URL.HOME_BANNER_GET_COURSE, map).execute(new DataCallBack<BaseEntity>(UIUtils.getContext(), BaseEntity.class) {
                @Override
                public void onSuccess(String json) {
                    // super.onSuccess runs first, so DataCallBack's own success handling still
                    // happens before the jump.
                    super.onSuccess(json);
                    // The response is read in two steps: "result" is pulled out as a JSON string,
                    // then "first_video_id" is read from it. For
                    // {"result":{"first_video_id":"42"}} the player opens video "42".
                    String result = GsonUtil.getStringFromJSON(json, "result");
                    String video_id = GsonUtil.getStringFromJSON(result, "first_video_id");
                    JumpUtil.INSTANCE.goToCourseDetailByVideoId(activity, video_id);
                }
            });
        } else {
            AccountManager.getInstance().goLogin(activity);
        }
    }

    private void getSalesDetail(Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_SALESDETAIL, map).execute(new DataCallBack<SalesDetail>(UIUtils.getContext(), SalesDetail.class) {

            @Override
            public void onSuccess(SalesDetail result) {
                super.onSuccess(result);
                if (activity == null) {
                    return;
                }
                if (result != null) {
                    activity.startActivity(new Intent(UIUtils.getContext(), IntroAndInviteActivity.class).putExtra("SalesDetail", result));
                }
            }

            @Override
            public void onFailure(String code, String content) {
                super.onFailure(code, content);
                ToastUtils.showToast(content);
            }
        });
    }


    /**
     * Event posted by jump; pageId is the page number the subscriber acts on, such as 0, 1, 2, 3,
     * 14 or 1001 from the codes above.
     */
    public static class JumpBean {
        private int pageId;

        public JumpBean(int pageId) {
            this.pageId = pageId;
        }

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }
    }

    /**
     * Launches the release build of a WeChat mini program through the WeChat SDK, creating a new
     * IWXAPI from the given context on each call and passing path as the page to open.
     */
    public void jumpWX(Context context ,String path){
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
