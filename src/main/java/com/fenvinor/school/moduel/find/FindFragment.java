/*
 * Builds a discovery screen that fills four sections from separate sources: a three-page image
 * pager drawn at random from local drawables, a course grid from a discovery endpoint, a money
 * section whose cards and per-digit earnings counter come from a second endpoint, and a community
 * pager. Views are bound in onViewCreated and filled in initData, so initData relies on those
 * fields already being set. The news list and the money section's visibility wait on a global
 * config requested after a one-second delay, and news is either loaded or its whole block removed.
 * The random picks in trueImgList and trueBgImgList are shared with the pager adapter and the
 * money card builder.
 */
package com.fenvinor.school.moduel.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivity;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusSquareActivity;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusListEntity;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.find.activity.NewsActivity;
import com.fenvinor.school.moduel.find.activity.NewsDetailActivity;
import com.fenvinor.school.moduel.find.entity.NewsEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.widget.indicator.DepthPageTransformer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现页面
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {
    private HoverScrollView dataScrollView;
    private EasyRecyclerView bookDataRly;
    private ViewPager normalVpg;
    /**
     * Holds one inflated card per entry of the money list response.
     */
    private LinearLayout pelbetixLly;
    /**
     * Receives one view per character of the formatted total interest, either a digit tile or a
     * comma.
     */
    private LinearLayout earnMoneyLly;
    private ImageView headerIv;
    private TextView indicator_1_tv;
    private TextView indicator_2_tv;
    private TextView indicator_3_tv;
    private TextView allBookTv;
/**
 * Container of the whole news section; initNewsView detaches it from its parent when there is
 * nothing to show.
 */
private LinearLayout ll_news;

    private TextView allEarnTv;
    /**
     * Receives the news item views built by loadNoPicNews, loadOnePicNews and loadMorePicNews.
     */
    private LinearLayout newsLly;

    /**
     * Pool of seven image resources; trueImgList keeps the three drawn from it and is what
     * MyPagerAdapter pages over.
     */
    private List<Integer> imgList = new ArrayList<>();
    private List<Integer> trueImgList = new ArrayList<>();

    /**
     * The three indicator views in page order, so index i matches pager position i in
     * updateIndicator.
     */
    private List<TextView> indicatorList=new ArrayList<>();
    /**
     * Pool of three background resources; trueBgImgList keeps two of them, indexed by card
     * position in the money callback.
     */
    private List<Integer> bgImgList = new ArrayList<>();
    private List<Integer> trueBgImgList = new ArrayList<>();
    private LinearLayout moneyLly;

    /**
     * Set to false after the first onResume so later resumes keep the user's scroll position.
     */
    private boolean scrollTop = true;//只滚动一次

    private TextView alumnusTv, moreCommunityTv;
    ViewPager alumnusViewPage;
   private  TextView tv_more_news;
    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.find_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_news = view.findViewById(R.id.ll_news);
        dataScrollView = (HoverScrollView) view.findViewById(R.id.dataScrollView);
        alumnusTv = view.findViewById(R.id.alumnusTv);
        alumnusViewPage = view.findViewById(R.id.alumnusViewPage);
        moreCommunityTv = view.findViewById(R.id.moreCommunityTv);
         ll_news = view.findViewById(R.id.ll_news);
       tv_more_news = view.findViewById(R.id.tv_more_news);
        newsLly = (LinearLayout) view.findViewById(R.id.newsLly);
        allBookTv = (TextView) view.findViewById(R.id.allBookTv);
        bookDataRly = view.findViewById(R.id.bookDataRly);
        moneyLly = (LinearLayout) view.findViewById(R.id.moneyLly);
        allEarnTv = (TextView) view.findViewById(R.id.allEarnTv);
        earnMoneyLly = view.findViewById(R.id.earnMoneyLly);
        pelbetixLly = view.findViewById(R.id.pelbetixLly);
        normalVpg = view.findViewById(R.id.normalVpg);
        indicator_1_tv = view.findViewById(R.id.indicator_1_tv);
        indicator_2_tv = view.findViewById(R.id.indicator_2_tv);
        indicator_3_tv = view.findViewById(R.id.indicator_3_tv);
        headerIv = view.findViewById(R.id.headerIv);
        allBookTv.setOnClickListener(this);
        allEarnTv.setOnClickListener(this);
        tv_more_news.setOnClickListener(this);
        moreCommunityTv.setOnClickListener(this);
        alumnusTv.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume forces the scroll view to its top; afterwards the flag stays
        // false.
        if (scrollTop) {
            scrollTop = false;
            dataScrollView.fullScroll(View.FOCUS_UP);
        }
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Also jumps to the top when the base class reports the first time the page becomes
        // visible to the user.
        dataScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void initData() {
        super.initData();
        imgList.add(R.mipmap.monney_1);
        imgList.add(R.mipmap.monney_2);
        imgList.add(R.mipmap.monney_3);
        imgList.add(R.mipmap.monney_4);
        imgList.add(R.mipmap.monney_5);
        imgList.add(R.mipmap.monney_6);
        imgList.add(R.mipmap.monney_7);

        bgImgList.add(R.mipmap.bg1);
        bgImgList.add(R.mipmap.bg2);
        bgImgList.add(R.mipmap.bg3);

        // randomCommon draws from min inclusive up to max exclusive, so (0, 7, 3) gives three
        // distinct indices in 0..6, each valid for the seven-entry imgList, for example {4, 0, 6}.
        int[] randomImgNum = randomCommon(0, 7, 3);
        trueImgList.add(imgList.get(randomImgNum[0]));
        trueImgList.add(imgList.get(randomImgNum[1]));
        trueImgList.add(imgList.get(randomImgNum[2]));

        // The adapter reads trueImgList, which is already filled here, so getCount returns 3.
        normalVpg.setAdapter(new MyPagerAdapter());


        // Two distinct indices in 0..2 pick the backgrounds for the money cards.
        int[] randomBgNum = randomCommon(0, 3, 2);
        trueBgImgList.add(bgImgList.get(randomBgNum[0]));
        trueBgImgList.add(bgImgList.get(randomBgNum[1]));

        indicatorList.add(indicator_1_tv);
        indicatorList.add(indicator_2_tv);
        indicatorList.add(indicator_3_tv);

        // Only page selection is handled; it recolours the indicators to mark the selected page.
        normalVpg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //加载课程列表
        bookDataRly.getRecyclerView().setNestedScrollingEnabled(false);
        bookDataRly.setVerticalScrollBarEnabled(false);
        // Three columns; BookAdapter also sizes each cell to a third of the screen so cells line
        // up with these columns.
        bookDataRly.setLayoutManager(new GridLayoutManager(getContext(), 3));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable verticalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider);
        dividerItemDecoration.setDrawable(verticalDrawable);
        bookDataRly.addItemDecoration(dividerItemDecoration);
        BookAdapter adapter = new BookAdapter(getContext());
        bookDataRly.setAdapter(adapter);

        // The response is parsed through the TypeToken into a list of courses and appended to the
        // adapter in one call.
        HttpUtil.send("https://ssl.school-api.example/discovery_list", new HashMap())
                .execute(new DataCallBack<List<CourseListEntity>>(getContext(),
                        new TypeToken<List<CourseListEntity>>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(List<CourseListEntity> courseListEntities) {
                        super.onSuccess(courseListEntities);
                        adapter.addAll(courseListEntities);
                    }
                });

        // getItem(position) yields the tapped course, whose first video id opens its detail page.
        adapter.setOnItemClickListener(position -> {
            //去课程详情
            JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), adapter.getItem(position).getFirst_video_id());
        });


        // Requests page 1 with two entries, matching the two backgrounds in trueBgImgList that the
        // loop below indexes by card position.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_num", "1");
        params.put("page_size", "2");
        HttpUtil.send("https://ssl.school-api.example/discovery_moneylist", params).execute(new DataCallBack<MoneyEntity>(getContext(), MoneyEntity.class) {
            @Override
            public void onSuccess(MoneyEntity moneyEntity) {
                super.onSuccess(moneyEntity);
                //加载马上赚钱
                if (moneyEntity.getList() != null) {
                    for (int i = 0; i < moneyEntity.getList().size(); i++) {
                        View view = View.inflate(getContext(), R.layout.item_pelbetix_layout, null);
                        ImageView bgIv = view.findViewById(R.id.bgIv);
                        bgIv.setBackground(ContextCompat.getDrawable(getContext(), trueBgImgList.get(i)));
                        MoneyEntity.ListBean listBean = moneyEntity.getList().get(i);
                        TextView subjectNameTv = view.findViewById(R.id.subjectNameTv);
                        subjectNameTv.setText(listBean.getSubjectName());
                        TextView rewardRateTv = view.findViewById(R.id.rewardRateTv);
                        rewardRateTv.setText(listBean.getRewardRate() + "");
                        TextView loanTermNumTv = view.findViewById(R.id.loanTermNumTv);
                        loanTermNumTv.setText(listBean.getLoanTermNum());
                        TextView biddableAmountTv = view.findViewById(R.id.biddableAmountTv);
                        // The amount string arrives with em markup, which is stripped before the
                        // remaining-amount label is prefixed.
                        biddableAmountTv.setText("剩余可投" + (listBean.getBiddableAmountString().replace("<em>",
                                "").replace("</em>", "")));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens a web view whose URL carries this card's subject number as
                                // the subjectNo query value.
                                JumpUtil.goToWebView(getActivity(), "示例理财" ,"https://m.wallet-demo.example/my/investInfo.htm?subjectNo=" + listBean.getSubjectNo() );
                            }
                        });


                        pelbetixLly.addView(view);
                    }
                }

                //加载累计赚钱
                BigDecimal bigDecimal = new BigDecimal(moneyEntity.getReceivedInterestAll());
                // The pattern keeps no fraction digits and groups by thousands; DecimalFormat
                // rounds half-even by default, so 1234567.8 becomes "1,234,568".
                String formattedInterest = parseNumber("###,###", bigDecimal);
                // Splitting on the empty string yields one string per character; the isEmpty check
                // skips any empty piece the split produces.
                String[] interestChars = formattedInterest.split("");
                for (int i = 0; i < interestChars.length; i++) {
                    if (!TextUtils.isEmpty(interestChars[i])) {
                        // Commas get a plain bottom-aligned TextView with 20 px of top padding so
                        // they sit low between digits, while each digit gets its own
                        // item_num_layout tile; "1,234" becomes tile 1, comma, then tiles 2, 3 and
                        // 4.
                        if (",".equals(interestChars[i])) {
                            TextView textView = new TextView(getContext());
                            textView.setText(interestChars[i]);
                            textView.setGravity(Gravity.BOTTOM);
                            textView.setPadding(5, 20, 5, 0);
                            earnMoneyLly.addView(textView);
                        } else {
                            View view = View.inflate(getContext(), R.layout.item_num_layout, null);
                            TextView numTv = (TextView) view.findViewById(R.id.numTv);
                            numTv.setText(interestChars[i]);
                            earnMoneyLly.addView(view);
                        }

                    }
                }
            }
        });

        initAlumnusData();

        //延时获取配置并加载新闻
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalConfigs.getInstance().addCallback(new GlobalConfigs.ConfigRefreshedCallback() {
                    @Override
                    public void onConfigRefreshed(GlobalConfig config) {
                        // The callback unregisters itself first so a later config refresh does not
                        // rebuild these sections again.
                        GlobalConfigs.getInstance().removeCallback(this);
                        // Stops here when isAvailable() reports false, leaving the views
                        // untouched.
                        if (!isAvailable()) return;
                        // The config's money switch decides whether the money section is shown;
                        // cards already loaded stay in place either way.
                        if (config.getResult().isMoney_swtich()) {
                            moneyLly.setVisibility(View.VISIBLE);
                        } else {
                            moneyLly.setVisibility(View.GONE);
                        }
                        // With news enabled, page 1 with three items is requested; otherwise
                        // initNewsView(null) removes the news block.
                        if (config.getResult().isShowNews()) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("page_num", "1");
                            params.put("page_size", "3");
                            HttpUtil.send("https://ssl.school-api.example/news_getnews", params).execute(new DataCallBack<NewsEntity>(getContext(), NewsEntity.class) {
                                @Override
                                public void onSuccess(NewsEntity newsEntity) {
                                    super.onSuccess(newsEntity);
                                    List<NewsEntity.NewsBean> newsBeanList = newsEntity.getNews();
                                    initNewsView(newsBeanList);

                                }
                            });
                        } else {
                            initNewsView(null);
                        }
                        //调用完成后移除,防止多次调用
                        GlobalConfigs.getInstance().removeCallback(this);
                    }
                }).getConfigs();
            }
        }, 1000);

    }

    /*
    加载新闻视图
     */
    public void initNewsView(List<NewsEntity.NewsBean> newsBeanList) {
        if (newsBeanList != null && newsBeanList.size() > 0) {
            for (int i = 0; i < newsBeanList.size(); i++) {
                switch (newsBeanList.get(i).getImages().size()) {
                    case 0:
                        //无图显示的布局
                        loadNoPicNews(newsLly, newsBeanList.get(i));
                        break;
                    case 1:
                    case 2:
                        //有一到两张图显示的布局
                        loadOnePicNews(newsLly, newsBeanList.get(i));
                        break;
                    default:
                        //有3张以上图显示的布局
                        loadMorePicNews(newsLly, newsBeanList.get(i));
                        break;
                }
            }
        } else {
            ((ViewGroup) ll_news.getParent()).removeView(ll_news);
        }
    }

    /*
    加载无图新闻
     */
    public void loadNoPicNews(LinearLayout parentLly, NewsEntity.NewsBean newsBean) {
        View view = View.inflate(getContext(), R.layout.item_no_pic_news, null);
        TextView newsTitle = view.findViewById(R.id.news_title);
        TextView newsOwner = view.findViewById(R.id.authorName);
        TextView newsTime = view.findViewById(R.id.news_time);

        LinearLayout news_item = view.findViewById(R.id.news_item);
        news_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("news_url", newsBean.getUrl());
                intent.setClass(getContext(), NewsDetailActivity.class);
                startActivity(intent);
            }
        });

        newsTitle.setText(newsBean.getTitle());
        // Only this layout appends a middle dot after the author name, separating it from the
        // date.
        newsOwner.setText(newsBean.getAuthor_name() + "·");
        newsTime.setText(newsBean.getDate());
        parentLly.addView(view);
    }

    /*
    加载一张图片新闻
     */
    public void loadOnePicNews(LinearLayout parentLly, NewsEntity.NewsBean newsBean) {
        View view = View.inflate(getContext(), R.layout.item_one_pic_news, null);
        TextView newsTitle = view.findViewById(R.id.news_title);
        MaImageView newsPic = view.findViewById(R.id.picImg);
        TextView newsOwner = view.findViewById(R.id.authorName);
        TextView newsTime = view.findViewById(R.id.news_time);
        newsTitle.setText(newsBean.getTitle());
        LinearLayout news_item = view.findViewById(R.id.news_item);
        news_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("news_url", newsBean.getUrl());
                intent.setClass(getContext(), NewsDetailActivity.class);
                startActivity(intent);
            }
        });


        ImageLoaderManager.displayRoundImage(newsBean.getImages().get(0), newsPic,
                R.mipmap.default_course_cover);
        newsOwner.setText(newsBean.getAuthor_name());
        newsTime.setText(newsBean.getDate());
        parentLly.addView(view);
    }

    /*
    加载多张图片新闻
     */
    public void loadMorePicNews(LinearLayout parentLly, NewsEntity.NewsBean newsBean) {
        View view = View.inflate(getContext(), R.layout.item_more_pic_news, null);
        TextView newsTitle = view.findViewById(R.id.news_title);
        MaImageView newsPic1 = view.findViewById(R.id.pic1);
        MaImageView newsPic2 = view.findViewById(R.id.pic2);
        MaImageView newsPic3 = view.findViewById(R.id.pic3);
        TextView newsOwner = view.findViewById(R.id.authorName);
        TextView newsTime = view.findViewById(R.id.news_time);
        newsTitle.setText(newsBean.getTitle());
        LinearLayout news_item = view.findViewById(R.id.news_item);
        ImageLoaderManager.displayRoundImage(newsBean.getImages().get(0), newsPic1,
                R.mipmap.default_course_cover);
        ImageLoaderManager.displayRoundImage(newsBean.getImages().get(1), newsPic2,
                R.mipmap.default_course_cover);
        ImageLoaderManager.displayRoundImage(newsBean.getImages().get(2), newsPic3,
                R.mipmap.default_course_cover);
        newsOwner.setText(newsBean.getAuthor_name());
        newsTime.setText(newsBean.getDate());
        news_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("news_url", newsBean.getUrl());
                intent.setClass(getContext(), NewsDetailActivity.class);
                startActivity(intent);
            }
        });
        parentLly.addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allBookTv:
                //查看全部课程
                addFragment(new BookListFragment(), true);
                break;
            case R.id.allEarnTv:
                //查看累计赚钱
                JumpUtil.goToWebView(getContext(), "示例理财", "https://m.wallet-demo.example/index.htm");
                break;
            case R.id.moreCommunityTv:
            case R.id.alumnusTv:
                Intent intent = new Intent();
                intent.setClass(getContext(), AlumnusSquareActivity.class);
                startActivity(intent);
                break;
            case  R.id.tv_more_news:
                Intent newsIntent=new Intent();
                newsIntent.setClass(getContext(), NewsActivity.class);
                startActivity(newsIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter for the course list; OnBindViewHolder fills the cell and resizes its root to a
     * third of the screen width minus 60dp, with a 98:130 width-to-height ratio.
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
            CourseListEntity courseListEntity = getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageLoaderManager.displayRoundImage(courseListEntity.getImage(), viewHolder.bookCoverMiv, R.mipmap.default_course_cover);
            viewHolder.bookNameTv.setText(courseListEntity.getName());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.rootLly.getLayoutParams();
            // If 60dp converts to 180 px on a 1080 px wide screen, width = (1080 - 180) / 3 = 300
            // and height = 300 * 130 / 98 = 397 after integer division.
            layoutParams.width = (DeviceUtil.getScreenWidth(getActivity()) - DeviceUtil.dip2px(getContext(), 60)) / 3;
            layoutParams.height = layoutParams.width * 130 / 98;
            viewHolder.rootLly.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the cover, name and root views looked up once per cell; setData binds the same image
     * and name that OnBindViewHolder sets.
     */
    class ViewHolder extends BaseViewHolder<CourseListEntity> {
        MaImageView bookCoverMiv;
        TextView bookNameTv;
        RelativeLayout rootLly;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            bookCoverMiv = $(R.id.bookCoverMiv);
            bookNameTv = $(R.id.bookNameTv);
            rootLly = $(R.id.rootLly);

        }

        @Override
        public void setData(CourseListEntity data) {
            super.setData(data);
            ImageLoaderManager.displayRoundImage(data.getImage(), bookCoverMiv, R.mipmap.default_course_cover);
            bookNameTv.setText(data.getName());
        }
    }

    /**
     * 更新指示器状态
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorList.size(); i++) {
            if (position == i) {
                indicatorList.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_245eff));
            } else {
                indicatorList.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_cad2d2));
            }
        }
    }

    /**
     * Pager over the three random images; each page is freshly inflated on instantiate and
     * detached on destroy, and isViewFromObject works because instantiateItem returns the page
     * view itself as its key.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return trueImgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(getContext(), R.layout.item_monney_user_layout, null);
            ImageView picIv = view.findViewById(R.id.picIv);
            picIv.setBackground(ContextCompat.getDrawable(getContext(), trueImgList.get(position)));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    /**
     * Returns n distinct ints from min inclusive to max exclusive by redrawing any value already
     * chosen; null comes back when max is below min or n exceeds max - min + 1.
     */
    public static int[] randomCommon(int min, int max, int n) {
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            // Math.random() is below 1, so the cast truncates into min..max-1; for (0, 3, n) the
            // values are 0, 1 or 2.
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            // 只与已选出的数比较
            for (int j = 0; j < count; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    /**
     * Builds a new DecimalFormat from the pattern on every call and formats the value with it.
     */
    public static String parseNumber(String pattern, BigDecimal value) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(value);
    }

    /**
     * Fetches community entries for the current user's id, builds one page view per entry, then
     * hands all pages to MyViewPagerAdapter on alumnusViewPage.
     */
    private void initAlumnusData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send("https://ssl.school-api.example/community_entry", params).execute(new DataCallBack<List<AlumnusListEntity>>(getContext(), new TypeToken<List<AlumnusListEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<AlumnusListEntity> alumnusListEntities) {
                super.onSuccess(alumnusListEntities);
                List<View> mListViews = new ArrayList<>();
                for (int i = 0; i < alumnusListEntities.size(); i++) {
                    View view = View.inflate(getContext(), R.layout.item_find_alumnus_layout, null);
                    AlumnusListEntity alumnusListEntity = alumnusListEntities.get(i);

                    TextView alumnusTitleTv, authorTitleTv, desTv;
                    MaImageView alumnusAvatarIv;

                    alumnusTitleTv = view.findViewById(R.id.alumnusTitleTv);
                    authorTitleTv = view.findViewById(R.id.authorTitleTv);
                    alumnusAvatarIv = view.findViewById(R.id.alumnusAvatarIv);
                    TextView label_tv = view.findViewById(R.id.label_tv);
                    desTv = view.findViewById(R.id.desTv);

                    alumnusTitleTv.setText(alumnusListEntity.getName());
                    authorTitleTv.setText(alumnusListEntity.getMemberCount() + "校友");
                    ImageLoaderManager.displayRoundImage(alumnusListEntity.getCover(), alumnusAvatarIv, R.mipmap.default_img);
                    desTv.setText(alumnusListEntity.getDescription());
                    // Only the first label is shown; with no labels label_tv keeps the text from
                    // its layout.
                    if (alumnusListEntity.getLabels() != null && alumnusListEntity.getLabels().size() > 0) {
                        label_tv.setText(alumnusListEntity.getLabels().get(0).getName());
                    }

                    LinearLayout contentLly = view.findViewById(R.id.contentLly);
                    // Each great post becomes a row in contentLly, its text capped at two lines
                    // with a trailing ellipsis.
                    for (int k = 0; k < alumnusListEntities.get(i).getGreatPosts().size(); k++) {
                        AlumnusListEntity.GreatPostsBean postsBean = alumnusListEntities.get(i).getGreatPosts().get(k);
                        View contentView = View.inflate(getContext(), R.layout.item_alumnus_user_layout, null);
                        TextView userNameTv, timeTv, contentTv;
                        MaImageView userAvatarMiv, flagMiv;

                        userNameTv = contentView.findViewById(R.id.userNameTv);
                        timeTv = contentView.findViewById(R.id.timeTv);
                        userAvatarMiv = contentView.findViewById(R.id.userAvatarMiv);
                        flagMiv = contentView.findViewById(R.id.flagMiv);
                        contentTv = contentView.findViewById(R.id.contentTv);
                        contentTv.setMaxLines(2);
                        contentTv.setEllipsize(TextUtils.TruncateAt.END);

                        ImageLoaderManager.displayCircle(postsBean.getImage(), userAvatarMiv);
                        ImageLoaderManager.display(postsBean.getMedal_image(), flagMiv);
                        contentTv.setText(postsBean.getContent());
                        timeTv.setText(postsBean.getCreate_time());
                        userNameTv.setText(postsBean.getUser_name().trim());
                        contentLly.addView(contentView);
                        // The divider under the second post (k == 1) is hidden; the first post and
                        // any after the second keep theirs.
                        if (k == 1) {
                            contentView.findViewById(R.id.lineIv).setVisibility(View.GONE);
                        }
                    }

                    // Tapping a community page opens its detail activity with the entry id and a
                    // true flag.
                    view.setOnClickListener(v -> {
                        AlumnusDetailActivity.startActivity(getActivity(), alumnusListEntity.getId(),
                                true);
                    });
                    mListViews.add(view);
                }
                MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(mListViews);
                // Pages sit 5 px apart, up to three pages stay attached on each side of the
                // current one, and children are not clipped to the pager bounds; the true argument
                // makes pages draw last to first while DepthPageTransformer animates swipes.
                alumnusViewPage.setPageMargin(5);
                alumnusViewPage.setOffscreenPageLimit(3);
                alumnusViewPage.setClipChildren(false);
                alumnusViewPage.setCurrentItem(1);
                alumnusViewPage.setPageTransformer(true, new DepthPageTransformer());
                alumnusViewPage.setAdapter(myViewPagerAdapter);
            }
        });
    }


    /**
     * Pager adapter over a fixed list of prebuilt views; the same View instances are added and
     * removed as pages come and go, so each must have no parent when instantiateItem adds it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {

            this.mListViews = mListViews; //构造方法，参数是我们的页卡，这样比较方便。

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)   //来销毁给定位置的界面。
        {
            container.removeView(mListViews.get(position));//删除页卡

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            // Pages are inserted at index 0 of the container and the view itself is returned as
            // the key, which isViewFromObject compares by identity.
            container.addView(mListViews.get(position), 0);//添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
