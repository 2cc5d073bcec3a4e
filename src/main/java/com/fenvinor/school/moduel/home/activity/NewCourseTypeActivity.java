/*
 * Shows a course category screen with three linked lists: a horizontal row of main category tabs,
 * a horizontal row of sub-tabs for the chosen main tab, and a vertical course list with an advert
 * image footer. initData requests the label list for the current user, fills both tab rows and
 * loads the courses of the first sub-tab. Tab clicks update the adapters' isSelected indexes and
 * the shared mainTabSelected, then call getData to reload courses. getData reads the sub-tab
 * adapter, so sub-tabs must be filled before it runs. A request counter makes sure only the newest
 * course response reaches the list, and advertBean holds that response's advert for the footer
 * click.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class NewCourseTypeActivity extends BaseActivity {
    ImageView backIv;
    TextView titleTv;
    RecyclerView mainRly,subTagLly;
    MainTabAdapter mainTabAdapter;
    SubTabAdapter subTabAdapter;
    MainTabViewHolder mainTabViewHolder;
    CommonCourseAdapter courseAdapter;
    /**
     * Index of the chosen main tab. It starts from the intent extra and changes on main tab
     * clicks. The sub-tab adapter also reads it to pick its highlight colour.
     */
    private int mainTabSelected;
    List<NewCourseTypeLabelEntity> data;
    EasyRecyclerView dataViewPage;
    MaImageView insuranceImg;
    /**
     * Advert from the newest accepted course response; the footer image click opens its URL.
     */
    private CourseListBean.AdvertBean advertBean;
    /**
     * Incremented by every getData call; each response compares its captured value against it to
     * tell whether a newer request has started since.
     */
    private int dataRequestSeq;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_newcoursetype_layout);
    }

    @Override
    protected void initView() {
        titleTv=findViewById(R.id.titleTv);
        mainRly=findViewById(R.id.mainRly);
        subTagLly=findViewById(R.id.subTagLly);
        dataViewPage=findViewById(R.id.dataViewPage);
        titleTv=findViewById(R.id.titleTv);
        backIv=findViewById(R.id.backIv);
        backIv.setOnClickListener(view -> finish());
        // The starting main tab comes from the "position" extra, or 0 when the extra is absent.
        mainTabSelected=getIntent().getIntExtra("position",0);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("课程分类");
        mainTabAdapter=new MainTabAdapter(this);
        LinearLayoutManager mainTabManager=new LinearLayoutManager(this);
        mainTabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mainRly.setLayoutManager(mainTabManager);
        mainRly.setAdapter(mainTabAdapter);
        // Set before any items arrive, so the first bind already highlights the starting tab.
        mainTabAdapter.isSelected=mainTabSelected;
        subTabAdapter=new SubTabAdapter(this);
        LinearLayoutManager subTabManager=new LinearLayoutManager(this);
        subTabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subTagLly.setLayoutManager(subTabManager);
        subTagLly.setAdapter(subTabAdapter);
        courseAdapter = new CommonCourseAdapter(this);
        LinearLayoutManager courseManager=new LinearLayoutManager(this);
        dataViewPage.setLayoutManager(courseManager);
        dataViewPage.setAdapter(courseAdapter);
        dataViewPage.setVerticalScrollBarEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // The request sends the user id. Its callback turns every label into a main tab, fills the
        // sub-tabs from the selected label, and loads courses.
        HttpUtil.send(MaUrlConstant.SUB_URL.COOURSE_LABEL,map).execute(new DataCallBack<List<NewCourseTypeLabelEntity>>(this, new TypeToken<List<NewCourseTypeLabelEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<NewCourseTypeLabelEntity> data) {
                super.onSuccess(data);
                mainTabAdapter.addAll(data);
                // An empty label list skips the sub-tab fill and the course load, leaving both
                // lists empty.
                if (data.size()>0){
                    subTabAdapter.addAll(data.get(mainTabSelected).getSub());
                    // Runs after the sub-tabs are added because getData reads sub-tab item 0 to
                    // get its label id.
                    getData(0);
                }
                NewCourseTypeActivity.this.data=data;
            }
        });

        // The footer sits after the course items. onBindView keeps a reference to its image in
        // insuranceImg, which getData's callback later shows, hides and loads. A click opens a web
        // view with an empty title and the current advert URL.
        courseAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return View.inflate(NewCourseTypeActivity.this,R.layout.item_insurance_layout,null);
            }

            @Override
            public void onBindView(View headerView) {
                insuranceImg=headerView.findViewById(R.id.insuranceImg);
                insuranceImg.setOnClickListener(view -> {
                    JumpUtil.goToWebView(NewCourseTypeActivity.this,"",advertBean.getUrl());
                });
            }
        });
    }
    class MainTabViewHolder extends BaseViewHolder<NewCourseTypeLabelEntity> {
        TextView mainLabelTv;

        public MainTabViewHolder(View itemView) {
            super(itemView);
            mainLabelTv=$(R.id.mainLabelTv);
        }
    }
    /**
     * Adapter for the main tab row; isSelected is the position that gets the highlighted
     * background.
     */
    class MainTabAdapter extends RecyclerArrayAdapter<NewCourseTypeLabelEntity> {
        public int isSelected;
        public MainTabAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            View view=View.inflate(parent.getContext(),R.layout.item_main_type_layout,null);
            return new MainTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            mainTabViewHolder = (MainTabViewHolder) holder;
            // A selected tab at position 0, 1 or 2 gets its own background image. A selected
            // position above 2 matches no case, so its background is left as it was. Tabs that are
            // not selected get a white background.
            if (isSelected==position){
                switch (position){
                    case 0:
                        mainTabViewHolder.mainLabelTv.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.titile_bg1));
                        break;
                    case 1:
                        mainTabViewHolder.mainLabelTv.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.titile_bg3));
                        break;
                    case 2:
                        mainTabViewHolder.mainLabelTv.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.titile_bg2));
                        break;
                }
            }else{
                mainTabViewHolder.mainLabelTv.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            }
            mainTabViewHolder.mainLabelTv.setText(getItem(position).getName());
            //设置高度
            RelativeLayout.LayoutParams  layoutParams= (RelativeLayout.LayoutParams) mainTabViewHolder.mainLabelTv.getLayoutParams();
            // Width is a third of the screen minus 60 px, so three tabs fit in a row. For example,
            // on a 1080 px wide screen each tab is (1080-60)/3 = 340 px wide.
            layoutParams.width=(DeviceUtil.getScreenWidth(getCurActivity())-60)/3;
            layoutParams.height=DeviceUtil.dp2px(40);
            mainTabViewHolder.mainLabelTv.setLayoutParams(layoutParams);
            // On click, the old sub-tabs are removed before the new ones are added, so they never
            // mix. The sub selection is reset to 0 before addAll, so the first new sub-tab is
            // highlighted. getData(0) comes last because it reads the refreshed sub-tab list.
            mainTabViewHolder.mainLabelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSelected=position;
                    notifyDataSetChanged();
                    subTabAdapter.removeAll();
                    mainTabSelected=position;
                    subTabAdapter.isSelected=0;
                    subTabAdapter.addAll(getItem(position).getSub());
                    getData(0);
                }
            });
        }


    }
    class SubTabViewHolder extends BaseViewHolder<NewCourseTypeLabelEntity.SubBean> {
        TextView mainLabelTv;
        ImageView lineIv;
        public SubTabViewHolder(View itemView) {
            super(itemView);
            mainLabelTv=$(R.id.mainLabelTv);
            lineIv=$(R.id.lineIv);
        }
    }

    /**
     * Adapter for the sub-tab row; isSelected is the sub-tab drawn with a coloured label and
     * underline.
     */
    class SubTabAdapter extends RecyclerArrayAdapter<NewCourseTypeLabelEntity.SubBean> {
        public int isSelected;
        public SubTabAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            View view=View.inflate(parent.getContext(),R.layout.item_sub_layout,null);
            return new SubTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            SubTabViewHolder subTabHolder=(SubTabViewHolder)holder;
            if (isSelected==position){
                // The highlight colour follows the main tab index (0, 1 or 2), so the sub row
                // matches the main tab. Other indexes set no colour.
                switch (mainTabSelected){
                    case 0:
                        subTabHolder.mainLabelTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_e98775));
                        subTabHolder.lineIv.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_e98775));
                        break;
                    case 1:
                        subTabHolder.mainLabelTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_57C3F1));
                        subTabHolder.lineIv.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_57C3F1));
                        break;
                    case 2:
                        subTabHolder.mainLabelTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_7682e2));
                        subTabHolder.lineIv.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_7682e2));
                        break;
                }
            }else{
                subTabHolder.lineIv.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                subTabHolder.mainLabelTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_6c6e6f));
            }
            subTabHolder.mainLabelTv.setText(getItem(position).getName());
            //设置高度
            RelativeLayout.LayoutParams  layoutParams= (RelativeLayout.LayoutParams) subTabHolder.mainLabelTv.getLayoutParams();
            // Each sub-tab is a fifth of the screen wide, so on a 1080 px screen each one is 216
            // px.
            layoutParams.width= DeviceUtil.getScreenWidth(getCurActivity())/5;
            layoutParams.height=DeviceUtil.dp2px(40);
            subTabHolder.mainLabelTv.setLayoutParams(layoutParams);
            subTabHolder.mainLabelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The advert image is hidden until the new course response decides whether to
                    // show it again.
                    insuranceImg.setVisibility(View.GONE);
                    isSelected=position;
                    notifyDataSetChanged();
                    getData(position);
                }
            });
        }


    }
    /**
     * Clears the course list and requests the courses of the sub-tab at position i. The request
     * uses the fixed ftype value and that sub-tab's label id.
     */
    private void getData(int i) {
        courseAdapter.removeAll();
        // Each call takes a new sequence number. Suppose sub-tab 1 starts request 3 and sub-tab 2
        // then starts request 4. A late reply to request 3 sees seq 3 against dataRequestSeq 4 and
        // is dropped, so only sub-tab 2's courses appear.
        final int seq = ++dataRequestSeq;
        HashMap<String, String> map = new HashMap<>();
        map.put("ftype", "13");
        map.put("course_label_id",subTabAdapter.getItem(i).getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_LIST, map).execute(new DataCallBack<CourseListBean>(this, CourseListBean.class) {
            @Override
            public void onSuccess(CourseListBean bean) {
                super.onSuccess(bean);
                if (seq != dataRequestSeq) {
                    return;
                }
                courseAdapter.addAll(bean.getList());
                advertBean = bean.getAdvert();
                // An advert with a non-empty image is shown as a rounded image with the default
                // placeholder; otherwise the footer image is hidden.
                if (!TextUtils.isEmpty(advertBean.getImage())) {
                    insuranceImg.setVisibility(View.VISIBLE);
                    ImageLoaderManager.displayRoundImage(advertBean.getImage(), insuranceImg, R.mipmap.default_img);
                } else {
                    insuranceImg.setVisibility(View.GONE);
                }


            }
        });
    }
}
