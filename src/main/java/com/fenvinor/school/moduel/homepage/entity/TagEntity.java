/*
 * A tag with an id and a name plus tag_id, tag_name, family and status strings.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class TagEntity extends BaseEntity {
    private String id;
    private String name;
    private String tag_id;
    private String tag_name;
    /**
     * A string here, while SelectChannelResultEvent carries family as an int, so moving between
     * the two needs a parse.
     */
    private String family;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag_id() {
        return tag_id;
    }

    /**
     * Only tag_id, tag_name and status have setters; id, name and family can be read but not
     * changed through this class.
     */
    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getFamily() {
        return family;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
