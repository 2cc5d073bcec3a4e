/*
 * Connects PayActivity's annotated view fields and its onClick handler to the inflated layout. The
 * constructor looks up each view by ID and requires it to exist with the declared type. The five
 * clickable views get a debouncing listener that forwards to target.onClick, and they are kept in
 * fields so unbind can detach them. unbind nulls every bound field and listener, and may run only
 * once.
 */
package com.fenvinor.school.moduel.course.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that is how a second unbind is detected.
   */
  private PayActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove them.
   */
  private View confirmPayView;
  private View backIvView;
  private View memberRlyView;
  private View aliPayRlyView;
  private View weChatPayRlyView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the
    // description string names the field in that error.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.discountWayRly = Utils.findRequiredViewAsType(source, R.id.discountWayRly, "field 'discountWayRly'", EasyRecyclerView.class);
    target.discountDesTv = Utils.findRequiredViewAsType(source, R.id.discountDesTv, "field 'discountDesTv'", TextView.class);
    target.selectAliPayCb = Utils.findRequiredViewAsType(source, R.id.selectAliPayCb, "field 'selectAliPayCb'", CheckBox.class);
    target.selectWechatPayCb = Utils.findRequiredViewAsType(source, R.id.selectWechatPayCb, "field 'selectWechatPayCb'", CheckBox.class);
    target.courseCoverMiv = Utils.findRequiredViewAsType(source, R.id.courseCoverMiv, "field 'courseCoverMiv'", MaImageView.class);
    target.courseTitleTv = Utils.findRequiredViewAsType(source, R.id.courseTitleTv, "field 'courseTitleTv'", TextView.class);
    target.courseDurationTv = Utils.findRequiredViewAsType(source, R.id.courseDurationTv, "field 'courseDurationTv'", TextView.class);
    target.courseAuthorTv = Utils.findRequiredViewAsType(source, R.id.courseAuthorTv, "field 'courseAuthorTv'", TextView.class);
    // Each click target is found once, cast into its field, remembered for unbind, and given a
    // listener that forwards to PayActivity.onClick, where the view ID chooses the action.
    view = Utils.findRequiredView(source, R.id.confirmPayTv, "field 'confirmPayTv' and method 'onClick'");
    target.confirmPayTv = Utils.castView(view, R.id.confirmPayTv, "field 'confirmPayTv'", TextView.class);
    confirmPayView = view;
    // The debouncing wrapper drops clicks that arrive before its posted reset runs, which damps
    // double taps such as repeated presses on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aliPayTv = Utils.findRequiredViewAsType(source, R.id.aliPayTv, "field 'aliPayTv'", TextView.class);
    target.weChatPayTv = Utils.findRequiredViewAsType(source, R.id.weChatPayTv, "field 'weChatPayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.memberRly, "field 'memberRly' and method 'onClick'");
    target.memberRly = Utils.castView(view, R.id.memberRly, "field 'memberRly'", RelativeLayout.class);
    memberRlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPayRly, "field 'aliPayRly' and method 'onClick'");
    target.aliPayRly = Utils.castView(view, R.id.aliPayRly, "field 'aliPayRly'", RelativeLayout.class);
    aliPayRlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weChatPayRly, "field 'weChatPayRly' and method 'onClick'");
    target.weChatPayRly = Utils.castView(view, R.id.weChatPayRly, "field 'weChatPayRly'", RelativeLayout.class);
    weChatPayRlyView = view;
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
    PayActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so any later use of them
    // fails at once.
    target.priceTv = null;
    target.discountWayRly = null;
    target.discountDesTv = null;
    target.selectAliPayCb = null;
    target.selectWechatPayCb = null;
    target.courseCoverMiv = null;
    target.courseTitleTv = null;
    target.courseDurationTv = null;
    target.courseAuthorTv = null;
    target.confirmPayTv = null;
    target.aliPayTv = null;
    target.weChatPayTv = null;
    target.backIv = null;
    target.memberRly = null;
    target.aliPayRly = null;
    target.weChatPayRly = null;

    // Listeners are removed so the views no longer reference this binding or the activity.
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    memberRlyView.setOnClickListener(null);
    memberRlyView = null;
    aliPayRlyView.setOnClickListener(null);
    aliPayRlyView = null;
    weChatPayRlyView.setOnClickListener(null);
    weChatPayRlyView = null;
  }
}
