/*
 * Binds each RankEntity to a row of the ranking list. The layout is inflated once per holder, and
 * setData fills the rank badge, the name, the points and the weekly study time. Rows from last
 * week get a two-line duration, a different text color and a taller height. Holders are recycled,
 * so every styling value is set in both branches, and a row never keeps the look of the entity it
 * showed before.
 */
package com.fenvinor.school.moduel.rank;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.Locale;

public class RankAdapter extends RecyclerArrayAdapter<RankEntity> {
    public RankAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(parent, R.layout.item_rank);
    }

    class RankViewHolder extends BaseViewHolder<RankEntity> {
        private TextView tv_rank;
        private MaImageView miv_rank;
        private SelectableRoundedImageView miv_head;
        private TextView tv_name;
        private TextView tv_credits;
        private TextView tv_week_duration;
        /**
         * The value is computed lazily on the first bind, from the view_size_30 dimension.
         */
        int forceSize;

        public RankViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            miv_rank = (MaImageView) itemView.findViewById(R.id.miv_rank);
            miv_head = (SelectableRoundedImageView) itemView.findViewById(R.id.miv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_credits = (TextView) itemView.findViewById(R.id.tv_credits);
            tv_week_duration = (TextView) itemView.findViewById(R.id.tv_week_duration);
        }

        @Override
        public void setData(RankEntity data) {
            super.setData(data);
            if (forceSize == 0) {
                forceSize = SchoolApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.view_size_30);
            }
            RankUtils.initRankView(miv_rank, tv_rank, data.getRank());
            // Shows the phone number when the name is null or empty.
            if (TextUtils.isEmpty(data.getName())) {
                tv_name.setText(data.getPhone());
            } else {
                tv_name.setText(data.getName());
            }
            tv_credits.setText(tv_credits.getResources().getString(R.string.__points, data.getExpect_point()));

            // Long.valueOf throws NumberFormatException on a null or non-numeric value, and that
            // ends the bind.
            long weekly_learn_time = Long.valueOf(data.getWeekly_learn_time());
            String timeStr = "";
            // Values over 60 minutes are shown as hours with one decimal: 90 becomes "1.5", using
            // the default locale's decimal mark. 60 or less is shown in minutes, for example "60".
            if (weekly_learn_time > 60) {
                timeStr = SchoolApplication.getInstance().getString(R.string.__hours, String.format(Locale.getDefault(), "%.1f", weekly_learn_time / 60f));
            } else {
                timeStr = SchoolApplication.getInstance().getString(R.string.__minutes, data.getWeekly_learn_time());
            }
            tv_week_duration.setText(data.isFromLastWeek() ? timeStr + "\n（上周）" : timeStr);
            // Text color and row height are set in both branches because the holder is reused.
            // Without the else branch, a recycled row would keep last week's color and the
            // view_size_80 height.
            if (data.isFromLastWeek()) {
                tv_week_duration.setTextColor(0xffa0a3a4);
                tv_credits.setTextColor(0xffa0a3a4);
                itemView.getLayoutParams().height = itemView.getResources().getDimensionPixelSize(R.dimen.view_size_80);
            } else {
                tv_week_duration.setTextColor(0xff070a13);
                tv_credits.setTextColor(0xff070a13);
                itemView.getLayoutParams().height = itemView.getResources().getDimensionPixelSize(R.dimen.view_size_55);
            }
            // Loads the avatar into miv_head and passes a fallback mipmap to ImageLoaderManager.
            ImageLoaderManager.display(data.getImage(), miv_head, R.mipmap.ic_mine_head_new2);


        }
    }
}
