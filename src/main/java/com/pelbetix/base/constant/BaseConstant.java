/*
 * Shared constants: activity request codes, the paging parameter names sent with list requests,
 * and the default paging values.
 */
package com.pelbetix.base.constant;

public class BaseConstant {

    public static class INTENT_REQUEST_CODE {

        public static final int LOGIN = 100;
        public static final int SHARE = 101;
        public static final int PAY = 102;
    }

    public static class PARAM_KEYS {
        /**
         * These keys match the page_num and page_size fields that MaPager reads.
         */
        public static final String PAGEINDEX = "page_num";
        public static final String PAGESIZE = "page_size";
    }

    public static class PAGER {

        /**
         * Pages start at 1, with 10 items per page by default.
         */
        public static final int PAGEINDEX = 1;
        public static final int PAGESIZE = 10;
        public static final int DEFAULTITEMCOUNT = 0;
        public static final int DEFAULTPAGECOUNT = 1;
    }

}
