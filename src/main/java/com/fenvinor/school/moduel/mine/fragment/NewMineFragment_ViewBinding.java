// Generated code from Butter Knife. Do not modify!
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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a NewMineFragment's views to its fields and sends clicks on eleven views to
 * target.onClick. unbind() reverses both steps.
 */
public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private NewMineFragment target;

  /**
   * Each of the eleven View fields keeps one view that got a click listener in the constructor, so
   * unbind() can remove that listener later.
   */
  private View view2131362807;

  private View view2131362818;

  private View view2131362514;

  private View view2131362594;

  private View view2131362071;

  private View view2131362020;

  private View view2131362335;

  private View view2131362820;

  private View view2131361897;

  private View view2131363229;

  private View view2131361917;

  /**
   * Must run on the UI thread. Finds every view in source by id. The required lookups throw an
   * IllegalStateException naming the field when a view is missing or has the wrong type. The
   * layout must therefore hold all seventeen bound views plus allPointRly.
   */
  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    // Plain bindings like this one set no listener, so they need no stored view.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    // Clickable views are first found as plain Views. The same object can then be cast into the
    // fragment field and also kept for listener removal. The description string goes into the
    // error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.settingIv, "field 'settingIv' and method 'onClick'");
    target.settingIv = Utils.castView(view, R.id.settingIv, "field 'settingIv'", ImageView.class);
    view2131362807 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the re-enable
    // step posted after the first click has run, so rapid taps reach onClick once. Every listener
    // here passes on the tapped view, so onClick must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signActionTv, "field 'signActionTv' and method 'onClick'");
    target.signActionTv = Utils.castView(view, R.id.signActionTv, "field 'signActionTv'", TextView.class);
    view2131362818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signTv = Utils.findRequiredViewAsType(source, R.id.signTv, "field 'signTv'", TextView.class);
    target.userAvatarMiv = Utils.findRequiredViewAsType(source, R.id.userAvatarMiv, "field 'userAvatarMiv'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.loginRly, "field 'loginRly' and method 'onClick'");
    target.loginRly = Utils.castView(view, R.id.loginRly, "field 'loginRly'", RelativeLayout.class);
    view2131362514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noLoginTv = Utils.findRequiredViewAsType(source, R.id.noLoginTv, "field 'noLoginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myCourseRly, "field 'myCourseRly' and method 'onClick'");
    target.myCourseRly = Utils.castView(view, R.id.myCourseRly, "field 'myCourseRly'", RelativeLayout.class);
    view2131362594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionRly, "field 'collectionRly' and method 'onClick'");
    target.collectionRly = Utils.castView(view, R.id.collectionRly, "field 'collectionRly'", RelativeLayout.class);
    view2131362071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardRly, "field 'cardRly' and method 'onClick'");
    target.cardRly = Utils.castView(view, R.id.cardRly, "field 'cardRly'", RelativeLayout.class);
    view2131362020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteRly, "field 'inviteRly' and method 'onClick'");
    target.inviteRly = Utils.castView(view, R.id.inviteRly, "field 'inviteRly'", RelativeLayout.class);
    view2131362335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signRly, "field 'signRly' and method 'onClick'");
    target.signRly = Utils.castView(view, R.id.signRly, "field 'signRly'", RelativeLayout.class);
    view2131362820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // honorRly gets no listener, unlike the clickable rows, so its taps never reach onClick
    // through this class.
    target.isLoginLly = Utils.findRequiredViewAsType(source, R.id.isLoginLly, "field 'isLoginLly'", LinearLayout.class);
    target.honorRly = Utils.findRequiredViewAsType(source, R.id.honorRly, "field 'honorRly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.aboutRly, "field 'aboutRly' and method 'onClick'");
    target.aboutRly = Utils.castView(view, R.id.aboutRly, "field 'aboutRly'", RelativeLayout.class);
    view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipIv, "field 'vipIv' and method 'onClick'");
    target.vipIv = Utils.castView(view, R.id.vipIv, "field 'vipIv'", ImageView.class);
    view2131363229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftTimeMiv = Utils.findRequiredViewAsType(source, R.id.leftTimeMiv, "field 'leftTimeMiv'", MaImageView.class);
    // Bound only for its click: no fragment field receives it. Its view is still stored so
    // unbind() can clear the listener.
    view = Utils.findRequiredView(source, R.id.allPointRly, "method 'onClick'");
    view2131361917 = view;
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
    NewMineFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views from the old hierarchy after
    // unbinding.
    target.userNameTv = null;
    target.settingIv = null;
    target.signActionTv = null;
    target.signTv = null;
    target.userAvatarMiv = null;
    target.loginRly = null;
    target.noLoginTv = null;
    target.myCourseRly = null;
    target.collectionRly = null;
    target.cardRly = null;
    target.inviteRly = null;
    target.signRly = null;
    target.isLoginLly = null;
    target.honorRly = null;
    target.aboutRly = null;
    target.vipIv = null;
    target.leftTimeMiv = null;

    // Removes each stored listener, since each one refers to target, then drops the view
    // reference. All eleven views that got a listener in the constructor are handled here.
    view2131362807.setOnClickListener(null);
    view2131362807 = null;
    view2131362818.setOnClickListener(null);
    view2131362818 = null;
    view2131362514.setOnClickListener(null);
    view2131362514 = null;
    view2131362594.setOnClickListener(null);
    view2131362594 = null;
    view2131362071.setOnClickListener(null);
    view2131362071 = null;
    view2131362020.setOnClickListener(null);
    view2131362020 = null;
    view2131362335.setOnClickListener(null);
    view2131362335 = null;
    view2131362820.setOnClickListener(null);
    view2131362820 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
    view2131363229.setOnClickListener(null);
    view2131363229 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
  }
}
