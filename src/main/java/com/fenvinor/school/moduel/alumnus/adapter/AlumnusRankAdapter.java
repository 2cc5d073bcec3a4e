/*
 * Binds community list entries into rows of a recycler list: cover image, name, first label,
 * member count and description. The adapter-wide type decides whether each row also shows a join
 * button and a rank badge, so setType should be called before rows are bound. Tapping join sends a
 * request carrying the current user id and the community id; on success the button turns to "已加入"
 * and an ActionEvent with the row position is posted on the default EventBus. A user who is not
 * logged in, or who gets error code 00001096, is sent to LoginActivity instead.
 */
package com.fenvinor.school.moduel.alumnus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.entity.ActionEvent;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlumnusRankAdapter extends RecyclerArrayAdapter<AlumnusListEntity> {
    /**
     * Read on every bind and shared by all rows; the default 0 behaves like any value other than
     * 1, so the join button and rank badge are shown.
     */
    private int type;

    /**
     * Only stores the value; rows already on screen keep their old look until they are bound
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public AlumnusRankAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ViewHolder(parent, R.layout.item_alumnus_square_layout);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        AlumnusListEntity item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoaderManager.displayRoundImage(item.getCover(), viewHolder.coverMiv, R.mipmap.default_course_cover);
        viewHolder.alumnusTitleTv.setText(item.getName());
        // Only the first label is shown, and the label is cleared when the list is empty.
        if (item.getLabels().size() > 0)
            viewHolder.labelsTv.setText(item.getLabels().get(0).getName());
        else
            viewHolder.labelsTv.setText("");
        // The count is joined to the suffix, so a member count of 120 shows as "120校友".
        viewHolder.numTv.setText(item.getMemberCount() + "校友");
        viewHolder.desTv.setText(item.getDescription());
        /* type 为 1 时不显示加入按钮和排名 */
        if (type != 1) {
            // Holders are recycled, so each branch sets the text, both colors and the click
            // listener; the joined branch clears the listener so a reused holder cannot keep a
            // join action from an earlier row.
            if (item.isJoined()) {
                viewHolder.addTv.setCenterString("已加入");
                viewHolder.addTv.setShapeSelectorPressedColor(ContextCompat.getColor(getContext(), R.color.colorAssist)).setShapeSelectorNormalColor(ContextCompat.getColor(getContext(), R.color.colorAssist)).useShape();
                viewHolder.addTv.setOnClickListener(null);
            } else {
                viewHolder.addTv.setCenterString("加入");
                viewHolder.addTv.setShapeSelectorPressedColor(ContextCompat.getColor(getContext(), R.color.color_0075FC)).setShapeSelectorNormalColor(ContextCompat.getColor(getContext(), R.color.color_0075FC)).useShape();
                // The position captured at bind time is the one the ActionEvent will carry if the
                // join succeeds.
                viewHolder.addTv.setOnClickListener(view -> join(item, viewHolder, position));
            }
            // Visibility is set back explicitly, since a bind made while type was 1 may have
            // hidden this view on the same holder.
            viewHolder.rankNumTv.setVisibility(View.VISIBLE);
            // The rank arrives as a string; a null or non-numeric value makes parseInt throw while
            // binding.
            int rank = Integer.parseInt(item.getCommunityRank());
            // Ranks 1 to 3 get a medal image with no text; any other rank shows its number on a
            // plain background.
            if (rank == 1) {
                viewHolder.rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_one));
                viewHolder.rankNumTv.setText("");
            } else if (rank == 2) {
                viewHolder.rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_two));
                viewHolder.rankNumTv.setText("");
            } else if (rank == 3) {
                viewHolder.rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_three));
                viewHolder.rankNumTv.setText("");
            } else {
                // 小于99用 no 背景, 否则用 no2 背景
                if (rank < 99) {
                    viewHolder.rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.no));
                    viewHolder.rankNumTv.setText(String.valueOf(rank));
                } else {
                    viewHolder.rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.no2));
                    viewHolder.rankNumTv.setText(String.valueOf(rank));
                }
            }
        } else {
            viewHolder.addTv.setVisibility(View.GONE);
            viewHolder.rankNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Checks login first; without a session it opens the login screen and sends no request.
     */
    private void join(AlumnusListEntity item, ViewHolder viewHolder, int position) {
        if (!AccountManager.getInstance().isLogin()) {
            viewHolder.addTv.getContext().startActivity(new Intent(viewHolder.addTv.getContext(), LoginActivity.class));
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        param.put("community_id", item.getId());
        // The callback is built with the adapter's context and runs against the holder passed in,
        // which is the one bound at tap time.
        HttpUtil.send(MaUrlConstant.SUB_URL.JOIN_COMMUNITY, param).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity response) {
                super.onSuccess(response);
                // Only the view is changed here; the entity's joined flag is not set, and the
                // posted event, tagged "join", carries the row position.
                viewHolder.addTv.setCenterString("已加入");
                viewHolder.addTv.setShapeSelectorPressedColor(ContextCompat.getColor(AlumnusRankAdapter.this.getContext(), R.color.gray_bg)).useShape();
                EventBus.getDefault().post(new ActionEvent("join", position));
            }

            @Override
            public void onFailure(String errno, String errmsg) {
                super.onFailure(errno, errmsg);
                // 错误码 00001096 时跳转登录页
                if ("00001096".equals(errno)) {
                    viewHolder.addTv.getContext().startActivity(new Intent(viewHolder.addTv.getContext(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Looks up each child view once per holder by id, so binding only sets values.
     */
    class ViewHolder extends BaseViewHolder<AlumnusListEntity> {
        MaImageView coverMiv;
        TextView rankNumTv;
        TextView alumnusTitleTv;
        /**
         * A SuperButton used here only to show the first label's text.
         */
        SuperButton labelsTv;
        TextView numTv, desTv;
        SuperTextView addTv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            coverMiv = $(R.id.coverMiv);
            rankNumTv = $(R.id.rankNumTv);
            alumnusTitleTv = $(R.id.alumnusTitleTv);
            labelsTv = $(R.id.labelsTv);
            numTv = $(R.id.numTv);
            desTv = $(R.id.desTv);
            addTv = $(R.id.addTv);
        }
    }
}
