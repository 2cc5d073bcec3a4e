/*
 * Builds the app's home screen from several independent server modules: one frame reply (banner,
 * live entry, sub-navigation grid, advert, hotspot ticker) and separate replies for free courses,
 * featured packages, weekly new courses, audiobooks, stock courses, teachers, daily reading and
 * communities. fetchData sends one request per module, and each module's callback handles both
 * cached and network data. The callback compares the reply with the last one it kept, inflates its
 * ViewStub on first use, and then rebinds adapters or rows from fields that the adapters read
 * directly. Two endless horizontal strips scroll themselves through Runnables that re-post
 * themselves and stop once the fragment is no longer available. A draggable floating bar is driven
 * by values kept in SpUtils; it shows the last played course and can resume or stop playback
 * through the shared GSY video manager.
 */
package com.fenvinor.school.moduel.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.DragFloatViewContainer;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.entities.IndexBook;
import com.fenvinor.school.entities.IndexCommunity;
import com.fenvinor.school.entities.IndexFreeCourses;
import com.fenvinor.school.entities.IndexHot;
import com.fenvinor.school.entities.IndexNew;
import com.fenvinor.school.entities.IndexReading;
import com.fenvinor.school.entities.IndexStock;
import com.fenvinor.school.entities.IndexTeachers;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivity;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.home.activity.BestAndHotCourseActivity;
import com.fenvinor.school.moduel.home.activity.FreeCourseZoneActivity;
import com.fenvinor.school.moduel.home.activity.ListeningOnRoadActivity;
import com.fenvinor.school.moduel.home.activity.PlatformTeacherActivity;
import com.fenvinor.school.moduel.home.activity.ReadEverydayActivity;
import com.fenvinor.school.moduel.home.activity.StockActivity;
import com.fenvinor.school.moduel.home.activity.UpdateCourseWeeklyActivity;
import com.fenvinor.school.moduel.home.entity.StaticIndexData;
import com.fenvinor.school.moduel.homepage.activity.NewSearchActivity;
import com.fenvinor.school.moduel.homepage.adapter.SubChannelListAdapter;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.teacher.LecturerDetailActivity;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.MmBaseAdapter;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.StatusBarUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.TmpUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.RatioImageView;
import com.fenvinor.school.widget.banner.BannerData;
import com.fenvinor.school.widget.banner.BannerListener;
import com.fenvinor.school.widget.banner.BannerView;
import com.fenvinor.school.widget.dragfloat.DragFloatView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most view fields below stay null until their module's first usable reply inflates the matching
 * ViewStub. Each builder tests them for null so that a stub is inflated only once, because a
 * ViewStub can only be inflated a single time; after that, the adapter is reused and refreshed
 * with notifyDataSetChanged.
 */
public class IndexFragment extends BaseFragment {

    /**
     * Grid of sub-navigation entries; initNav gives it a GridLayoutManager and sets its span count
     * from the number of entries.
     */
    private EasyRecyclerView subRly;
    private BannerView bannerView;
    private GridLayoutManager subChannelLayoutManager;
    private SubChannelListAdapter mSubChannelListAdapter;
    private RatioImageView riv_ad;
    /**
     * Root of the featured-packages section, inflated from vs_good_items the first time
     * initWowPackages receives a non-empty list.
     */
    private View wowItems;
    /**
     * 访问的 bannerList
     */
    private List<StaticIndexData.BannerBean> bannerEntityList;
    /**
     * Holds the floating "now learning" bar; updateLearning shows it when stored course info
     * parses and hides it when parsing yields null.
     */
    private DragFloatViewContainer mDragFloatViewContainer;
    private TextView tv_learning_course_name;
    private DragFloatView dfv;
    private ImageView iv_dfv_learning;
    /**
     * Endless adapter for the hotspot ticker; it reads hotspotBeans on every bind, so swapping
     * that list and notifying is enough to refresh it.
     */
    private RecyclerView.Adapter hotSpotAdapter;
    private List<StaticIndexData.HotspotBean> hotspotBeans;
    private List<StaticIndexData.SubnavBean> subnavBeans;
    /**
     * Last frame reply; the advert, live and banner click handlers read it when they are tapped,
     * not when they are bound, so they always act on the newest reply.
     */
    private StaticIndexData staticIndexData;
    private RecyclerView.Adapter teachersAdapter;
    private RecyclerView rvTeachers;
    private View viewTeacher;
    View viewBooks;
    View viewStocks;
    private View viewLive;
    private View viewWeeklyNew;
    private View viewReading;
    private LinearLayout lv_reading;
    private View viewFreeCourses;
    private IndexReading indexReading;
    /**
     * Current audiobook page. Both the module reply and the "next page" reply replace it, and the
     * book adapter's count and rows read it directly.
     */
    List<IndexBook.BookListBean> bookListBeans;
    IndexBook indexBook;
    BaseAdapter booksAdapter;
    BaseAdapter stockAdapter;
    List<IndexStock.CourseListBean> stockListBeans;
    IndexStock indexStock;
    private RecyclerView rv_hot_spots;
    private IndexNew indexNew;
    /**
     * Last community list rendered; initCommunities compares each new reply with it and skips
     * rebuilding the rows when the two lists are equal.
     */
    List<IndexCommunity> indexCommunities;
    LinearLayout lv_communities;
    private IndexTeachers indexTeachers;
    private BaseAdapter wowItemsAdapter;
    /**
     * Featured-package list that the package grid adapter reads; it is replaced only when a
     * reply's list differs from it.
     */
    private List<IndexHot.ListBean> hotBeans;
    private BaseAdapter freeCoursesAdapter;
    private List<IndexFreeCourses.CourseListBean> freeCourses;
    @Override
    protected View initView() {
        // Inflating with a null parent means the root's layout params are not taken from a
        // container; the BaseFragment receives the view as is.
        return View.inflate(getContext(), R.layout.fragment_index, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search box opens the search screen; it needs no data, so it is wired before any
        // request is sent.
        view.findViewById(R.id.ll_search_box).setOnClickListener(v -> {
            Intent it = new Intent(getContext(), NewSearchActivity.class);
            startActivity(it);
        });
        subRly = view.findViewById(R.id.subRly);
        bannerView = view.findViewById(R.id.bannerView);

        riv_ad = view.findViewById(R.id.riv_ad);

        mDragFloatViewContainer = view.findViewById(R.id.dfvc);
        tv_learning_course_name = view.findViewById(R.id.tv_learning_course_name);
        dfv = view.findViewById(R.id.dfv);
        iv_dfv_learning = view.findViewById(R.id.iv_dfv_learning);

        // Pads the top bar by the status bar height plus 2 px. Setting the minimum height as well
        // keeps the bar from collapsing below that value when it is measured with little content.
        View viewBar = view.findViewById(R.id.view_bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStateBarHeight(getContext()) + 2;
        viewBar.setLayoutParams(layoutParams);
        viewBar.setMinimumHeight(layoutParams.height);

        // Clearing audio_state before updateLearning runs means that creating the view never
        // starts playback by itself. The float bar can still appear, but playCourse is reached
        // only when something later sets the flag to true.
        SpUtils.putBooleanSync("audio_state", false);
        // Sends all module requests; every builder first checks getView, which is non-null from
        // this point on.
        fetchData();
        updateLearning();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Becoming visible again only refreshes the floating bar; module data is refetched only
        // when the page is selected in the pager.
        updateLearning();
    }

    /**
     * 请求首页各模块数据
     */
    private void fetchData() {
        refreshFrameData();
        initFreeCourse();
        initWowPackages();
        initWeeklyCourses();
        initListenCourseView();
        initStockView();
        initTeachers();
        initReading();
        initCommunities();
    }

    @Override
    protected void onSelectedInViewPager() {
        //切换至首页
        super.onSelectedInViewPager();
        // Enabling the teacher strip here is provisional: the scroll listener installed in
        // initTeachers overwrites scrollTeacher on the next scroll event, based on the scroll
        // position.
        setScrollTeacher(true);
        updateContentPosition();
        // Re-entering the page refetches every module; the equality checks in each callback keep
        // unchanged replies from rebuilding their views.
        fetchData();
        updateLearning();
    }

    @Override
    protected void onUnSelectedInViewPager() {
        super.onUnSelectedInViewPager();
        // Leaving the page pauses the teacher strip's auto-scroll; the hotspot ticker is not gated
        // by this flag.
        setScrollTeacher(false);
    }

    /**
     * Static, so a dismissal made by dragging the float away lasts across instances of this
     * fragment. Nothing in this class sets it back to false, so once it is set, updateLearning
     * returns at once.
     */
    public static boolean userDismissedFloat = false;

    private void updateLearning() {
        // Bails out before the view exists, because the float widgets below are looked up from the
        // inflated layout.
        if (getView() == null) {
            return;
        }
        if (userDismissedFloat) {
            return;
        }
        boolean audioState = SpUtils.getBoolean("audio_state", false);
        String videoName = SpUtils.getString("videoName", "");
        Log.e("updateLearning", "audioState:" + audioState + ", videoName:" + videoName);
        // An empty videoName means nothing has been played yet. In that case the method returns
        // early and leaves the container's visibility untouched.
        if (TextUtils.isEmpty(videoName)) {
            return;
        }
        String audioInfo = SpUtils.getString("audioInfo", "");
        // Gson returns null for an empty string, so a missing audioInfo leads to the hide branch
        // below instead of an exception.
        final CourseIntroduceEntity entity = GsonUtil.getGson().fromJson(audioInfo, CourseIntroduceEntity.class);
        if (entity == null) {
            mDragFloatViewContainer.setVisibility(View.GONE);
            return;
        }
        mDragFloatViewContainer.setVisibility(View.VISIBLE);
        tv_learning_course_name.setText(entity.getCourse().getName());
        tv_learning_course_name.setSelected(true);
        dfv.setVisibility(View.VISIBLE);
        // Dragging the float away records the dismissal and stops playback, so later calls to
        // updateLearning return before showing the bar again.
        dfv.setOnDragFloatViewListener(() -> {
            userDismissedFloat = true;
            stopPlayer();
        });
        // Tapping the cover reopens the player screen with the stored course JSON and item index.
        // When a GSY player exists, its current position is also passed so playback can continue
        // from the same point.
        iv_dfv_learning.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, NewPlayActivity.class);
            intent.putExtra("courseId", entity.getCourse().getId());
            intent.putExtra("package_id", entity.getCourse().getPackage_id());
            intent.putExtra("courseIntroduceEntity", audioInfo);
            // playItemPosition is stored as a string; when it is missing, the default "0" selects
            // the first video.
            intent.putExtra("playItemPosition", Integer.parseInt(SpUtils.getString("playItemPosition", "0")));
            intent.putExtra("isFromFloatPlayer", true);
            IPlayerManager gsyVideoManager = GSYVideoManager.instance().getPlayer();
            if (gsyVideoManager != null) {
                intent.putExtra("currentPlayPosition", gsyVideoManager.getCurrentPosition());
            }
            startActivity(intent);
        });
        // Auto-play happens only when audio_state is true. stopPlayer and onViewCreated both set
        // it to false.
        if (audioState) {
            playCourse(entity);
        }
    }

    private void playCourse(CourseIntroduceEntity entity) {
        // A player that is already playing is left alone, so repeated visibility callbacks do not
        // restart the same audio.
        IPlayerManager gsyVideoManager = GSYVideoManager.instance().getPlayer();
        if (null != gsyVideoManager) {
            if (gsyVideoManager.isPlaying()) {
                return;
            }
        }
        // The stored item index picks which video of the course to play; it is the same value the
        // float's click passes on as playItemPosition.
        VideoEntity videoEntity = entity.getVideo().get(Integer.parseInt(SpUtils.getString("playItemPosition", "0")));
        JRXYVideoPlayer gsyVideoPlayer = new JRXYVideoPlayer(getContext());
        gsyVideoPlayer.setUp(videoEntity.getUri(), false, "");
        // video_info maps a video URI to its last play time. Every "null" in the stored JSON is
        // replaced with "0" so that null values become 0 and fit the Integer map type.
        HashMap<String, Integer> last_play_record = GsonUtil.getGson().fromJson(SpUtils.getString("video_info", "").replaceAll("null", "0"),
                new TypeToken<HashMap<String, Integer>>() {
                }.getType());
        if (last_play_record != null && last_play_record.containsKey(videoEntity.getUri())) {
            int lastTime = last_play_record.get(videoEntity.getUri());
            // Playback resumes 2 units before the saved time so a little context is replayed. For
            // example, saved time 10 gives a seek of 8. Saved time 1 gives -1, which is negative,
            // so the saved 1 is used instead.
            int seekOnStartTime = lastTime - 2;
            gsyVideoPlayer.setSeekOnStart(seekOnStartTime < 0 ? lastTime : seekOnStartTime);
        }
        gsyVideoPlayer.startPlayLogic();
    }

    private void stopPlayer() {
        try {
            // The flag is cleared first, so even if stopping the player throws, later
            // updateLearning calls will not auto-play.
            SpUtils.putBooleanSync("audio_state", false);
            IPlayerManager gsyVideoManager = GSYVideoManager.instance().getPlayer();
            if (gsyVideoManager != null) {
                gsyVideoManager.stop();
            }
            // Releasing the shared media player frees it even when getPlayer returned null; any
            // exception is printed and swallowed.
            GSYVideoManager.instance().releaseMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before the superclass teardown, so audio does not outlive the home
        // screen.
        stopPlayer();
        super.onDestroy();
    }

    private void onIndexReading(IndexReading reading) {
        // A reading reply equal to the last one is ignored. This lets the cache callback and the
        // network callback deliver the same data without redrawing it.
        if (indexReading != null && indexReading.equals(reading)) {
            return;
        }
        // The reply is recorded before the view checks. A reply that arrives while the view is
        // gone therefore still counts as seen, and a later equal reply is skipped.
        indexReading = reading;
        if (!isAvailable() || getView() == null) {
            return;
        }
        if (reading == null) {
            return;
        }
        if (reading.getArticle_list() == null) {
            return;
        }
        if (reading.getArticle_list().size() <= 0) {
            return;
        }
        // The reading section is inflated from its stub once, and its "check all" link is wired at
        // that time.
        if (viewReading == null) {
            viewReading = ((ViewStub) getView().findViewById(R.id.vs_reading)).inflate();
            viewReading.findViewById(R.id.tv_check_all).setOnClickListener((v) -> {
                startActivity(new Intent(mActivity, ReadEverydayActivity.class));
            });
        }
        if (lv_reading == null) {
            lv_reading = viewReading.findViewById(R.id.lv_reading);
        }

        ((TextView) viewReading.findViewById(R.id.tv_module_name)).setText(reading.getModule_name());


        // Rows are rebuilt from scratch on every new reply; each article gets a row from
        // item_index_reading below.
        lv_reading.removeAllViews();


        List<View> children = new ArrayList<>(reading.getArticle_list().size());
        int chidrenCount = lv_reading.getChildCount();
        if (chidrenCount > 0) {
            for (int i = 0; i < reading.getArticle_list().size()
                    && i < chidrenCount; i++) {
                children.add(lv_reading.getChildAt(i));
            }
        }

        lv_reading.removeAllViews();

        if (children.size() < reading.getArticle_list().size()) {
            int subCount = reading.getArticle_list().size() - children.size();
            for (int i = 0; i < subCount; i++) {
                children.add(View.inflate(getContext(),
                        R.layout.item_index_reading, null));
            }
        }

        for (int i = 0; i < reading.getArticle_list().size(); i++) {
            final View readView = children.get(i);
            final IndexReading.ArticleListBean bean = reading.getArticle_list().get(i);
            MaImageView cover = readView.findViewById(R.id.iv_image);
            final TextView tv_title = readView.findViewById(R.id.tv_title);
            // Articles marked "1" in is_read get the muted sub-text color; every other value uses
            // the normal title color.
            if ("1".equals(bean.getIs_read())) {
                tv_title.setTextColor(UIUtils.getColor(R.color.color_sub_text));
            } else {
                tv_title.setTextColor(UIUtils.getColor(R.color.color_title));
            }
            tv_title.setText(bean.getName());
            TextView tv_author_time = readView.findViewById(R.id.tv_author_time);
            // Articles less than an hour old show the fixed one-hour-ago label; older ones show
            // the raw create_time string. For example, an article created 20 minutes ago is
            // 1,200,000 ms old, which is below 3,600,000, so it gets the label.
            long pub_dateTime = DateUtil.strToTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            long differTime = System.currentTimeMillis() - pub_dateTime;
            if (differTime < 60 * 60 * 1000) {
                tv_author_time.setText(bean.getCreator() + " · 1小时前");
            } else {
                tv_author_time.setText(bean.getCreator() + " · " + bean.getCreate_time());
            }

            ImageLoaderManager.displayRoundImage(bean.getImage(), cover);
            // The bean is kept in the view's tag, and the click handler reads it back from the tag
            // instead of from the loop variable.
            readView.setTag(bean);
            readView.setOnClickListener(v -> {
                IndexReading.ArticleListBean b = (IndexReading.ArticleListBean) v.getTag();
                // Only logged-in users report the article as read to the server. The title turns
                // to the read color and the jump happens whether or not the user is logged in and
                // whatever the request's outcome.
                if (AccountManager.getInstance().isLogin()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("article_id", b.getId());
                    HttpUtil.send(MaUrlConstant.SUB_URL.READING_SETREAD, params).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity data) {
                            super.onSuccess(data);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            super.onFailure(errorCode, errorMsg);

                        }
                    });
                }
                tv_title.setTextColor(UIUtils.getColor(R.color.color_sub_text));
                JumpUtil.INSTANCE.jump(getActivity(), b.getAction(), b.getTarget_id(), b.getUrl());
            });
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets a view_size_20 top margin, matching the community rows.
            itemParams.topMargin = getResources().getDimensionPixelSize(R.dimen.view_size_20);
            lv_reading.addView(readView, itemParams);
        }
    }

    private void initReading() {
        // The request is skipped when the fragment is unavailable or has no view, because the
        // callback would have nowhere to render.
        if (!isAvailable() || getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // DataCallBackWithCache delivers cached data through onCacheData and fresh data through
        // onSuccess; both go through onIndexReading, whose equality check drops the duplicate.
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_READING, params).execute(new DataCallBackWithCache<IndexReading>(getContext(), IndexReading.class) {
            @Override
            public void onSuccess(IndexReading data) {
                super.onSuccess(data);
                onIndexReading(data);
            }

            @Override
            public void onCacheData(IndexReading data) {
                super.onCacheData(data);
                onIndexReading(data);
            }
        });
    }

    final void initCommunities() {
        Map<String, String> params = new HashMap<>();
        // This request is sent without a view check; onDataGet makes that check when the reply
        // arrives.
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX_COMMUNITIES, params).execute(new DataCallBackWithCache<List<IndexCommunity>>(getContext(), new TypeToken<List<IndexCommunity>>() {
        }.getType()) {

            private void onDataGet(List<IndexCommunity> data) {
                if (!isAvailable() || getView() == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.size() <= 0) {
                    return;
                }
                // An empty, null or unchanged list leaves the existing rows in place.
                if (indexCommunities != null && TmpUtils.isListEquals(data, indexCommunities)) {
                    return;
                }
                indexCommunities = data;
                // The first usable reply inflates the stub and wires "check all"; later replies
                // reuse the container and clear its rows before rebuilding all of them.
                if (lv_communities == null) {
                    View communityView = ((ViewStub) getView().findViewById(R.id.vs_communities)).inflate();
                    communityView.findViewById(R.id.tv_check_all)
                            .setOnClickListener((v) ->
                            {
                                // "Check all" does not start an activity; it posts a sticky
                                // JumpBean to EventBus, so a subscriber receives it even if it
                                // registers afterwards.
                                EventBus.getDefault().postSticky(new JumpUtil.JumpBean(2));
                            });
                    lv_communities = communityView.findViewById(R.id.lv_communities);
                } else {
                    lv_communities.removeAllViews();
                }
                for (int i = 0; i < data.size(); i++) {
                    final View view = View.inflate(getContext(), R.layout.item_index_community, null);
                    final IndexCommunity community = data.get(i);
                    MaImageView image = view.findViewById(R.id.riv_bg);
                    ImageLoaderManager.displayRoundImage(community.getBg(), image);
                    MaImageView head = view.findViewById(R.id.miv_head);
                    ImageLoaderManager.displayCircle(community.getHead(), head);
                    ((TextView) view.findViewById(R.id.tv_name)).setText(community.getName());
                    final TextView tv_join = view.findViewById(R.id.tv_join);
                    // Communities the user has joined hide the join button; the others show it in
                    // the color given by the server.
                    if (community.isIsJoined()) {
                        tv_join.setVisibility(View.GONE);
                    } else {
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException for other strings.
                        tv_join.setTextColor(Color.parseColor(community.getJoinTipColor()));
                        tv_join.setVisibility(View.VISIBLE);
                        tv_join.setOnClickListener(v -> {
                            // Joining requires a login; users who are not logged in are sent to
                            // the login screen instead.
                            if (AccountManager.getInstance().isLogin()) {
                                Map<String, String> params = new HashMap<>();
                                params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                                params.put("community_id", community.getId());

                                HttpUtil.send(MaUrlConstant.SUB_URL.JOIN_COMMUNITY, params).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity data) {
                                        super.onSuccess(data);
                                        if (!isAvailable()) {
                                            return;
                                        }
                                        tv_join.setVisibility(View.GONE);
                                        // After a successful join, the button is hidden right away
                                        // and the list is refetched. The refreshed reply differs
                                        // from the stored list, so the rows are rebuilt with the
                                        // new joined state.
                                        initCommunities();
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMsg) {
                                        super.onFailure(errorCode, errorMsg);
                                        ToastUtils.showToast("加入失败");
                                    }
                                });
                            } else {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        });
                    }
                    final TextView tv_has_new_msg = view.findViewById(R.id.tv_has_new_msg);
                    // The new-message badge shows only for a positive count; the count is parsed
                    // from a string with Integer.valueOf.
                    if (Integer.valueOf(community.getNewMsgCount()) > 0) {
                        tv_has_new_msg.setVisibility(View.VISIBLE);
                    } else {
                        tv_has_new_msg.setVisibility(View.GONE);
                    }
                    TextView tv_member_count = view.findViewById(R.id.tv_member_count);
                    // The member count goes through StringUtils.addComma before the "joined"
                    // suffix is added.
                    tv_member_count.setText(StringUtils.addComma(community.getMemberCount()) + "人已加入");
                    view.setOnClickListener(v -> {
                        AlumnusDetailActivity.startActivity(getContext(), community.getId());
                    });
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemParams.topMargin = getResources().getDimensionPixelSize(R.dimen.view_size_20);
                    lv_communities.addView(view, itemParams);
                }
            }

            @Override
            public void onCacheData(List<IndexCommunity> data) {
                super.onCacheData(data);
                onDataGet(data);
            }

            @Override
            public void onSuccess(List<IndexCommunity> data) {
                super.onSuccess(data);
                onDataGet(data);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });

    }

    /**
     * Scroll threshold for the teacher strip. It keeps this starting value until the section's
     * first layout replaces it with half of the section's top offset; scrolling past it lets the
     * strip auto-scroll.
     */
    private int viewTeachersTop = 666;

    private void initTeachers() {
        if (!isAvailable() || getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX_TEACHERS, params).execute(new DataCallBackWithCache<IndexTeachers>(getContext(), IndexTeachers.class) {
            private void onDataGet(IndexTeachers data) {
                // Data equal to the last received value is ignored. The field is updated only
                // after the checks pass, and the adapter reads it directly.
                if (indexTeachers != null && indexTeachers.equals(data)) {
                    return;
                }
                if (!isAvailable() || getView() == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.getTeachers() == null) {
                    return;
                }
                if (data.getTeachers().size() <= 0) {
                    return;
                }
                // By this point the list is known to be non-empty, which keeps the modulo in
                // onBindViewHolder from dividing by zero.
                indexTeachers = data;
                if (viewTeacher == null) {
                    ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_teachers);
                    viewTeacher = viewStub.inflate();
                    viewTeacher.findViewById(R.id.tv_check_all).setOnClickListener((v) -> {
                        Intent intent = new Intent(mActivity, PlatformTeacherActivity.class);
                        startActivity(intent);
                    });
                }
                // The strip scrolls horizontally, and each item is pushed 10 dp from its left
                // neighbour by the item decoration.
                if (rvTeachers == null) {
                    rvTeachers = viewTeacher.findViewById(R.id.erv_teachers);
                    rvTeachers.setHorizontalScrollBarEnabled(false);
                    rvTeachers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    rvTeachers.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.left = DeviceUtil.dip2px(getContext(), 10);
                        }
                    });
                }
                ((TextView) viewTeacher.findViewById(R.id.tv_module_name)).setText(indexTeachers.getModule_name());
                if (teachersAdapter == null) {
                    // 条目数无限，按位置取模实现循环滚动
                    teachersAdapter = new RecyclerView.Adapter() {
                        @NonNull
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_teacher, parent, false);
                            return new RecyclerView.ViewHolder(v) {
                            };
                        }

                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                            // indexTeachers is read at bind time, so notifyDataSetChanged after a
                            // new reply shows the new list. With 4 teachers, position 9 binds
                            // teacher 1.
                            int realPos = position % indexTeachers.getTeachers().size();
                            final IndexTeachers.TeachersBean bean = indexTeachers.getTeachers().get(realPos);
                            MaImageView miv_cover = holder.itemView.findViewById(R.id.miv_cover);
                            ImageLoaderManager.displayRoundImage(bean.getBg(), miv_cover);
                            RatioImageView miv_teacher_head = holder.itemView.findViewById(R.id.miv_teacher_head);
                            ImageLoaderManager.displayRoundImage(bean.getHead(), miv_teacher_head);
                            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getName());
                            ((TextView) holder.itemView.findViewById(R.id.tv_intro)).setText(bean.getDescription());
                            // The click handler reads the teacher back from the view's tag, so a
                            // recycled view always opens the teacher it last showed.
                            holder.itemView.setTag(bean);
                            holder.itemView.setOnClickListener(v -> {
                                IndexTeachers.TeachersBean b = (IndexTeachers.TeachersBean) v.getTag();
                                LecturerDetailActivity.startActivity(getContext(), b.getId());
                            });
                        }

                        @Override
                        public int getItemCount() {
                            return Integer.MAX_VALUE;
                        }
                    };
                    rvTeachers.setAdapter(teachersAdapter);
                    // The Runnable moves the strip 1 px every 10 ms while scrollTeacher is true,
                    // which is at most about 100 px per second. It keeps re-posting itself even
                    // while paused and stops only once the fragment is unavailable.
                    final Runnable teacherScroll = new Runnable() {
                        @Override
                        public void run() {
                            if (!isAvailable()) {
                                return;
                            }
                            if (scrollTeacher) {
                                rvTeachers.scrollBy(1, 0);
                            }
                            rvTeachers.postDelayed(this, 10);
                        }
                    };
                    // The listener removes itself on its first call, so viewTeachersTop is
                    // measured once, after the section first gets its position.
                    viewTeacher.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            viewTeacher.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            viewTeachersTop = viewTeacher.getTop() / 2;
                        }
                    });
                    // Auto-scroll starts 3000 ms after the adapter is set.
                    rvTeachers.postDelayed(teacherScroll, 3000);
                    ((HoverScrollView) getView().findViewById(R.id.rootScrollView)).setScrollChangedListener((x, y, oldx, oldy) -> {
                        scrollTeacher = y > viewTeachersTop;
                    });
                } else {
                    teachersAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onSuccess(IndexTeachers data) {
                super.onSuccess(data);
                onDataGet(data);
            }

            @Override
            public void onCacheData(IndexTeachers data) {
                super.onCacheData(data);
                onDataGet(data);
            }
        });


    }

    /**
     * Read by the teacher Runnable on each tick; the pager callbacks and the page scroll listener
     * write it.
     */
    private boolean scrollTeacher = false;

    public void setScrollTeacher(boolean scrollTeacher) {
        this.scrollTeacher = scrollTeacher;
    }

    public void initListenCourseView() {
        if (!isAvailable() || getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_BOOK, params).execute(new DataCallBackWithCache<IndexBook>(getContext(), IndexBook.class) {
            private void onDataGet(IndexBook data) {
                // The equality check and the assignment come before the view checks, as in
                // onIndexReading, so a reply dropped for a missing view is still remembered.
                if (indexBook != null && indexBook.equals(data)) {
                    return;
                }
                indexBook = data;
                if (!isAvailable() || getView() == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.getBook_list() == null) {
                    return;
                }

                if (data.getBook_list().size() <= 0) {
                    return;
                }
                // The adapter reads bookListBeans, so replacing it here and calling
                // notifyDataSetChanged below is enough to show the new books.
                bookListBeans = data.getBook_list();
                if (viewBooks == null) {
                    ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_books);
                    viewBooks = viewStub.inflate();
                }
                ((TextView) viewBooks.findViewById(R.id.tv_module_name)).setText(data.getModule_name());
                ((TextView) viewBooks.findViewById(R.id.all_listen)).setText(getString(R.string.all__books, data.getBook_count()));
                viewBooks.findViewById(R.id.all_listen).setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, ListeningOnRoadActivity.class);
                    startActivity(intent);
                });
                GridView gv_books = viewBooks.findViewById(R.id.gv_books);
                // The book adapter is created once and then only notified; its count follows
                // whatever bookListBeans currently holds.
                if (booksAdapter == null) {
                    booksAdapter = new MmBaseAdapter() {
                        @Override
                        public int getCount() {
                            return bookListBeans == null ? 0 : bookListBeans.size();
                        }


                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = View.inflate(parent.getContext(), R.layout.item_book_list_layout, null);
                            }
                            ImageView coverImageView = convertView.findViewById(R.id.bookCoverMiv);
                            TextView bookNameTv = convertView.findViewById(R.id.bookNameTv);
                            TextView tv_percent = convertView.findViewById(R.id.tv_percent);
                            ImageView iv_listen = convertView.findViewById(R.id.iv_listen);
                            RelativeLayout rootLly = convertView.findViewById(R.id.rootLly);
                            IndexBook.BookListBean bean = bookListBeans.get(position);
                            bookNameTv.setText(bean.getName());
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLly.getLayoutParams();
                            // Three cells fill the screen width minus 80 dp, and height follows a
                            // 130:98 ratio. For example, on a 1080 px screen where 80 dp is 240
                            // px: (1080 - 240) / 3 = 280 px wide, and 280 * 130 / 98 = 371 px high
                            // after integer division.
                            layoutParams.width = (DeviceUtil.getScreenWidth(getActivity()) - DeviceUtil.dip2px(getContext(), 80)) / 3;
                            layoutParams.height = layoutParams.width * 130 / 98;
                            rootLly.setLayoutParams(layoutParams);
                            // An empty percent or "0" shows the listen icon. Any other value shows
                            // a progress text; for example, "45" shows 已听45%.
                            if (TextUtils.isEmpty(bean.getPercent()) || "0".equals(bean.getPercent())) {
                                iv_listen.setVisibility(View.VISIBLE);
                                tv_percent.setVisibility(View.GONE);
                            } else {
                                iv_listen.setVisibility(View.GONE);
                                tv_percent.setVisibility(View.VISIBLE);
                                tv_percent.setText("已听" + bean.getPercent() + "%");
                            }
                            CardView card = convertView
                                    .findViewById(R.id.card);
                            card.setMinimumWidth(layoutParams.width);
                            card.getLayoutParams().width = layoutParams.width;
                            card.getLayoutParams().height = layoutParams.height;
                            // Glide is given the application context, so the load is not tied to
                            // this fragment's lifecycle; the default cover shows while the image
                            // loads.
                            Glide.with(UIUtils.getContext())
                                    .load(bean.getImage())
                                    .placeholder(R.mipmap.default_course_cover)
                                    .into(coverImageView);
                            convertView.setTag(bean);
                            // Tapping a book opens the course detail for its first video id.
                            convertView.setOnClickListener(v -> {
                                IndexBook.BookListBean b = (IndexBook.BookListBean) v.getTag();
                                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), b.getFirst_video_id());
                            });
                            return convertView;
                        }
                    };
                    gv_books.setAdapter(booksAdapter);
                } else {
                    booksAdapter.notifyDataSetChanged();
                }

                // "Next page" asks for a different batch of books. It only swaps bookListBeans, so
                // indexBook still holds the module reply. A null or empty batch keeps the current
                // books.
                viewBooks.findViewById(R.id.ll_next_page).setOnClickListener(view -> {
                    Map<String, String> params = new HashMap<>();
                    HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_REFRESHBOOK, params).execute(new DataCallBack<List<IndexBook.BookListBean>>(getContext(), new TypeToken<List<IndexBook.BookListBean>>() {
                    }.getType()) {
                        @Override
                        public void onSuccess(List<IndexBook.BookListBean> data) {
                            super.onSuccess(data);
                            if (!isAvailable() || getView() == null) {
                                return;
                            }
                            if (data == null) {
                                return;
                            }

                            if (data.size() <= 0) {
                                return;
                            }
                            bookListBeans = data;
                            booksAdapter.notifyDataSetChanged();
                        }
                    });
                });
            }

            @Override
            public void onCacheData(IndexBook data) {
                super.onCacheData(data);
                onDataGet(data);
            }

            @Override
            public void onSuccess(IndexBook data) {
                super.onSuccess(data);
                onDataGet(data);
            }
        });

    }

    public void initStockView() {
        if (!isAvailable() || getView() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_STOCK, params).execute(new DataCallBackWithCache<IndexStock>(getContext(), IndexStock.class) {
            private void onDataGet(IndexStock data) {
                // The same check-then-record order as the book module: equal data is skipped, and
                // the reply is stored before the view checks.
                if (indexStock != null && indexStock.equals(data)) {
                    return;
                }
                indexStock = data;
                if (!isAvailable() || getView() == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.getCourse_list() == null) {
                    return;
                }

                if (data.getCourse_list().size() <= 0) {
                    return;
                }
                // stockListBeans is what the stock adapter reads, so the list is refreshed simply
                // by replacing it and notifying.
                stockListBeans = data.getCourse_list();
                if (viewStocks == null) {
                    ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_stock);
                    viewStocks = viewStub.inflate();
                }
                ((TextView) viewStocks.findViewById(R.id.tv_module_name)).setText(data.getModule_name());
                viewStocks.findViewById(R.id.all_listen).setOnClickListener(view -> {
                    startActivity(new Intent(mActivity, StockActivity.class));
                });
                GridView gv_stock = viewStocks.findViewById(R.id.gv_stock);
                if (stockAdapter == null) {
                    stockAdapter = new MmBaseAdapter() {
                        @Override
                        public int getCount() {
                            return stockListBeans == null ? 0 : stockListBeans.size();
                        }


                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = View.inflate(parent.getContext(), R.layout.item_book_list_layout, null);
                            }
                            ImageView coverImageView = convertView.findViewById(R.id.bookCoverMiv);
                            TextView bookNameTv = convertView.findViewById(R.id.bookNameTv);
                            TextView tv_percent = convertView.findViewById(R.id.tv_percent);
                            ImageView iv_listen = convertView.findViewById(R.id.iv_listen);
                            RelativeLayout rootLly = convertView.findViewById(R.id.rootLly);
                            IndexStock.CourseListBean bean = stockListBeans.get(position);
                            bookNameTv.setText(bean.getName());
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLly.getLayoutParams();
                            layoutParams.width = (DeviceUtil.getScreenWidth(getActivity()) - DeviceUtil.dip2px(getContext(), 80)) / 3;
                            // Stock cells share the book width but use a 4:3 shape; a 280 px cell
                            // is 280 * 3 / 4 = 210 px high.
                            layoutParams.height = layoutParams.width * 3 / 4;
                            rootLly.setLayoutParams(layoutParams);
                            if (TextUtils.isEmpty(bean.getPercent()) || "0".equals(bean.getPercent())) {
                                iv_listen.setVisibility(View.VISIBLE);
                                tv_percent.setVisibility(View.GONE);
                            } else {
                                iv_listen.setVisibility(View.GONE);
                                tv_percent.setVisibility(View.VISIBLE);
                                tv_percent.setText("已听" + bean.getPercent() + "%");
                            }
                            CardView card = convertView
                                    .findViewById(R.id.card);
                            card.setMinimumWidth(layoutParams.width);
                            card.getLayoutParams().width = layoutParams.width;
                            card.getLayoutParams().height = layoutParams.height;
                            // Stock covers come from image2, not image as in the book grid.
                            Glide.with(UIUtils.getContext())
                                    .load(bean.getImage2())
                                    .placeholder(R.mipmap.default_course_cover)
                                    .into(coverImageView);
                            convertView.setTag(bean);
                            convertView.setOnClickListener(v -> {
                                IndexStock.CourseListBean b = (IndexStock.CourseListBean) v.getTag();
                                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), b
                                        .getFirst_video_id());
                            });
                            return convertView;
                        }
                    };
                    gv_stock.setAdapter(stockAdapter);
                } else {
                    stockAdapter.notifyDataSetChanged();
                }

                // The refresh link swaps in a new batch of stock courses and keeps the current
                // ones when the reply is null or empty.
                viewStocks.findViewById(R.id.ll_next_page).setOnClickListener(view -> {
                    Map<String, String> params = new HashMap<>();
                    HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_REFRESHSTOCK, params).execute(new DataCallBack<List<IndexStock.CourseListBean>>(getContext(), new TypeToken<List<IndexStock.CourseListBean>>() {
                    }.getType()) {
                        @Override
                        public void onSuccess(List<IndexStock.CourseListBean> data) {
                            super.onSuccess(data);
                            if (!isAvailable() || getView() == null) {
                                return;
                            }
                            if (data == null) {
                                return;
                            }

                            if (data.size() <= 0) {
                                return;
                            }
                            stockListBeans = data;
                            stockAdapter.notifyDataSetChanged();
                        }
                    });
                });
            }


            @Override
            public void onCacheData(IndexStock data) {
                super.onCacheData(data);
                onDataGet(data);
            }

            @Override
            public void onSuccess(IndexStock data) {
                super.onSuccess(data);
                onDataGet(data);
            }
        });

    }

    private void initWeeklyCourses() {
        // Only the view is checked before sending; availability is checked when the reply arrives.
        if (getView() == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_NEW, params).execute(new DataCallBackWithCache<IndexNew>(getContext(), IndexNew.class) {

            private void onDataGet(IndexNew newBean) {
                // An equal reply returns at once; a new one is stored before the availability and
                // view checks.
                if (indexNew != null && indexNew.equals(newBean)) {
                    return;
                }
                indexNew = newBean;
                if (!isAvailable()) {
                    return;
                }
                if (newBean == null) {
                    return;
                }

                if (getView() == null) {
                    return;
                }
                if (newBean.getCourse_list() == null) {
                    return;
                }
                if (newBean.getCourse_list().size() <= 0) {
                    return;
                }
                if (viewWeeklyNew == null) {
                    ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_weekly_courses);
                    viewWeeklyNew = viewStub.inflate();
                    // After its first layout, the course container is resized to a 215:335
                    // height-to-width ratio, and the listener removes itself. For example, a width
                    // of 1005 px gives 1005 * 215 / 335 = 645 px.
                    viewWeeklyNew.findViewById(R.id.ll_container).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            final View ll_container = viewWeeklyNew.findViewById(R.id.ll_container);
                            ll_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            ViewGroup.LayoutParams params = ll_container.getLayoutParams();
                            params.height = ll_container.getWidth() * 215 / 335;
                            ll_container.setLayoutParams(params);
                        }
                    });
                }
                ((TextView) viewWeeklyNew.findViewById(R.id.tv_module_name)).setText(newBean.getModule_name());
                viewWeeklyNew.findViewById(R.id.tv_check_all).setOnClickListener((v) -> {
                    Intent intent = new Intent(mActivity, UpdateCourseWeeklyActivity.class);
                    startActivity(intent);
                });
                // The "new" marker is shown whenever at least one course is present.
                viewWeeklyNew.findViewById(R.id.iv_new).setVisibility(View.VISIBLE);

                {
                    // The left slot takes course 0; the list was checked to be non-empty above, so
                    // this get cannot go out of range.
                    final IndexNew.CourseListBean bean = newBean.getCourse_list().get(0);
                    if (bean != null) {
                        viewWeeklyNew.findViewById(R.id.cl_left).setVisibility(View.VISIBLE);
                        MaImageView mivLeft = viewWeeklyNew.findViewById(R.id.iv_left);
                        ImageLoaderManager.displayRoundImage(bean.getBackground_image(), mivLeft);
                        viewWeeklyNew.findViewById(R.id.tv_left_tip).setVisibility(View.VISIBLE);
                        ((TextView) viewWeeklyNew.findViewById(R.id.tv_left_course_name)).setText(bean.getName());
                        ((TextView) viewWeeklyNew.findViewById(R.id.tv_left_count)).setText(StringUtils.addComma(bean.getPlay_num()) + "人学习");
                        MaImageView leftHead = viewWeeklyNew.findViewById(R.id.left_teacher_head);
                        ImageLoaderManager.displayRoundImage(bean.getTeacher_image(), leftHead);
                        viewWeeklyNew.findViewById(R.id.cl_left).setOnClickListener((v) -> {
                            Intent intent = new Intent(mActivity, NewPlayActivity.class);
                            intent.putExtra("courseId", bean.getId());
                            startActivity(intent);
                        });
                    }
                }
                // The top slot takes course 1 and is filled only when a second course exists.
                if (newBean.getCourse_list().size() > 1) {
                    final IndexNew.CourseListBean bean = newBean.getCourse_list().get(1);
                    if (bean != null) {
                        viewWeeklyNew.findViewById(R.id.cl_top).setVisibility(View.VISIBLE);
                        MaImageView mivTop = viewWeeklyNew.findViewById(R.id.iv_top);
                        ImageLoaderManager.displayRoundImage(bean.getBackground_image(), mivTop);
                        ((TextView) viewWeeklyNew.findViewById(R.id.tv_top_course_name)).setText(bean.getName());
                        ((TextView) viewWeeklyNew.findViewById(R.id.tv_top_count)).setText(StringUtils.addComma(bean.getPlay_num()) + "人学习");
                        MaImageView topHead = viewWeeklyNew.findViewById(R.id.top_teacher_head);
                        ImageLoaderManager.displayRoundImage(bean.getTeacher_image(), topHead);
                        viewWeeklyNew.findViewById(R.id.cl_top).setOnClickListener((v) -> {
                            Intent intent = new Intent(mActivity, NewPlayActivity.class);
                            intent.putExtra("courseId", bean.getId());
                            startActivity(intent);
                        });
                    }
                }
                // The bottom slot takes course 2; any courses after the third are not shown.
                if (newBean.getCourse_list().size() > 2) {
                    final IndexNew.CourseListBean bean = newBean.getCourse_list().get(2);
                    if (bean != null) {
                        viewWeeklyNew.findViewById(R.id.cl_bottom).setVisibility(View.VISIBLE);
                        MaImageView mivBottom = viewWeeklyNew.findViewById(R.id.iv_bottom);
                        TextView tvBottomName = viewWeeklyNew.findViewById(R.id.tv_bottom_course_name);
                        TextView tvCount = viewWeeklyNew.findViewById(R.id.tv_bottom_count);
                        MaImageView bottomHead = viewWeeklyNew.findViewById(R.id.bottom_teacher_head);
                        ImageLoaderManager.displayRoundImage(bean.getBackground_image(), mivBottom);
                        tvBottomName.setText(bean.getName());

                        tvCount.setText(StringUtils.addComma(bean.getPlay_num()) + "人学习");
                        ImageLoaderManager.displayRoundImage(bean.getTeacher_image(), bottomHead);
                        viewWeeklyNew.findViewById(R.id.cl_bottom).setOnClickListener((v) -> {
                            Intent intent = new Intent(mActivity, NewPlayActivity.class);
                            intent.putExtra("courseId", bean.getId());
                            startActivity(intent);
                        });
                    }
                }
            }

            @Override
            public void onCacheData(IndexNew newBean) {
                super.onCacheData(newBean);
                onDataGet(newBean);
            }

            @Override
            public void onSuccess(IndexNew newBean) {
                super.onSuccess(newBean);
                onDataGet(newBean);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void initWowPackages() {
        if (getView() == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // Paging parameters for the featured-package request; the page size comes from
        // MaUrlConstant.PAGE_SIZE.
        params.put("page_num", "3");
        params.put("pageSize", MaUrlConstant.PAGE_SIZE);
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_HOT, params).execute(new DataCallBackWithCache<IndexHot>(getContext(), IndexHot.class) {
            private void onDataGet(IndexHot data) {
                // Unlike the book and stock modules, nothing is recorded until every check passes,
                // and the comparison below is on the list alone.
                if (!isAvailable()) {
                    return;
                }
                if (data == null) {
                    return;
                }

                if (getView() == null) {
                    return;
                }
                if (data.getList() == null) {
                    return;
                }
                if (data.getList().size() <= 0) {
                    return;
                }
                if (wowItems == null) {
                    ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_good_items);
                    wowItems = viewStub.inflate();
                }
                ((TextView) wowItems.findViewById(R.id.tv_module_name)).setText(data.getModule_name());
                if (TmpUtils.isListEquals(hotBeans, data.getList())) {
                    return;
                }
                // hotBeans is replaced only when the list really changed; the adapter below reads
                // it on every getView.
                hotBeans = data.getList();
                wowItems.findViewById(R.id.tv_check_all).setOnClickListener((v) -> {
                    Intent intent = new Intent(mActivity, BestAndHotCourseActivity.class);
                    startActivity(intent);
                });
                GridView gv_wow_packages = wowItems.findViewById(R.id.gv_wow_packages);
                if (wowItemsAdapter == null) {
                    // getItem returns null and getItemId returns 0; rows take their data from
                    // hotBeans by position instead.
                    wowItemsAdapter = new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return hotBeans == null ? 0 : hotBeans.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return null;
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = View.inflate(parent.getContext(), R.layout.item_package, null);
                            }
                            IndexHot.ListBean bean = hotBeans.get(position);
                            MaImageView tipView = convertView.findViewById(R.id.iv_tip);
                            ImageLoaderManager.display(bean.getFlag_uri(), tipView);
                            ImageView coverImageView = convertView
                                    .findViewById(R.id.iv_cover);
                            // Covers are drawn rounded through justDisplayRound; the flag image
                            // above is drawn with plain display.
                            ImageLoaderManager.justDisplayRound(bean.getImage(), coverImageView, 0);
                            convertView.setTag(bean);
                            convertView.setOnClickListener(v -> {
                                IndexHot.ListBean b = (IndexHot.ListBean) v.getTag();
                                // Each package jumps by its action, target id and URL through
                                // JumpUtil, like hotspots and banners.
                                JumpUtil.INSTANCE.jump(getActivity(), b.getAction(), b.getTarget_id(), b.getUrl());
                            });
                            TextView tv_tag = convertView.findViewById(R.id.tv_bottom);
                            tv_tag.setText(bean.getText());
                            return convertView;
                        }
                    };
                    gv_wow_packages.setAdapter(wowItemsAdapter);
                } else {
                    wowItemsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(IndexHot data) {
                super.onSuccess(data);
                onDataGet(data);

                if (wowItems != null && isAvailable()) {
                    wowItems.postDelayed(() -> {
                        if (!isAvailable()) {
                            return;
                        }
                        updateContentPosition();
                    }, 1000);
                }
            }

            @Override
            public void onCacheData(IndexHot data) {
                super.onCacheData(data);
                onDataGet(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void initFreeCourse() {
        if (getView() == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // The free-course request asks for the first page, with a page size of three.
        params.put("page_num", "1");
        params.put("page_size", "3");
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_FREE_COURSE, params).execute(new DataCallBackWithCache<IndexFreeCourses>(getContext(), IndexFreeCourses.class) {
            private void onDataGet(IndexFreeCourses data) {
                if (!isAvailable()) {
                    return;
                }
                if (data == null) {
                    return;
                }

                if (getView() == null) {
                    return;
                }
                if (data.getCourse_list() == null) {
                    return;
                }
                if (data.getCourse_list().size() <= 0) {
                    return;
                }
                if (viewFreeCourses == null) {
                    ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_free_course);
                    viewFreeCourses = viewStub.inflate();
                    viewFreeCourses.findViewById(R.id.tv_check_all).setOnClickListener((v) -> {
                        Intent intent = new Intent(mActivity, FreeCourseZoneActivity.class);
                        startActivity(intent);
                    });
                }
                ((TextView) viewFreeCourses.findViewById(R.id.tv_module_name)).setText(data.getModule_name());
                // As in the package module, the title is refreshed before comparing lists, and an
                // unchanged list stops here.
                if (TmpUtils.isListEquals(freeCourses, data.getCourse_list())) {
                    return;
                }
                freeCourses = data.getCourse_list();
                ListView lv_free_courses = viewFreeCourses.findViewById(R.id.lv_free_courses);
                if (freeCoursesAdapter == null) {
                    freeCoursesAdapter = new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return freeCourses == null ? 0 : freeCourses.size();
                        }


                        @Override
                        public IndexFreeCourses.CourseListBean getItem(int position) {
                            return freeCourses.get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = View.inflate(parent.getContext(), R.layout.item_free_course2, null);
                            }
                            final IndexFreeCourses.CourseListBean item = getItem(position);
                            final MaImageView iv_image = convertView.findViewById(R.id.iv_image);
                            // The course cover falls back to the default cover image while loading
                            // or on failure.
                            ImageLoaderManager.displayRoundImage(item.getImage2(), iv_image, R.mipmap.default_course_cover);
                            ((TextView) convertView.findViewById(R.id.tv_course_name)).setText(item.getName());
                            ((TextView) convertView.findViewById(R.id.tv_teacher_name)).setText(item.getTeacher_name());
                            ((TextView) convertView.findViewById(R.id.tv_duration)).setText(item.getDuration());
                            convertView.setTag(item);
                            // Each row opens the player by course id only, with no playback
                            // position.
                            convertView.setOnClickListener(v -> {
                                IndexFreeCourses.CourseListBean course = (IndexFreeCourses.CourseListBean) v.getTag();
                                Intent intent = new Intent(mActivity, NewPlayActivity.class);
                                intent.putExtra("courseId", course.getId());
                                startActivity(intent);
                            });
                            return convertView;
                        }
                    };
                    lv_free_courses.setAdapter(freeCoursesAdapter);
                } else {
                    freeCoursesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(IndexFreeCourses data) {
                super.onSuccess(data);
                onDataGet(data);
                if (viewFreeCourses != null) {
                    viewFreeCourses.postDelayed(() -> {
                        if (!isAvailable()) {
                            return;
                        }
                        updateContentPosition();
                    }, 1000);
                }
            }

            @Override
            public void onCacheData(IndexFreeCourses data) {
                super.onCacheData(data);
                onDataGet(data);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void onStaticIndexDataGet(StaticIndexData data) {
        // The reply is stored first because every builder below reads staticIndexData instead of
        // taking it as an argument. They run in a fixed order: banner, live, sub-navigation,
        // advert, then hotspots.
        if (!isAvailable()) {
            return;
        }
        staticIndexData = data;
        initBannerView();
        initLive();
        initNav();
        initAd();
        initHotSpot();
    }

    public void refreshFrameData() {
        // The frame request has no view or availability check; onStaticIndexDataGet checks
        // availability when the reply arrives.
        final Map<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_FRAME, params).execute(new DataCallBackWithCache<StaticIndexData>(getContext(), StaticIndexData.class) {
            @Override
            public void onSuccess(StaticIndexData data) {
                super.onSuccess(data);
                onStaticIndexDataGet(data);
            }

            @Override
            public void onCacheData(StaticIndexData data) {
                super.onCacheData(data);
                onStaticIndexDataGet(data);
            }
        });
    }


    private void initHotSpot() {
        // A missing or empty hotspot list, an unchanged list, or a fragment without a view leaves
        // the ticker as it is.
        if (staticIndexData == null) {
            return;
        }
        if (staticIndexData.getHotspot() == null) {
            return;
        }
        if (staticIndexData.getHotspot().size() <= 0) {
            return;
        }
        if (getView() == null) {
            return;
        }
        if (!isAvailable()) {
            return;
        }
        if (TmpUtils.isListEquals(hotspotBeans, staticIndexData.getHotspot())) {
            return;
        }

        hotspotBeans = staticIndexData.getHotspot();
        // On first use, the stub is inflated and its ticker starts after 3000 ms. It moves 4 px
        // every 5 ms, up to about 800 px per second. This loop does not read scrollTeacher and
        // runs until the fragment becomes unavailable.
        if (rv_hot_spots == null) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_hot_spots);
            RecyclerView hotSpotsView = viewStub.inflate().findViewById(R.id.rv_hot_spots);
            rv_hot_spots = hotSpotsView;
            hotSpotsView.setHorizontalScrollBarEnabled(false);
            hotSpotsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            final Runnable hotSpotScroll = new Runnable() {
                @Override
                public void run() {
                    if (!isAvailable()) {
                        return;
                    }
                    hotSpotsView.scrollBy(4, 0);
                    hotSpotsView.postDelayed(this, 5);
                }
            };
            hotSpotsView.postDelayed(hotSpotScroll, 3000);
        }

        // The adapter is created once; later lists only notify it, because onBindViewHolder reads
        // hotspotBeans directly.
        if (hotSpotAdapter == null) {
            hotSpotAdapter = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_spot, parent, false);
                    return new RecyclerView.ViewHolder(v) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // This uses the same modulo folding as the teacher strip: with 6 hotspots,
                    // position 13 shows hotspot 1. It reads hotspotBeans on every bind, so a
                    // newer frame reply changes the titles without creating a new adapter.
                    int realPos = position % hotspotBeans.size();
                    StaticIndexData.HotspotBean bean = hotspotBeans.get(realPos);
                    ((TextView) holder.itemView).setText(bean.getTitle());
                    holder.itemView.setTag(bean);
                    holder.itemView.setOnClickListener((v) -> {
                        StaticIndexData.HotspotBean b = (StaticIndexData.HotspotBean) v.getTag();
                        JumpUtil.INSTANCE.jump(getActivity(), b.getAction(), b.getTarget_id(), b.getUrl());
                    });
                }

                @Override
                public int getItemCount() {
                    return Integer.MAX_VALUE;
                }
            };
            rv_hot_spots.setAdapter(hotSpotAdapter);
        } else {
            hotSpotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Last advert shown; an equal advert in a new frame reply returns before the image is loaded
     * again.
     */
    private StaticIndexData.AdvertBean advertBean;

    private void initAd() {

        if (getView() == null) {
            return;
        }
        // This compares against the advert of the frame reply just stored by onStaticIndexDataGet.
        if (advertBean != null && advertBean.equals(staticIndexData.getAdvert())) {
            return;
        }
        advertBean = staticIndexData.getAdvert();
        // The advert block is shown only when an advert with a non-empty image exists; otherwise
        // fl_ad is hidden.
        if (staticIndexData.getAdvert() != null && !TextUtils.isEmpty(staticIndexData.getAdvert().getImage())) {
            getView().findViewById(R.id.fl_ad).setVisibility(View.VISIBLE);
            ImageLoaderManager.displayRoundImage(staticIndexData.getAdvert().getImage(), riv_ad);
            getView().findViewById(R.id.card_ad).
                    setOnClickListener((v) -> {
                        JumpUtil.INSTANCE.jump(getActivity(), staticIndexData.getAdvert().getAction(),
                                staticIndexData.getAdvert().getTarget_id(), staticIndexData.getAdvert().getUrl());
                    });
        } else {
            getView().findViewById(R.id.fl_ad).setVisibility(View.GONE);
        }
    }

    private void initNav() {
        if (!isAvailable()) {
            return;
        }
        // A missing sub-navigation list leaves the grid as it is; an empty list still replaces
        // subnavBeans and is passed to the adapter.
        if (staticIndexData.getSubnav() == null) {
            return;
        }
        if (TmpUtils.isListEquals(subnavBeans, staticIndexData.getSubnav())) {
            return;
        }
        subnavBeans = staticIndexData.getSubnav();
        // Up to five entries fit on one row. Larger counts are halved with integer division to
        // make two rows: 8 entries give 4 columns, 5 give 5, and 7 give 3.
        int size = staticIndexData.getSubnav().size();
        if (size > 0) {
            if (size > 5) {
                size /= 2;
            }
            // The layout manager is created once and then only has its span count changed, so the
            // RecyclerView keeps its manager.
            if (subChannelLayoutManager == null) {
                subChannelLayoutManager = new GridLayoutManager(getContext(), size);
                subRly.setLayoutManager(subChannelLayoutManager);
            } else {
                subChannelLayoutManager.setSpanCount(size);
            }
        }

        if (mSubChannelListAdapter == null) {
            mSubChannelListAdapter = new SubChannelListAdapter(staticIndexData.getSubnav(), getActivity(), (position, bean) -> {
                // Action "5" with both a name and a URL opens the in-app web page directly, with
                // the name as its title. Every other entry goes through JumpUtil.
                if ("5".equals(bean.getAction()) && !TextUtils.isEmpty(bean.getName()) && !TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(getContext(), MaH5PageActivity.class);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("url", bean.getUrl());
                    startActivity(intent);
                } else {
                    JumpUtil.INSTANCE.jump(getActivity(), bean.getAction(), bean.getTarget_id(), bean.getUrl());
                }
            });
            subRly.setAdapter(mSubChannelListAdapter);
        } else {
            // Later replies hand the new list to the existing adapter through setData, then notify
            // it.
            mSubChannelListAdapter.setData(staticIndexData.getSubnav());
            mSubChannelListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Last live entry shown; an equal entry skips reloading its image and listener.
     */
    private StaticIndexData.LiveBean liveBean;

    private void initLive() {
        if (getView() == null) {
            return;
        }
        if (staticIndexData == null) {
            return;
        }
        if (staticIndexData.getLive() == null) {
            return;
        }
        // Only a status of "1" shows the live entry. The stub is inflated before the equality
        // check, so the first such reply always creates the view.
        if ("1".equals(staticIndexData.getLive().getStatus())) {
            if (viewLive == null) {
                viewLive = ((ViewStub) getView().findViewById(R.id.vs_live)).inflate();
            }
            if (liveBean != null && liveBean.equals(staticIndexData.getLive())) {
                return;
            }
            liveBean = staticIndexData.getLive();
            MaImageView live_refresh_pic = viewLive.findViewById(R.id.riv_bg);
            // The live image is loaded with display and a 0 argument, as the package flags are.
            ImageLoaderManager.display(staticIndexData.getLive().getImage(), live_refresh_pic, 0);
            viewLive.setOnClickListener((v) -> {
                JumpUtil.INSTANCE.jump(getActivity(), staticIndexData.getLive().getAction(),
                        staticIndexData.getLive().getTarget_id(), staticIndexData.getLive().getUrl());
            });
        }
    }

    private void initBannerView() {
        if (!isAvailable()) {
            return;
        }
        if (bannerView == null) {
            return;
        }

        // An unchanged banner list returns before the adapter data and the click listener are set
        // again.
        if (TmpUtils.isListEquals(bannerEntityList, staticIndexData.getBanner())) {
            return;
        }

        bannerEntityList = staticIndexData.getBanner();
        if (bannerEntityList != null) {
            if (bannerEntityList.size() > 0) {

                // Only image URLs are passed to the banner view; the click listener looks the full
                // bean up again by position.
                List<BannerData> list = new ArrayList<>();
                for (int i = 0; i < bannerEntityList.size(); i++) {
                    BannerData bannerData = new BannerData();
                    bannerData.setImageUrl(bannerEntityList.get(i).getBanner_image());
                    list.add(bannerData);
                }
                // The height-to-width ratio defaults to 140:335. It is replaced when the map that
                // CRequestUtil.URLRequest returns for the first banner's image URL holds non-empty
                // w and h entries.
                int width = 335;
                int height = 140;

                Map<String, String> map = CRequestUtil.URLRequest(bannerEntityList.get(0).getBanner_image());
                //包含有w 和H
                if (map.containsKey("w") && !TextUtils.isEmpty(map.get("w"))
                        && map.containsKey("h") && !TextUtils.isEmpty(map.get("h"))) {
                    width = Integer.parseInt(map.get("w"));
                    height = Integer.parseInt(map.get("h"));
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // Height is the window width minus 20 dp, scaled by height / width. For example,
                // with a 1080 px window, 20 dp = 60 px and the default ratio: (1080 - 60) * 140 /
                // 335 = 426 px.
                layoutParams.height = (DeviceUtil.getWindowWidth(getContext()) - DensityUtil.dp2px(getContext(), 20)) * height / width;
                bannerView.setLayoutParams(layoutParams);
                bannerView.setData(list);
            }
        }

        // The listener reads staticIndexData's banner list when tapped and checks the position
        // against its size, so a tap never indexes past the current list.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onClick(int position, BannerData bannerData) {
                if (staticIndexData.getBanner() != null) {
                    if (staticIndexData.getBanner().size() > position) {
                        StaticIndexData.BannerBean b = staticIndexData.getBanner().get(position);
                        if (b != null) {
                            // Concatenating with the empty string turns the action into a String,
                            // giving "null" for a null action.
                            JumpUtil.INSTANCE.jump(getActivity(), "" + b.getAction(), b.getTarget_id(), b.getUrl());
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    public void updateContentPosition() {
    }
}
