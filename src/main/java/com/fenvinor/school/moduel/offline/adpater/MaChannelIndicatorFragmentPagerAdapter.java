/*
 * Supplies tab views and page fragments to an IndicatorViewPager: tab i shows titles[i] with an
 * optional icon, and page i is fragments.get(i). The tab count follows titles, so passing
 * relabelled titles to setTitles refreshes the tabs.
 */
package com.fenvinor.school.moduel.offline.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.indicator.IndicatorViewPager;
import com.fenvinor.school.widget.indicator.slidebar.ColorBar;
import com.fenvinor.school.widget.indicator.slidebar.ScrollBar;

import java.util.List;

public class MaChannelIndicatorFragmentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles;
    /**
     * May be null, in which case every tab hides its icon.
     */
    private int[] iconId;
    private List<BaseFragment> fragments;

    public MaChannelIndicatorFragmentPagerAdapter(FragmentManager fragmentManager,
                                                  int[] iconId, String[] titles,
                                                  List<BaseFragment> list) {
        super(fragmentManager);
        this.iconId = iconId;
        this.titles = titles;
        this.fragments = list;
    }

    @Override
    public int getCount() {
        // fragments must hold at least as many entries as titles, because getFragmentForPage
        // indexes it by the same positions.
        return titles != null ? titles.length : 0;
    }

    /**
     * Replaces the labels and notifies, so counts written into the array show on the tabs.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(UIUtils.getContext())
                    .inflate(R.layout.tab_top_channel_indicator, container, false);
        }
        // The holder isn't stored on the view, so the subviews are looked up again on each call.
        ViewHolder holder = new ViewHolder();
        holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.tv_titile = (TextView) convertView.findViewById(R.id.tv_title);
        if (iconId == null) {
            holder.iv_icon.setVisibility(View.GONE);
        } else {
            // Needs iconId to have an entry for every position.
            holder.iv_icon.setImageResource(iconId[position]);
        }
        holder.tv_titile.setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public ScrollBar getScrollBar() {
        // A scroll bar in color_245eff, built with 2 dp and 80 dp converted to pixels.
        return new ColorBar(SchoolApplication.getInstance(), UIUtils.getColor(R.color.color_245eff),
                DensityUtil.dp2px(SchoolApplication.getInstance(), 2),
                DensityUtil.dp2px(SchoolApplication.getInstance(), 80));
    }

    class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_titile;
    }

}
