/*
 * Holds a list of ListBean records plus one integer total, with a getter and a setter for every
 * field and no logic beyond storing values. ListBean keeps one record's amounts, rates, terms,
 * dates and status, mostly as strings. The holder therefore does no parsing, formatting or
 * arithmetic of its own. Nothing here checks values or keeps related fields in agreement; whatever
 * code sets them decides what they contain.
 */
package com.fenvinor.school.moduel.find;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class MoneyEntity extends BaseEntity {

    /**
     * A primitive int, so it reads 0 until set and cannot tell an unset total apart from a real
     * zero.
     */
    private int receivedInterestAll;
    /**
     * Null until setList is called. getList returns this same reference, so changes made through
     * it are seen by every later reader.
     */
    private List<ListBean> list;

    public int getReceivedInterestAll() {
        return receivedInterestAll;
    }

    public void setReceivedInterestAll(int receivedInterestAll) {
        this.receivedInterestAll = receivedInterestAll;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so instances need no enclosing MoneyEntity and can be created on
     * their own.
     */
    public static class ListBean {

        /**
         * Amounts are kept as strings, so a caller that needs to compare or add them must parse
         * them itself.
         */
        private String biddableAmount;
        /**
         * Set separately from biddableAmount; setting one never updates the other.
         */
        private String biddableAmountString;
        /**
         * Plain text; no date parsing or validation happens in this class.
         */
        private String strValidDate;
        private String subjectName;
        private String subjectNo;
        private String bidUnit;
        private String bidMinAmount;
        private String activeFlag;
        private String status;
        private String repayType;
        private String applyAmount;
        /**
         * loanTerm, loanTermNum and loanTermUnit are three independent strings, and nothing here
         * combines them or checks them against each other.
         */
        private String loanTerm;
        private String loanTermNum;
        private String loanTermUnit;
        /**
         * The same rate appears here as a string and below as an int. Each setter writes only its
         * own field, so the two can disagree.
         */
        private String youngBidRaiseRate;
        private int youngBidRaiseRateInt;
        /**
         * Like every int field here, this defaults to 0 when never set.
         */
        private int youngBidRaiseRateDays;
        /**
         * A double, while rewardRateString holds text; the two are independent, and setting one
         * leaves the other as it was.
         */
        private double rewardRate;
        private String milRateMoney;
        private String rewardRateString;
        private String bidMaxAmount;

        /**
         * Held as strings with no range check, so any text passes through unchanged.
         */
        private String progressRate;
        private String subjectType;

        public int getYoungBidRaiseRateDays() {
            return youngBidRaiseRateDays;
        }

        public void setYoungBidRaiseRateDays(int youngBidRaiseRateDays) {
            this.youngBidRaiseRateDays = youngBidRaiseRateDays;
        }

        public String getYoungBidRaiseRate() {
            return youngBidRaiseRate;
        }

        public void setYoungBidRaiseRate(String youngBidRaiseRate) {
            this.youngBidRaiseRate = youngBidRaiseRate;
        }

        public int getYoungBidRaiseRateInt() {
            return youngBidRaiseRateInt;
        }

        public void setYoungBidRaiseRateInt(int youngBidRaiseRateInt) {
            this.youngBidRaiseRateInt = youngBidRaiseRateInt;
        }

        public String getBidMaxAmount() {
            return bidMaxAmount;
        }

        public void setBidMaxAmount(String bidMaxAmount) {
            this.bidMaxAmount = bidMaxAmount;
        }

        public String getSubjectNo() {
            return subjectNo;
        }

        public void setSubjectNo(String subjectNo) {
            this.subjectNo = subjectNo;
        }

        public String getProgressRate() {
            return progressRate;
        }

        public void setProgressRate(String progressRate) {
            this.progressRate = progressRate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }


        public String getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }


        public String getBiddableAmount() {
            return biddableAmount;
        }

        public void setBiddableAmount(String biddableAmount) {
            this.biddableAmount = biddableAmount;
        }


        public String getBidMinAmount() {
            return bidMinAmount;
        }

        public void setBidMinAmount(String bidMinAmount) {
            this.bidMinAmount = bidMinAmount;
        }

        public String getBidUnit() {
            return bidUnit;
        }

        public void setBidUnit(String bidUnit) {
            this.bidUnit = bidUnit;
        }


        /**
         * Returns the raw double with no rounding; any formatting for display is left to the
         * caller.
         */
        public double getRewardRate() {
            return rewardRate;
        }

        public void setRewardRate(double rewardRate) {
            this.rewardRate = rewardRate;
        }

        public String getRepayType() {
            return repayType;
        }

        public void setRepayType(String repayType) {
            this.repayType = repayType;
        }

        public String getLoanTerm() {
            return loanTerm;
        }

        public void setLoanTerm(String loanTerm) {
            this.loanTerm = loanTerm;
        }

        public String getStrValidDate() {
            return strValidDate;
        }

        public void setStrValidDate(String strValidDate) {
            this.strValidDate = strValidDate;
        }

        public String getLoanTermUnit() {
            return loanTermUnit;
        }

        public void setLoanTermUnit(String loanTermUnit) {
            this.loanTermUnit = loanTermUnit;
        }

        public String getLoanTermNum() {
            return loanTermNum;
        }

        public void setLoanTermNum(String loanTermNum) {
            this.loanTermNum = loanTermNum;
        }

        public String getBiddableAmountString() {
            return biddableAmountString;
        }

        public void setBiddableAmountString(String biddableAmountString) {
            this.biddableAmountString = biddableAmountString;
        }

        public String getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(String activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getMilRateMoney() {
            return milRateMoney;
        }

        public void setMilRateMoney(String milRateMoney) {
            this.milRateMoney = milRateMoney;
        }

        public String getRewardRateString() {
            return rewardRateString;
        }

        public void setRewardRateString(String rewardRateString) {
            this.rewardRateString = rewardRateString;
        }
    }
}
