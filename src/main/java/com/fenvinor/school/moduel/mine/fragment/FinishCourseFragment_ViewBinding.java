/*
 * Finds the fragment's only list view by ID in the given root, stores it as an EasyRecyclerView in
 * dataRly, and clears it again in unbind. Because unbind nulls its own target first, a second call
 * throws.
 */
package com.fenvinor.school.moduel.mine.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;

public class FinishCourseFragment_ViewBinding implements Unbinder {
  private FinishCourseFragment target;

  @UiThread
  public FinishCourseFragment_ViewBinding(FinishCourseFragment target, View source) {
    this.target = target;

    target.dataRly = Utils.findRequiredViewAsType(source, R.id.dataRly, "field 'dataRly'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRly = null;
  }
}
