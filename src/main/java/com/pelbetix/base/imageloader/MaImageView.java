/*
 * An ImageView subclass with no behaviour of its own; each constructor passes its arguments
 * straight to ImageView, and the four-argument one is marked for API 21 and up, where that super
 * constructor exists.
 */
package com.pelbetix.base.imageloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaImageView extends ImageView {
  public MaImageView(Context context) {
    super(context);
  }

  public MaImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public MaImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
