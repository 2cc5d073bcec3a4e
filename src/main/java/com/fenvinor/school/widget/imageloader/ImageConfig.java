/*
 * Immutable image-loading options built from a Builder. The no-argument constructor uses Builder
 * defaults (corner false, placeholderId 0), and a Builder made from a config copies both values
 * back out.
 */
package com.fenvinor.school.widget.imageloader;

public class ImageConfig {
    final boolean corner;
    final int placeholderId;

    public ImageConfig() {
        this(new Builder());
    }

    public ImageConfig(Builder builder) {
        corner = builder.corner;
        placeholderId = builder.placeholderId;
    }

    public static final class Builder {
        /**
         * Fields are package-private, so only code in this package can change them before build().
         */
        boolean corner;
        int placeholderId;

        public Builder() {
            this.corner = false;
            this.placeholderId = 0;
        }

        public Builder(ImageConfig builder) {
            this.corner = builder.corner;
            this.placeholderId = builder.placeholderId;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
