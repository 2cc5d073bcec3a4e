/*
 * Loads images by URL into image views through Glide, optionally with a placeholder, a cross-fade,
 * a circular crop or rounded corners. The shorter overloads fill in defaults and delegate: display
 * chains down to its four-argument form, and every rounded variant funnels into displayRound with
 * a scale transformation followed by a RoundedCornersTransformation. CircleTransform crops a
 * bitmap to its centred square and paints it through a circular shader, and every instance counts
 * as the same transformation. NORMAL_SHAPE_CORNER is 0 until assigned, so it needs to be set
 * before rounded loads.
 */
package com.fenvinor.school.widget.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Static helpers that load images through Glide into image views. Most overloads return without
 * loading when url or view is null.
 */
public class ImageLoaderManager {

  /**
   * Created on the first corner request in the ImageConfig overload and reused after that; any
   * other CircleTransform would serve equally, since all instances compare equal.
   */
  private static CircleTransform circleTransform;

  /** Corner radius in pixels of the rounded images; SchoolApplication sets it from a dimension. */
  public static int NORMAL_SHAPE_CORNER;

  private static final int mMaxSize = 1024 * 128; // 128k
  private static final int FADE_SPEAD = 1000; // 过渡动画持续千毫秒


  //加载图片
  public static void display(String url, MaImageView imageView) {
    // A placeholder of 0 means none, so this load ends up cross-fading.
    display(url, imageView, 0);
  }

  //加载图片
  public static void display(String url, ImageView imageView, int resId) {
    // Cross-fade is requested, but the four-argument form only applies it when resId is 0.
    display(url, imageView, resId, true);
  }

  //加载图片
  public static void display(String url, ImageView imageView, int resId, boolean isCrossFade) {
    if (url == null || imageView == null) {
      return;
    }
    // The application context ties the request to the application lifecycle, so it is not
    // cancelled when the view's screen goes away.
    RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext().getApplicationContext())
        .load(url);
    // Example: resId set to a drawable gives dontAnimate and no fade; resId 0 with isCrossFade
    // true gives a 1000 ms fade; resId 0 with isCrossFade false gives neither.
    if (resId != 0) {
      requestBuilder.dontAnimate();
    }
    // As Glide 3's dontAnimate(), a placeholder also turns the cross-fade off.
    if (isCrossFade && resId == 0)
      requestBuilder.transition(DrawableTransitionOptions.withCrossFade(FADE_SPEAD));
    // placeholder(0) sets no placeholder drawable, since 0 is never a valid resource id.
    requestBuilder.placeholder(resId)
        .into(imageView);
  }

  //加载图片
  public static void display(String url, MaImageView imageView, ImageConfig config) {
    if (url == null || imageView == null) {
      return;
    }
    // Unlike the other overloads, this loads a parsed Uri and uses the view's own context, so the
    // request follows the lifecycle Glide finds for that context.
    Uri uri = Uri.parse(url);
    RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
        .load(uri);
    if (config != null) {
      // A true corner flag yields the full circle crop, not NORMAL_SHAPE_CORNER rounding.
      if (config.corner) {
        if (circleTransform == null) {
          circleTransform = new CircleTransform();
        }
        requestBuilder.transform(circleTransform);
      }
      // The same resource serves as placeholder and error image; 0 or a negative id leaves both
      // unset. No transition is set in this overload.
      if (config.placeholderId > 0) {
        requestBuilder.placeholder(config.placeholderId)
            .error(config.placeholderId);
      }
    }

    requestBuilder.into(imageView);
  }

  //加载圆形图片
  public static void displayCircle(String url, MaImageView imageView, int resId) {
    if (url == null || imageView == null) {
      return;
    }
    // Unlike display, the placeholder here does not switch the cross-fade off; a fresh
    // CircleTransform still matches the cache entries of any other instance.
    Glide.with(imageView.getContext().getApplicationContext())
        .load(url).
        transform(new CircleTransform())
        .placeholder(resId)
        .transition(DrawableTransitionOptions.withCrossFade(FADE_SPEAD))
        .into(imageView);
  }

  //加载圆形图片
  public static void displayCircle(String url, MaImageView imageView) {
    if (url == null || imageView == null) {
      return;
    }
    Glide.with(imageView.getContext().getApplicationContext())
        .load(url).
        transform(new CircleTransform())
        .transition(DrawableTransitionOptions.withCrossFade(FADE_SPEAD))
        .into(imageView);
  }

  //加载圆角图片
  public static void displayRoundImage(String url, ImageView imageView) {
    displayRoundImage(url, imageView, 0);
  }

  // Centre-cropped, all corners rounded by NORMAL_SHAPE_CORNER; resId is the placeholder (0 for none).
  public static void displayRoundImage(String url, ImageView imageView, int resId) {
    displayRound(url, imageView, resId, true, new CenterCrop(),
        new RoundedCornersTransformation(NORMAL_SHAPE_CORNER, 0));
  }

  // Like displayRoundImage, but only the two top corners are rounded.
  public static void displayTopRoundImage(String url, ImageView imageView, int resId) {
    displayRound(url, imageView, resId, true, new CenterCrop(),
        new RoundedCornersTransformation(NORMAL_SHAPE_CORNER, 0, RoundedCornersTransformation.CornerType.TOP));
  }

  // Like displayRoundImage, but the whole image is fitted inside the view instead of cropped.
  public static void displayRoundImageCenterInside(String url, ImageView imageView, int resId) {
    displayRound(url, imageView, resId, true, new CenterInside(),
        new RoundedCornersTransformation(NORMAL_SHAPE_CORNER, 0));
  }

  // Like displayRoundImage, without the cross-fade.
  public static void justDisplayRound(String url, ImageView imageView, int resId) {
    displayRound(url, imageView, resId, false, new CenterCrop(),
        new RoundedCornersTransformation(NORMAL_SHAPE_CORNER, 0));
  }

  @SafeVarargs
  private static void displayRound(String url, ImageView imageView, int resId, boolean isCrossFade,
                                   Transformation<Bitmap>... transformations) {
    if (url == null || imageView == null) {
      return;
    }
    RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext().getApplicationContext())
        .load(url)
        .transform(transformations)
        .placeholder(resId);
    if (isCrossFade) {
      requestBuilder.transition(DrawableTransitionOptions.withCrossFade(FADE_SPEAD));
    }
    requestBuilder.into(imageView);
  }

  private static class CircleTransform extends BitmapTransformation {
    private static final byte[] ID_BYTES = CircleTransform.class.getName().getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      // outWidth and outHeight are ignored; the output side is the shorter side of the source.
      return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
      if (source == null) return null;

      // Example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200 square is
      // kept.
      int size = Math.min(source.getWidth(), source.getHeight());
      int x = (source.getWidth() - size) / 2;
      int y = (source.getHeight() - size) / 2;

      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
      // Reuses a pooled size-by-size ARGB_8888 bitmap when the pool returns one, otherwise
      // allocates a new one.
      Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      // squared and result are both size by size, so the CLAMP shader maps pixels one to one, and
      // only pixels inside the centred circle of radius size/2 are painted; for size 200 that
      // circle is centred at (100, 100) with radius 100.
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      float r = size / 2f;
      canvas.drawCircle(r, r, r, paint);
      return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
      // The class-name bytes give all instances the same disk-cache key, distinct from loads
      // without this transformation.
      messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
      // All instances are equal, and hashCode is derived from the class name to match, so Glide's
      // memory-cache keys agree across instances.
      return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
      return CircleTransform.class.getName().hashCode();
    }
  }
}
