/*
 * Lets the user pick one of three channels and saves the choice. Three tabs each set a family
 * value, move the pager to the matching preview image and restyle the tab backgrounds. The finish
 * button stores that value in SpUtils under "family", posts it as a sticky
 * SelectChannelResultEvent and closes the page. The pager's image order must match the tab-to-page
 * mapping in onClick.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.homepage.entity.SelectChannelResultEvent;
import com.fenvinor.school.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseChannelActivity extends BaseActivity implements View.OnClickListener {
    ViewPager dataPage;
    TextView channelBTv;
    TextView channelCTv;
    TextView channelPTv;
    TextView finishTv;

    private List<Integer> list;
    /**
     * Selected channel code: C is 1, B is 2, P is 3. It starts at 1, which matches page 0 shown
     * first.
     */
    private int family = 1;


    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_choose_channel_layout);
    }

    @Override
    protected void initView() {
        dataPage = (ViewPager) findViewById(R.id.dataPage);
        channelBTv = (TextView) findViewById(R.id.channelBTv);
        channelBTv.setOnClickListener(this);
        channelCTv = (TextView) findViewById(R.id.channelCTv);
        channelCTv.setOnClickListener(this);
        channelPTv = (TextView) findViewById(R.id.channelPTv);
        channelPTv.setOnClickListener(this);
        finishTv = (TextView) findViewById(R.id.finishTv);
        finishTv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets family, pages and backgrounds together; for example, tapping B gives
        // family 2 and page 1. Only these taps change family; swiping the pager alone leaves it
        // unchanged.
        switch (v.getId()) {
            case R.id.channelBTv:
                family = 2;
                dataPage.setCurrentItem(1);
                channelCTv.setBackground(ContextCompat.getDrawable(this, R.drawable.left_circle_unselect_bg));
                channelBTv.setBackground(ContextCompat.getDrawable(this, R.drawable.right_angle_selected));
                channelPTv.setBackground(ContextCompat.getDrawable(this, R.drawable.right_circle_unselect_bg));
                break;
            case R.id.channelCTv:
                family = 1;
                dataPage.setCurrentItem(0);
                channelCTv.setBackground(ContextCompat.getDrawable(this, R.drawable.left_circle_selected_bg));
                channelBTv.setBackground(ContextCompat.getDrawable(this, R.drawable.right_angle_unselect));
                channelPTv.setBackground(ContextCompat.getDrawable(this, R.drawable.right_circle_unselect_bg));
                break;
            case R.id.channelPTv:
                family = 3;
                dataPage.setCurrentItem(2);
                channelCTv.setBackground(ContextCompat.getDrawable(this, R.drawable.left_circle_unselect_bg));
                channelBTv.setBackground(ContextCompat.getDrawable(this, R.drawable.right_angle_unselect));
                channelPTv.setBackground(ContextCompat.getDrawable(this, R.drawable.right_circle_selected_bg));
                break;
            case R.id.finishTv:
                // Saving before posting means a reader of the preference and a receiver of the
                // event see the same value. Sticky posting lets a subscriber registered later
                // still get the choice.
                SpUtils.putInt("family", family);
                EventBus.getDefault().postSticky(new SelectChannelResultEvent(family));
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The order is page 0 C, page 1 B, page 2 P, which must match the setCurrentItem indexes
        // used in onClick.
        list = new ArrayList<>();
        list.add(R.mipmap.c_channel);
        list.add(R.mipmap.b_channel);
        list.add(R.mipmap.p_channel);
        MyAdapter adapter = new MyAdapter();
        dataPage.setAdapter(adapter);
        dataPage.setFocusable(false);

    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    /**
     * Each page is a plain ImageView built on demand from the mipmap list.
     */
    class MyAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ChooseChannelActivity.this);
            imageView.setImageResource(list.get(position));
            // The view is added to the container and also returned as the page key, so
            // isViewFromObject can compare by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object removed here is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
