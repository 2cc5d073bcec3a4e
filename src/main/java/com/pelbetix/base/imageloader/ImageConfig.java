/*
 * Holds two image-loading options, a corner flag and a placeholder resource id, fixed at
 * construction. The Builder starts from false and 0 or copies an existing config, and build passes
 * the Builder itself to the constructor.
 */
package com.pelbetix.base.imageloader;

/**
 * 图片加载参数类
 * 目前只适用于占位图以及圆角图片参数设置
 */
public class ImageConfig {

  final boolean corner;
  final int placeholderId;

  public ImageConfig(Builder builder) {
    corner = builder.corner;
    placeholderId = builder.placeholderId;
  }

  public ImageConfig() {
    this(new Builder());
  }

  public static final class Builder {

    boolean corner; //是否加载圆角图片 ，默认不是
    int placeholderId; //占位图 ，默认0

    public Builder() {
      corner = false;
      placeholderId = 0;
    }

    public Builder(ImageConfig imageConfig) {
      corner = imageConfig.corner;
      placeholderId = imageConfig.placeholderId;
    }

    public ImageConfig build() {
      return new ImageConfig(this);
    }
  }
}
