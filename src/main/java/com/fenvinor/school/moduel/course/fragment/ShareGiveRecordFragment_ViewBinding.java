/*
 * Connects the share-record fragment's view fields to its layout and routes taps on the back icon
 * and the share text to the fragment's onClick. The constructor finds each view by id and throws
 * if any is absent. For the two clickable views it also keeps the plain View in a field of its
 * own, so unbind can still reach them after the fragment's fields are nulled. Clicks go through
 * DebouncingOnClickListener, which drops a tap that comes right after another one. unbind clears
 * the fields and detaches both listeners, and it throws if called a second time.
 */
package com.fenvinor.school.moduel.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class ShareGiveRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here marks the bindings as already cleared.
   */
  private ShareGiveRecordFragment target;

  /**
   * A separate reference to the back view, because target.backIv is nulled in unbind before the
   * listener is removed.
   */
  private View backIvView;

  private View shareTvView;

  @UiThread
  public ShareGiveRecordFragment_ViewBinding(final ShareGiveRecordFragment target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The lookup and the cast are separate steps because the untyped view is also needed for
    // storing and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Both clickable views call the same onClick, so the fragment has to tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRly = Utils.findRequiredViewAsType(source, R.id.titleRly, "field 'titleRly'", RelativeLayout.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", MaImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.headRly = Utils.findRequiredViewAsType(source, R.id.headRly, "field 'headRly'", RelativeLayout.class);
    target.courseBg = Utils.findRequiredViewAsType(source, R.id.courseBg, "field 'courseBg'", MaImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.authorTv, "field 'authorTv'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qrCodeIv, "field 'qrCodeIv'", ImageView.class);
    target.nameDesTv = Utils.findRequiredViewAsType(source, R.id.nameDesTv, "field 'nameDesTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareTv, "field 'shareTv' and method 'onClick'");
    target.shareTv = Utils.castView(view, R.id.shareTv, "field 'shareTv'", TextView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentRLy = Utils.findRequiredViewAsType(source, R.id.contentRLy, "field 'contentRLy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGiveRecordFragment target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.titleRly = null;
    target.ivHeadPortrait = null;
    target.nameTv = null;
    target.headRly = null;
    target.courseBg = null;
    target.courseNameTv = null;
    target.authorTv = null;
    target.qrCodeIv = null;
    target.nameDesTv = null;
    target.timeTv = null;
    target.shareTv = null;
    target.contentRLy = null;

    // Removing the listener drops the view's hold on the anonymous listener, and through it on the
    // fragment.
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
  }
}
