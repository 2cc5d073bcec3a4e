package com.fenvinor.school.base;

/**
 * Base interface for MVP_Fragments.
 *
 * @param <T> the presenter
 */
public interface BaseView<T> {


}
