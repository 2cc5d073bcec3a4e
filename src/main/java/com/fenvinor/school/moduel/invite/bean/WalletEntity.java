/*
 * A plain data holder for a user's wallet figures. It extends BaseEntity and pairs each private
 * field with a getter and setter, with no checks or conversion. Every value, amounts and rates
 * included, is kept as a String exactly as received, so callers must parse or format it
 * themselves.
 */
package com.fenvinor.school.moduel.invite.bean;

import com.fenvinor.school.base.BaseEntity;

public class WalletEntity extends BaseEntity {

    /**
     * Each field below is stored and returned unchanged. A missing value stays null until a setter
     * or the parent's population fills it.
     */
    private String point;
    private String total_balance;
    private String inviting_income_balance;
    /**
     * The field name keeps its spelling "qouta", and its accessors match it.
     */
    private String inviting_income_withdraw_qouta;
    private String withdrawable_balance;
    private String withdrew_balance;
    /**
     * The rate and the expected amount are both plain Strings. Nothing here links them or
     * recomputes one from the other.
     */
    private String point_transfer_rate;
    private String expect_transfer_money;

    private String invite_bonus;

    /**
     * Free text, stored as given.
     */
    private String sales_description;

    public String getSales_description() {
        return sales_description;
    }

    public void setSales_description(String sales_description) {
        this.sales_description = sales_description;
    }

    /**
     * has_seller is declared further down, after its accessors. Field order does not affect how
     * these work.
     */
    public String getHas_seller() {
        return has_seller;
    }

    public void setHas_seller(String has_seller) {
        this.has_seller = has_seller;
    }

    /**
     * Stored as a String, not a boolean, so callers compare its text value.
     */
    private String has_seller;//是否有业务员


    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getInviting_income_balance() {
        return inviting_income_balance;
    }

    public void setInviting_income_balance(String inviting_income_balance) {
        this.inviting_income_balance = inviting_income_balance;
    }

    public String getInviting_income_withdraw_qouta() {
        return inviting_income_withdraw_qouta;
    }

    public void setInviting_income_withdraw_qouta(String inviting_income_withdraw_qouta) {
        this.inviting_income_withdraw_qouta = inviting_income_withdraw_qouta;
    }

    public String getWithdrawable_balance() {
        return withdrawable_balance;
    }

    public void setWithdrawable_balance(String withdrawable_balance) {
        this.withdrawable_balance = withdrawable_balance;
    }

    public String getWithdrew_balance() {
        return withdrew_balance;
    }

    public void setWithdrew_balance(String withdrew_balance) {
        this.withdrew_balance = withdrew_balance;
    }

    public String getPoint_transfer_rate() {
        return point_transfer_rate;
    }

    public void setPoint_transfer_rate(String point_transfer_rate) {
        this.point_transfer_rate = point_transfer_rate;
    }

    public String getExpect_transfer_money() {
        return expect_transfer_money;
    }

    public void setExpect_transfer_money(String expect_transfer_money) {
        this.expect_transfer_money = expect_transfer_money;
    }

    public String getInvite_bonus() {
        return invite_bonus;
    }

    public void setInvite_bonus(String invite_bonus) {
        this.invite_bonus = invite_bonus;
    }
}
