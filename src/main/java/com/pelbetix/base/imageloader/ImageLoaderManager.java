package com.pelbetix.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.e_2;
import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.util.UIUtils;

import j.g_2;
import j.l_2;

import q.c_2;

/**
 * Static helpers that load images into a MaImageView. Most overloads return without loading when
 * url or view is null.
 */
public class ImageLoaderManager {

  private static CircleTransform circleTransform;

  private static final int mMaxSize = 1024 * 128; // 128k
  private static final int FADE_SPEAD = 1000; // 过渡动画持续千毫秒


  //加载图片
  public static void display(String url, MaImageView imageView) {
    display(url, imageView, 0);
  }

  //加载图片
  public static void display(String url, MaImageView imageView, int resId) {
    display(url, imageView, resId, true);
  }

  //加载图片
  public static void display(String url, MaImageView imageView, int resId, boolean isCrossFade) {
    if (url == null || imageView == null) {
      return;
    }
    // Loads with the application context, not the view's context.
    g_2<String> requestBuilder = l_2.c(MaBaseApplication.getInstance())
        .a(url);
    if (resId != 0) {
      requestBuilder.f();
    }
    if (isCrossFade)
      requestBuilder.b(FADE_SPEAD);
    // resId is passed on even when it is 0.
    requestBuilder.d(resId)
        .a(imageView);
  }

  //加载图片
  public static void display(String url, MaImageView imageView, ImageConfig config) {
    if (imageView == null) {
      return;
    }
    Uri uri = Uri.parse(url);
    g_2<Uri> requestBuilder = l_2.c(imageView.getContext())
        .a(uri);
    if (config != null) {
      if (config.corner) {
        // One CircleTransform is created lazily and shared by all later calls.
        if (circleTransform == null) {
          circleTransform = new CircleTransform();
        }
        requestBuilder.a(new e_2[]{circleTransform});
      }
      // Only a positive id is applied, and the same id goes to both calls below.
      if (config.placeholderId > 0) {
        requestBuilder.d(config.placeholderId)
            .j(config.placeholderId);
      }
    }

    requestBuilder.a(imageView);
  }

  //加载圆形图片
  public static void displayCircle(String url, MaImageView imageView, int resId) {
    if (url == null || imageView == null) {
      return;
    }
    l_2.c(MaBaseApplication.getInstance())
        .a(url).
        a(new e_2[]{new CircleTransform()})
        .d(resId)
        .b(FADE_SPEAD)
        .a(imageView);
  }

  //加载圆形图片
  public static void displayCircle(String url, MaImageView imageView) {
    if (url == null || imageView == null) {
      return;
    }
    l_2.c(MaBaseApplication.getInstance())
        .a(url).
        a(new e_2[]{new CircleTransform()})
        .b(FADE_SPEAD)
        .a(imageView);
  }

  private static class CircleTransform extends e_2 {
    public CircleTransform() {
      super(UIUtils.getContext());
    }

    @Override
    protected Bitmap transform(c_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
      return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(c_2 pool, Bitmap source) {
      if (source == null) return null;

      // Centre-crops to a square on the shorter side, e.g. 200x120 gives size 120 at x=40, y=0.
      int size = Math.min(source.getWidth(), source.getHeight());
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
      Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);
      // Falls back to a new bitmap when the pool returns none.
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      // The radius is half the side, e.g. size 120 draws a circle of radius 60 centred at (60,60).
      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);
      return result;
    }

    @Override
    public String getId() {
      // The class name serves as the id, so every instance counts as the same transformation.
      return getClass().getName();
    }
  }
}
