/*
 * Binds RecommendCourseFragment's dataRly field to the EasyRecyclerView with id dataRly in the
 * given view tree, and clears the field on unbind. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.fenvinor.school.moduel.mine.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;

public class RecommendCourseFragment_ViewBinding implements Unbinder {
  private RecommendCourseFragment target;

  @UiThread
  public RecommendCourseFragment_ViewBinding(RecommendCourseFragment target, View source) {
    this.target = target;

    target.dataRly = Utils.findRequiredViewAsType(source, R.id.dataRly, "field 'dataRly'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind fail at the check above.
    this.target = null;

    target.dataRly = null;
  }
}
