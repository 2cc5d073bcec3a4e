/*
 * Binds the view fields of an InviteFragment to views found under a root view, routes clicks on
 * three of them to the fragment's onClick, and undoes all of it in unbind. The constructor runs on
 * the UI thread and takes the inflated layout as source. Each lookup is required, so a missing id
 * or a view of the wrong class fails during binding rather than leaving a null field. The three
 * clickable views are kept in fields so unbind can detach their listeners, and target acts as the
 * flag that tells bound from unbound.
 */
package com.fenvinor.school.moduel.invite.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class InviteFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private InviteFragment target;

  /**
   * The back button, kept only so unbind can clear its click listener. The next two fields do the
   * same for shareTv and tuitionLLy.
   */
  private View view2131689621;

  private View view2131689739;

  private View view2131689905;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    // A clickable view is first found as a plain View so the same reference can be cast into the
    // typed field and also receive the listener. The description string names both the field and
    // the method for the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131689621 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession. All three
    // listeners forward to the fragment's single onClick and pass the clicked view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.avatarMiv = Utils.findRequiredViewAsType(source, R.id.avatarMiv, "field 'avatarMiv'", MaImageView.class);
    target.headerLLy = Utils.findRequiredViewAsType(source, R.id.headerLLy, "field 'headerLLy'", LinearLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", TextView.class);
    target.teacherDesTv = Utils.findRequiredViewAsType(source, R.id.teacherDesTv, "field 'teacherDesTv'", TextView.class);
    target.teacherLly = Utils.findRequiredViewAsType(source, R.id.teacherLly, "field 'teacherLly'", LinearLayout.class);
    target.qrcodeMiv = Utils.findRequiredViewAsType(source, R.id.qrcodeMiv, "field 'qrcodeMiv'", MaImageView.class);
    view = Utils.findRequiredView(source, R.id.shareTv, "field 'shareTv' and method 'onClick'");
    target.shareTv = Utils.castView(view, R.id.shareTv, "field 'shareTv'", TextView.class);
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The class argument must match the view's actual class in the layout, here a
    // PercentRelativeLayout, or the cast fails at bind time.
    target.contentLLy = Utils.findRequiredViewAsType(source, R.id.contentLLy, "field 'contentLLy'", PercentRelativeLayout.class);
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", ImageView.class);
    target.headerTv1 = Utils.findRequiredViewAsType(source, R.id.headerTv1, "field 'headerTv1'", TextView.class);
    target.headerTv2 = Utils.findRequiredViewAsType(source, R.id.headerTv2, "field 'headerTv2'", TextView.class);
    target.qrcodeBg = Utils.findRequiredViewAsType(source, R.id.qrcodeBg, "field 'qrcodeBg'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.studyTv = Utils.findRequiredViewAsType(source, R.id.studyTv, "field 'studyTv'", TextView.class);
    target.tuitionTv = Utils.findRequiredViewAsType(source, R.id.tuitionTv, "field 'tuitionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tuitionLLy, "field 'tuitionLLy' and method 'onClick'");
    target.tuitionLLy = Utils.castView(view, R.id.tuitionLLy, "field 'tuitionLLy'", LinearLayout.class);
    view2131689905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.fireworksIv = Utils.findRequiredViewAsType(source, R.id.fireworksIv, "field 'fireworksIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment target = this.target;
    // A second call throws instead of doing nothing, because the first call nulls target on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the old views be garbage-collected while the fragment object
    // itself is still alive.
    target.titleTv = null;
    target.backIv = null;
    target.avatarMiv = null;
    target.headerLLy = null;
    target.courseNameTv = null;
    target.teacherNameTv = null;
    target.teacherDesTv = null;
    target.teacherLly = null;
    target.qrcodeMiv = null;
    target.shareTv = null;
    target.contentLLy = null;
    target.circleIv = null;
    target.headerTv1 = null;
    target.headerTv2 = null;
    target.qrcodeBg = null;
    target.timeTv = null;
    target.studyTv = null;
    target.tuitionTv = null;
    target.tuitionLLy = null;
    target.fireworksIv = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reference the fragment.
    view2131689621.setOnClickListener(null);
    view2131689621 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689905.setOnClickListener(null);
    view2131689905 = null;
  }
}
