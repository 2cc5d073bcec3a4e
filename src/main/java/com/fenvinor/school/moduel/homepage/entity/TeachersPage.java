/*
 * Groups teachers as one big FamousTeacher plus a list of smalls, filled one at a time through
 * addSmall.
 */
package com.fenvinor.school.moduel.homepage.entity;

import java.util.ArrayList;
import java.util.List;

public class TeachersPage {

    private FamousTeacher big;
    /**
     * Starts as an empty list, so addSmall works without setSmalls.
     */
    private List<FamousTeacher> smalls = new ArrayList<>();

    public void addSmall(FamousTeacher famousTeacher) {
        smalls.add(famousTeacher);
    }

    public FamousTeacher getBig() {
        return big;
    }

    public void setBig(FamousTeacher big) {
        this.big = big;
    }

    public List<FamousTeacher> getSmalls() {
        return smalls;
    }

    public void setSmalls(List<FamousTeacher> smalls) {
        this.smalls = smalls;
    }
}
