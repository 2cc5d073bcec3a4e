package com.fenvinor.school.widget.video;

/**
 * Two actions, share and back, for an implementer to handle.
 */
public interface MyVideoCallback {
    void share();

    void back();
}
