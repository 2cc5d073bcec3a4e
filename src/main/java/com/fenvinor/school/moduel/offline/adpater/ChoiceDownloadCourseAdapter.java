/*
 * Lists a course's videos with checkboxes for picking which ones to download. Selection lives in
 * hashMap, keyed by row position, and videos that DownloadManager already knows are marked with a
 * distinct drawable and counted as selected. Each check change recounts the map and tells the
 * SelectListener whether every row is now selected. selectAll and unSelectAll work the other way,
 * rewriting the map and rebinding. Each bind also starts a thread that asks the video URL for its
 * size.
 */
package com.fenvinor.school.moduel.offline.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.lzy.okserver.download.DownloadManager;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.offline.SelectListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceDownloadCourseAdapter extends RecyclerView.Adapter<ChoiceDownloadCourseAdapter.ViewHolder> {
    private List<VideoEntity> list = new ArrayList<>();
    /**
     * Maps position to checked; a true entry also marks a row that is already downloaded. setList
     * doesn't clear it, so entries follow positions, not videos.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    private Context mContext;
    private String courseId;
    private String courseName;
    /**
     * Hears selectAll or unSelect after every check change.
     */
    private SelectListener listener;

    public ChoiceDownloadCourseAdapter(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setList(List<VideoEntity> list, String id, String name) {
        this.list = list;
        courseId = id;
        courseName = name;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for loading checkbox drawables in onBindViewHolder.
        mContext = parent.getContext();
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_download_choice_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoEntity videoBean = list.get(position);
        // Names may already start with the section label; e.g. row 0 named "第1节：Intro" shows
        // "第1节：" and "Intro".
        holder.sectionTv.setText("第" + (position + 1) + "节：");
        String name = videoBean.getName().replace("第" + (position + 1) + "节：", "");
        holder.titleTv.setText(name);
        // The size is fetched again on every bind; an answer for a video the row no longer shows
        // is dropped.
        holder.sizeTv.setText("");
        holder.sizeTv.setTag(videoBean);
        if (TextUtils.isEmpty(holder.sizeTv.getText())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getContentLength yields the length the server reports in bytes, or -1
                        // when none is sent.
                        URL url = new URL(videoBean.getUri());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        //这一步，可以获取实际视频文件的大小
                        int fileSize = conn.getContentLength();
                        conn.disconnect();
                        // Posting with 0 delay moves the text update onto the UI thread.
                        holder.sizeTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.sizeTv.getTag() == videoBean) {
                                    // Integer division: 5,242,880 bytes shows "5M", while anything
                                    // under 1 MiB, or -1, shows "0M".
                                    holder.sizeTv.setText(fileSize / 1024 / 1024 + "M");
                                }
                            }
                        }, 0);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // OffLineActivity later splits this key format into video id, name, course id and course
        // name; the key also identifies the task in DownloadManager.
        String key = videoBean.getId() + "/" + videoBean.getName() + "/" + courseId +
                "/" + courseName;

        if (DownloadManager.getInstance().getDownloadInfo(key) != null) {
            // The listener is detached first so that setChecked on a recycled row doesn't fire a
            // previous row's listener.
            holder.selectCheckbox.setOnCheckedChangeListener(null);
            holder.selectCheckbox.setChecked(false);
            holder.selectCheckbox.setButtonDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.bg_checkbox_exist));
            // Already-downloaded rows count as selected, so checking all the remaining rows still
            // reaches the full count.
            hashMap.put(position, true);
        } else {
            holder.selectCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Recounts every true entry; e.g. 3 rows, with one downloaded and the other
                    // two checked, give 3, which equals list.size(), so selectAll is reported.
                    hashMap.put(position, isChecked);
                    int count = 0;
                    for (Boolean aBoolean : hashMap.values()) {
                        if (aBoolean) {
                            count += 1;
                        }
                    }
                    if (count == list.size()) {
                        listener.selectAll();
                    } else {
                        listener.unSelect();
                    }
                }
            });
            holder.selectCheckbox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_checkbox));
            // Restores the state from the map; because the listener is attached above, a change
            // made here is reported through it too.
            if (hashMap.containsKey(position) && hashMap.get(position)) {
                holder.selectCheckbox.setChecked(true);
            } else {
                holder.selectCheckbox.setChecked(false);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live map, including the positions of already-downloaded videos.
     */
    public HashMap<Integer, Boolean> getSelectedCourse() {
        return hashMap;
    }

    public void setHashMap(HashMap<Integer, Boolean> hashMap) {
        this.hashMap = hashMap;
    }

    /**
     * Marks every position, downloaded or not, then rebinds so the checkboxes pick up the map.
     */
    public void selectAll() {
        for (int i = 0; i < list.size(); i++) {
            hashMap.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        for (int i = 0; i < list.size(); i++) {
            hashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder<VideoEntity> {
        TextView sectionTv;
        TextView titleTv;
        TextView sizeTv;
        CheckBox selectCheckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            sectionTv = itemView.findViewById(R.id.section_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            sizeTv = itemView.findViewById(R.id.size_tv);
            selectCheckbox = itemView.findViewById(R.id.select_checkbox);
        }
    }
}
