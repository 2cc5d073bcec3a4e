/*
 * Shows one row per downloaded or downloading video, grouped by course: a row shows the course
 * header and divider only when its course id differs from the row above, so rows of one course
 * must sit next to each other in the list. Each bind looks up the row's live DownloadInfo in the
 * shared DownloadManager by task tag. An unfinished row shows its percentage and a pause/resume
 * button. A finished row opens playback, using the course and video records that
 * ChoiceDownLoadCourseFragment saved in SpUtils under PlayController.RECORD_VIDEO and
 * RECORD_COURSE.
 */
package com.fenvinor.school.moduel.offline.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadTask;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.PlayController;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.offline.entity.OfflineVideoBean;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineVideoAdapter extends RecyclerView.Adapter<OfflineVideoAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<OfflineVideoBean> data = new ArrayList<>();
    private Context mContext;

    public OfflineVideoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row; passing null would
     * make getItemCount throw.
     */
    public void setList(List<OfflineVideoBean> offlineVideoBeans) {
        data = offlineVideoBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_offline, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OfflineVideoBean indexBean = data.get(position);
        // Header rule traced on course ids A, A, B: row 0 shows the header with no divider, row 1
        // shows neither, and row 2 shows both because its id differs from row 1.
        if (position == 0) {
            holder.dividerIv.setVisibility(View.GONE);
            holder.headerTv.setVisibility(View.VISIBLE);
        } else {
            OfflineVideoBean beforeBean = data.get(position - 1);
            if (indexBean.getCourseId().equals(beforeBean.getCourseId())) {
                holder.dividerIv.setVisibility(View.GONE);
                holder.headerTv.setVisibility(View.GONE);
            } else {
                holder.dividerIv.setVisibility(View.VISIBLE);
                holder.headerTv.setVisibility(View.VISIBLE);
            }
        }
        holder.headerTv.setText(indexBean.getTitle());
        holder.videoNameTv.setText(indexBean.getSectionName());
        // The lookup runs on every bind, so notifyDataSetChanged is enough to show the manager's
        // current state and progress.
        final DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(indexBean.getTaskTag());
        // A downloading task gets ic_start; any other state gets ic_pause.
        if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
            holder.actionIv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_start));
        } else {
            holder.actionIv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_pause));
        }
        float progress = downloadInfo.getProgress();
        // A reused holder keeps its earlier listeners, so both are cleared before a branch sets its own.
        holder.actionIv.setOnClickListener(null);
        holder.childRly.setOnClickListener(null);
        // Progress is a fraction where 1 means done. For example, 0.4567 times 100 is 45.67, and
        // the "##0.0" pattern formats it as "45.7%".
        if (progress < 1) {
            DecimalFormat df = new DecimalFormat("##0.0");
            holder.progressTv.setText(df.format(progress * 100) + "%");
            holder.progressTv.setVisibility(View.VISIBLE);
            // The state is read again at click time from the DownloadInfo captured at bind. A
            // downloading task is paused; any other state goes through restartTaskByKey, and the
            // icon is swapped at once without waiting for a rebind.
            if (downloadInfo.getState() != DownloadManager.FINISH)
                holder.actionIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
                            DownloadManager.getInstance().pauseTask(indexBean.getTaskTag());
                            holder.actionIv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_start));
                        } else {
                            restartTaskByKey(indexBean.getTaskTag());
                            holder.actionIv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_pause));
                        }
                    }
                });
        } else {
            // INVISIBLE keeps the space of the percentage text, so finished and unfinished rows
            // line up. The whole row then becomes the tap target instead of the button.
            holder.progressTv.setVisibility(View.INVISIBLE);
            holder.actionIv.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_start));
            holder.childRly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both records are JSON maps keyed by course id, written when downloads
                        // are queued.
                        String recordChapter = SpUtils.getString(PlayController.RECORD_VIDEO, "");
                        String courses = SpUtils.getString(PlayController.RECORD_COURSE, "");
                        VideoEntity videoEntity = null;
                        CourseEntity courseEntity = null;
                        if (!TextUtils.isEmpty(recordChapter)) {
                            HashMap<String, List<VideoEntity>> record = GsonUtil.getGson().fromJson(recordChapter, new TypeToken<HashMap<String, List<VideoEntity>>>() {
                            }.getType());
                            // If several stored videos share the id, the last match wins. If no
                            // list is stored for the course, the loop throws and the tap ends in
                            // the catch below.
                            List<VideoEntity> videoEntityList = record.get(indexBean.getCourseId());
                            for (VideoEntity item : videoEntityList) {
                                if (item.getId().equals(indexBean.getVideoId())) {
                                    videoEntity = item;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(courses)) {
                            HashMap<String, CourseEntity> record = GsonUtil.getGson().fromJson(courses, new TypeToken<HashMap<String, CourseEntity>>() {
                            }.getType());
                            courseEntity = record.get(indexBean.getCourseId());
                        }
                        if (videoEntity != null && courseEntity != null) {
                            JumpUtil.INSTANCE.goToOfflineCourseDetailByCourseId(mContext, "file://" + downloadInfo.getTargetPath(), courseEntity, videoEntity);
                        }
                    } catch (Exception e) {
                        // Any parse or lookup failure is only logged, so the tap has no visible
                        // effect.
                        Log.i("ysc", e.toString());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Fetches the info again by key and does nothing if it is gone or already downloading.
     * Otherwise it gives the info a new DownloadTask built from the same info and its existing
     * listener.
     */
    private void restartTaskByKey(String key) {
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(key);
        if (downloadInfo == null) return;
        if (downloadInfo.getState() != DownloadManager.DOWNLOADING) {
            downloadInfo.setTask(new DownloadTask(downloadInfo, false, downloadInfo.getListener()));
        }
    }

    /**
     * Looks up the row's views once per inflated item, so each bind only sets their values.
     */
    static class ViewHolder extends BaseViewHolder<OfflineVideoBean> {
        ImageView dividerIv;
        TextView headerTv;
        LinearLayout headerLly;
        TextView videoNameTv;
        ImageView actionIv;
        TextView progressTv;
        RelativeLayout childRly;

        public ViewHolder(View itemView) {
            super(itemView);
            dividerIv = (ImageView) itemView.findViewById(R.id.dividerIv);
            headerTv = (TextView) itemView.findViewById(R.id.headerTv);
            headerLly = (LinearLayout) itemView.findViewById(R.id.headerLly);
            videoNameTv = (TextView) itemView.findViewById(R.id.videoNameTv);
            actionIv = (ImageView) itemView.findViewById(R.id.actionIv);
            progressTv = (TextView) itemView.findViewById(R.id.progressTv);
            childRly = (RelativeLayout) itemView.findViewById(R.id.childRly);
        }


    }
}
