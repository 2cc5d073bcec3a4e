/*
 * Shows the free-study invite screen: a scaled background, a three-column grid of helper slots,
 * and two buttons that share a fetched web page through the MmShare moments and friend targets.
 * initRootView binds the views and click handlers. initData then reads the course id from the
 * intent and requests the share state for the current user and that course. On success,
 * initFriendView fills the grid with the helpers who already joined, followed by one placeholder
 * per helper still needed. The course id read in initData is reused by both share buttons.
 */
package com.fenvinor.school.moduel.course.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.ShareFreeInfoEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticleFetcher;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

/**
 * 邀请朋友助力的界面
 */

public class ShareForFreeActivity extends BaseActivity {

  ImageView circle;
  ImageView wechat;
  ImageView rightIcon;
  ImageView backIv;
  TextView titleTv;
  TextView totalPeople;
  RelativeLayout shareToCircle;

  private FriendAdapter friendAdapter;
  EasyRecyclerView friendLy;
  /**
   * Read from the intent extra course_id in initData and null until then; sent as target_id and as
   * the course id of both shares.
   */
  private String courseId;


  /**
   * Number of helpers required, as reported by the server; it is only shown in totalPeople.
   */
  private int totalNum;

  RelativeLayout shareToFriend;

  @Override
  protected void initRootView() {
    setContentView(R.layout.activity_share_for_free_layout);
    circle = findViewById(R.id.circle);
    wechat = findViewById(R.id.wechat);
    rightIcon = findViewById(R.id.rightIcon);
    backIv = findViewById(R.id.backIv);
    titleTv = findViewById(R.id.titleTv);
    totalPeople = findViewById(R.id.total_people);
    shareToCircle = findViewById(R.id.share_to_circle);
    friendLy = findViewById(R.id.friendLy);
    shareToFriend = findViewById(R.id.share_to_friend);
    titleTv.setText("免费学");
    rightIcon.setVisibility(View.INVISIBLE);

    MaImageView bg = findViewById(R.id.iv_bg);
    ViewGroup.LayoutParams params = bg.getLayoutParams();
    params.width = DeviceUtil.getScreenWidth(this);
    // Height keeps the 1334:750 ratio to width in integer pixels, e.g. a 1080 px wide screen gives
    // 1080 * 1334 / 750 = 1920 (1920.96 truncated).
    params.height = DeviceUtil.getScreenWidth(this) * 1334 / 750;

    ImageLoaderManager.display("http://school.example/images/share4free/sharefree-bg1.png", bg);

    // The activity itself handles all three clicks in onClick, keyed by view id.
    shareToFriend.setOnClickListener(this);
    shareToCircle.setOnClickListener(this);
    backIv.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    super.initData();
    this.courseId = this.getIntent().getStringExtra("course_id");
    HashMap<String, String> map = new HashMap<>();
    // getUserinfo() is dereferenced directly here and in both share cases, so a logged-in user is
    // required before this screen loads.
    map.put("sharer_id", AccountManager.getInstance().getUserinfo().getId());
    map.put("target_type", "1");
    map.put("target_id", courseId);
    HttpUtil.send(MaUrlConstant.SUB_URL.GET_FREE_STUDY, map).execute(new DataCallBack<ShareFreeInfoEntity>(this,
        ShareFreeInfoEntity.class) {
      @Override
      public void onSuccess(ShareFreeInfoEntity shareFreeInfoEntity) {
        super.onSuccess(shareFreeInfoEntity);
        // Only the typed success builds the grid; failure and the raw-string success just defer to
        // DataCallBack, so the grid stays empty on error.
        initFriendView(shareFreeInfoEntity);
      }

      @Override
      public void onFailure(String errCode, String errMsg) {
        super.onFailure(errCode, errMsg);
      }

      @Override
      public void onSuccess(String s) {
        super.onSuccess(s);
      }
    });
  }

  /**
   * Placeholders are appended to the entity's own helpers list, so that list must be non-null. For
   * example, 2 helpers with still_need 3 give 5 cells, and the last 3 are drawn as empty slots by
   * FriendViewHolder. A still_need of zero or less adds none.
   */
  private void initFriendView(ShareFreeInfoEntity shareFreeInfoEntity) {
    totalNum = shareFreeInfoEntity.getNeed_helpers_count();
    totalPeople.setText("" + totalNum);
    // Nested scrolling is off so the grid does not run its own nested scroll.
    friendLy.getRecyclerView().setNestedScrollingEnabled(false);
    friendLy.setLayoutManager(new GridLayoutManager(this, 3));
    // A new adapter is made per response, so a repeated call replaces the grid rather than
    // appending to it.
    friendAdapter = new FriendAdapter(this);
    friendLy.setAdapter(friendAdapter);
    for (int i = 0; i < shareFreeInfoEntity.getStill_need(); i++) {
      ShareFreeInfoEntity.HelpersBean bean = new ShareFreeInfoEntity.HelpersBean();
      bean.setNeed(true);
      shareFreeInfoEntity.getHelpers().add(bean);
    }
    friendAdapter.addAll(shareFreeInfoEntity.getHelpers());
    friendAdapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.backIv:
      finish();
      break;
    // Both share cases send the same request and differ only in the MmShare target. The listener
    // is set before getShareArticle is called, and the share runs only inside that callback with
    // the returned article.
    case R.id.share_to_circle:
      new ShareArticleFetcher().setShare_article_id("1010")
          .setUser_id(AccountManager.getInstance().getUserinfo().getId())
          .setCourse_id(courseId)
          .setOnGetShareArticleListener(shareArticle -> {
            new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS,
                shareArticle.getUrl(),
                shareArticle.getTitle(),
                shareArticle.getSubtitle(),
                shareArticle.getImage());
          })
          .getShareArticle();
      break;
    case R.id.share_to_friend:
      new ShareArticleFetcher().setShare_article_id("1010")
          .setUser_id(AccountManager.getInstance().getUserinfo().getId())
          .setCourse_id(courseId)
          .setOnGetShareArticleListener(shareArticle -> {
            new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND,
                shareArticle.getUrl(),
                shareArticle.getTitle(),
                shareArticle.getSubtitle(),
                shareArticle.getImage());
          })
          .getShareArticle();
      break;
    }
  }

  @Override
  protected void initView() {

  }

  /**
   * Renders one grid cell, either a placeholder (isNeed true) or a joined helper with avatar and
   * name.
   */
  class FriendViewHolder extends BaseViewHolder<ShareFreeInfoEntity.HelpersBean> {
    MaImageView friendHead = $(R.id.friend_head);
    TextView friendName = $(R.id.friend_name);
    LinearLayout firend_item = $(R.id.firend_item);

    public FriendViewHolder(ViewGroup parent, int res) {
      super(parent, res);
    }

    @Override
    public void setData(ShareFreeInfoEntity.HelpersBean helpersBean) {
      super.setData(helpersBean);
      // Each branch undoes what the other sets (image, background, name visibility), because a
      // recycled holder may still carry the previous cell's state.
      if (helpersBean.isNeed()) {
        friendHead.setImageDrawable(null);
        friendHead.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.default_free));
        friendName.setVisibility(View.GONE);
      } else {
        friendHead.setBackground(null);
        ImageLoaderManager.displayCircle(helpersBean.getImage(), friendHead, R.mipmap.ic_mine_head_new2);
        friendName.setVisibility(View.VISIBLE);
        friendName.setText(helpersBean.getName());
      }
    }
  }

  class FriendAdapter extends RecyclerArrayAdapter<ShareFreeInfoEntity.HelpersBean> {

    public FriendAdapter(Context context) {
      super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
      return new FriendViewHolder(parent, R.layout.item_friend_layout);
    }

    /**
     * Cell width is a third of the screen less 60 dp, so three cells fit each row. For example, on
     * a 1080 px screen where 60 dp is 180 px, each cell is (1080 - 180) / 3 = 300 px. Height wraps
     * content.
     */
    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
      super.OnBindViewHolder(holder, position);
      FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
      ViewGroup.LayoutParams layoutParams = friendViewHolder.firend_item.getLayoutParams();
      int padding = 60;
      layoutParams.width = (DeviceUtil.getScreenWidth(getCurActivity()) - DeviceUtil
          .dip2px(getContext(), padding)) / 3;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      friendViewHolder.firend_item.setLayoutParams(layoutParams);
    }
  }
}
