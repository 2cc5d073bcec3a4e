/*
 * Loads each section of the home screen from the server and hands the parsed result to the
 * HomeView. Each load method builds a parameter map, sends it with HttpUtil, and forwards the
 * parsed data in DataCallBack.onSuccess to the matching view method. The load methods do not
 * depend on each other and can run in any order. Many of them send the logged-in user's id, or the
 * temporary id stored in AccountManager when nobody is logged in; getUserId fetches and stores
 * that temporary id, so it needs to have finished before guest loads send it. loadTuisongData,
 * loadLastData, loadRecommedData and loadMoreData all request the same HOME_COURSE data, and each
 * passes a different part of the response to the view.
 */
package com.fenvinor.school.moduel.home.inject;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.entity.HomeCommunityEntity;
import com.fenvinor.school.moduel.course.entity.AdvertContainer;
import com.fenvinor.school.moduel.find.entity.NewsEntity;
import com.fenvinor.school.moduel.home.HomeManager;
import com.fenvinor.school.moduel.home.entity.CourseLabelEntity;
import com.fenvinor.school.moduel.home.entity.HomeCourseEntity;
import com.fenvinor.school.moduel.home.entity.ListenCourseListEntity;
import com.fenvinor.school.moduel.home.entity.RecommendTeacherEntity;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.util.GsonUtil;

import java.util.HashMap;
import java.util.List;

public class HomePresenter implements HomeManager.Presenter {

    private final Context context;
    private HomeManager.HomeView view;
    /**
     * Static, so the temporary id parsed by getUserId is shared by every presenter instance.
     */
    private static String user_id;

    public HomePresenter(HomeManager.HomeView view,Context context) {
        this.view = view;
        this.context = context;
    }
    /**
     * Does nothing; sections load only when their load method is called.
     */
    @Override
    public void start() {

    }

    /**
     * Requests a temporary account, reads the id from the JSON "result" object and stores it with
     * setTmp_id, where guest requests later pick it up as user_id. Parse errors are caught and
     * printed, which leaves the stored temporary id unchanged.
     */
    public void getUserId(){
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_TMP_ACCOUNT, params)
                .execute(new DataCallBack<String>(context, String.class) {
                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            String result = GsonUtil.getStringFromJSON(jsonString, "result");
                            user_id = GsonUtil.getStringFromJSON(result, "id");
                            AccountManager.getInstance().setTmp_id(user_id);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void loadBannerData() {
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.BANNER, params)
                .execute(new DataCallBack<List<BannerEntity>>(context,new TypeToken<List<BannerEntity>>(){}.getType()) {
                    @Override
                    public void onSuccess(List<BannerEntity> bannerEntities) {
                        super.onSuccess(bannerEntities);
                        view.initBannerView(bannerEntities);
                    }
                });

    }

    @Override
    public void loadSubData() {
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.HOME_SUBNAV, params)
                .execute(new DataCallBack<List<SubChannelBean>>(context,new TypeToken<List<SubChannelBean>>(){}.getType()) {
                    @Override
                    public void onSuccess(List<SubChannelBean> listSubNavs) {
                        super.onSuccess(listSubNavs);
                        view.initSubView(listSubNavs);
                    }
                });

    }

    @Override
    public void loadCourseLabelData() {
        HashMap<String, String> params = new HashMap<>();
        // Logged-in users are identified by their account id; guests by the temporary id that
        // getUserId stored.
        if (AccountManager.getInstance().isLogin()){
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id", AccountManager.getInstance().getTmp_id());
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.COOURSE_LABEL, params)
                .execute(new DataCallBack<List<CourseLabelEntity>>(context,new TypeToken<List<CourseLabelEntity>>(){}.getType()) {
                    @Override
                    public void onSuccess(List<CourseLabelEntity> courseLabelEntities) {
                        super.onSuccess(courseLabelEntities);
                        view.initCourseLabelView(courseLabelEntities);
                    }

                    @Override
                    public void onFailure(String statusCode, String result) {
                        // Failure only runs the base handling, so the view is not told and the
                        // label section keeps its earlier state.
                        super.onFailure(statusCode, result);
                    }
                });
    }

    @Override
    public void loadTuisongData() {
        HashMap<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()){
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id", AccountManager.getInstance().getTmp_id());
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.HOME_COURSE, params).execute(new DataCallBack<HomeCourseEntity>(context,HomeCourseEntity.class) {
            @Override
            public void onSuccess(HomeCourseEntity homeCourseEntity) {
                super.onSuccess(homeCourseEntity);
                // Only the recommendCourselabelCourses part of the shared HOME_COURSE response is
                // used here: its label name, label id and course list.
                String recommendCourseLabelName = homeCourseEntity.getRecommendCourselabelCourses().getRecommendCourseLabelName();
                String recommendCourseLabelId = homeCourseEntity.getRecommendCourselabelCourses().getRecommendCourseLabelId();
                view.initTuisongView(recommendCourseLabelName,recommendCourseLabelId,homeCourseEntity.getRecommendCourselabelCourses().getCourses());
            }
        });
    }

    @Override
    public void loadCompetitiveData() {
        HashMap<String, String> params = new HashMap<>();
        // The advert_id selects which advert group the endpoint returns; loadAdv calls the same
        // endpoint with a different id.
        params.put("advert_id","1000");
        HttpUtil.send(MaUrlConstant.SUB_URL.ADVERT_COURSE1,params)
                .execute(new DataCallBack<AdvertContainer>(context,AdvertContainer.class){
                    @Override
                    public void onSuccess(AdvertContainer advertContainer) {
                        super.onSuccess(advertContainer);
                        view.initCompetitiveView(advertContainer);
                    }
                });
    }

    @Override
    public void loadLastData() {
        HashMap<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()){
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id", AccountManager.getInstance().getTmp_id());
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.HOME_COURSE, params).execute(new DataCallBack<HomeCourseEntity>(context,HomeCourseEntity.class) {
            @Override
            public void onSuccess(HomeCourseEntity homeCourseEntity) {
                super.onSuccess(homeCourseEntity);
                // Same HOME_COURSE request as the other course sections; only latestCourses
                // reaches the view.
                view.initLastCourseView(homeCourseEntity.getLatestCourses().getCourses());
            }
        });
    }

    @Override
    public void loadRecommedData() {
        HashMap<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()){
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id", AccountManager.getInstance().getTmp_id());
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.HOME_COURSE, params)
                .execute(new DataCallBack<HomeCourseEntity>(context,HomeCourseEntity.class) {
                    @Override
                    public void onSuccess(HomeCourseEntity homeCourseEntity) {
                        super.onSuccess(homeCourseEntity);
                        // Passes the label names and courses from the recommendCourses part of the
                        // response.
                        view.initRecommendCourseView(homeCourseEntity.getRecommendCourses().getRecommendLabelNames(),homeCourseEntity.getRecommendCourses().getCourses());
                    }
                });
    }


    @Override
    public void loadFamousData() {
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_FAMOUS, params)
                .execute(new DataCallBack<String>(context,new TypeToken<String>(){}.getType()) {
                    @Override
                    public void onSuccess(String jsonString) {
                        // The view reads the array by position: 0 is the head image, 1 the name, 2
                        // the text. All three are read from the nested "result" object of the raw
                        // JSON string.
                        String[] famous = new String[3];
                        String result = GsonUtil.getStringFromJSON(jsonString, "result");
                        String head = GsonUtil.getStringFromJSON(result, "head_image");
                        String name = GsonUtil.getStringFromJSON(result, "name");
                        String text = GsonUtil.getStringFromJSON(result, "text");
                        famous[0] = head;
                        famous[1] = name;
                        famous[2] = text;
                        view.initFamousView(famous);
                    }
                });
    }

    @Override
    public void loadGlobalConfig() {
        // No request is made; the view always receives a null config.
        view.globalConfig(null);
    }

    @Override
    public void loadCommunity() {
        HashMap<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()){
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id", AccountManager.getInstance().getTmp_id());
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.index_posts, params)
                .execute(new DataCallBack<List<HomeCommunityEntity>>(context,new TypeToken<List<HomeCommunityEntity>>(){}.getType()) {
                    @Override
                    public void onSuccess(List<HomeCommunityEntity> homeCommunityEntities) {
                        super.onSuccess(homeCommunityEntities);
                        view.initCommunity(homeCommunityEntities);
                    }
                });
    }

    @Override
    public void loadTeacherCourse() {
        HashMap<String, String> params = new HashMap<>();
        // Login state is read from the user info object here, and the id falls back to the
        // temporary id for guests.
        if(AccountManager.getInstance().getUserinfo().isLogin()){
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id", AccountManager.getInstance().getTmp_id());
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.RECOMMEND_TEACHER, params)
                .execute(new DataCallBack<List<RecommendTeacherEntity>>(context,new TypeToken<List<RecommendTeacherEntity>>(){}.getType()) {
                    @Override
                    public void onSuccess(List<RecommendTeacherEntity> recommendTeacherEntities) {
                        super.onSuccess(recommendTeacherEntities);
                        view.initTeacherView(recommendTeacherEntities);
                    }
                });
    }

    @Override
    public void loadListenCourse() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for at most 6 items of the given ftype.
        params.put("ftype","12");
        params.put("page_size","6");
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_COURSE_LIST2,params)
                .execute(new DataCallBack<ListenCourseListEntity>(context,ListenCourseListEntity.class) {
                    @Override
                    public void onSuccess(ListenCourseListEntity listenCourseListEntity) {
                        super.onSuccess(listenCourseListEntity);
                        view.initListenCourseView(listenCourseListEntity.getList());
                    }
                });
    }

    @Override
    public void loadMoreData(int num) {
        HashMap<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()){
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id", AccountManager.getInstance().getTmp_id());
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.HOME_COURSE, params)
                .execute(new DataCallBack<HomeCourseEntity>(context,HomeCourseEntity.class) {
                    @Override
                    public void onSuccess(HomeCourseEntity homeCourseEntity) {
                        super.onSuccess(homeCourseEntity);
                        // Only the moreGreatCourses part of the HOME_COURSE response is passed on.
                        view.initMoreCourseView(homeCourseEntity.getMoreGreatCourses().getCourses());
                    }
                });
    }

    @Override
    public void loadNewsData() {
        // News depends on the global config: once a config is delivered, either the first page of
        // 2 news items is requested or null is passed so the view can leave the section empty.
        final GlobalConfigs.ConfigRefreshedCallback refreshedCallback = new GlobalConfigs.ConfigRefreshedCallback() {
            @Override
            public void onConfigRefreshed(GlobalConfig config) {
                try {
                    if (config.isShowNews()){
                        HashMap<String, String> params = new HashMap<>();
                        params.put("page_num","1");
                        params.put("page_size","2");
                        HttpUtil.send(MaUrlConstant.SUB_URL.GET_NEWS,params)
                                .execute(new DataCallBack<NewsEntity>(context,NewsEntity.class) {
                                    @Override
                                    public void onSuccess(NewsEntity newsEntity) {
                                        super.onSuccess(newsEntity);
                                        view.initNewsView(newsEntity.getNews());
                                    }
                                });
                    }else {
                        view.initNewsView(null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // Removing the callback in finally makes each registration fire only once,
                    // even when an exception is thrown, so repeated calls to loadNewsData do not
                    // pile up listeners.
                    GlobalConfigs.getInstance().removeCallback(this);
                }
            }
        };
        // addCallback returns the GlobalConfigs instance, so the callback is registered before
        // getConfigs runs and is in place when the config is delivered.
        GlobalConfigs.getInstance().addCallback(refreshedCallback).getConfigs();
    }

    @Override
    public void loadAdv() {
        HashMap<String, String> params = new HashMap<>();
        params.put("advert_id","1001");
        HttpUtil.send(MaUrlConstant.SUB_URL.ADVERT_COURSE1,params)
                .execute(new DataCallBack<AdvertContainer>(context,AdvertContainer.class) {
                    @Override
                    public void onSuccess(AdvertContainer advertContainer) {
                        super.onSuccess(advertContainer);
                        view.initAdvView(advertContainer);
                    }
                });
    }
}
