/*
 * One row of a ranking: position, name, phone, image, weekly learning time, expected points and a
 * last-week flag. It has getters only; nothing in this class assigns the fields, so they stay null
 * or false unless set from outside it.
 */
package com.fenvinor.school.moduel.rank;

import com.fenvinor.school.base.BaseEntity;

public class RankEntity extends BaseEntity {
    /**
     * Rank and the numeric-looking fields below are kept as text, so callers must parse them
     * before any arithmetic.
     */
    private String rank;
    private String name;
    private String phone;
    private String image;
    private String weekly_learn_time;
    private String expect_point;
    /**
     * Defaults to false when never set.
     */
    private boolean fromLastWeek;

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }

    public String getWeekly_learn_time() {
        return weekly_learn_time;
    }

    public String getExpect_point() {
        return expect_point;
    }

    public boolean isFromLastWeek() {
        return fromLastWeek;
    }
}
