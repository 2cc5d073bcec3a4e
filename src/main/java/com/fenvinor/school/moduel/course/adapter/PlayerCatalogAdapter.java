/*
 * Lists a video's episodes in the player and marks the one now playing. Each row shows the entry's
 * name. onBindViewHolder compares the row position with playPosition, which starts at 0 and
 * changes only through setPlayPosition. The matching row gets the highlight colour, a visible
 * freeFlagTv and the play icon; every other row gets a white title with those views hidden.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.VideoEntity;

import java.util.List;

/**
 * 说明      课程目录适配器
 */
public class PlayerCatalogAdapter extends RecyclerArrayAdapter<VideoEntity> {
    //当前播放的选集位置
    private int playPosition = 0;

    /**
     * Called to move the highlight. Every row is rebound because both the old and the new row must
     * change style; moving from 2 to 5 restyles rows 2 and 5.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        notifyDataSetChanged();
    }

    public PlayerCatalogAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_player_catalog_layout);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The base binding runs first, and the styling below then overrides it for this row.
        super.onBindViewHolder(holder, position, payloads);
        ViewHolder viewHolder = (ViewHolder) holder;
        VideoEntity videoEntity = getItem(position);
        viewHolder.titleTv.setText(videoEntity.getName());
        //当前播放视频高亮显示
        if (playPosition == position) {
            viewHolder.freeFlagTv.setVisibility(View.VISIBLE);
            viewHolder.titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0075FC));
            viewHolder.playIv.setImageResource(R.mipmap.ico_player_play_flag);
            viewHolder.playIv.setVisibility(View.VISIBLE);
        } else {
            // Both branches set every styled view, because a reused holder keeps the last row's
            // look. freeFlagTv stays INVISIBLE so it keeps its space, while playIv is GONE.
            viewHolder.freeFlagTv.setVisibility(View.INVISIBLE);
            viewHolder.titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            viewHolder.playIv.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the three row views once, when the holder is created.
     */
    class ViewHolder extends BaseViewHolder<VideoEntity> {
        ImageView playIv;
        TextView titleTv;
        TextView freeFlagTv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            playIv = $(R.id.playIv);
            titleTv = $(R.id.titleTv);
            freeFlagTv = $(R.id.freeFlagTv);
        }
    }
}
