/*
 * Connects SignFragment's view fields to the views with matching ids in a given view tree. Taps on
 * closeIv, weChatIv, momentShareIv and cancelTv are routed to target.onClick through debouncing
 * listeners. The constructor finds each required view and casts it to its field's type, and it
 * keeps the clickable ones so unbind can later detach their listeners. unbind nulls every bound
 * field and listener reference, and it may run only once.
 */
package com.fenvinor.school.moduel.mine.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  /**
   * Clickable views kept only so that unbind can remove the listeners set on them. The fragment's
   * own fields are nulled separately.
   */
  private View closeIvView;
  private View weChatIvView;
  private View momentShareIvView;
  private View cancelTvView;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. findRequiredView fetches it once and castView
    // checks its type, so the same instance serves both the field and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.closeIv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // calls onClick once. The clicked view is passed on, so onClick has to branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one call. A missing id or a wrong type
    // makes the lookup throw with the field named in the message.
    target.signBg = Utils.findRequiredViewAsType(source, R.id.signBg, "field 'signBg'", ImageView.class);
    target.avatarMiv = Utils.findRequiredViewAsType(source, R.id.avatarMiv, "field 'avatarMiv'", MaImageView.class);
    target.keywordTv = Utils.findRequiredViewAsType(source, R.id.keywordTv, "field 'keywordTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.continuityTimeTv = Utils.findRequiredViewAsType(source, R.id.continuityTimeTv, "field 'continuityTimeTv'", TextView.class);
    target.allTimeTv = Utils.findRequiredViewAsType(source, R.id.allTimeTv, "field 'allTimeTv'", TextView.class);
    target.courseCountTv = Utils.findRequiredViewAsType(source, R.id.courseCountTv, "field 'courseCountTv'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qrCodeIv, "field 'qrCodeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weChatIv, "field 'weChatIv' and method 'onClick'");
    target.weChatIv = Utils.castView(view, R.id.weChatIv, "field 'weChatIv'", ImageView.class);
    weChatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.momentShareIv, "field 'momentShareIv' and method 'onClick'");
    target.momentShareIv = Utils.castView(view, R.id.momentShareIv, "field 'momentShareIv'", ImageView.class);
    momentShareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.saveLocalCk = Utils.findRequiredViewAsType(source, R.id.saveLocalCk, "field 'saveLocalCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keyWordDesTv = Utils.findRequiredViewAsType(source, R.id.keyWordDesTv, "field 'keyWordDesTv'", TextView.class);
    target.shareLly = Utils.findRequiredViewAsType(source, R.id.shareLly, "field 'shareLly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the nulling makes any later unbind fail at the check above instead of
    // running twice.
    this.target = null;

    target.closeIv = null;
    target.signBg = null;
    target.avatarMiv = null;
    target.keywordTv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.continuityTimeTv = null;
    target.allTimeTv = null;
    target.courseCountTv = null;
    target.qrCodeIv = null;
    target.weChatIv = null;
    target.momentShareIv = null;
    target.saveLocalCk = null;
    target.cancelTv = null;
    target.keyWordDesTv = null;
    target.shareLly = null;

    // Each anonymous listener holds the final target, so detaching them removes that reference
    // from the views.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    weChatIvView.setOnClickListener(null);
    weChatIvView = null;
    momentShareIvView.setOnClickListener(null);
    momentShareIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
