/*
 * Callback that delivers a friend count; IntroAndInviteActivity implements it to relabel its
 * friend-list tab.
 */
package com.fenvinor.school.moduel.distribution;

public interface FriendNumCallBack {
    void setNum(int num);
}
