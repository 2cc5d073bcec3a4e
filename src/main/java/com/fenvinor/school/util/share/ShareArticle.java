/*
 * Read-only holder of an article to share: no setter or constructor assigns the fields, so they
 * stay null unless filled by reflection, as a JSON mapper does.
 */
package com.fenvinor.school.util.share;

public class ShareArticle {
    private String title;
    private String subtitle;
    private String description;
    private String image;
    private String url;
    private String url_type;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_type() {
        return url_type;
    }
}
