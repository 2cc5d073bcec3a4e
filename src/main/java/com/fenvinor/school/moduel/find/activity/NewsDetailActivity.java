/*
 * Shows news articles as vertical pages and lets the reader pull past either end of an article to
 * move between them. initData reads the first article URL from the intent and starts getData. Each
 * successful response inflates one page view and appends it to viewList, urlList and entityList,
 * so one index gives a page's view, URL and data. Pulling up on the last page loads that article's
 * next URL, and pulling up on an earlier page moves to the following page. Pulling down moves back
 * one page. The shared flags isUpdate and isLast block a new pull while a page switch or load is
 * in progress.
 */
package com.fenvinor.school.moduel.find.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.find.entity.NewsDetailEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.FeedbackActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticle;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.Loading;
import com.fenvinor.school.widget.VerticalViewPager;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {
    ImageView backIv;
    TextView titleTv;
    ImageView rightIcon;
    BottomDialog dialog;
    /**
     * One inflated view per loaded article, in load order. The pager adapter reads its count and
     * pages from this list, and pager positions index into it.
     */
    private List<View> viewList;
    PagerAdapter adapter;
    private int page_num = 1;
    /**
     * Starts as the "news_url" intent extra and is the URL the next getData request sends. After a
     * page change it holds that page's URL, which shareNews builds its link from.
     */
    private String newsUrl;
    /**
     * Data of the most recently loaded or selected page. The share dialog passes it to shareNews,
     * so it stays null until the first response arrives.
     */
    private NewsDetailEntity entity;
    private final List<String> urlList = new ArrayList<>();
    private final List<NewsDetailEntity> entityList = new ArrayList<>();
    VerticalViewPager verticalViewPager;
    /**
     * Height given to each page's scroll view through setInitHeight. It is the status bar height,
     * plus the action bar height when the device reports a navigation bar.
     */
    int height;
    /**
     * Position of the visible page, written only by onPageSelected. The pull handlers compare it
     * with viewList.size() - 1 to tell whether the reader is on the newest page.
     */
    private volatile int indexPage;
    /**
     * False while a forward pull is loading the next article or switching to the next page. Both
     * pull handlers return early while it is false, so one pull cannot start a second request or
     * page switch. getData's success and failure paths, the empty-next-URL branch and the delayed
     * switch set it back to true.
     */
    volatile boolean isUpdate = true;
    /**
     * Same guard for backward pulls. It is false for the one-second delay before the pager moves
     * to the previous page.
     */
    volatile boolean isLast = true;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_news_detail_layout);
        backIv = findViewById(R.id.backIv);
        titleTv = findViewById(R.id.titleTv);
        rightIcon = findViewById(R.id.rightIcon);
        verticalViewPager = findViewById(R.id.viewPage);
        rightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The first "text" node becomes the share description and the first "img" node becomes the
     * thumbnail. Either is null when no node of that type exists. entity is null until the first
     * response arrives, and then nothing is shared.
     */
    public void shareNews(String title, NewsDetailEntity entity) {
        if (entity == null) return;
        List<NewsDetailEntity.ContentsBean> contents = entity.getContents();
        String text = null;
        String imgUrl = null;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getNode_type().equals("text") && TextUtils.isEmpty(text)) {
                text = contents.get(i).getNode_content();
                continue;
            }
            if (contents.get(i).getNode_type().equals("img") && TextUtils.isEmpty(imgUrl)) {
                imgUrl = contents.get(i).getNode_content();
            }
        }
        // Only the menu title "朋友圈" selects the moments target, and every other title shares to a
        // chat friend. Both links carry the Uri-encoded newsUrl as a query parameter, so the
        // shared page follows the page last selected.
        switch (title) {
            case "朋友圈":
                new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS, "http://test.example/news?url=" + Uri.encode(newsUrl), entity.getTitle(), text, imgUrl);
                break;
            default:
                new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND, "http://test.example/news?url=" + Uri.encode(newsUrl), entity.getTitle(), text, imgUrl);
                break;
        }
    }

    /**
     * Builds ShareSDK parameters for a mini-program share through the Wechat platform. The article
     * URL becomes the mini-program path, and share type 11 selects that kind of share.
     */
    public void shareProgram(ShareArticle article) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(article.getTitle());
        sp.setText(article.getDescription());
        sp.setUrl("http://sharesdk.cn");
        sp.setImageUrl(article.getImage());
        sp.setWxMiniProgramType(0);
        sp.setWxPath(article.getUrl());
        sp.setWxWithShareTicket(true);
        sp.setShareType(11);//微信小程序
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // Completion and cancel are ignored, and an error is only printed.
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weixin.share(sp);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        viewList = new ArrayList<>();
        titleTv.setText("快讯");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verticalViewPager.setIntercept(true);
        // newsUrl must be read here, before getData below, because the first request sends it.
        newsUrl = getIntent().getStringExtra("news_url");
        Log.i("luyy", newsUrl);
        // Each tap builds a new bottom dialog. The title of the chosen menu item is passed to
        // shareNews to pick the share target.
        rightIcon.setOnClickListener(new View.OnClickListener() {//分享
            @Override
            public void onClick(View v) {
                dialog = new BottomDialog(NewsDetailActivity.this);
                dialog.title("")
                        .orientation(LinearLayout.HORIZONTAL)
                        .inflateMenu(R.menu.share_course_menu, item -> {
                            dialog.dismiss();
                            String title = item.getTitle();
                            shareNews(title, entity);
                        }).show();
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
            }
        });
        getData();
        // Backed by viewList. Page views are created once in getData and reused each time the
        // pager instantiates a position.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View childView = viewList.get(position);
                // A reused view may still be attached to a parent. addView throws
                // IllegalStateException for a view that already has a parent, so the view is
                // detached first.
                ViewGroup parent = (ViewGroup) childView.getParent();
                if (parent != null) {
                    parent.removeView(childView);
                }
                container.addView(childView);
                return childView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps entity and newsUrl in step with the visible page by reading the same index
                // from the lists getData appends to.
                indexPage = position;
                entity = entityList.get(position);
                newsUrl = urlList.get(position);
                Log.i("jrxy", "" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        verticalViewPager.setAdapter(adapter);
        // Adds the action bar height only when the device reports a navigation bar.
        if (DeviceUtil.checkDeviceHasNavigationBar(this)) {
            height = DeviceUtil.getActionBarHeight(getCurActivity()) + DeviceUtil.getStatusBarHeight();
            Log.i("ysc", height + "__HasNavigationBar");
        } else {
            height = DeviceUtil.getStatusBarHeight();
            Log.i("ysc", height + "__TTTTTT");
        }

    }

    /**
     * Requests the article at newsUrl and turns the response into one more pager page. The map is
     * kept by the callback, so urlList records the URL this request actually sent, even if newsUrl
     * changes before the response arrives.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", newsUrl);
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_NEWS_DETAIL, map).execute(new DataCallBack<NewsDetailEntity>(this, NewsDetailEntity.class) {
            @Override
            public void onSuccess(NewsDetailEntity newsDetailEntity) {
                // Drops the response when the activity is gone, so no views are built for a closed
                // screen.
                if (getCurActivity() == null) return;
                entity = newsDetailEntity;
                // A fresh layout for each article. The views looked up below belong only to this
                // page, and the scroll listener further down captures them and this response's
                // newsDetailEntity.
                View newsView = View.inflate(getCurActivity(), R.layout.item_news_layout, null);
                Loading loading = newsView.findViewById(R.id.loading);
                LinearLayout loadingLly = newsView.findViewById(R.id.loadingLly);
                TextView loadingDesTv = newsView.findViewById(R.id.loadingDesTv);
                HoverScrollView rootScorllView = newsView.findViewById(R.id.rootScrollView);
                rootScorllView.setInitHeight(height);
                rootScorllView.setNeedHead(true);
                TextView author = newsView.findViewById(R.id.authorName);
                TextView time = newsView.findViewById(R.id.news_time);
                LinearLayout newsDetailLy = newsView.findViewById(R.id.newsDetailLy);
                LinearLayout recommendLy = newsView.findViewById(R.id.recommendLy);
                TextView newsTitle = (TextView) newsView.findViewById(R.id.news_title);
                TextView noteTv = newsView.findViewById(R.id.note);
                Loading lastLoading = newsView.findViewById(R.id.lastLoading);
                LinearLayout lastLoadingLly = newsView.findViewById(R.id.lastLoadingLly);
                newsTitle.setText(newsDetailEntity.getTitle());
                author.setText(newsDetailEntity.getSource());
                time.setText(newsDetailEntity.getDate_time());
                newsDetailLy.removeAllViews();
                List<NewsDetailEntity.ContentsBean> contents = newsDetailEntity.getContents();
                for (int i = 0; i < contents.size(); i++) {
                    // A node of type "text" becomes an indented paragraph, and a node of any other
                    // type is loaded as an image URL.
                    if (contents.get(i).getNode_type().equals("text")) {
                        loadText(newsDetailLy, contents.get(i).getNode_content());
                    } else {
                        loadImg(newsDetailLy, contents.get(i).getNode_content());
                    }

                }
                SpannableString span = new SpannableString("本内容版权归作者所有，作者个人观点不代表平台意见，如有问题请联系客服移除。 联系客服");
                // The span runs from offset 38 to the end of the 42-character string, which covers
                // the last four characters, the link text. The range is colored and made
                // clickable. Without LinkMovementMethod, the ClickableSpan would get no taps.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#4c84ff")), 38, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new Clickable(clickListener), 38, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noteTv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
                noteTv.setText(span);

                List<CourseListEntity> result = newsDetailEntity.getRecommendCourses();
                for (CourseListEntity datasBean : result) {
                    initRecommendCourse(recommendLy, datasBean);
                }
                // Ends the forward guard set before this request, so the new page can start its
                // own pulls.
                isUpdate = true;
                // The three lists are appended together so that one index stays valid across all
                // of them.
                viewList.add(newsView);
                urlList.add(map.get("url"));
                entityList.add(newsDetailEntity);
                rootScorllView.setScrollListener(new HoverScrollView.ScrollListener() {
                    @Override
                    public void onBottomScrolledToUp(boolean isScrolledToLeft, float scrollOffset, boolean isLand, float landDistance) {
                        Log.i("ysc", "1---" + isScrolledToLeft + "___" + scrollOffset + "___" + isLand);
                        if (!isUpdate || !isLast) {
                            return;
                        }
                        // On the newest page, the next article has to be fetched. On an earlier
                        // page, the following page already exists and the pager only needs to
                        // move.
                        if (indexPage == viewList.size() - 1) {//到底部时 加载下一页
                            loadingLly.setVisibility(View.VISIBLE);
                            loadingDesTv.setText("正在加载下一篇");
                            loading.start();
                            if (isUpdate && isLast) {
                                // A pull longer than 300 starts the load. A shorter pull only
                                // resizes the indicator or collapses it, through reLoading.
                                if (scrollOffset > 300) {
                                    isUpdate = false;
                                    // The next article's URL is read here. newsUrl, which
                                    // getData reads, is replaced only when the request starts.
                                    String nextUrl = newsDetailEntity.getNextUrl();
                                    // With no next URL, isUpdate is set again, so later pulls in
                                    // either direction still work.
                                    if (TextUtils.isEmpty(nextUrl)) {
                                        loadingDesTv.setText("已经到底部");
                                        loading.stop();
                                        isUpdate = true;
                                        return;
                                    }
                                    // Waits two seconds before requesting. isUpdate stays false
                                    // until getData's success or failure path resets it.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingLly.setVisibility(View.INVISIBLE);
                                            loading.stop();
                                            newsUrl = nextUrl;
                                            getData();
                                        }
                                    }, 2000);
                                } else {

                                    // Pull was too short to load, so the indicator only follows
                                    // the finger or collapses on release.
                                    reLoading(scrollOffset, isLand, loadingLly, loading);
                                }
                            }

                        } else {//切换到下一篇
                            if (isUpdate && isLast) {
                                if (scrollOffset > 300) {
                                    isUpdate = false;
                                    loadingLly.setVisibility(View.VISIBLE);
                                    loadingDesTv.setText("正在加载下一篇");
                                    loading.start();
                                    // After one second the pager moves forward, and onPageSelected
                                    // then updates indexPage, entity and newsUrl. Only after that
                                    // is isUpdate released.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            verticalViewPager.setCurrentItem(indexPage + 1);
                                            loadingLly.setVisibility(View.GONE);
                                            loading.stop();
                                            isUpdate = true;
                                        }
                                    }, 1000);
                                } else {
                                    reLoading(scrollOffset, isLand, loadingLly, loading);
                                }
                            }

                        }
                    }

                    @Override
                    public void onTopScrolledToDown(boolean isScrolledToRight, float scrollOffset, boolean isLand, float landDistance) {
                        if (indexPage == 0) return;
                        if (!isLast || !isUpdate) {
                            return;
                        }
                        if (scrollOffset > 350 && isScrolledToRight){//上一页
                            isLast = false;
                            lastLoadingLly.setVisibility(View.VISIBLE);
                            lastLoading.start();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    verticalViewPager.setCurrentItem(indexPage - 1);
                                    lastLoadingLly.setVisibility(View.GONE);
                                    lastLoading.stop();
                                    isLast = true;
                                }
                            }, 1000);
                        } else   {
                            reLoading(scrollOffset, isLand, lastLoadingLly, lastLoading);
                        }
                    }

                    @Override
                    public void onScrolled() {

                    }
                });
                // The adapter is told about the new page, and the pager jumps to it so a freshly
                // loaded article is shown at once.
                adapter.notifyDataSetChanged();
                verticalViewPager.setCurrentItem(viewList.size() - 1);
                if (loadingLly != null || loading != null) {
                    loadingLly.setVisibility(View.GONE);
                    loading.stop();
                }
            }

            @Override
            public void onFailure(String errorCode, String errMsg) {
                super.onFailure(errorCode, errMsg);
                // Clears the forward guard so the reader can pull again to retry after a failed
                // request.
                isUpdate = true;
            }
        });
    }

    /**
     * Drives a pull indicator that has not reached its threshold. While the finger is down, the
     * indicator height follows the pull. On release, it shrinks to zero over 500 ms and is then
     * hidden and stopped.
     */
    private void reLoading(float scrollOffset, boolean isLand, LinearLayout lastLoadingLly, Loading lastLoading) {
        if (isLand) {//松手
            int currentHeight = lastLoadingLly.getHeight();
            // The animated value runs from 0 up to the height at release, and the new height is
            // that height minus the value. For example, starting at 80 px, a value of 20 gives 60
            // px and the last frame gives 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, lastLoadingLly.getHeight());
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(animation -> {

                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastLoadingLly.getLayoutParams();
                params.height = currentHeight - value;
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lastLoadingLly.setLayoutParams(params);
            });
            valueAnimator.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastLoadingLly.setVisibility(View.GONE);
                    lastLoading.stop();
                }
            }, 500);

        } else {
            lastLoadingLly.setVisibility(View.VISIBLE);
            lastLoading.start();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastLoadingLly.getLayoutParams();
            // Height is 50 dp scaled by scrollOffset / 200. A pull of 100 gives 25 dp, and a pull
            // of 300 gives 75 dp.
            params.height = (int) (DeviceUtil.dip2px(getCurActivity(), 50) * (scrollOffset / 200));
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lastLoadingLly.setLayoutParams(params);
        }
    }

    /**
     * Inflates one recommended-course card into recommendLy and wires its tap to the course screen
     * or the login screen.
     */
    public void initRecommendCourse(LinearLayout recommendLy, CourseListEntity datasBean) {
        View view = View.inflate(this, R.layout.item_common_course_layout, null);
        MaImageView coverIv = view.findViewById(R.id.coverMiv);
        ImageView mediaTypeIv = view.findViewById(R.id.courseTypeFlagMiv);
        TextView courseTitleTv = view.findViewById(R.id.courseTitleTv);
        TextView courseFreeTv = view.findViewById(R.id.priceTv);
        TextView authorTv = view.findViewById(R.id.courseAuthorTv);
        TextView authorIntroduce = view.findViewById(R.id.authorIntroduceTv);
        TextView durationTv = view.findViewById(R.id.durationTv);
        TextView studyNumTv = view.findViewById(R.id.studyNumTv);
        LinearLayout root = view.findViewById(R.id.rootLly);
        TextView originPriceTv = view.findViewById(R.id.originPriceTv);
        originPriceTv.setText("原价:" + datasBean.getOrigin_price());
        // OR-ing the flag adds the strike-through while keeping the paint's other flags.
        originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoaderManager.displayRoundImage(datasBean.getImage2(), coverIv, R.mipmap.default_course_cover);
        // A media type of 0 shows the video icon, and every other value shows the audio icon.
        if (datasBean.getMedia_type() == 0) {
            mediaTypeIv.setImageResource(R.mipmap.tap_video_home);
        } else {
            mediaTypeIv.setImageResource(R.mipmap.tap_audio_home);
        }
        courseFreeTv.setText(datasBean.getPrice());
        courseFreeTv.setVisibility(View.VISIBLE);
        // Falls back to the course name when the name is empty.
        courseTitleTv.setText(TextUtils.isEmpty(datasBean.getName()) ? datasBean.getCourse_name() : datasBean.getName());
        authorTv.setText(datasBean.getTeacher_name() + "·" + datasBean.getTeacher_description());
        durationTv.setText(datasBean.getDuration());
        studyNumTv.setText(datasBean.getPlay_num() + "");
        root.setOnClickListener(v -> {
            // A reader who is not logged in is sent to login. If both course_id and id are empty,
            // the card opens by first_video_id, and does nothing when that is empty too. Otherwise
            // it opens by course_id, or by id when course_id is empty.
            if (AccountManager.getInstance().isLogin()) {
                if (TextUtils.isEmpty(datasBean.getCourse_id()) && TextUtils.isEmpty(datasBean.getId())) {
                    if (!TextUtils.isEmpty(datasBean.getFirst_video_id())) {
                        JumpUtil.INSTANCE.goToCourseDetailByVideoId(NewsDetailActivity.this, datasBean.getFirst_video_id());
                    }
                } else {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(NewsDetailActivity.this, TextUtils.isEmpty(datasBean.getCourse_id()) ? datasBean.getId() : datasBean.getCourse_id(), datasBean.getPackage_id());
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
        recommendLy.addView(view);
    }

    /**
     * The two full-width spaces in front of the content indent the first line of each paragraph.
     */
    private void loadText(LinearLayout lly, String content) {
        View newsText = View.inflate(this, R.layout.item_news_text, null);
        TextView text = (TextView) newsText.findViewById(R.id.news_text);
        text.setText("　　" + content);
        lly.addView(newsText);
    }

    private void loadImg(LinearLayout lly, String content) {
        View newsImg = View.inflate(this, R.layout.item_news_img, null);
        ImageLoaderManager.displayRoundImage(content, (MaImageView) newsImg.findViewById(R.id.news_img), R.mipmap.default_course_cover);
        lly.addView(newsImg);
    }


    /**
     * Forwards span taps to a View.OnClickListener. updateDrawState sets only the color and does
     * not call super, so the link is drawn without the default underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_0075FC));
        }
    }

    /**
     * Target of the link in the note text, which opens the feedback screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(NewsDetailActivity.this, FeedbackActivity.class);
            startActivity(intent);
        }
    };
}
