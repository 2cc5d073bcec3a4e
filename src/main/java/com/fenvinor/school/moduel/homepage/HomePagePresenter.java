/*
 * Fetches each home page section from its own HTTP endpoint and hands the parsed list to the
 * matching HomePageView method. Every load method builds a parameter map, sends it with HttpUtil
 * and passes a DataCallBack that knows the list type through a Gson TypeToken. The view and
 * context given at construction are shared by all callbacks. Because start is empty, the caller
 * has to invoke the load methods itself.
 */
package com.fenvinor.school.moduel.homepage;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;
import com.fenvinor.school.moduel.homepage.entity.HomeDinnerEntity;
import com.fenvinor.school.moduel.homepage.entity.HomeTeacherEntity;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.SpUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * desc: Home page controller class
 */

public class HomePagePresenter implements HomePageContract.Presenter {

    /**
     * Receives every success callback; set in the constructor and not reassigned here.
     */
    @NonNull
    private HomePageContract.HomePageView view;
    /**
     * Passed to each DataCallBack the load methods create.
     */
    @NonNull
    private final Context context;

    /**
     * Dagger builds this through HomePagePresenter_Factory, which supplies both arguments from
     * providers.
     */
    @Inject
    public HomePagePresenter(@NonNull HomePageContract.HomePageView view, Context context) {
        this.view = view;
        this.context = context;

    }


    /**
     * Empty, so no section loads until one of the load methods is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadBannerData() {
        // Left empty, so the banner request carries no parameters.
        HashMap<String, String> hashMap = new HashMap<>();
        // The anonymous TypeToken subclass keeps the generic List<BannerEntity> type, which
        // erasure would otherwise drop, so DataCallBack can parse into a typed list.
        HttpUtil.send("http://api.school.example:3344/home_banner", hashMap)
                .execute(new DataCallBack<List<BannerEntity>>(context, new TypeToken<List<BannerEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<BannerEntity> result) {
                        // The base class handles success first, then the view gets the list.
                        super.onSuccess(result);
                        view.initBannerView(result);
                    }
                });
    }


    @Override
    public void loadSubData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Uses the same pattern as the banner request with an empty map; only the endpoint and the
        // item type differ.
        HttpUtil.send("http://api.school.example:3344/home_subnav", hashMap)
                .execute(new DataCallBack<List<SubChannelBean>>(context, new TypeToken<List<SubChannelBean>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<SubChannelBean> result) {
                        super.onSuccess(result);
                        view.initSubView(result);
                    }
                });
    }


    @Override
    public void loadFreeCourseData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends no parameters; its result goes to initFreeCourseView.
        HttpUtil.send("http://api.school.example:3344/home_clip", hashMap)
                .execute(new DataCallBack<List<FreeCourseEntity>>(context, new TypeToken<List<FreeCourseEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<FreeCourseEntity> result) {
                        super.onSuccess(result);
                        view.initFreeCourseView(result);
                    }
                });
    }

    @Override
    public void loadBoutiqueCourse() {
        HashMap<String, String> hashMap = new HashMap<>();
        // family comes from SpUtils and defaults to 1 when nothing is stored; it is sent as text,
        // so a stored 3 becomes "3".
        hashMap.put("family", "" + SpUtils.getInt("family", 1));
        HttpUtil.send("http://api.school.example:3344/home_competitive", hashMap)
                .execute(new DataCallBack<List<CourseListEntity>>(context, new TypeToken<List<CourseListEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<CourseListEntity> result) {
                        super.onSuccess(result);
                        view.initBoutiqueView(result);
                    }
                });
    }

    /**
     * The only load here that can send user_id, and it sends family as well.
     */
    @Override
    public void loadHotCourse() {
        HashMap<String, String> hashMap = new HashMap<>();
        // user_id is added only when logged in, so an anonymous request carries family alone.
        if (AccountManager.getInstance().isLogin()) {
            hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }
        hashMap.put("family", "" + SpUtils.getInt("family", 1));
        HttpUtil.send("http://api.school.example:3344/home_hotcourse", hashMap)
                .execute(new DataCallBack<List<CourseListEntity>>(context, new TypeToken<List<CourseListEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<CourseListEntity> result) {
                        super.onSuccess(result);
                        view.initHotCourseView(result);
                    }
                });

    }

    @Override
    public void loadUserLike() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends an empty map, the same as the banner request.
        HttpUtil.send("http://api.school.example:3344/home_userlike", hashMap)
                .execute(new DataCallBack<List<CourseListEntity>>(context, new TypeToken<List<CourseListEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<CourseListEntity> result) {
                        super.onSuccess(result);
                        view.initUserLike(result);
                    }
                });
    }

    @Override
    public void loadFinanceDinner() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Parses a list of HomeDinnerEntity and passes it to initFinancialDinner.
        HttpUtil.send("http://api.school.example:3344/home_dinner", hashMap)
                .execute(new DataCallBack<List<HomeDinnerEntity>>(context, new TypeToken<List<HomeDinnerEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<HomeDinnerEntity> result) {
                        super.onSuccess(result);
                        view.initFinancialDinner(result);
                    }
                });
    }

    @Override
    public void loadTeacherData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Parses a list of HomeTeacherEntity and passes it to initTeacherView.
        HttpUtil.send("http://api.school.example:3344/teacher_recommend", hashMap)
                .execute(new DataCallBack<List<HomeTeacherEntity>>(context, new TypeToken<List<HomeTeacherEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<HomeTeacherEntity> result) {
                        super.onSuccess(result);
                        view.initTeacherView(result);
                    }
                });
    }
}
