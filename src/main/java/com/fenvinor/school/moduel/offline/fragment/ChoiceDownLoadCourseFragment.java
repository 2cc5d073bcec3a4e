/*
 * Lets the user pick videos of one course to download. The course and its video list arrive as
 * JSON in the arguments and are decoded in initData, which needs the views bound in onViewCreated.
 * The adapter reports selection changes back through selectAll and unSelect, which sync the
 * select-all box without starting a second bulk change. The download button checks the storage
 * permission first. It then saves the course and its videos into the shared SpUtils maps and
 * queues one DownloadManager task per selected position, using a slash-separated key that
 * OfflineEditFragment splits again.
 */
package com.fenvinor.school.moduel.offline.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.base.layoutManager.MaItemDecoration;
import com.fenvinor.school.moduel.course.PlayController;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.offline.SelectListener;
import com.fenvinor.school.moduel.offline.activity.OffLineActivity;
import com.fenvinor.school.moduel.offline.adpater.ChoiceDownloadCourseAdapter;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.MmPermissions;
import com.fenvinor.school.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceDownLoadCourseFragment extends BaseFragment implements SelectListener, MmPermissions.PermissionCallbacks, View.OnClickListener {

    TextView titleTv;
    ImageView backIv;
    RecyclerView choiceCourseRly;
    TextView offlineTv;
    CheckBox selectAllCb;
    Button downloadBtn;
    ChoiceDownloadCourseAdapter mAdapter;
    List<VideoEntity> videoEntityList;
    private CourseEntity courseEntity;
    // false while the adapter changes the check box, so the listener skips that change
    private Boolean unSelectAll = true;

    /**
     * Both entities go into the Bundle as JSON strings and are decoded in initData.
     */
    public static ChoiceDownLoadCourseFragment newInstance(CourseEntity courseEntity, List<VideoEntity> videoEntityList) {
        Bundle args = new Bundle();
        args.putString("course", GsonUtil.serializedToJson(courseEntity));
        args.putString("videoList", GsonUtil.serializedToJson(videoEntityList));
        ChoiceDownLoadCourseFragment fragment = new ChoiceDownLoadCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.fragment_choice_download_course, null);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("选择要下载的章节");
        String courseJson = getArguments().getString("course");
        String videoListJson = getArguments().getString("videoList");
        // A TypeToken is needed because the element type of a List is erased at runtime.
        videoEntityList = GsonUtil.getGson().fromJson(videoListJson, new TypeToken<List<VideoEntity>>() {
        }.getType());
        courseEntity = GsonUtil.getGson().fromJson(courseJson, CourseEntity.class);
        mAdapter = new ChoiceDownloadCourseAdapter(this);
        choiceCourseRly.setLayoutManager(new LinearLayoutManager(getActivity()));
        choiceCourseRly.setAdapter(mAdapter);
        choiceCourseRly.addItemDecoration(new MaItemDecoration());
        // A change made by selectAll or unSelect arrives with the flag false. The flag is set back
        // to true and the change is dropped, so the adapter is not told to select or clear
        // everything again.
        selectAllCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!unSelectAll) {
                unSelectAll = true;
                return;
            }
            if (isChecked) {
                mAdapter.selectAll();
            } else {
                mAdapter.unSelectAll();
            }
        });
        // Appending "" turns the course id into the String key the adapter expects.
        mAdapter.setList(videoEntityList, courseEntity.getId() + "", courseEntity.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (ImageView) view.findViewById(R.id.backIv);
        choiceCourseRly = (RecyclerView) view.findViewById(R.id.choice_course_rly);
        offlineTv = (TextView) view.findViewById(R.id.offline_tv);
        selectAllCb = (CheckBox) view.findViewById(R.id.select_all_cb);
        downloadBtn = (Button) view.findViewById(R.id.download_btn);
        backIv.setOnClickListener(this);
        offlineTv.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
    }

    @Override
    public void selectAll() {
        // If the box is unchecked, the flag becomes false and setChecked(true) fires the listener,
        // which consumes the flag. If the box is already checked, the flag stays true and
        // setChecked changes nothing, so no event fires.
        boolean isChecked = selectAllCb.isChecked();
        unSelectAll = isChecked;
        selectAllCb.setChecked(true);
    }

    @Override
    public void unSelect() {
        // Mirrors selectAll: the flag is lowered only when the box is checked, the one case where
        // setChecked(false) fires an event.
        boolean isChecked = selectAllCb.isChecked();
        unSelectAll = !isChecked;
        selectAllCb.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the screen returns, for example after visiting the offline screen.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.offline_tv:
                Intent intent = new Intent(getActivity(), OffLineActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.download_btn:
                // Without the permission, this fragment registers as a callback and asks for it
                // with request code 666; onPermissionsGranted then calls download.
                if (MmPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    download();
                } else {
                    MmPermissions.addCallback(this);
                    MmPermissions.requestPermissions(getActivity(), getActivity().getString(R.string.tip_permission_external_storage), 666, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    private void download() {
        // Each stored map is merged: this course's entry is replaced and entries for other courses
        // are kept.
        String recordChapter = SpUtils.getString(PlayController.RECORD_VIDEO, "");
        String courses = SpUtils.getString(PlayController.RECORD_COURSE, "");
        if (!TextUtils.isEmpty(recordChapter)) {
            HashMap<String, List<VideoEntity>> record = GsonUtil.getGson().fromJson(recordChapter, new TypeToken<HashMap<String, List<VideoEntity>>>() {
            }.getType());
            // The whole video list is saved, not only the selected items, so any video of the
            // course can be resolved later.
            record.put(courseEntity.getId(), videoEntityList);
            SpUtils.putString(PlayController.RECORD_VIDEO, GsonUtil.serializedToJson(record));
        } else {
            HashMap<String, List<VideoEntity>> record = new HashMap<>();
            record.put(courseEntity.getId(), videoEntityList);
            SpUtils.putString(PlayController.RECORD_VIDEO, GsonUtil.serializedToJson(record));
        }
        if (!TextUtils.isEmpty(courses)) {
            HashMap<String, CourseEntity> record = GsonUtil.getGson().fromJson(courses, new TypeToken<HashMap<String, CourseEntity>>() {
            }.getType());
            record.put(courseEntity.getId(), courseEntity);
            SpUtils.putString(PlayController.RECORD_COURSE, GsonUtil.serializedToJson(record));
        } else {
            HashMap<String, CourseEntity> record = new HashMap<>();
            record.put(courseEntity.getId(), courseEntity);
            SpUtils.putString(PlayController.RECORD_COURSE, GsonUtil.serializedToJson(record));
        }
        OkGo.init(SchoolApplication.getInstance());
        DownloadManager downloadManager = DownloadManager.getInstance();
        // The keys are adapter positions and index straight into videoEntityList, so the adapter's
        // order must match this list. Only entries marked true are queued.
        HashMap<Integer, Boolean> selectedCourse = mAdapter.getSelectedCourse();
        List<Integer> keyList = new ArrayList<>(selectedCourse.keySet());
        for (int index : keyList) {
            if (selectedCourse.get(index)) {
                final VideoEntity videoEntity = videoEntityList.get(index);
                // A URI containing ".mp4" gives the ".mp4" suffix; any other URI gives ".mp3". The
                // file name is the video name plus this suffix.
                String suffix = videoEntity.getUri().contains(".mp4") ? ".mp4" : ".mp3";
                //任务Key: videoId/videoName/courseId/courseName
                final String path = videoEntity.getId() + "/" + videoEntity.getName() + "/" + courseEntity.getId() + "/" + courseEntity.getName();

                GetRequest request = OkGo.get(videoEntity.getUri());
                // The listener methods are empty; rows read progress from DownloadManager when
                // they bind.
                downloadManager.addTask(videoEntity.getName() + suffix, path, request, new DownloadListener() {
                    @Override
                    public void onProgress(DownloadInfo progress) {
                    }

                    @Override
                    public void onError(DownloadInfo progress, String error, Exception e) {
                    }

                    @Override
                    public void onFinish(DownloadInfo info) {
                    }
                });
            }
        }
        // This checks how many positions are in the map, not how many are selected. A map holding
        // only false entries still opens the offline screen, with the extra "data" set to 1.
        if (keyList.size() != 0) {
            Intent intent = new Intent(getActivity(), OffLineActivity.class);
            intent.putExtra("data", 1);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onPermissionsAllGranted() {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checks the storage permission again before downloading, since this callback gets the
        // granted list for the request.
        if (MmPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            download();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters this fragment so MmPermissions holds no callback to it after it is
        // destroyed.
        MmPermissions.removeCallback(this);
        super.onDestroy();
    }



}
