// Generated code from Butter Knife. Do not modify!
package com.fenvinor.school;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires DemoActivity's back ImageView and its click to onClick; unbind undoes both and may run
 * only once.
 */
public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  private View view2131361953;

  @UiThread
  public DemoActivity_ViewBinding(DemoActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoActivity_ViewBinding(final DemoActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that is thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361953 = view;
    // DebouncingOnClickListener drops clicks that follow too soon after another one.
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
    DemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.back = null;

    view2131361953.setOnClickListener(null);
    view2131361953 = null;
  }
}
