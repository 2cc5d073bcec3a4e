/*
 * Opens ShareActivity, either for an article id with a URL or for a group id, and only while the
 * calling activity reports available.
 */
package com.fenvinor.school.util.share;

import android.content.Intent;

import com.fenvinor.school.base.BaseActivity;

public class ShareUtils {
    /**
     *
     * @param targetId 分享ArticleID
     * @param url 分享的Url
     */
    public static void shareByTargetId(BaseActivity baseActivity, String targetId, String url){
        // ShareActivity uses targetId as the article id and shares url unless the article supplies
        // its own.
        if(baseActivity.isAvailable()) {
            Intent intent = new Intent();
            intent.setClass(baseActivity, ShareActivity.class);
            intent.putExtra("targetId", targetId);
            intent.putExtra("url", url);
            baseActivity.startActivity(intent);
        }
    }

    /**
     * Only group_id is sent, so ShareActivity falls back to GROUP_SHARE and its url stays null.
     */
    public static void shareGroup(BaseActivity baseActivity, String groupId) {
        if(baseActivity.isAvailable()){
            Intent intent = new Intent();
            intent.setClass(baseActivity, ShareActivity.class);
            intent.putExtra("group_id", groupId);
            baseActivity.startActivity(intent);
        }
    }
}
