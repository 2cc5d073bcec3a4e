/*
 * Listener with one no-argument method run on login and one run on logout.
 */
package com.fenvinor.school.moduel.mine.interf;

public interface IAccountListener {

    void onLogin();

    void onLogout();
}
