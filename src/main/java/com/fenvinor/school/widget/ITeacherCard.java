/*
 * Teacher card contract: setData binds a FamousTeacher, and getFamousTeacher returns the one
 * bound.
 */
package com.fenvinor.school.widget;

import com.fenvinor.school.moduel.homepage.entity.FamousTeacher;

public interface ITeacherCard {
   public FamousTeacher getFamousTeacher() ;
    public void setData(FamousTeacher famousTeacher) ;

}
