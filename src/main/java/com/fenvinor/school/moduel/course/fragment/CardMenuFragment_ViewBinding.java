/*
 * Binds CardMenuFragment's view fields. The constructor looks up each id in the source view and
 * assigns the view, cast to the field's declared type, to the matching field of target. unbind
 * clears those fields again.
 */
package com.fenvinor.school.moduel.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinor.school.R;

public class CardMenuFragment_ViewBinding implements Unbinder {
  private CardMenuFragment target;

  @UiThread
  public CardMenuFragment_ViewBinding(CardMenuFragment target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, fails here with a message naming the field.
    target.familyDataRly = Utils.findRequiredViewAsType(source, R.id.familyDataRly, "field 'familyDataRly'", RecyclerView.class);
    target.workPlaceDataRly = Utils.findRequiredViewAsType(source, R.id.workPlaceDataRly, "field 'workPlaceDataRly'", RecyclerView.class);
    target.majorPlaceDataRly = Utils.findRequiredViewAsType(source, R.id.majorPlaceDataRly, "field 'majorPlaceDataRly'", RecyclerView.class);
    target.contentLLy = Utils.findRequiredViewAsType(source, R.id.contentLLy, "field 'contentLLy'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardMenuFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyDataRly = null;
    target.workPlaceDataRly = null;
    target.majorPlaceDataRly = null;
    target.contentLLy = null;
    target.titleTv = null;
    target.backIv = null;
  }
}
