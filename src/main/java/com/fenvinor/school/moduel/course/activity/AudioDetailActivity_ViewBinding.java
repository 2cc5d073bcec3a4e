// Generated code from Butter Knife. Do not modify!
package com.fenvinor.school.moduel.course.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AudioDetailActivity's view fields and click handling to views found under a root view, and
 * undoes both in unbind. Nine of the views get a DebouncingOnClickListener that forwards the
 * clicked view to target.onClick, so the activity tells them apart by the View argument.
 */
public class AudioDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AudioDetailActivity target;

  /**
   * Keeps the clickable back view so unbind can remove its listener after the activity's own field
   * is cleared.
   */
  private View view2131361955;

  /**
   * Like the field above, this field and the seven after it each hold one clicked view only so
   * unbind can detach its listener.
   */
  private View view2131362828;

  private View view2131362691;

  private View view2131362676;

  private View view2131362609;

  private View view2131362170;

  private View view2131362023;

  private View view2131362808;

  private View view2131362067;

  /**
   * Uses the window's decor view as the search root; every required id must already be in that
   * hierarchy or the lookup fails.
   */
  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source and assigns the view to the activity's field. findRequiredView
   * and castView throw if an id is missing or the view has another type, so a layout change that
   * drops or retypes one of these views breaks binding here.
   */
  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    // The view variable is reused for every clickable lookup, so its value is copied into the
    // matching field right after each lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    // castView checks that the found view is an ImageView; the description string only feeds the
    // error message.
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131361955 = view;
    // DebouncingOnClickListener ignores a further click that arrives before its reset runs on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onClick has to tell all nine buttons apart from that
        // single argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speedTv, "field 'speedTv' and method 'onClick'");
    target.speedTv = Utils.castView(view, R.id.speedTv, "field 'speedTv'", TextView.class);
    view2131362828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which does the lookup and type
    // check in one step and keeps no extra reference.
    target.courseTitleTv = Utils.findRequiredViewAsType(source, R.id.courseTitleTv, "field 'courseTitleTv'", TextView.class);
    target.indexTimeTv = Utils.findRequiredViewAsType(source, R.id.indexTimeTv, "field 'indexTimeTv'", TextView.class);
    target.durationTimeTv = Utils.findRequiredViewAsType(source, R.id.durationTimeTv, "field 'durationTimeTv'", TextView.class);
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.playProgress, "field 'playProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.prePlayIv, "field 'prePlayIv' and method 'onClick'");
    target.prePlayIv = Utils.castView(view, R.id.prePlayIv, "field 'prePlayIv'", ImageView.class);
    view2131362691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playActionIv, "field 'playActionIv' and method 'onClick'");
    target.playActionIv = Utils.castView(view, R.id.playActionIv, "field 'playActionIv'", ImageView.class);
    view2131362676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextPlayIv, "field 'nextPlayIv' and method 'onClick'");
    target.nextPlayIv = Utils.castView(view, R.id.nextPlayIv, "field 'nextPlayIv'", ImageView.class);
    view2131362609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadIv, "field 'downloadIv' and method 'onClick'");
    // downloadIv is bound as a TextView, not an ImageView, so changing its layout element to
    // another type breaks this cast.
    target.downloadIv = Utils.castView(view, R.id.downloadIv, "field 'downloadIv'", TextView.class);
    view2131362170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalogIv, "field 'catalogIv' and method 'onClick'");
    target.catalogIv = Utils.castView(view, R.id.catalogIv, "field 'catalogIv'", ImageView.class);
    view2131362023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIv, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.shareIv, "field 'shareIv'", ImageView.class);
    view2131362808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.catalogTitleTv = Utils.findRequiredViewAsType(source, R.id.catalogTitleTv, "field 'catalogTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeTv, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.closeTv, "field 'closeTv'", TextView.class);
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // catalogRly is typed as EasyRecyclerView and catalogLly as RelativeLayout; the layout
    // elements must match these types.
    target.catalogRly = Utils.findRequiredViewAsType(source, R.id.catalogRly, "field 'catalogRly'", EasyRecyclerView.class);
    target.catalogLly = Utils.findRequiredViewAsType(source, R.id.catalogLly, "field 'catalogLly'", RelativeLayout.class);
    target.teacherTv = Utils.findRequiredViewAsType(source, R.id.teacherTv, "field 'teacherTv'", TextView.class);
    // avatarMiv and authorMiv must be MaImageView from the widget.imageloader package in the
    // layout, or the type check throws.
    target.avatarMiv = Utils.findRequiredViewAsType(source, R.id.avatarMiv, "field 'avatarMiv'", MaImageView.class);
    target.teacherDesTv = Utils.findRequiredViewAsType(source, R.id.teacherDesTv, "field 'teacherDesTv'", TextView.class);
    target.authorMiv = Utils.findRequiredViewAsType(source, R.id.authorMiv, "field 'authorMiv'", MaImageView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  /**
   * Clears the activity's fields first and then detaches each stored listener, so the activity no
   * longer holds the views and the views no longer hold the activity through the anonymous
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the guard above trips on any later call even if a step below
    // throws.
    this.target = null;

    target.backIv = null;
    target.speedTv = null;
    target.courseTitleTv = null;
    target.indexTimeTv = null;
    target.durationTimeTv = null;
    target.playProgress = null;
    target.prePlayIv = null;
    target.playActionIv = null;
    target.nextPlayIv = null;
    target.downloadIv = null;
    target.catalogIv = null;
    target.shareIv = null;
    target.catalogTitleTv = null;
    target.closeTv = null;
    target.catalogRly = null;
    target.catalogLly = null;
    target.teacherTv = null;
    target.avatarMiv = null;
    target.teacherDesTv = null;
    target.authorMiv = null;
    target.commentTv = null;
    target.titleTv = null;

    // setOnClickListener(null) drops the listener that captured target; then the field itself is
    // cleared.
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
    view2131362828.setOnClickListener(null);
    view2131362828 = null;
    view2131362691.setOnClickListener(null);
    view2131362691 = null;
    view2131362676.setOnClickListener(null);
    view2131362676 = null;
    view2131362609.setOnClickListener(null);
    view2131362609 = null;
    view2131362170.setOnClickListener(null);
    view2131362170 = null;
    view2131362023.setOnClickListener(null);
    view2131362023 = null;
    view2131362808.setOnClickListener(null);
    view2131362808 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
  }
}
