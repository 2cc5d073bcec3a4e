/*
 * Two callbacks that report whether every row is selected or not.
 */
package com.fenvinor.school.moduel.offline;

public interface SelectListener {

    void  selectAll();
    void unSelect();
}
