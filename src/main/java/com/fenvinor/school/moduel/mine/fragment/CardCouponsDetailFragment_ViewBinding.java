/*
 * Looks up the coupon detail screen's views inside a given root view, stores them on the fragment,
 * and routes taps on the back image and the action text to the fragment's onClick. The constructor
 * does all lookups and wiring at once, and unbind undoes them. The target field doubles as the
 * "still bound" flag, so unbind works only once per instance.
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

public class CardCouponsDetailFragment_ViewBinding implements Unbinder {
  private CardCouponsDetailFragment target;

  /**
   * Clickable views are kept apart from the fragment's fields so that unbind can still detach
   * their listeners after those fields have been nulled.
   */
  private View backIvView;
  private View actionBtView;

  @UiThread
  public CardCouponsDetailFragment_ViewBinding(final CardCouponsDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The view is fetched untyped first so that one reference can be cast into the field and also
    // given a listener; the message string names both uses, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // A tap is dropped if it arrives before listeners are re-enabled on the main thread after the
    // previous accepted tap, so a fast double tap calls onClick only once. The tapped view is
    // passed on so that onClick can tell the two buttons apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.crashTv = Utils.findRequiredViewAsType(source, R.id.crashTv, "field 'crashTv'", TextView.class);
    target.crashDesTv = Utils.findRequiredViewAsType(source, R.id.crashDesTv, "field 'crashDesTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.contentLly = Utils.findRequiredViewAsType(source, R.id.content_lly, "field 'contentLly'", LinearLayout.class);
    target.crashLly = Utils.findRequiredViewAsType(source, R.id.crashLly, "field 'crashLly'", RelativeLayout.class);
    target.courseCrashTv = Utils.findRequiredViewAsType(source, R.id.course_crashTv, "field 'courseCrashTv'", TextView.class);
    target.courseDesTv = Utils.findRequiredViewAsType(source, R.id.course_desTv, "field 'courseDesTv'", TextView.class);
    target.courseTimeTv = Utils.findRequiredViewAsType(source, R.id.course_timeTv, "field 'courseTimeTv'", TextView.class);
    target.courseContentLly = Utils.findRequiredViewAsType(source, R.id.course_content_lly, "field 'courseContentLly'", LinearLayout.class);
    target.coursrCodeLly = Utils.findRequiredViewAsType(source, R.id.coursrCodeLly, "field 'coursrCodeLly'", RelativeLayout.class);
    target.detailDesTv = Utils.findRequiredViewAsType(source, R.id.detailDesTv, "field 'detailDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionBt, "field 'actionBt' and method 'onClick'");
    target.actionBt = Utils.castView(view, R.id.actionBt, "field 'actionBt'", TextView.class);
    actionBtView = view;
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
    CardCouponsDetailFragment target = this.target;
    // Because target is cleared right after this check, a second unbind throws here rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.crashTv = null;
    target.crashDesTv = null;
    target.desTv = null;
    target.timeTv = null;
    target.contentLly = null;
    target.crashLly = null;
    target.courseCrashTv = null;
    target.courseDesTv = null;
    target.courseTimeTv = null;
    target.courseContentLly = null;
    target.coursrCodeLly = null;
    target.detailDesTv = null;
    target.actionBt = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so views that
    // outlive the binding stop keeping the fragment reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    actionBtView.setOnClickListener(null);
    actionBtView = null;
  }
}
