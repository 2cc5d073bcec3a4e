/*
 * Presenter contract with a single start() method.
 */
package com.fenvinor.school.base;

public interface BasePresenter {

    void start();

}
