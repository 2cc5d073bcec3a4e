/*
 * Nests base presenter and view interfaces; presenters must implement requestAllData.
 */
package com.fenvinor.school.base;

public interface Contract {

    interface IBasePresenter {

        void requestAllData();

    }

    interface IBaseView {

    }

}
