/*
 * Lists the videos of a course catalog, one row per VideoEntity, showing a try-out badge, title,
 * duration, play count and a learned percentage. onBindViewHolder works out the percentage for
 * each position once, from saved playback times or from the entity, and caches it in progressMap
 * so later binds reuse it. setPlayPosition picks the title to highlight and
 * setPlayPositionComplete forces a position to 100. Neither one refreshes rows, so the caller has
 * to notify the adapter afterwards.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class CourseCatalogAdapter extends RecyclerArrayAdapter<VideoEntity> {
    /**
     * Maps position to percent. Entries stay until they are overwritten, so a position keeps its
     * first computed value even if the data at that position changes.
     */
    private HashMap<Integer, Integer> progressMap = new HashMap<>();
    /**
     * -1 matches no position, so no title is highlighted until setPlayPosition is called.
     */
    private int playPosition = -1;

    public CourseCatalogAdapter(Context context) {
        super(context);
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlayPositionComplete(int position) {
        // Overwrites any cached value so the row shows 100 on its next bind.
        progressMap.put(position, 100);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CourseCatalogAdapter.ViewHolder(viewGroup, R.layout.item_catalog_layout);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> state) {
        super.onBindViewHolder(holder, position, state);

        ViewHolder viewHolder = (ViewHolder) holder;

        VideoEntity videoEntity = getItem(position);
        // Only the exact string "0" hides the try-out badge; null or any other value shows it.
        if ("0".equals(videoEntity.getIs_free())) {
            viewHolder.tryFlagIv.setVisibility(View.GONE);
        } else {
            viewHolder.tryFlagIv.setVisibility(View.VISIBLE);
        }
        viewHolder.titleTv.setText(videoEntity.getName());
        viewHolder.durationTv.setText("时长" + videoEntity.getDuration());
        viewHolder.studyNumTv.setText("学习" + videoEntity.getPlay_num2() + "次");

        int progress = 0;
        // Cached positions skip getPercent, which reads and parses the preference string on every
        // call.
        if (progressMap.containsKey(position)) {
            progress = progressMap.get(position);
        } else {
            // A nonzero result from saved playback wins. Zero, which includes getPercent's failure
            // value, falls back to the entity's own percent.
            if (getPercent(videoEntity) != 0) {
                progress = getPercent(videoEntity);
            } else {
                progress = videoEntity.getPercent();
            }

            progressMap.put(position, progress);
        }

        // Values above 100 are shown as the not-started label instead of a percentage.
        if (progress <= 100) {
            viewHolder.percentTv.setText("已学" + progress + "%");
        } else {
            viewHolder.percentTv.setText("未开始");
        }


        // Every bind resets the title colour, so a recycled row does not keep an old highlight.
        if (playPosition == position) {
            viewHolder.titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0075FC));
        } else {
            viewHolder.titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_090f1f));
        }
    }

    /**
     * Turns the mm:ss duration into milliseconds, looks up the saved time for the video's uri in
     * the video_info JSON map, and returns the larger of that percentage and the entity's percent.
     * For example, 03:20 gives 200000 ms, a saved time of 50000 gives 25, and with an entity
     * percent of 10 the result is 25.
     */
    public int getPercent(VideoEntity videoEntity) {
        try {
            String[] split = StringUtils.explode(videoEntity.getDuration(), ":");
            // A duration without a colon, or with non-numeric parts, throws here and the catch
            // returns 0.
            int duration = Integer.parseInt(split[0]) * 60 * 1000 + Integer.parseInt(split[1]) * 1000;

            String cacheStr = SpUtils.getString("video_info", "");
            Gson gson = GsonUtil.getGson();
            // null values in the stored JSON become 0 before parsing. An empty preference makes
            // Gson return a null map, which leads to a current time of 0 below.
            HashMap<String, Integer> videoMap = gson.fromJson(cacheStr.replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
            }.getType());

            int currentTime = videoEntity != null && videoMap != null && videoMap.containsKey(videoEntity.getUri()) ? videoMap.get(videoEntity.getUri()) : 0;
            // Integer division truncates. A zero duration such as 00:00 throws
            // ArithmeticException, which the catch turns into 0.
            int percent = currentTime * 100 / duration;
            return percent <= videoEntity.getPercent() ? videoEntity.getPercent() : percent;
        } catch (Exception e) {
            // Any parse, JSON or arithmetic failure yields 0, which the caller treats as no saved
            // progress.
            return 0;
        }
    }

    /**
     * Static holder that only finds its views; the adapter's onBindViewHolder does all the
     * filling.
     */
    static class ViewHolder extends BaseViewHolder<VideoEntity> {
        ImageView tryFlagIv;
        ImageView playIv;
        TextView titleTv;
        TextView durationTv;
        TextView studyNumTv;
        ImageView downloadIv;
        TextView percentTv;
        ImageView hasStudyAllIv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            tryFlagIv = $(R.id.tryFlagIv);
            playIv = $(R.id.playIv);
            titleTv = $(R.id.titleTv);
            durationTv = $(R.id.durationTv);
            studyNumTv = $(R.id.studyNumTv);
            downloadIv = $(R.id.downloadIv);
            percentTv = $(R.id.percentTv);
            hasStudyAllIv = $(R.id.hasStudyAllIv);
        }

    }
}
