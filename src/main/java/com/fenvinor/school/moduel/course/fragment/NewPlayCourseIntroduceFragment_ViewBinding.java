/*
 * Connects the fragment's view fields to the views inside an inflated layout, then disconnects
 * them. The constructor looks up each id under source and casts the view to the field's type.
 * ButterKnife's findRequiredViewAsType throws if an id is absent, so a layout without any of these
 * views fails here rather than later. unbind nulls every field and the stored target, which lets
 * the views be released while the fragment object lives on.
 */
package com.fenvinor.school.moduel.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class NewPlayCourseIntroduceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  private NewPlayCourseIntroduceFragment target;

  @UiThread
  public NewPlayCourseIntroduceFragment_ViewBinding(NewPlayCourseIntroduceFragment target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.evaluateTv = Utils.findRequiredViewAsType(source, R.id.evaluateTv, "field 'evaluateTv'", TextView.class);
    target.hasBuyTv = Utils.findRequiredViewAsType(source, R.id.hasBuyTv, "field 'hasBuyTv'", TextView.class);
    target.courseCountTv = Utils.findRequiredViewAsType(source, R.id.courseCountTv, "field 'courseCountTv'", TextView.class);
    target.authorMiv = Utils.findRequiredViewAsType(source, R.id.authorMiv, "field 'authorMiv'", MaImageView.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.authorNameTv, "field 'authorNameTv'", TextView.class);
    target.authorDesTv = Utils.findRequiredViewAsType(source, R.id.authorDesTv, "field 'authorDesTv'", TextView.class);
    target.course = Utils.findRequiredViewAsType(source, R.id.course, "field 'course'", MaImageView.class);
    target.freeCourseLly = Utils.findRequiredViewAsType(source, R.id.freeCourseLly, "field 'freeCourseLly'", LinearLayout.class);
    target.freeCourseRly = Utils.findRequiredViewAsType(source, R.id.freeCourseRly, "field 'freeCourseRly'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPlayCourseIntroduceFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's references are cleared here; no listeners were attached in this binding,
    // so there is nothing else to detach.
    target.titleTv = null;
    target.evaluateTv = null;
    target.hasBuyTv = null;
    target.courseCountTv = null;
    target.authorMiv = null;
    target.authorNameTv = null;
    target.authorDesTv = null;
    target.course = null;
    target.freeCourseLly = null;
    target.freeCourseRly = null;
  }
}
