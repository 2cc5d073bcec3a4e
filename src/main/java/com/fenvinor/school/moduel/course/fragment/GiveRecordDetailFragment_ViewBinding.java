/*
 * Binds GiveRecordDetailFragment's views by id and wires the back button and the give action to
 * its onClick. The clicked view is passed along so a single handler can tell the two apart. Both
 * clickable views are kept in their own fields so that unbind can detach their listeners after
 * clearing the target's fields.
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

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class GiveRecordDetailFragment_ViewBinding implements Unbinder {
  private GiveRecordDetailFragment target;

  private View backIvView;
  private View giveActionTvView;

  @UiThread
  public GiveRecordDetailFragment_ViewBinding(final GiveRecordDetailFragment target, View source) {
    this.target = target;

    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    // view is reused for both clickable lookups. Each is fetched as a plain View, cast for its
    // field, and kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRly = Utils.findRequiredViewAsType(source, R.id.titleRly, "field 'titleRly'", RelativeLayout.class);
    target.courseBg = Utils.findRequiredViewAsType(source, R.id.courseBg, "field 'courseBg'", MaImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.dataRly = Utils.findRequiredViewAsType(source, R.id.dataRly, "field 'dataRly'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.giveActionTv, "field 'giveActionTv' and method 'onClick'");
    target.giveActionTv = Utils.castView(view, R.id.giveActionTv, "field 'giveActionTv'", TextView.class);
    giveActionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordNumTv = Utils.findRequiredViewAsType(source, R.id.recordNumTv, "field 'recordNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveRecordDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a repeated unbind throws.
    this.target = null;

    target.courseNameTv = null;
    target.backIv = null;
    target.titleRly = null;
    target.courseBg = null;
    target.titleTv = null;
    target.dataRly = null;
    target.giveActionTv = null;
    target.recordNumTv = null;

    // The listeners are removed from the views themselves because the anonymous classes hold a
    // reference to target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    giveActionTvView.setOnClickListener(null);
    giveActionTvView = null;
  }
}
