/*
 * Holds a name and a list of ListBean items, each pairing an id with a medal image string.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class MedalEntity extends BaseEntity {
    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One list item. Both values are returned exactly as stored, and null if unset.
     */
    public static class ListBean {
        private String id;
        private String medal_image;

        public String getId() {
            return id;
        }

        public String getMedal_image() {
            return medal_image;
        }
    }
}
