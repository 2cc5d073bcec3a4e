/*
 * Mutable holder for one share option: a name and image resource id, the MmShare.Target it goes
 * to, and url, group_id and share_article_id strings. Getter/setter pairs do no checks; imgResId
 * starts at 0 and the rest at null.
 */
package com.fenvinor.school.util.share;

public class ShareBean {
    private String name;
    private int imgResId;
    /**
     * Null until setTarget runs; no default target is chosen here.
     */
    private MmShare.Target target;
    private String url;
    private String group_id;
    private String share_article_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public MmShare.Target getTarget() {
        return target;
    }

    public void setTarget(MmShare.Target target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getShare_article_id() {
        return share_article_id;
    }

    public void setShare_article_id(String share_article_id) {
        this.share_article_id = share_article_id;
    }
}
