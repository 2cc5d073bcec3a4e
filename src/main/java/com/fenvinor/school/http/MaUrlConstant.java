/*
 * Holds the client's HTTP setup as string constants: one base server address picked at startup,
 * endpoint URLs built by adding paths to it, parameter and header key names, response codes, SMS
 * type codes and device type codes. BASE_URL takes the school.server system property when it is
 * set, otherwise RELEASE_URL, and WAP_BASE_URL follows that choice. toggleEnv switches both bases
 * between the dev and release pairs, and isDev reports which base is active. The nested SUB_URL
 * and WAP_SUB_URL classes read a base once, when each class is first used, so a toggle must happen
 * before that first use to reach their URLs.
 */
package com.fenvinor.school.http;

/**
 * Every member, including each nested class, is static, so the base addresses are one setting
 * shared by all code that uses this class rather than a per-instance value.
 */
public class MaUrlConstant {
    /**
     * isDev compares BASE_URL against this with equals, and toggleEnv switches to it. It must stay
     * a different string from RELEASE_URL, or isDev would return true in release mode as well.
     */
    public static final String DEV_URL = "http://203.0.113.10:8417/";

    /**
     * BASE_URL falls back to this when school.server is absent, and toggleEnv restores it when
     * leaving dev mode. Paths are appended with no separator, so this base, DEV_URL and any
     * property value must end with a slash; for example, base + "login" only forms a "/login" path
     * if the base ends in "/".
     */
    public final static String RELEASE_URL = "https://ssl.school.example/";



    /**
     * 接口使用的域名; the system property school.server (a stand-in backend's address) replaces it.
     *
     */
    public static String BASE_URL = System.getProperty("school.server", RELEASE_URL);

    /**
     * WAP_BASE_URL starts as this constant only when school.server is absent. When the property is
     * set, a value v yields v + "wap/", never this constant. That expression reads BASE_URL, which
     * works because BASE_URL is declared, and so initialized, earlier in the class.
     */
    public final static String WAP_RELEASE_URL = "http://school.example/";
    /**
     * Paired with DEV_URL: toggleEnv sets this whenever it sets BASE_URL to DEV_URL, which keeps
     * both bases on the same environment.
     */
    public final static String WAP_DEV_URL = "http://test.school.example/";
    /**
     * WAP使用域名
     */
    public static String WAP_BASE_URL = System.getProperty("school.server") == null ? WAP_RELEASE_URL : BASE_URL + "wap/";

    /**
     * A bare key with no base address added, so neither the base selection nor toggleEnv affects
     * it.
     */
    public static final String VIDEO_INFO = "video_info";

    /**
     * Plain string equality against DEV_URL. When school.server is set, this returns true only if
     * the property value is exactly the DEV_URL string.
     */
    public static boolean isDev() {
        return DEV_URL.equals(BASE_URL);
    }

    /**
     * Each call flips both bases together. Starting from the release pair, one call gives DEV_URL
     * and WAP_DEV_URL, and a second call restores RELEASE_URL and WAP_RELEASE_URL. It changes only
     * these two fields: URLs already built in SUB_URL or WAP_SUB_URL keep the base they captured,
     * so call it before either nested class is first touched.
     */
    public static void toggleEnv() {
        // Without this return, a configured value other than DEV_URL would fall into the else
        // branch and be replaced by DEV_URL, losing the property's address.
        if (System.getProperty("school.server") != null) return; // pointed at a stand-in: no other environment
        // Any base other than DEV_URL counts as release here, not only RELEASE_URL itself, and is
        // switched to the dev pair.
        if (DEV_URL.equals(BASE_URL)) {
            BASE_URL = RELEASE_URL;
            WAP_BASE_URL = WAP_RELEASE_URL;
        } else {
            BASE_URL = DEV_URL;
            WAP_BASE_URL = WAP_DEV_URL;
        }
    }

    /**
     * 这个类主要用于设置一些程序运行中,可以进行配置的内容
     */
    public static class RUN_TIME {

    }

    /**
     * Codes are Strings, so matching a returned code against them needs equals, not the ==
     * operator.
     */
    public static class RESPONSE_CODE {
        public static final String SUCCESS = "00000000";
        public static final String FAILURE = "-1";
    }

    /**
     * Key strings for parameters and data fields. Both camelCase and snake_case spellings appear,
     * as in PAGESIZE "pageSize" versus PAGE_SIZE "page_size", and PAGEINDEX "pageIndex" versus
     * PAGENUM "page_num". These are different strings, not aliases, so swapping one for the other
     * changes the key that is sent.
     */
    public static class PARAM_KEYS {

        public static final String D = "id";

        public static final String NAME = "name";

        public static final String UUID = "uuid";

        /**
         * The parameter form "bundleId"; HEADER_PARAM_KEYS.BUNDLEID is the separate header form
         * "x-client-bundle-id".
         */
        public static final String BUNDLEID = "bundleId";

        public static final String EXPIREDDAYS = "expiredDays";

        /**
         * The parameter form "version"; HEADER_PARAM_KEYS.VERSION spells the header as
         * "x-client-version".
         */
        public static final String VERSION = "version";

        /**
         * This is the key "success", unrelated to the code value held in RESPONSE_CODE.SUCCESS.
         */
        public static final String SUCCESS = "success";

        public static final String MESSAGE = "message";

        public static final String PAGECOUNT = "pageCount";

        public static final String LIST = "list";

        public static final String DEVICE = "device";

        public static final String SIGN = "sign";

        public static final String SIGNTYPE = "signType";

        public static final String SERVICE = "service";

        public static final String PASSWORD = "password";

        /**
         * Same token name as HEADER_PARAM_KEYS.ACCESSTOKEN, but that one is
         * "x-client-accessToken". The parameter and header forms are separate strings.
         */
        public static final String ACCESSTOKEN = "accessToken";

        public static final String MEMBERID = "memberId";

        public static final String PAGEINDEX = "pageIndex";

        public static final String PAGESIZE = "pageSize";

        public static final String MOBILE = "mobile";

        public static final String POSITION = "position";

		public static final String ARTICLE_ID = "article_id";
		
		public static final String CATEGORY_ID = "category_id";

        public static final String ORDER = "order";

        public static final String COURSE_CATEGORY_ID = "course_category_id";

        public static final String WXCODE = "wxcode";

        public static final String UNIONID = "unionid";

        public static final String TARGET_ID = "target_id";

        public static final String TARGET_TYPE = "target_type";

        public static final String PACKAGE_ID = "package_id";

        public static final String PARENT_CATEGORY_ID = "parent_category_id";

        /**
         * The plural key "course_category_ids", distinct from the singular COURSE_CATEGORY_ID.
         */
        public static final String COURSE_CATEGORY_IDS = "course_category_ids";

        /**
         * Distinct from the outer MaUrlConstant.PAGE_SIZE, which holds the value "20" rather than
         * a key name. Qualify the class when both are in scope.
         */
        public static final String PAGE_SIZE = "page_size";

        public static final String ADVERT_ID = "advert_id";

        public static final String USER_ID = "user_id";
        public static final String USER_LABEL_IDS = "user_label_ids";

        /**
         * The key "page_num"; the outer PAGE_NUM field holds the value "1", not this key.
         */
        public static final String PAGENUM = "page_num";

    }

    /**
     * Header names share the "x-client-" prefix. HTTP header names are case-insensitive, so the
     * mixed case in ACCESSTOKEN's "accessToken" does not affect how a server matches it.
     */
    public static class HEADER_PARAM_KEYS {
        public static final String NETWORK = "x-client-network-type";

        public static final String PHONETYPE = "x-client-phone-type";

        public static final String OS = "x-client-os-version";

        public static final String CHANNEL = "x-client-channel-name";

        /**
         * The header form of the device key; PARAM_KEYS.DEVICE is the parameter form "device".
         */
        public static final String DEVICE = "x-client-device";

        /**
         * The header form of the device identifier; PARAM_KEYS.UUID is the parameter form "uuid".
         */
        public static final String UUID = "x-client-device-uuid";

        public static final String VERSION = "x-client-version";

        public static final String ACCESSTOKEN = "x-client-accessToken";

        public static final String BUNDLEID = "x-client-bundle-id";

    }

    /**
     * Each URL is built once, when SUB_URL is first initialized, from whatever BASE_URL holds
     * then. For example, with school.server unset and no toggle, LOGIN becomes RELEASE_URL
     * followed by "login", and a later toggleEnv leaves it unchanged. Several names share one
     * path, such as LOGIN_WEIXIN and USER_WXLOGIN, or STUDY_USERDAYRANK and STUDY_USER_DAY_RANK,
     * so changing a path means checking every field that spells it.
     */
    public static class SUB_URL {


        /**
         * vip6
         */
        public final static String MONTHLYPAY_VIP6 = BASE_URL + "monthlypay_vip6";

        /**
         * 首页banner
         */
        public final static String BANNER = BASE_URL + "home_banner";

        /**
         * 首页主内容
         * */
        public final static String MAIN = BASE_URL + "home_recommend";

        /**
         * 获取搜索热词
         * */
        public final static String SEARCH_HOT = BASE_URL + "search_hot";

        /**
         * 个人主页详情
         * */
        public final static String PERSONAL_DETAIL = BASE_URL + "personal_detail";

        /**
         * 登录
         * */
        public final static String LOGIN = BASE_URL + "login";

        /**
         * 微信登录
         * */
        public final static String LOGIN_WEIXIN = BASE_URL + "user_wxlogin";
        /**
         * 注册
         * */
        public final static String REGISTER = BASE_URL + "";

        /**
         * 自动登录
         * */
        public final static String AUTOLOGIN = BASE_URL + "";

        /**
         * 注销
         * */
        public final static String LOGOUT = BASE_URL + "";

        /**
         * 获取版本更新
         * */
        public final static String VERSION_GET = BASE_URL + "version_get";

        /**
         * Holds the same string as GET_COURSE further down; both append "course_list".
         */
        public final static String COURSE_LIST = BASE_URL + "course_list";
        public final static String COURSE_COMMENT_LIST = BASE_URL + "course_evaluatelist";
        /**
         * Same path as COURSE_EVALUATE, so the two fields hold equal strings.
         */
        public final static String COURSE_COMMENT_SUBMIT = BASE_URL + "course_evaluate";
        /**
         * Despite its name, this points at "video_detail"; the "course_detail" path is held by
         * CORSE_DETAIL.
         */
        public final static String COURSE_DETAIL = BASE_URL + "video_detail";
        /**
         * Equal to LOGIN_WEIXIN, since both append "user_wxlogin".
         */
        public final static String USER_WXLOGIN = BASE_URL + "user_wxlogin";

        /**
         * 绑定手机号 SMS
         * */
        public final static String PERSONAL_SENDSMS = BASE_URL + "personal_sendsms";


        /**
         * 绑定手机号
         * */
        public final static String PERSONAL_BINDPHONE = BASE_URL + "personal_bindphone";

        /**
         * 手机号登录
         * */
        public final static String USER_LOGIN = BASE_URL + "user_login";

        /**
         * 意见反馈接口url
         */
        public final static String FEEDBACK_PUT = BASE_URL + "feedback_put";

        /**
         * 在线留言
         */
        public final static String COURSE_EVALUATE = BASE_URL + "course_evaluate";

        public final static String ANALYTICS_PLAY = BASE_URL + "analytics_play";


        /**
         * 我的金币
         */
        public final static String POINT_GET = BASE_URL + "point_get";

        /**
         * 签到
         */
        public final static String POINT_CHECKIN = BASE_URL + "point_checkinv2";

        /**
         * 查看我的提现列表
         */
        public final static String POINT_PLAY = BASE_URL + "point_play";

        /**
         * 金币转账记录（支出--->获取）
         */
        public final static String POINT_LIST = BASE_URL + "point_list";

        /**
         * Uses the distribution_ path family, like SCHOLARSHIP, WITHDRAW and the DISTRIBUTION_
         * fields.
         */
        public final static String INVITE_LOG = BASE_URL + "distribution_invitelog";

        /**
         * 套餐列表
         */
        public final static String MONTHLYPAY_LIST = BASE_URL + "monthlypay_list";
        /**
         * Each of these appends its own monthlypay path. The digit in the field name matches the
         * digit in the path, as it does for MONTHLYPAY_VIP6.
         */
        public final static String MONTHLYPAY_LIST_2 = BASE_URL + "monthlypay_vip2";//vip2
        public final static String MONTHLYPAY_LIST_3 = BASE_URL + "monthlypay_vip3";//vip3
        public final static String MONTHLYPAY_LIST_5 = BASE_URL + "monthlypay_vip5";//vip5
        /**
         * The teacher wall path also belongs to the monthlypay family.
         */
        public final static String MONTHLYPAY_TEACHERWALL = BASE_URL + "monthlypay_teacherwall";//导师墙

        /**
         * 热销课程列表
         */
        public final static String COURSELIST_HOTSALE = BASE_URL + "courselist_hotsale";

        /**
         * 获取充值列表
         */
        public final static String DEPOSIT_GET_CHARGE = BASE_URL + "deposit_getcharge";

        /**
         * 支付宝充值
         */
        public final static String ALIPAY = BASE_URL + "alipay";

        /**
         * 微信充值
         */
        public final static String WEIXINPAY = BASE_URL + "weixinpay";

        /**
         * Appends "point_buycourse", a path separate from VIDEO_PAYCOURSE's "video_paycourse"; the
         * two fields are not interchangeable.
         */
        public final static String POINT_BUYCOURSE = BASE_URL + "point_buycourse";

        /**
         * 购买课程
         */
        public final static String VIDEO_PAYCOURSE = BASE_URL + "video_paycourse";


        public final static String MONTHLYPAY_COUPON = BASE_URL + "monthlypay_coupon";


        /**
         * 导航栏
         */
        public final static String HOME_SUBNAV = BASE_URL + "home_subnav";

        /**
         * 学习分析
         */
        public final static String ANALYTICS_LOG = BASE_URL + "analytics_log";

        /**
         * 洞见
         */
        public final static String HOME_WISDOM = BASE_URL + "home_wisdom";

        /**
         * 兑换码列表
         */
        public final static String CARD_LIST = BASE_URL + "card_list";


        public final static String CARD_EXCHANGE = BASE_URL + "card_exchange";

        /**
         * 兑换码是否可用
         */
        public final static String CARD_AVAILABLE = BASE_URL + "card_available";

        /**
         * 使用兑换码购买课程
         */
        public final static String CARD_USECASHCODE = BASE_URL + "card_usecashcode";


        /**
         * The field is named HEAD_LINE, while the path is "home_headline".
         */
        public final static String HEAD_LINE = BASE_URL + "home_headline";


        /**
         * 获取课程分类
         */
        public final static String COURSE_MENU = BASE_URL + "courselist_menu";

        /**
         * 课程系列
         */
        public final static String COURSE_SERIES = BASE_URL + "course_series";


        /**
         * 奖学金
         *
         */
        public final static String SCHOLARSHIP = BASE_URL + "distribution_getlog";

        /**
         * 获取钱包余额
         */
        public static final String WALLET_DETAIL = BASE_URL + "wallet_detail";

        /**
         * Index/user_wxbind
         * 微信绑定和解绑
         */
        public static final String USER_WXBIND = BASE_URL + "user_wxbind";

        /**
         * Index/distribution_withdraw
         * 提现
         */
        public static final String WITHDRAW = BASE_URL + "distribution_withdraw";

        /**
         * Index/distribution_course
         * 可分销课程
         */
        public static final String DISTRIBUTION_COURSE = BASE_URL + "distribution_course";

        /**
         * Index/distribution_invited
         * 被邀请返利进度
         */
        public static final String DISTRIBUTION_INVITE = BASE_URL + "distribution_invited";

        /**
         * 切片列表
         */
        public final static String CLIP_LIST = BASE_URL + "clip_list";

        /**
         * 个人主页头图
         */
        public final static String PERSONAL_HPG = BASE_URL + "personal_config";

        /**
         * 课程排行榜
         */
        public final static String COURSELIST_RANK = BASE_URL + "courselist_rank";

        /**
         * 送礼物列表
         */
        public final static String CARD_GIFT_AVAILABLE = BASE_URL + "card_giftavailable";

        /**
         * 兑换码兑换接口
         */
        public final static String USE_CASH_CODE_GIFT = BASE_URL + "card_usecashcodegift";


        /**
         * Index/gift_detail
         * 礼物详情
         */
        public final static String GIFT_DETAIL = BASE_URL + "gift_detail";

        /**
         * Index/gift_submit
         * 礼物提交
         */
        public final static String GIFT_SUBMIT = BASE_URL + "gift_submit";

        /**
         * 已送出记录
         */
        public final static String GIFT_RECORD = BASE_URL + "course_usergivecourse";
        /**
         * Index/about_info
         * 关于我们
         */
        public final static String ABOUT_INFO = BASE_URL + "about_info";

        /**
         * A wallet_ path of its own, separate from WALLET_DETAIL's "wallet_detail".
         */
        public final static String CHECK_WITHDRAW_STATUS = BASE_URL + "wallet_checkwithdrawstatus";


        /**
         * 任务说明
         */

        public final static String MISSON_INSTRUCTION = BASE_URL + "mission_instruction";


        /**
         * home_financeandtaxation
         * 课程分类页二级分类
         */
        public final static String HOME_FINANCEANDTAXATION = BASE_URL + "home_financeandtaxation";

        /**
         * 标签
         */
        public final static String HOME_TAG = BASE_URL + "home_tag";

        public final static String HOME_ClIP = BASE_URL + "home_clip";

        public final static String HOME_COMPETITIVE = BASE_URL + "home_competitive";

        public final static String HOME_DINNER = BASE_URL + "home_dinner";

        /**
         * Appends "home_usertag", which differs from the "home_getusertags" and "home_setusertags"
         * paths used by HOME_GETUSERTAGS and HOME_SETUSERTAGS.
         */
        public final static String HOME_USERTAG = BASE_URL + "home_usertag";

        /**
         * "home_updateusertag" is a separate path from HOME_SETUSERTAGS; choose the field by the
         * path it holds.
         */
        public final static String HOME_UPDATEUSERTAG = BASE_URL + "home_updateusertag";


        /**
         * Appends "course_detail", which is not the same as COURSE_DETAIL's "video_detail".
         */
        public final static String CORSE_DETAIL = BASE_URL + "course_detail";
        public final static String HOME_TAGCOURSE = BASE_URL + "home_tagcourse";
        public final static String TEACHER_RECOMMEND = BASE_URL + "teacher_recommend";

        ///消息中心

        public final static String COURSE_USERBUYCOURSE = BASE_URL + "course_userbuycourse";
        /**
         * The path "personal_tradeorder" lacks the "user" found in the field name.
         */
        public final static String PERSONAL_USERTRADEORDER = BASE_URL + "personal_tradeorder";
        //订单列表
        public final static String ORDER_LIST = BASE_URL + "order_list";
        //订单详情
        public final static String ORDER_DETAIL = BASE_URL + "order_detail";

        public final static String PERSONAL_LEARNINGCOURSE = BASE_URL + "personal_learningcourse";
        public final static String PERSONAL_FINISH_COURSE = BASE_URL + "personal_finishcourse";

        /**
         * Named with a PERSONAL_ prefix but uses the "home_hotcourse" path.
         */
        public final static String PERSONAL_HOTCOURSE = BASE_URL + "home_hotcourse";
        public final static String HOME_USERLIKE = BASE_URL + "home_userlike";

        /**
         * 收藏课程
         */
        public final static String COURSE_UPDATE_USER_FAVORITE = BASE_URL + "course_updateuserfavorite";
        /**
         * 我的课程（个人收藏课列表）
         */
        public final static String COURSE_FAVORITE_LIST = BASE_URL + "course_favoritelist";

        /**
         * Appends "course_cliplist", which differs from CLIP_LIST's "clip_list" and HOME_ClIP's
         * "home_clip".
         */
        public final static String COURSE_CLIPLIST = BASE_URL + "course_cliplist";

        /**
         * 获取目前步骤
         */
        public final static String FRESHMAN_GETSTEP = BASE_URL + "freshman_getstep";

        /**
         * 设置哪一步
         */
        public final static String FRESHMAN_SETSTEP = BASE_URL + "freshman_setstep";

        /**
         * 新手完成，发放奖励
         */
        public final static String FRESHMAN_KEYWORD = BASE_URL + "freshman_keyword";


        /**
         * 发放奖励
         */
        public final static String FRESHMAN_GIFT = BASE_URL + "freshman_gift";
        /**
         * 领取新手奖品接口
         */
        public final static String FRESHMAN_RECEIVEGIFT = BASE_URL + "freshman_receivegift";

        public final static String TRIVIALIZED_GET = BASE_URL + "trivialized_get";

        /**
         * 首页Banner
         */
        public final static String HOME_BANNER_GET_COURSE = BASE_URL + "home_bannergetcourse";


        /**
         * 课程列表(分类)（包含课程系统）
         */
        public final static String GET_COURSE = BASE_URL + "course_list";

        /**
         * 好文章
         */
        public final static String SHAREARTICLE_GET = BASE_URL + "sharearticle_get";

        /**
         * 首页广告
         */
        public final static String ADVERT_COURSE1 = BASE_URL + "advert_course1";


        /**
         * "study_getrank" is a separate path from the "study_userdayrank" that two later fields
         * share.
         */
        public final static String STUDY_GETRANK = BASE_URL + "study_getrank";

        /**
         * --学习的Rank排名，返回的data为数组，按照排名先后排顺序，相同名次返回的rank相等
         */
        public final static String STUDY_USERDAYRANK = BASE_URL + "study_userdayrank";

        /**
         * --学习的地图信息，返回的data为数组，related字段为与其关联的地点id列表
         */
        public final static String STUDY_MAP = BASE_URL + "study_map";

        /**
         * --用户每日学习榜
         */
        public final static String STUDY_USER_DAY_RANK = BASE_URL + "study_userdayrank";

        /**
         *<code>--用户是否可以弹勋章接口</code>
         */
        public final static String STUDY_POP_WIN = BASE_URL + "study_popwin";

        /**
         * --上月排行榜
         */
        public final static String STUDY_LAST_RANK = BASE_URL + "study_lastrank";

        /**
         * TEACHER_GET and TEACHER_LIST use the teacher_ prefix; TEACHER_RECOMMEND uses
         * "teacher_recommend", while RECOMMEND_TEACHER uses "recommend_teachers".
         */
        public final static String TEACHER_GET = BASE_URL + "teacher_get";
        public final static String TEACHER_LIST = BASE_URL + "teacher_list";

        /**
         * 发现
         */
        public final static String DISCOVERY_LIST = BASE_URL + "discovery_list";

        /**
         * 股票基金列表
         */
        public final static String DISCOVERY_MONEY_LIST = BASE_URL + "discovery_moneylist";
        /**
         * 好书列表
         */
        public final static String DISCOVERY_GREAT_BOOK_LIST = BASE_URL + "discovery_greatbooklist";


        /**
         * 赠送详情
         */
        public final static String GET_GIFT_DETAIL = BASE_URL + "gift_detail2";
        /**
         * 检测礼物兑换次数
         * <code>mid</code>
         * <code>keyword</code>
         */
        public final static String GET_REMAIN_GIFT = BASE_URL + "gift_checkgiftremain";

        /**
         * 公开课发起团
         */
        public final static String GET_GROUP_LIST = BASE_URL + "group_getlist";

        public final static String GET_AVAILABE_LIST = BASE_URL + "group_availablegrouplist";

        public final static String GET_MYGROUP = BASE_URL + "group_mygroup";

        //最新发起的团
        public final static String GROUP_MYLATESTGROUP = BASE_URL + "group_mylatestgroup";

        //获取开团详情
        public final static String GROUP_GETDETAIL = BASE_URL + "group_getdetail";

        /**
         * Split over two lines, but still one concatenation of BASE_URL and "group_myactivegroup";
         * the same holds for GROUP_MY_HISTORY below.
         */
        public final static String GROUP_MY_ACTIVE = BASE_URL +
                "group_myactivegroup";

        public final static String GROUP_MY_HISTORY = BASE_URL +
                "group_myhistorygroup";

        /**
         * 每日一炷香
         */
        public final static String GET_TODAY_TIPS = BASE_URL + "home_dailytip";

        /**
         * 家
         */
        public final static String GET_MY_FAMILY = BASE_URL + "home_getmyfamily";

        /**
         * 著名的论断
         */
        public final static String GET_FAMOUS = BASE_URL + "home_famouslogion";

        /**
         * 你所属的课程
         */
        public final static String GET_BELONG_COURSE = BASE_URL + "home_geturowncourses";

        /**
         * 与他们一起学
         */
        public final static String LEARN_WITH_THEM = BASE_URL + "home_get1st8skills";

        /**
         * 其他课程
         */
        public final static String MORE_COURSE = BASE_URL + "home_get2nd8skills";

        /**
         * 与你相识的人
         */
        public final static String PEOPLE_LABEL = BASE_URL + "home_gettagsbyfamily";

        /**
         * 课程详情（物理，生物等） 每日清单
         */
        public final static String GET_COURSE_LIST2 = BASE_URL + "course_list2";

        /**
         * 获取开课列表
         */
        public final static String COURSELIST_GET = BASE_URL + "courselist_get";

        /**
         * The field name speaks of course labels, while the path is "home_getalltags".
         */
        public final static String GET_ALL_COURSE_LABEL = BASE_URL + "home_getalltags";

        /**
         * "popwin_get" is distinct from POPWIN_GETALL's "popwin_getall".
         */
        public final static String POP_WIN_GET = BASE_URL + "popwin_get";
        public final static String INDEX_COMMUNITIES = BASE_URL
                + "index_communities";

        /**
         * 分享邀请
         */
        public final static String DISTRIBUTION_SETCODE = BASE_URL + "distribution_setcode";

        /**
         * 个人分销明细
         */
        public final static String DISTRIBUTION_SALESDETAIL = BASE_URL + "distribution_salesdetail";
        /**
         * 获取用户获得分销的发起人ID
         */
        public final static String DISTRIBUTION_RELATIONSHIP = BASE_URL + "distribution_relationship";

        /**
         * 我的兴趣
         */
        public final static String HOME_GETFAMILIES = BASE_URL + "home_getfamilies";

        /**
         * 设置兴趣
         */
        public final static String HOME_UPDATEFAMILY = BASE_URL + "home_updatefamily";

        /**
         * 根据Family查询所属标签
         */
        public final static String HOME_GETTAGSBYFAMILY = BASE_URL + "home_gettagsbyfamily";

        /**
         * 设置个人标签
         */
        public final static String HOME_SETUSERTAGS = BASE_URL + "home_setusertags";

        /**
         * 获取个人标签
         */
        public final static String HOME_GETUSERTAGS = BASE_URL + "home_getusertags";

        /**
         * 检查是否可以进行分享4免费
         */
        public final static String COURSE_CHECKCOURSESHARE = BASE_URL + "course_checkcourseshare";

        public static final String GET_NEWS = BASE_URL + "news_getnews";

        public static final String GET_NEWS_DETAIL = BASE_URL + "news_getdetail";

        /**
         * 分享免费学习公开课
         */
        public static final String GET_FREE_STUDY = BASE_URL + "share_getshare4freeinfo";
        //任务列表
        public static final String MISSION_LIST = BASE_URL + "mission_list";
        //任务完成接口
        public static final String MISSION_COMPLETE = BASE_URL + "mission_complete";
        //任务完成进度
        public static final String MISSION_UNFINISH = BASE_URL + "mission_unfinish";
        //当月经验统计
        public static final String ACHIEVEMENT_EXP = BASE_URL + "achievement_expstatistics";
        //我的会员权益
        public static final String RIGHT_LIST = BASE_URL + "achievement_rightslist";
        //我的勋章列表
        public static final String MEDAL_LIST = BASE_URL + "achievement_medallist";
        //勋章详情接口
        public static final String MEDAL_DETAIL = BASE_URL + "achievement_medaldetail";
        //证书列表接口
        public static final String CERTIFICATION_LIST = BASE_URL + "achievement_certificationlist";
        //获取全部勋章弹窗接口
        public static final String POPWIN_GETALL = BASE_URL + "popwin_getall";

        /**
         * The field name is COOURSE_LABEL, and the path is "index_course_label_config".
         */
        public static final String COOURSE_LABEL = BASE_URL + "index_course_label_config";

        public static final String PACKAGE_LIST = BASE_URL + "package_list";

        public static final String PACKAGE_DETAIL = BASE_URL + "package_detail";

        public static final String HOME_COURSE = BASE_URL + "home_courses";

        /**
         * Split across lines; the value is BASE_URL followed by "gen_tmp_account".
         */
        public static final String GET_TMP_ACCOUNT = BASE_URL
                + "gen_tmp_account";

        public static final String INDEX_ONLINE_USER_LABELS = BASE_URL
                + "index_online_user_labels";
        public static final String SET_USER_LABEL = BASE_URL
                + "index_update_user_label";
        /**
         * Same path as INDEX_RECOMMEND_COURSE_LABELS below, so the two fields hold equal strings.
         */
        public static final String GET_COURSE_LABEL = BASE_URL
                + "index_recommend_course_labels";

        /**
         * Ends in "_label", while INDEX_UPDATE_INTERESTED_COURSE_CATEGORY ends in "_category";
         * they are two different paths.
         */
        public static final String SET_COURSE_LABEL = BASE_URL
                + "index_update_interested_course_label";

        /**
         * Appends "recommend_teachers", which is not TEACHER_RECOMMEND's "teacher_recommend".
         */
        public static final String RECOMMEND_TEACHER = BASE_URL
                + "recommend_teachers";
        public static final String INDEX_RECOMMEND_COURSE_LABELS = BASE_URL
                + "index_recommend_course_labels";

        public static String Vhall = "";  //Vhall直播中心

        public static final String PACKAGE_MY = BASE_URL + "package_my";




        ///////////////////////////首页改版地址start////////////////////////

        /**
         * 首页顶部导航
         */
        public static final  String GLOBALCONFIG = BASE_URL + "globalconfig";

        /**
         * 首页  首屏框
         */
        public static final String INDEX2_FRAME = BASE_URL + "index2_frame";

        /**
         * 首页  漫动画帧信息
         * */
        public static final  String INDEX_COURSE_CATEGORY_INFO = BASE_URL + "index_course_category_info";

        /**
         * 首页  热榜
         * */
        public static final  String INDEX2_HOT = BASE_URL + "index2_hot";

        /**
         * 首页  新课
         * */
        public static final  String INDEX2_NEW = BASE_URL + "index2_new";

        /**
         * 首页   书
         * */
        public static final  String INDEX2_BOOK = BASE_URL + "index2_book";

        /**
         * 首页   看一批书
         * */
        public static final  String INDEX2_REFRESHBOOK = BASE_URL + "index2_refreshbook";

        /**
         * 首页   股票
         * */
        public static final  String INDEX2_STOCK = BASE_URL + "index2_stock";

        /**
         * 首页   看一批股票
         * */
        public static final  String INDEX2_REFRESHSTOCK = BASE_URL + "index2_refreshstock";

        /**
         * 首页   课程详情 推荐老师列表
         * */
        public static final  String INDEX_TEACHERS = BASE_URL + "index_teachers";

        /**
         * 首页   导读
         * */
        public static final  String INDEX2_READING = BASE_URL + "index2_reading";

        /**
         * 全部课程分类
         * */
        public static final  String ALL_COURSE_CATEGORIES = BASE_URL + "all_course_categories";


        /**
         * 社群 入口
         */
        public final static String COMMUNITY_ENTRY = BASE_URL + "community_entry";
        /**
         * 获取社群广场轮播图和热门社群列表
         * */
        public final static String COMMUNITY_SQUAREBANNERANDHOT = BASE_URL + "community_squarebannerandhot";

        /**
         * 获取优秀社群列表
         * */
        public final static String COMMUNITY_SQUAREGOODCOMMUNITIES = BASE_URL + "community_squaregoodcommunities";

        /**
         * 创建社群
         */
        public final static String COMMUNITY_CREATE = BASE_URL + "community_create";

        /**
         * 二次编辑创建社群
         */
        public final static String COMMUNITY_PRECREATE = BASE_URL + "community_precreate";
        /**
         * 获取社群广场社群达人
         */
        public final static String COMMUNITY_SQUARETOPCREATORS = BASE_URL + "topcommunitycreators";

        /**
         * 获取社群广场优质发帖
         */
        public final static String COMMUNITY_GREATPOSTS = BASE_URL + "community_greatposts";

        /**
         * 社群详情
         */
        public final static String COMMUNITY_DETAIL = BASE_URL + "community_detail";

        /**
         * 帖子详情
         */
        public final static String COMMUNITY_POSTDETAIL = BASE_URL + "community_postdetail";
        /**
         * 查看帖子评论
         */
        public final static String POST_COMMENT = BASE_URL + "post_comment";

        /**
         * 创建帖子
         */
        public final static String CREATE_POST = BASE_URL + "create_post";
        /**
         * 查看社群广场热门社群
         */
        public final static String RANKING_COMMUNITIES = BASE_URL + "rankingcommunities";

        /**
         * 加入社群
         */
        public final static String JOIN_COMMUNITY = BASE_URL + "join_community";

        /**
         * 查看社群创作人排行
         */
        public final static String RANKINGCOMMUNITYCREATORS = BASE_URL + "rankingcommunitycreators";

        /**
         * 取消偶像
         */
        public final static String UNFOLLOWIDOL = BASE_URL + "unfollowidol";

        /**
         * 关注偶像
         */
        public final static String FOLLOWIDOL = BASE_URL + "followidol";

        /**
         * 获取社群成员列表
         */
        public final static String COMMUNITYMEMBERS = BASE_URL + "communitymembers";

        /**
         * 退出社群
         */
        public final static String COMMUNITY_QUIT = BASE_URL + "community_quit";

        /**
         * 我的社群
         */
        public final static String MY_COMMUNITIES = BASE_URL + "usercommunities";

        /**
         * 用户详情
         */
        public final static String OMMUNITITY_USERINFO = BASE_URL + "community_userinfo";

        /**
         * 点赞
         */
        public final static String praise_post_orcomment = BASE_URL + "praisepostorcomment";


        /**
         * 查看消息列表
         */
        public final static String list_messages = BASE_URL+"listmessages";

        /**
         * 查看偶像列表
         */
        public final static String user_idols = BASE_URL+"useridols";

        /**
         * 查看粉丝列表
         */
        public final static String user_fans = BASE_URL+"userfans";

        /**
         * 获取首页帖子列表
         * */
        public final static String index_posts = BASE_URL+"index_posts";


        /**
         * 获取社群封面信息
         * */
        public final static String community_coverinfo = BASE_URL+"community_coverinfo";


        /**
         * 卡片课程列表
         */
        public final static String INDEX_RECOMMEND_COURSE_CATEGORY = BASE_URL + "index_recommend_course_category";

        /**
         * 用户更新兴趣课程
         */
        public final static String INDEX_UPDATE_INTERESTED_COURSE_CATEGORY = BASE_URL + "index_update_interested_course_category";

        /**
         * 分类课程列表
         */
        public final static String CATEGORY_COURSES = BASE_URL + "category_courses";
        /**
         * A path separate from CATEGORY_COURSES; both fields exist side by side, and a caller
         * picks one by the path it needs.
         */
        public final static String CATEGORY_COURSES_V273 = BASE_URL + "category_courses_v273";


        /**
         * 书籍分类
         */
        public final static String BOOK_CATEGORY = BASE_URL + "book_category";
        /**
         * 根据分类查询书籍列表
         */
        public final static String BOOK_GET_BY_CATEGORY = BASE_URL + "book_getbycategory";


        /**
         * 首页新增课程
         */
        public final static String COURSE_NEW = BASE_URL + "course_new";

        /**
         * 首页新增热门套餐
         */
        public final static String PACKAGE_HOT = BASE_URL + "package_hot";

//        课程热榜
        public final static String COURSE_HOT = BASE_URL + "course_hot";


        //stock：投资策略
        public final static String STOCK_INVEST = BASE_URL + "index2_liststock?column_id=1007";

        //stock：资产管理策略
        public final static String STOCK_MANAGE = BASE_URL + "index2_liststock?column_id=1008";

        //newfreecourse：入门必备
        public final static String INDEX2_FREE_COURSE = BASE_URL + "index2_freecourse";

        //首页身边大V
        public final static String MMTEACHERS = BASE_URL + "mmteachers";

        //好书榜列表
        public final static String READING_LIST = BASE_URL + "reading_list";

        //获取导读点赞列表
        public final static String READING_SETREAD = BASE_URL + "reading_setread";

        //会员尊享的课程
        public final static String VIP_ZONE_VIDEO_COURSE_CATEGORIES = BASE_URL + "vip_zone_video_course_categories";

        //获取VIP特权视频课列表
        public final static String VIP_ZONE_VIDEOS = BASE_URL + "vip_zone_videos";


        ///////////////////////////首页改版地址end////////////////////////

    }

    /**
     * Built from WAP_BASE_URL when WAP_SUB_URL is first initialized. Because it is a class
     * separate from SUB_URL, it captures its base independently, so the two can end up on
     * different environments if toggleEnv runs between their first uses.
     */
    public static class WAP_SUB_URL {

        /**
         * 获取课程展示列表
         */
        public final static String HOME_ALLCOURSETYPES = WAP_BASE_URL + "home_allcoursetypes";

    }

    /**
     * Each code's value is spelled exactly like its constant name.
     */
    public static class SMS_TYPE {
        public final static String REGISTER_MOBILE = "REGISTER_MOBILE";
        public final static String REFI_LOGIN_SMS = "REFI_LOGIN_SMS";
        public final static String SET_LOGIN_PW = "SET_LOGIN_PW";
        public final static String SET_PAYPASSWD = "SET_PAYPASSWD";
        public final static String REFIND_PAYPASSWD = "REFIND_PAYPASSWD";
    }

    /**
     * A non-final String, so any code may reassign it, and every later reader sees the new value.
     * It holds a count as text, so arithmetic on it needs parsing first.
     */
    public static String PAGE_SIZE = "20";
    
    /**
     * Same shape as PAGE_SIZE: a mutable String holding the value "1", while PARAM_KEYS.PAGENUM
     * holds the key "page_num".
     */
    public static String PAGE_NUM = "1";
    /**
     * 客户端类型定义
     *
     */
    public static class DEVICE_TYPE {

        /**
         * 未知设备
         */
        public static final String UNKNOW = "1";

        /**
         * IOS设备
         */
        public static final String IOS = "2";

        /**
         * Android设备
         */
        public static final String ANDROID = "3";
    }
}
