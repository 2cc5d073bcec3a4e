/*
 * Single-method callback that hands an int position to the implementer's updateFragment.
 */
package com.fenvinor.school.moduel.home;

public interface UpdateCallBack {

    void updateFragment(int pos);

}
