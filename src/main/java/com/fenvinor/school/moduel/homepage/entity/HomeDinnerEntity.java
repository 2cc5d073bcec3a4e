/*
 * An item with a name, a url and push_time; the time stays a string and is not parsed here.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class HomeDinnerEntity extends BaseEntity {
    private String name;
    private String url;
    private String push_time;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPush_time() {
        return push_time;
    }
}
