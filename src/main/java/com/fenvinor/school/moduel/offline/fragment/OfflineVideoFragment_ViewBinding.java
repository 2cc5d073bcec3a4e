/*
 * Binds the one recycler view in OfflineVideoFragment's layout to its dataEasyRecyclerView field
 * and clears it on unbind; a second unbind throws because the target is nulled first.
 */
package com.fenvinor.school.moduel.offline.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;

public class OfflineVideoFragment_ViewBinding implements Unbinder {
  private OfflineVideoFragment target;

  @UiThread
  public OfflineVideoFragment_ViewBinding(OfflineVideoFragment target, View source) {
    this.target = target;

    // Fails if data_easyRecyclerView is missing under source or is not an EasyRecyclerView.
    target.dataEasyRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_easyRecyclerView, "field 'dataEasyRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataEasyRecyclerView = null;
  }
}
