/*
 * Finds the profile screen's views inside a given root view by resource ID, casts each one to its
 * declared class and stores it on the fragment. Taps on ten of these views are sent to the
 * fragment's single onClick. The logged-out block and the logged-in layout, with its avatar, name
 * and study figures, are bound together, so the layout must contain all of them at once. unbind
 * reverses the work by nulling every fragment field and detaching each listener, and it throws if
 * run a second time.
 */
package com.fenvinor.school.moduel.mine.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which is how a repeated unbind is caught.
   */
  private MineFragment target;

  /**
   * Holds one reference per clickable view, kept apart from the fragment's fields so that unbind
   * can detach listeners without relying on them. All ten are set in the constructor and are read
   * without null checks in unbind.
   */
  private View ivHeadPortraitView;
  private View lyMyMemberView;
  private View lyMyCardView;
  private View lyMyInviteView;
  private View lyMyOfflineView;
  private View aboutMeRlyView;
  private View lyWalletView;
  private View lyHouseView;
  private View lyUpdateView;
  private View lySignOutView;

  /**
   * Runs on the UI thread. A missing ID, or a view of another class, makes a Utils call throw, and
   * any fields assigned before that point stay set on the fragment.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first so that one reference serves the cast into the
    // field, the listener, and the copy saved for unbind. The message names both the field and the
    // method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait' and method 'onClick'");
    target.ivHeadPortrait = Utils.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'", MaImageView.class);
    ivHeadPortraitView = view;
    // A tap that arrives before listeners are re-enabled on the main thread after the previous
    // accepted tap is dropped, so a fast double tap reaches onClick only once. Every listener here
    // forwards the tapped view, so onClick has to switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a listener use the typed lookup, which finds and casts the view in one call.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.idNoLogin = Utils.findRequiredViewAsType(source, R.id.id_no_login, "field 'idNoLogin'", LinearLayout.class);
    target.loginSuccessAvatarIv = Utils.findRequiredViewAsType(source, R.id.login_success_avatar_iv, "field 'loginSuccessAvatarIv'", MaImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    // The field is typed ImageView, so the view under is_vip_tv must be an ImageView or the cast
    // throws.
    target.isVipTv = Utils.findRequiredViewAsType(source, R.id.is_vip_tv, "field 'isVipTv'", ImageView.class);
    target.lifeTimeMiv = Utils.findRequiredViewAsType(source, R.id.lifeTimeMiv, "field 'lifeTimeMiv'", MaImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.loginSuccessLayout = Utils.findRequiredViewAsType(source, R.id.login_success_layout, "field 'loginSuccessLayout'", RelativeLayout.class);
    target.lectureCodeTv = Utils.findRequiredViewAsType(source, R.id.lecture_code_tv, "field 'lectureCodeTv'", TextView.class);
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
    target.tvStudyCourse = Utils.findRequiredViewAsType(source, R.id.tv_study_course, "field 'tvStudyCourse'", TextView.class);
    target.tvStudyTotal = Utils.findRequiredViewAsType(source, R.id.tv_study_total, "field 'tvStudyTotal'", TextView.class);
    target.tvStudyStreak = Utils.findRequiredViewAsType(source, R.id.tv_study_streak, "field 'tvStudyStreak'", TextView.class);
    target.ivIconMember = Utils.findRequiredViewAsType(source, R.id.iv_icon_member, "field 'ivIconMember'", MaImageView.class);
    // Repeats the fetch, cast, listen and save sequence used for the head portrait; each clickable
    // row below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.ly_my_member, "field 'lyMyMember' and method 'onClick'");
    target.lyMyMember = Utils.castView(view, R.id.ly_my_member, "field 'lyMyMember'", RelativeLayout.class);
    lyMyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconCard = Utils.findRequiredViewAsType(source, R.id.iv_icon_card, "field 'ivIconCard'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_my_card, "field 'lyMyCard' and method 'onClick'");
    target.lyMyCard = Utils.castView(view, R.id.ly_my_card, "field 'lyMyCard'", RelativeLayout.class);
    lyMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconPoint = Utils.findRequiredViewAsType(source, R.id.iv_icon_point, "field 'ivIconPoint'", MaImageView.class);
    // The point row is bound as a field only, and taps on it do not reach onClick through this
    // binding. The same holds for the course, scholarship, gift record and feedback rows.
    target.lyMyPoint = Utils.findRequiredViewAsType(source, R.id.ly_my_point, "field 'lyMyPoint'", RelativeLayout.class);
    target.ivIconCourse = Utils.findRequiredViewAsType(source, R.id.iv_icon_course, "field 'ivIconCourse'", MaImageView.class);
    target.lyMyCourse = Utils.findRequiredViewAsType(source, R.id.ly_my_course, "field 'lyMyCourse'", RelativeLayout.class);
    target.ivIconInvite = Utils.findRequiredViewAsType(source, R.id.iv_icon_invite, "field 'ivIconInvite'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_my_invite, "field 'lyMyInvite' and method 'onClick'");
    target.lyMyInvite = Utils.castView(view, R.id.ly_my_invite, "field 'lyMyInvite'", RelativeLayout.class);
    lyMyInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconScholarship = Utils.findRequiredViewAsType(source, R.id.iv_icon_scholarship, "field 'ivIconScholarship'", MaImageView.class);
    target.lyMyScholarship = Utils.findRequiredViewAsType(source, R.id.ly_my_scholarship, "field 'lyMyScholarship'", RelativeLayout.class);
    target.ivIconOffline = Utils.findRequiredViewAsType(source, R.id.iv_icon_offline, "field 'ivIconOffline'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_my_offline, "field 'lyMyOffline' and method 'onClick'");
    target.lyMyOffline = Utils.castView(view, R.id.ly_my_offline, "field 'lyMyOffline'", RelativeLayout.class);
    lyMyOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields typed MaImageView, like this one, must resolve to that class exactly as declared, or
    // castView throws.
    target.gift = Utils.findRequiredViewAsType(source, R.id.gift, "field 'gift'", MaImageView.class);
    target.giveRecordRly = Utils.findRequiredViewAsType(source, R.id.giveRecordRly, "field 'giveRecordRly'", RelativeLayout.class);
    target.ivIconFeedback = Utils.findRequiredViewAsType(source, R.id.iv_icon_feedback, "field 'ivIconFeedback'", MaImageView.class);
    target.lyFeedback = Utils.findRequiredViewAsType(source, R.id.ly_feedback, "field 'lyFeedback'", RelativeLayout.class);
    target.ivIconAbout = Utils.findRequiredViewAsType(source, R.id.iv_icon_about, "field 'ivIconAbout'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.aboutMeRly, "field 'aboutMeRly' and method 'onClick'");
    target.aboutMeRly = Utils.castView(view, R.id.aboutMeRly, "field 'aboutMeRly'", RelativeLayout.class);
    aboutMeRlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconPelbetix = Utils.findRequiredViewAsType(source, R.id.iv_icon_pelbetix, "field 'ivIconPelbetix'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_wallet, "field 'lyWallet' and method 'onClick'");
    target.lyWallet = Utils.castView(view, R.id.ly_wallet, "field 'lyWallet'", RelativeLayout.class);
    lyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconMmhoush = Utils.findRequiredViewAsType(source, R.id.iv_icon_mmhoush, "field 'ivIconMmhoush'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_house, "field 'lyHouse' and method 'onClick'");
    target.lyHouse = Utils.castView(view, R.id.ly_house, "field 'lyHouse'", RelativeLayout.class);
    lyHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconUpdate = Utils.findRequiredViewAsType(source, R.id.iv_icon_update, "field 'ivIconUpdate'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_update, "field 'lyUpdate' and method 'onClick'");
    target.lyUpdate = Utils.castView(view, R.id.ly_update, "field 'lyUpdate'", RelativeLayout.class);
    lyUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIconSignOut = Utils.findRequiredViewAsType(source, R.id.iv_icon_sign_out, "field 'ivIconSignOut'", MaImageView.class);
    // This is the last clickable view; its saved reference is cleared at the end of unbind.
    view = Utils.findRequiredView(source, R.id.ly_sign_out, "field 'lySignOut' and method 'onClick'");
    target.lySignOut = Utils.castView(view, R.id.ly_sign_out, "field 'lySignOut'", RelativeLayout.class);
    lySignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is read into a local before being cleared, so the assignments below still reach the
    // fragment while this.target already marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected even if the fragment
    // itself lives on. Code in the fragment that touches these fields after unbind sees null.
    target.ivHeadPortrait = null;
    target.tvUsername = null;
    target.tvPhone = null;
    target.idNoLogin = null;
    target.loginSuccessAvatarIv = null;
    target.userNameTv = null;
    target.isVipTv = null;
    target.lifeTimeMiv = null;
    target.phoneTv = null;
    target.loginSuccessLayout = null;
    target.lectureCodeTv = null;
    target.tvStudyTime = null;
    target.tvStudyCourse = null;
    target.tvStudyTotal = null;
    target.tvStudyStreak = null;
    target.ivIconMember = null;
    target.lyMyMember = null;
    target.ivIconCard = null;
    target.lyMyCard = null;
    target.ivIconPoint = null;
    target.lyMyPoint = null;
    target.ivIconCourse = null;
    target.lyMyCourse = null;
    target.ivIconInvite = null;
    target.lyMyInvite = null;
    target.ivIconScholarship = null;
    target.lyMyScholarship = null;
    target.ivIconOffline = null;
    target.lyMyOffline = null;
    target.gift = null;
    target.giveRecordRly = null;
    target.ivIconFeedback = null;
    target.lyFeedback = null;
    target.ivIconAbout = null;
    target.aboutMeRly = null;
    target.ivIconPelbetix = null;
    target.lyWallet = null;
    target.ivIconMmhoush = null;
    target.lyHouse = null;
    target.ivIconUpdate = null;
    target.lyUpdate = null;
    target.ivIconSignOut = null;
    target.lySignOut = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so views held
    // elsewhere no longer keep it reachable; each saved reference is then nulled as well.
    ivHeadPortraitView.setOnClickListener(null);
    ivHeadPortraitView = null;
    lyMyMemberView.setOnClickListener(null);
    lyMyMemberView = null;
    lyMyCardView.setOnClickListener(null);
    lyMyCardView = null;
    lyMyInviteView.setOnClickListener(null);
    lyMyInviteView = null;
    lyMyOfflineView.setOnClickListener(null);
    lyMyOfflineView = null;
    aboutMeRlyView.setOnClickListener(null);
    aboutMeRlyView = null;
    lyWalletView.setOnClickListener(null);
    lyWalletView = null;
    lyHouseView.setOnClickListener(null);
    lyHouseView = null;
    lyUpdateView.setOnClickListener(null);
    lyUpdateView = null;
    lySignOutView.setOnClickListener(null);
    lySignOutView = null;
  }
}
