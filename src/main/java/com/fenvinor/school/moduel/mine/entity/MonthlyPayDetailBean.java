/*
 * Holds a background string, a BgListBean with three keyed strings, an int remain, a list of
 * Integer values, and a list of DetailBean price rows. Gson maps JSON keys onto the fields. Only
 * BgListBean renames keys, using @SerializedName.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyPayDetailBean extends BaseEntity {
    private String bg;
    private BgListBean bg_list;
    private int remain;
    /**
     * The list holds boxed Integers. An entry may be null, and unboxing a null entry into an int
     * throws.
     */
    private List<Integer> vip_remain_list;
    private List<DetailBean> monthlypay_list;

    public String getBg() {
        return bg;
    }

    public BgListBean getBg_list() {
        return bg_list;
    }

    public int getRemain() {
        return remain;
    }

    public List<Integer> getVip_remain_list() {
        return vip_remain_list;
    }

    public List<DetailBean> getMonthlypay_list() {
        return monthlypay_list;
    }

    /**
     * Gson reads the JSON keys "1", "2" and "3" into _$1, _$2 and _$3, because a Java field name
     * cannot start with a digit. A missing key leaves its field null.
     */
    public static class BgListBean {
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;

        public String get_$1() {
            return _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public String get_$3() {
            return _$3;
        }
    }

    /**
     * One row. price and price_old are separate strings, so any difference between them has to be
     * worked out by the caller after parsing.
     */
    public static class DetailBean {
        private String id;
        private String name;
        private String flag;
        private String price;
        private String price_old;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFlag() {
            return flag;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_old() {
            return price_old;
        }
    }
}
