/*
 * Shows the home-page pop-up ad at most once per controller instance: the first call sets a flag
 * and asks PopUtil to pop, and later calls return at once.
 */
package com.fenvinor.school.moduel.ad;

import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.basic.PopUtil;

public class AdController {

    private boolean isPopAdCheck=false;

    /**
     * 检查是否显示弹窗广告
     */
    public void checkToShowPopAd(BaseActivity activity) {
        if(isPopAdCheck){
            return;
        }

        isPopAdCheck=true;
        PopUtil.INSTANCE.Pop(activity,PopUtil.INDEX_PAGE);
    }

}
