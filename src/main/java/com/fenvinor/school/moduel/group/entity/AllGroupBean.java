/*
 * Describes one open group for a BaseEntity response: icon, price, participant counts, remain_time
 * and participant images, all held as strings.
 */
package com.fenvinor.school.moduel.group.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class AllGroupBean extends BaseEntity {
    private String icon;
    private String price;
    private String current_participant;
    private String max_participant;
    /**
     * AllGroupActivity parses this with Integer.parseInt, so it has to be a whole decimal number.
     */
    private String remain_time;
    private List<ParticipantBean> participant;

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrent_participant() {
        return current_participant;
    }

    public String getMax_participant() {
        return max_participant;
    }

    public String getRemain_time() {
        return remain_time;
    }

    /**
     * The only setter; AllGroupActivity uses it to add elapsed seconds to rows from later pages.
     */
    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public List<ParticipantBean> getParticipant() {
        return participant;
    }

    public static class ParticipantBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
