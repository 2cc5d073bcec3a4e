/*
 * Binds CourseDetailFragment's two list fields from the source view by id, failing with a message
 * naming the field if one is missing. unbind sets them back to null.
 */
package com.fenvinor.school.moduel.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  private CourseDetailFragment target;

  @UiThread
  public CourseDetailFragment_ViewBinding(CourseDetailFragment target, View source) {
    this.target = target;

    target.catalogRly = Utils.findRequiredViewAsType(source, R.id.catalogRly, "field 'catalogRly'", EasyRecyclerView.class);
    target.aboutCourseRly = Utils.findRequiredViewAsType(source, R.id.aboutCourseRly, "field 'aboutCourseRly'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catalogRly = null;
    target.aboutCourseRly = null;
  }
}
