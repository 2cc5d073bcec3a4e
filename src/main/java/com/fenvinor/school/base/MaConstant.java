/*
 * Gathers the constants that other classes share: intent extra keys, request codes, cache keys,
 * device detail keys, event names and status codes that are kept as strings. Nested interfaces
 * group the values by use. Every field is implicitly public static final, so callers read them as
 * MaConstant.GROUP.NAME without an instance. DOWNLOAD_DIR is the one value computed at run time.
 * It joins the external storage root with a folder name once, when the interface is first
 * initialized, and keeps that path for the life of the process.
 */
package com.fenvinor.school.base;

import android.os.Environment;

public interface MaConstant {
    String family = "family";

    String HTTP_TAG = "httpjson";
    String TAG = "school";



    /**
     * Order flags are kept as digit strings, so they must be compared with equals against these
     * same strings, not parsed and compared as numbers.
     */
    interface ORDER {
        String defaultData = "0";
        String newData = "1";
    }

    /**
     * Course states are plain lowercase words, and matching is exact and case-sensitive, so a
     * value such as "Learning" would match none of them.
     */
    interface COURSE_STATUS {
        String NOT_STARTED = "notStarted";
        String LEARNING = "learning";
        String FINISHED = "finished";
        String PAID = "paid";
        String UNPAY = "unpay";
    }

    /**
     * Booleans are encoded as the strings "1" and "0". These share their digits with ORDER but
     * form a separate set of meanings.
     */
    interface BOOLEAN_STRING {
        String TRUE = "1";
        String FALSE = "0";
    }

    interface INTENT_SOURCE {
        int SOURCE_OTHER = 0;
        int SOURCE_SETTING = 1;
        int SOURCE_GUIDE = 2;
        int SOURCE_AUTOLOGIN = 3;
        int SOURCE_JPUSH = 4;
    }

    /**
     * Because this is a class, it can extend BaseConstant.INTENT_REQUEST_CODE and offer that
     * class's codes and the three below under one name. Results are told apart only by the int
     * value, so 1001 to 1003 must stay distinct from every inherited code.
     */
    final class INTENT_REQUEST_CODE extends BaseConstant.INTENT_REQUEST_CODE {
        public static final int REGISTER_MOBILE = 1001;
        public static final int REGISTER = 1002;
        public static final int PAY_SUCCESS = 1003;
    }

    /**
     * Extra keys are case-sensitive and must be the same constant on the sending and receiving
     * side. ID is the upper-case string "ID" while most keys are lower case, so a hand-typed "id"
     * would not find the same extra.
     */
    interface INTENT_PARAM {
        String NAME = "name";
        String POSITION = "position";
        String ID = "ID";
        String ORDER_ID = "order_id";
        String PRICE = "price";
        String ORIGIN_PRICE = "origin_price";
        String TYPE = "type";
        String URL = "url";
        String JOIN = "join";
        String HAVE_GROUP = "have_group";
        String GROUP_ID = "group_id";
        String ROUTE_MAP = "routeMap";
        String INTENT = "intent";
        String ROUTE_BEAN = "routeBean";
        String FROM = "from";
        String GROUP_INFO = "group_info";
        String TARGET = "target";
        String TARGET_ID = "targetId";
        String WXCODE = "wxcode";
        String FRAGMENT_STATE = "fragment_state";
        String REMAIN_DAY = "remain_day";
        String LABEL_ID = "label_id";
        String LABEL_TITLE = "label_title";
        String TIP_INFO_PARCE = "tipInfoParcelable";
        String TIP_INFO="tipInfo";
        String AMOUNT="amount";
        String TAB_ID="tab_id";
        String TAB_LIST="tab_list";
        String SHARE_TITLE="share_title";
        String SHARE_DESC ="share_desc";
        String SHARE_IMAGE ="share_image";
        String VIP_PAGE_INFO ="vipPageInfo";
        String VIP_INFO="vipInfo";
        String PACKAGE_ID = "package_id";
        String TITLE = "title";
        String PARENT_ID = "parentId";
        String RESULT = "result";
    }

    interface GROUP_PURCHASE_TYPE {
        String TOPIC = "专题";
        String MONTH = "月卡";
        String QUARTER = "季卡";
        String ALL = "";
    }

    /**
     * These status codes are the digit strings "1" to "4", in the order a group purchase moves
     * through. Compare them with equals, since the string "3" never equals the int 3.
     */
    interface GROUP_PURCHASE_STATUS {
        String CREATE = "1"; //拼团创建中
        String DOING = "2";   //拼团中
        String SUCCESS = "3";  //拼团成功
        String FAILURE = "4";  //拼团失败
    }

    interface GROUP_TYPE {
        String VIP = "2";
        String COURSE = "6";
    }

    int SPLASH_DELAY_TIME_DEFAULT = 1500;
    String APK_FILENAME = "school.apk";
    /**
     * 下载目录
     */
    String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/MyDownload/";
    String VIDEO_INFO = "video_info";

    String DEVICE_TYPE = "Android";

    String TIME_NEW_VERSION_DIALOG = "newVersionDialogTime";

    /**
     * 播放页面参数传递
     */
    String videoName = "videoName";
    String playPosition = "playItemPosition";
    String audioInfo = "audioInfo";
    String courseType = "courseType";
    String courseCover = "courseCover";

    /**
     * Values are cached under these strings. If a string is renamed, data saved under the old
     * string can no longer be reached and reads as absent.
     */
    interface CACHE_KEY {
        String SEARCH_HISTORY = "SEARCH_HISTORY";
        String CONFIG_DATA = "CONFIG_DATA";
        String LAST_CONFIG_UPDATE_TIME = "LAST_CONFIG_UPDATE_TIME";

        /**
         * 首页弹出框
         */
        String INDEX_POP_WINDOW = "index_pop_window";
        String FIRST_ENTER_MAIN = "firstEnterMain";
        String IS_REGISTER = "isRegister";
        String FIRST_LAUNCH = "firstLaunch";
    }

    interface DEVICE_DETAIL_KEY {
        String WIDTH = "width";
        String HEIGHT = "height";
    }

    /**
     * Event names are grouped by a prefix that matches the screen: nav_, index_, study_, me_ and
     * course_. Each value is the event name itself, so changing a string changes the name under
     * which that action is reported.
     */
    interface BEHAVIOR {
        // nav
        String NAV_HOME = "nav_home";
        String NAV_STUDY = "nav_study";
        String NAV_COMMUNITY = "nav_community";
        String NAV_ME = "nav_me";

        // index
        String INDEX_ICON = "index_icon";
        String INDEX_SEARCH = "index_search";
        String INDEX_RECOMMEND_BANNER = "index_recommend_banner";
        String INDEX_FREE = "index_free";
        String INDEX_HOT_COURSE = "index_hot_course";
        String INDEX_GUESS_COURSE = "index_guess_course";
        String INDEX_COMPANY = "index_company";
        String INDEX_FAMILY = "index_family";
        String INDEX_FINANCE = "index_finance";
        String INDEX_CHANNEL = "index_channel";
        String INDEX_ORGANIZATION = "index_organization";
        String INDEX_SCROLL_BANNER = "index_scroll_banner";
        String INDEX_EDITOR_RECOMMEND = "index_editor_recommend";
        String INDEX_TEACHER = "index_teacher";
        String INDEX_FREE_ALL = "index_free_all";
        String INDEX_COURSE_TAB = "index_course_tab";

        // study
        String STUDY_CHECKIN = "study_checkin";
        String STUDY_CHECKIN_SHARE = "study_checkin_share";
        String STUDY_DATA = "study_data";
        String STUDY_TAB = "study_tab";
        String STUDY_STUDYING_COURSE = "study_studying_course";
        String STUDY_FINISH_COURSE = "study_finish_course";
        String STUDY_RECOMMEND_COURSE = "study_recommend_course";
        String STUDY_NICKNAME = "study_nickname";

        // me
        String ME_MY_COURSE = "me_my_course";
        String ME_MEMBER = "me_member";
        String ME_MEMBER_BUY = "me_member_buy";
        String ME_MEMBER_INFORMATION = "me_member_information";
        String ME_COUPON = "me_coupon";
        String ME_EARNINGS = "me_earnings";
        String ME_EARNINGS_EXTRACT = "me_earnings_extract";
        String ME_ABOUT = "me_about";

        // course
        String COURSE_DEMO = "course_demo";
        String COURSE_FREE = "course_free";
        String COURSE_GIFT = "course_gift";
        String COURSE_TAB = "course_tab";
        String COURSE_INTRODUCE = "course_introduce";
        String COURSE_CATALOGUE_TITLE = "course_catalogue_title";
        String COURSE_COURSE_TITLE = "course_course_title";
        String COURSE_TEACHER = "course_teacher";
        String COURSE_EVALUATE = "course_evaluate";
        String COURSE_STUDY_PROGRESS = "course_study_progress";
        String COURSE_COLLECTION = "course_collection";
        String COURSE_DOWNLOAD = "course_download";
    }
}
