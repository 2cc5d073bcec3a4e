/*
 * One sub-channel entry with a name, a type, an image, and an action with target_id and url.
 * SubChannelListAdapter shows its image and name, and StaticIndexData.SubnavBean extends it.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class SubChannelBean extends BaseEntity {
    private String name;
    private String type;
    private String action;
    private String target_id;
    private String url;
    private String image;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
