package com.fenvinor.school.moduel.webview.bean;

import java.io.Serializable;

public class RouteBean implements Serializable {
    // Ints: RouteUtils passes them on as the "ID"/"parentId" extras that CourseTypeActivity reads with getIntExtra.
    private int id;
    private int parentId;
    private String name;
    private int pageId;
    private boolean closePage;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getPageId() {
        return pageId;
    }

    public boolean isClosePage() {
        return closePage;
    }
}
