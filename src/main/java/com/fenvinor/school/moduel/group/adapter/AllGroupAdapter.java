/*
 * Binds group-buy entries into rows showing the item image, price, open places, a pile of
 * participant avatars and a countdown. setData works out open places from the bean's maximum and
 * current participant counts and hides rows with none left. It then passes the avatar URLs and
 * that count to initPraises to fill the PileLayout. The countdown subtracts the adapter-wide
 * secondsPast from each bean's remaining time, and an expired entry leaves the adapter's data a
 * second after binding.
 */
package com.fenvinor.school.moduel.group.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.group.entity.AllGroupBean;
import com.fenvinor.school.moduel.group.widget.CircleImageView;
import com.fenvinor.school.moduel.group.widget.PileLayout;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

public class AllGroupAdapter extends RecyclerArrayAdapter<AllGroupBean> {
    /**
     * Seconds to subtract from every bean's remain_time; the setter only stores it, so rows show
     * the new value when they are next bound.
     */
    private int secondsPast;

    public void setSecondsPast(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    public AllGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_vip_layout);
    }

    public class ViewHolder extends BaseViewHolder<AllGroupBean> {
        MaImageView groupView;
        PileLayout pileLayout;
        TextView missPeople, tv_time_left;
        TextView buyTv;
        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            groupView = $(R.id.group_view);
            pileLayout = $(R.id.pile_layout);
            missPeople = $(R.id.miss_people);
            tv_time_left = $(R.id.tv_time_left);
            buyTv = $(R.id.buyTv);
        }

        @Override
        public void setData(AllGroupBean data) {
            // Both counts are parsed as ints, so a non-numeric value throws NumberFormatException;
            // max "5" and current "3" give miss 2.
            int miss = Integer.parseInt(data.getMax_participant()) - Integer.parseInt(data.getCurrent_participant());
            if (miss <= 0) {
                // A full group is not removed from the data; only its row is hidden.
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                ImageLoaderManager.display(data.getIcon(), groupView);
                buyTv.setText(getContext().getString(R.string.money_for_group, data.getPrice()));
                missPeople.setText(getContext().getString(R.string.miss_person, String.valueOf(miss)));
                List<AllGroupBean.ParticipantBean> images = data.getParticipant();
                if (images != null) {
                    // Starts empty so that a participant list of size zero still clears the pile
                    // and shows only open slots.
                    String[] imgs = new String[0];
                    if (images.size() > 0) {
                        imgs = new String[images.size()];
                        for (int i = 0; i < images.size(); i++) {
                            imgs[i] = images.get(i).getImage();
                        }
                    }
                    initPraises(imgs, pileLayout, miss);
                }
                // Example: remain_time "120" with secondsPast 30 leaves 90 seconds to format; "30"
                // with secondsPast 30 gives 0 and takes the expired branch.
                int sec = Integer.valueOf(data.getRemain_time()) - secondsPast;
                if (sec > 0) {
                    tv_time_left.setText(DateUtil.getLeftTime(sec));
                } else {
                    tv_time_left.setText("");
                    // Expired group: drop it from the list shortly after binding
                    new Handler().postDelayed(() -> {
                        // The bean is removed by equals from the list getAllData returns, and the
                        // adapter is cleared and refilled from that list before a full refresh;
                        // the no-argument Handler posts to the binding thread's looper.
                        List<AllGroupBean> allData = getAllData();
                        allData.remove(data);
                        clear();
                        addAll(allData);
                        notifyDataSetChanged();
                    }, 1000);
                }
            }
        }

        /**
         * Empties the pile first so a recycled row keeps no earlier avatars, then adds one circle
         * per participant followed by vaccant add-person circles; three participants with two open
         * places give five circles.
         */
        public void initPraises(String[] images, PileLayout pileLayout, int vaccant) {
            pileLayout.removeAllViews();
            LayoutInflater inflate = LayoutInflater.from(getContext());
            for (int i = 0; i < images.length; i++) {
                CircleImageView view = (CircleImageView) inflate.inflate(R.layout.item_praise, pileLayout, false);
                // An empty URL gets the default head drawable with rounding skipped instead of a
                // Glide request.
                if (TextUtils.isEmpty(images[i])) {
                    view.skipRound();
                    view.setImageResource(R.mipmap.ic_mine_head_new2);
                } else {
                    ((RequestBuilder) Glide.with(getContext()).load(images[i]).placeholder(R.mipmap.ic_mine_head_new2)).into(view);
                }
                pileLayout.addView(view);
            }
            for (int i = 0; i < vaccant; i++) {
                CircleImageView view = (CircleImageView) inflate.inflate(R.layout.item_praise, pileLayout, false);
                Glide.with(getContext()).load(R.mipmap.add_person).into(view);
                pileLayout.addView(view);
            }
        }
    }
}
