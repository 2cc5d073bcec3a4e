/*
 * Plays one free course clip passed in through the intent extras and lists other clips beneath it,
 * so the user can switch clips without leaving the screen. initData reads the extras into fields,
 * wires the list adapter and requests the first page. initPlay sizes the player to a 16:9 box and
 * configures it, and relies on the views found in bindViews. Tapping a list item overwrites the id
 * and name fields and plays that item's URI in place. The share icon opens a bottom menu whose
 * chosen title picks the share target, and the link is built from the current id field.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.FreeCourseJsonEntity;
import com.fenvinor.school.moduel.homepage.adapter.FreeCourseAdapter;
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

import java.util.HashMap;

public class FreeCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView backIv;
    private TextView titleTv;
    private ImageView rightIcon;
    private TextView rightTv;
    private RelativeLayout titleRly;
    private GSYSampleADVideoPlayer videoPlayer;
    private TextView courseTitleTv;
    private TextView referTv;
    private TextView timeTv;
    private EasyRecyclerView dataRly;
    /**
     * Set from the intent extras in initData; id and name are overwritten when a list item is
     * tapped, and the share link and share title read them.
     */
    String url;
    String name;
    String refer;
    String id;
    OrientationUtils orientationUtils;
    FreeCourseAdapter freeVideoAdapter;
    /**
     * Page index sent with each list request; onRefresh resets it to 1, onMoreShow increments it,
     * and the response callback reads it to choose between replacing and appending.
     */
    int page_num = 1;

    @Override
    protected void initRootView() {
        setContentView(R.layout.free_video_layout);

        bindViews();
    }

    private void bindViews() {
        titleRly = findViewById(R.id.titleRly);
        titleTv = findViewById(R.id.titleTv);
        backIv = findViewById(R.id.backIv);
        rightIcon = findViewById(R.id.rightIcon);
        rightTv = findViewById(R.id.rightTv);
        videoPlayer = findViewById(R.id.videoPlayer);
        courseTitleTv = findViewById(R.id.courseTitleTv);
        referTv = findViewById(R.id.referTv);
        timeTv = findViewById(R.id.timeTv);
        dataRly = findViewById(R.id.dataRly);


        // The activity itself is the click listener, and onClick tells the back and share icons
        // apart by view id.
        backIv.setOnClickListener(this);

        rightIcon.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        initPlay();
    }

    @Override
    protected void initData() {
        super.initData();

        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        refer = getIntent().getStringExtra("refer");
        id = getIntent().getStringExtra("id");

        titleTv.setText("课程学习");
        referTv.setText("选自" + refer);
        courseTitleTv.setText(name);
        rightIcon.setVisibility(View.VISIBLE);

        freeVideoAdapter = new FreeCourseAdapter(this);
        freeVideoAdapter.setFlag(-1);
        dataRly.setLayoutManager(new LinearLayoutManager(this));
        dataRly.setAdapter(freeVideoAdapter);
        dataRly.setRefreshListener(this);
        getData();
        // Prepares the clip from the extras with an empty title; unlike an item tap, this does not
        // call startPlayLogic.
        videoPlayer.setUp(url, false, "");


        // Tapping an item replays it in this screen with the item's URI. This handler updates the
        // id and name fields, and shareVideo reads those fields.
        freeVideoAdapter.setOnItemClickListener(position -> {
            FreeCourseEntity entity = freeVideoAdapter.getItem(position);
            id = String.valueOf(entity.getId());
            name = entity.getName();
            referTv.setText("选自" + entity.getRefer());
            courseTitleTv.setText(entity.getName());

            videoPlayer.setUp(entity.getUri(), false, "");
            videoPlayer.startPlayLogic();
        });
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    public void initPlay() {

        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getStartButton().setVisibility(View.GONE);
        // The cast requires the player's parent in free_video_layout to be a LinearLayout,
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Integer division gives the 16:9 height from the window width, e.g. a 1080-pixel width
        // gives 1080 * 9 / 16 = 607.
        layoutParams.height = (DeviceUtil.getWindowWidth(this) * 9) / 16;
        videoPlayer.setLayoutParams(layoutParams);

        MaImageView maImageView = new MaImageView(this);
        maImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderManager.display("http://ssl.school.example/images/course/clip.jpg", maImageView);
        videoPlayer.setThumbImageView(maImageView);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Orientation tracking starts off; the lock listener below turns it off while the player
        // is locked and back on when unlocked.
        orientationUtils.setEnable(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        });

        videoPlayer.getTitleTextView().setMaxLines(1);
        videoPlayer.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);

        dataRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels of space below each list item.
                outRect.bottom = 20;
            }
        });


    }


    /**
     * Kept in a field so the menu callback and the dialog listener dismiss the same instance; each
     * share tap replaces it.
     */
    BottomDialog dialog;

    public void shareVideo(String name, String shareUrl, String shareText) {

        // The parameter name is the tapped menu title and shadows the field, so this.name (the
        // current clip name) is passed as the share title; a title matching neither case shares
        // nothing.
        switch (name) {
            case "朋友圈":
                new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS, shareUrl, shareText, this.name, "http://school.example/images/distribution/share_logo.png");
                break;
            case "微信好友":
                new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND, shareUrl, shareText, this.name, "http://school.example/images/distribution/share_logo.png");
                break;
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_num", page_num + "");
        map.put("pageSize", "10");
        // The callback checks page_num when the response arrives, not the value that was sent with
        // the request.
        HttpUtil.send(MaUrlConstant.SUB_URL.CLIP_LIST, map).execute(new DataCallBack<FreeCourseJsonEntity>(this, FreeCourseJsonEntity.class) {
            @Override
            public void onSuccess(FreeCourseJsonEntity entity) {
                super.onSuccess(entity);
                // Only page 1 replaces the list; later pages append. An empty first page clears the
                // adapter and shows the empty view.
                if (page_num == 1) {
                    freeVideoAdapter.clear();
                    if (entity.getList().size() == 0) {
                        dataRly.showEmpty();
                    }
                }
                freeVideoAdapter.addAll(entity.getList());
                freeVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoPlayer.release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.backIv) {
            finish();
        } else if (viewId == R.id.rightIcon) {

            // Creates a new dialog per tap; the share link appends the current id, so after an
            // item tap it points at that item's clip.
            dialog = new BottomDialog(this);
            dialog.title("").orientation(0)
                    .inflateMenu(R.menu.share_course_menu, (item) -> {
                        dialog.dismiss();
                        shareVideo(item.getTitle()
                                , "http://school.example/clip_videov2?clip_id=" + id
                                , "每天三分钟,玩转金融理财不用愁");
                    })
                    .show();

            // Registered after show(); both touching outside and cancelling just dismiss the
            // dialog.
            dialog.setListener(new DialogListener() {
                @Override
                public void touchOutside() {
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
        }
    }
}
