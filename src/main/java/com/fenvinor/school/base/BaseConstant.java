/*
 * Groups app-wide constants in nested classes: request codes 100 to 103, the parameter names for
 * paging requests, and paging defaults that start at page 1 with 10 items per page.
 */
package com.fenvinor.school.base;

public class BaseConstant {

    public static class INTENT_REQUEST_CODE {

        /**
         * 登录返回
         */
        public static final int LOGIN = 100;

        /**
         * 分享返回
         */
        public static final int SHARE = 101;

        /**
         * 支付返回
         */
        public static final int PAY = 102;

        /**
         * Continues the 100-102 series; each code must stay distinct so a returned result can be
         * matched to its request.
         */
        public static final int CROWD_LABEL=103;

    }
    /**
     *  标准的参数结构
     */
    public static class PARAM_KEYS {
        public static final String PAGEINDEX="page_num";
        public static final String PAGESIZE="page_size";
    }
    /**
     * 分页约定常量
     */
    public static class PAGER {
        /**
         * 默认初始页码
         */
        public static final int PAGEINDEX = 1;
        /**
         * Items per page; pages start at 1, so page 2 begins with item 11.
         */
        public static final int PAGESIZE = 10;
        /**
         * 默认结果集条目数
         */
        public static final int DEFAULTITEMCOUNT = 0;
        /**
         * 默认分页数
         */
        public static final int DEFAULTPAGECOUNT = 1;
    }
}
