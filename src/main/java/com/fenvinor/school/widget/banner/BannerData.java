package com.fenvinor.school.widget.banner;

/**
 * One banner page: the image to show.
 */
public class BannerData {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
