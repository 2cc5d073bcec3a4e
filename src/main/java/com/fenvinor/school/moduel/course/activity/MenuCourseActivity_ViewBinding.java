/*
 * Wires MenuCourseActivity's back view to its no-argument onClick through a debouncing listener,
 * with no field binding. unbind removes the listener and may run only once.
 */
package com.fenvinor.school.moduel.course.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinor.school.R;

public class MenuCourseActivity_ViewBinding implements Unbinder {
  private MenuCourseActivity target;

  private View backIvView;

  @UiThread
  public MenuCourseActivity_ViewBinding(MenuCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuCourseActivity_ViewBinding(final MenuCourseActivity target, View source) {
    this.target = target;

    View view;
    // The view is needed only for its listener, so no activity field receives it; a missing backIv
    // id makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
