package com.fenvinor.school.moduel.webview.bean;

import java.io.Serializable;

public class RouteBean implements Serializable {
    private String id;
    private String parentId;
    private String name;
    private int pageId;
    private boolean closePage;

    public String getId() {
        return id;
    }

    public String getParentId() {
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
