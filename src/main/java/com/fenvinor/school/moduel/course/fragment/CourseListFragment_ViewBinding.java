/*
 * Binds CourseListFragment's container and scroll view fields by id and type, and sets both back
 * to null on unbind.
 */
package com.fenvinor.school.moduel.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.HoverScrollView;

public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment target;

  @UiThread
  public CourseListFragment_ViewBinding(CourseListFragment target, View source) {
    this.target = target;

    target.dataRly = Utils.findRequiredViewAsType(source, R.id.dataRly, "field 'dataRly'", LinearLayout.class);
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.rootScrollView, "field 'rootScrollView'", HoverScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRly = null;
    target.rootScrollView = null;
  }
}
