/*
 * Collects optional ids through chained setters, sends the non-empty ones to the share-article
 * endpoint, and hands the returned ShareArticle to a listener. getShareArticle reads the id fields
 * when it builds the request, so they must be set before it is called. The listener field is read
 * only when the response arrives. The listener gets the article on success and null on failure.
 */
package com.fenvinor.school.util.share;

import android.text.TextUtils;

import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;

import java.util.HashMap;

public class ShareArticleFetcher {
    /**
     * Values for share_article_id; ShareActivity uses GROUP_SHARE when only a group id is known.
     */
    public static final String GROUP_SHARE = "1007";
    public static final String INVITE = "1003";
    public static final String ID_GIFT = "1008";
    public static final String ID_INSURANCE = "1002";
    public static final String ID_COURSE = "1004";
    public static final String WECHAT_PROGRAM = "1009";
    public static final String FREE_STUDY = "1010";
    public static final String COMMUNITY_ID = "1012";

    private String share_article_id;//分享业务由share_article_id指定：
    // 圈子邀请："1007"
    // 礼包邀请："1008"
    // 保险产品邀请："1002"
    // 课程分享或邀请："1004"
    // 奖学金/免费听课："1010"
    // 社区："1012"
    // 邀请注册："1003"
    private String video_id;//由app传入（可选）
    private String user_id;//由app传入
    private String group_id;//由app传入（群分享时）
    private String course_id;//由app传入（课程分享时）
    private String record_id;//由app传入（礼包分享时）
    private String community_id; //社区分享的id
    private ShareArticleFetcher.OnGetShareArticleListener onGetShareArticleListener;

    public ShareArticleFetcher setCommunity_id(String community_id) {
        this.community_id = community_id;
        return this;
    }

    public ShareArticleFetcher setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public ShareArticleFetcher setShare_article_id(String share_article_id) {
        this.share_article_id = share_article_id;
        return this;
    }

    public ShareArticleFetcher setVideo_id(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public ShareArticleFetcher setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public ShareArticleFetcher setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public ShareArticleFetcher setRecord_id(String record_id) {
        this.record_id = record_id;
        return this;
    }

    /**
     * Only non-empty fields are added, so an unset or "" id is left out of the request rather than
     * sent blank.
     */
    public void getShareArticle() {
        HashMap<String, String> requestParam = new HashMap<>();
        if (!TextUtils.isEmpty(share_article_id))
            requestParam.put("share_article_id", share_article_id);
        if (!TextUtils.isEmpty(video_id))
            requestParam.put("video_id", video_id);
        if (!TextUtils.isEmpty(user_id))
            requestParam.put("user_id", user_id);
        if (!TextUtils.isEmpty(group_id))
            requestParam.put("group_id", group_id);
        if (!TextUtils.isEmpty(record_id))
            requestParam.put("record_id", record_id);
        if (!TextUtils.isEmpty(course_id))
            requestParam.put("course_id", course_id);
        if (!TextUtils.isEmpty(community_id))
            requestParam.put("community_id", community_id);

        HttpUtil.send(MaUrlConstant.SUB_URL.SHAREARTICLE_GET, requestParam)
                .execute(new DataCallBack<WrapShareArticle>(SchoolApplication.getInstance(), WrapShareArticle.class) {

                    @Override
                    public void onSuccess(WrapShareArticle wrapShareArticle) {
                        super.onSuccess(wrapShareArticle);
                        // A success with a null wrapper does not call the listener at all; a
                        // wrapper with no sharearticle passes null.
                        if (onGetShareArticleListener != null && wrapShareArticle != null) {
                            onGetShareArticleListener.onShareArticleGet(wrapShareArticle.sharearticle);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorInfo) {
                        super.onFailure(errorCode, errorInfo);
                        // Failure still calls the listener, with null, so callers learn the
                        // request finished.
                        if (onGetShareArticleListener != null) {
                            onGetShareArticleListener.onShareArticleGet(null);
                        }
                    }
                });
    }

    public ShareArticleFetcher setOnGetShareArticleListener(ShareArticleFetcher.OnGetShareArticleListener onGetShareArticleListener) {
        this.onGetShareArticleListener = onGetShareArticleListener;
        return this;
    }

    public interface OnGetShareArticleListener {
        void onShareArticleGet(ShareArticle shareArticle);
    }

    /**
     * The article is read from this wrapper's sharearticle field.
     */
    private class WrapShareArticle {
        ShareArticle sharearticle;
    }
}
