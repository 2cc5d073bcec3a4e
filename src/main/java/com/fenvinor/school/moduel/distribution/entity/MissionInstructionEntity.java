/*
 * Wraps a BaseEntity around a list of InstructionlistBean rows, each a title with two point
 * values; the list stays null unless it is set from outside this class.
 */
package com.fenvinor.school.moduel.distribution.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class MissionInstructionEntity extends BaseEntity {
    private List<InstructionlistBean> instructionlist;

    public List<InstructionlistBean> getInstructionlist() {
        return instructionlist;
    }

    public static class InstructionlistBean {
        private String title;
        private String point;
        /**
         * Kept as a string like point; nothing here relates the two values.
         */
        private String double_point;

        public String getTitle() {
            return title;
        }

        public String getPoint() {
            return point;
        }

        public String getDouble_point() {
            return double_point;
        }
    }
}
