/*
 * Holds a label limit, the selectable labels and the official cover strings. Equality is defined
 * by comparing Gson JSON renderings rather than field by field.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.Gson;

import java.util.List;

public class CommunityPrecreateEntity extends BaseEntity {
    private String maxLabelsCount;
    private List<LabelsBean> labels;
    private List<String> officialCovers;

    public String getMaxLabelsCount() {
        return maxLabelsCount;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public List<String> getOfficialCovers() {
        return officialCovers;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CommunityPrecreateEntity)) {
            return false;
        }
        // Comparing JSON text makes nested LabelsBean values equal by content even though
        // LabelsBean has no equals. Gson omits null fields by default, so a null list and an empty
        // list differ, while two null lists match.
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(obj));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON string that equals compares, so equal objects get equal hash codes.
        return new Gson().toJson(this).hashCode();
    }

    public static class LabelsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
