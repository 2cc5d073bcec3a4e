/*
 * Helper progress: the number of helpers needed, the number still needed, and the helpers, each
 * with a name, an image and a settable need flag.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class ShareFreeInfoEntity extends BaseEntity {
    private int need_helpers_count;
    private int still_need;
    private List<HelpersBean> helpers;

    public int getNeed_helpers_count() {
        return need_helpers_count;
    }

    public int getStill_need() {
        return still_need;
    }

    public List<HelpersBean> getHelpers() {
        return helpers;
    }

    public static class HelpersBean {
        private String name;
        private String image;
        private boolean need;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public boolean isNeed() {
            return need;
        }

        /**
         * The one setter, so a helper's need flag can be flipped on the object already held;
         * still_need is not updated with it.
         */
        public void setNeed(boolean need) {
            this.need = need;
        }
    }
}
