/*
 * Callback that receives the CardCouponsBean of a clicked card item.
 */
package com.fenvinor.school.moduel.mine.interf;

import com.fenvinor.school.moduel.mine.entity.CardCouponsBean;

public interface CardItemOnclickListener {
    void onItemClick(CardCouponsBean cardCouponsBean);
}
