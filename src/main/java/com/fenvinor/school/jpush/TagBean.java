/*
 * Holds the personal-info reply read by the push tag code: an hpg integer and the list of push tag
 * names.
 */
package com.fenvinor.school.jpush;

import java.util.List;

public class TagBean {


    private int hpg;
    private List<String> jpush_taglist;


    public int getHpg() {
        return hpg;
    }

    public void setHpg(int hpg) {
        this.hpg = hpg;
    }

    public List<String> getJpush_taglist() {
        return jpush_taglist;
    }

    public void setJpush_taglist(List<String> jpush_taglist) {
        this.jpush_taglist = jpush_taglist;
    }
}
