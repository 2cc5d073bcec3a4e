/*
 * Holds global settings: feature flags, a live show URL, course-label and UI image strings, a
 * module title, and several lists of purchase-page tip titles. Each value sits in a private field
 * read and written through plain accessors, with nested beans for the grouped objects shown in the
 * sample above. getResult lets callers use one object whether the config arrived bare or inside an
 * envelope with a result member. No value is checked or defaulted: booleans start false and
 * everything else starts null.
 */
package com.fenvinor.school.base;

import java.util.List;

/**
 * 全局的配置信息
 */
public class GlobalConfig {


    /**
     * liveShowOn : false
     * liveShowUrl :  liveShowUrl
     * ls : true
     * courseLabelNameBgMap : {"财富管理":{"big":"","small":""},"金融从业":{"big":"","small":""},"公司金融":{"big":"","small":""}}
     * money_swtich : true
     * uiImages : {"bg_free_study":"","bg_invite_has_prize":"","bg_ranking_list":"","earn_monney":"","long_certification":"","study_certificate_bg":""}
     * showNews : false
     * showPayRecord : false
     * module_name : {"首页音频模块标题":"首页音频模块标题"}
     * groupBuyIntro : ["荣耀赠送","亲友红包","拼团福利","拼团流程","风险警示","免责申明"]
     * groupBuyMonthCardTip : []
     * groupBuySeasonCardTip : []
     * groupBuyPageTip : []
     * defaultBuyPageTip : ["荣耀赠送","亲友红包","拼团有礼","免责申明"]
     */

    private boolean liveShowOn;
    /**
     * The fields here match the keys in the sample above, so a new key needs its own field and
     * accessors.
     */
    private String liveShowUrl;
    private boolean ls;
    /**
     * One member per course label; a label other than the three named has no field to hold it.
     */
    private CourseLabelNameBgMapBean courseLabelNameBgMap;
    private boolean money_swtich;
    private UiImagesBean uiImages;
    private boolean showNews;
    private boolean showPayRecord;
    private ModuleNameBean module_name;
    /**
     * Tip lists keep titles in the order given; the sample shows three as empty arrays, so callers
     * must handle both empty and null.
     */
    private List<String> groupBuyIntro;
    private List<String> groupBuyMonthCardTip;
    private List<String> groupBuySeasonCardTip;
    private List<String> groupBuyPageTip;
    private List<String> defaultBuyPageTip;

    /**
     * Set when a whole response envelope is parsed into this class; its result is the config.
     */
    private GlobalConfig result;

    /**
     * The config from the envelope's result, or this one when it was parsed from the result itself.
     */
    public GlobalConfig getResult() {
        // Unwraps one level only. For example, an outer object whose result holds ls true returns
        // that inner object, so isLs() gives true, and a bare config returns itself; a result that
        // has its own result is still returned as is.
        return result != null ? result : this;
    }

    public boolean isLiveShowOn() {
        return liveShowOn;
    }

    public void setLiveShowOn(boolean liveShowOn) {
        this.liveShowOn = liveShowOn;
    }

    /**
     * Nothing here ties the URL to liveShowOn; each is read and set on its own.
     */
    public String getLiveShowUrl() {
        return liveShowUrl;
    }

    public void setLiveShowUrl(String liveShowUrl) {
        this.liveShowUrl = liveShowUrl;
    }

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    /**
     * Null until set, and each label bean inside may be null too, so callers must check each
     * level.
     */
    public CourseLabelNameBgMapBean getCourseLabelNameBgMap() {
        return courseLabelNameBgMap;
    }

    public void setCourseLabelNameBgMap(CourseLabelNameBgMapBean courseLabelNameBgMap) {
        this.courseLabelNameBgMap = courseLabelNameBgMap;
    }

    public boolean isMoney_swtich() {
        return money_swtich;
    }

    public void setMoney_swtich(boolean money_swtich) {
        this.money_swtich = money_swtich;
    }

    public UiImagesBean getUiImages() {
        return uiImages;
    }

    public void setUiImages(UiImagesBean uiImages) {
        this.uiImages = uiImages;
    }

    public boolean isShowNews() {
        return showNews;
    }

    public void setShowNews(boolean showNews) {
        this.showNews = showNews;
    }

    public boolean isShowPayRecord() {
        return showPayRecord;
    }

    public void setShowPayRecord(boolean showPayRecord) {
        this.showPayRecord = showPayRecord;
    }

    public ModuleNameBean getModule_name() {
        return module_name;
    }

    public void setModule_name(ModuleNameBean module_name) {
        this.module_name = module_name;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this config.
     */
    public List<String> getGroupBuyIntro() {
        return groupBuyIntro;
    }

    /**
     * Keeps the given list itself, so later changes by the caller show up here.
     */
    public void setGroupBuyIntro(List<String> groupBuyIntro) {
        this.groupBuyIntro = groupBuyIntro;
    }

    public List<String> getGroupBuyMonthCardTip() {
        return groupBuyMonthCardTip;
    }

    public void setGroupBuyMonthCardTip(List<String> groupBuyMonthCardTip) {
        this.groupBuyMonthCardTip = groupBuyMonthCardTip;
    }

    public List<String> getGroupBuySeasonCardTip() {
        return groupBuySeasonCardTip;
    }

    public void setGroupBuySeasonCardTip(List<String> groupBuySeasonCardTip) {
        this.groupBuySeasonCardTip = groupBuySeasonCardTip;
    }

    public List<String> getGroupBuyPageTip() {
        return groupBuyPageTip;
    }

    public void setGroupBuyPageTip(List<String> groupBuyPageTip) {
        this.groupBuyPageTip = groupBuyPageTip;
    }

    public List<String> getDefaultBuyPageTip() {
        return defaultBuyPageTip;
    }

    public void setDefaultBuyPageTip(List<String> defaultBuyPageTip) {
        this.defaultBuyPageTip = defaultBuyPageTip;
    }

    /**
     * Each field has its own bean class with the same big and small pair, so adding a label means
     * a new field, bean class and accessors.
     */
    public static class CourseLabelNameBgMapBean {
        /**
         * 财富管理 : {"big":"","small":""}
         * 金融从业 : {"big":"","small":""}
         * 公司金融 : {"big":"","small":""}
         */

        private 财富管理Bean 财富管理;
        private 金融从业Bean 金融从业;
        private 公司金融Bean 公司金融;

        public 财富管理Bean get财富管理() {
            return 财富管理;
        }

        public void set财富管理(财富管理Bean 财富管理) {
            this.财富管理 = 财富管理;
        }

        public 金融从业Bean get金融从业() {
            return 金融从业;
        }

        public void set金融从业(金融从业Bean 金融从业) {
            this.金融从业 = 金融从业;
        }

        public 公司金融Bean get公司金融() {
            return 公司金融;
        }

        public void set公司金融(公司金融Bean 公司金融) {
            this.公司金融 = 公司金融;
        }

        /**
         * Same shape as the other two label beans, but a distinct class, so instances can't be
         * assigned across labels.
         */
        public static class 财富管理Bean {
            /**
             * 财富管理标签的大图与小图地址
             */

            private String big;
            private String small;

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }
        }

        public static class 金融从业Bean {
            /**
             * 金融从业标签的大图与小图地址
             */

            private String big;
            private String small;

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }
        }

        public static class 公司金融Bean {
            /**
             * 公司金融标签的大图与小图地址
             */

            private String big;
            private String small;

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }
        }
    }

    /**
     * Every member is a string that is null until set; expUpgradeIntro is not among the sample
     * keys above, while the other nine are.
     */
    public static class UiImagesBean {
        /**
         * bg_free_study :
         * bg_invite_has_prize :
         * bg_ranking_list :
         * earn_monney :
         * long_certification :
         * study_certificate_bg :
         * share_course_bg :
         * video_bg :
         * banner : banner
         */
        private String expUpgradeIntro;

        private String bg_free_study;
        private String bg_invite_has_prize;
        private String bg_ranking_list;
        private String earn_monney;
        private String long_certification;
        private String study_certificate_bg;
        private String share_course_bg;
        private String video_bg;

        private String banner;

        public String getExpUpgradeIntro() {
            return expUpgradeIntro;
        }

        public void setExpUpgradeIntro(String expUpgradeIntro) {
            this.expUpgradeIntro = expUpgradeIntro;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBg_free_study() {
            return bg_free_study;
        }

        public void setBg_free_study(String bg_free_study) {
            this.bg_free_study = bg_free_study;
        }

        public String getBg_invite_has_prize() {
            return bg_invite_has_prize;
        }

        public void setBg_invite_has_prize(String bg_invite_has_prize) {
            this.bg_invite_has_prize = bg_invite_has_prize;
        }

        public String getBg_ranking_list() {
            return bg_ranking_list;
        }

        public void setBg_ranking_list(String bg_ranking_list) {
            this.bg_ranking_list = bg_ranking_list;
        }

        public String getEarn_monney() {
            return earn_monney;
        }

        public void setEarn_monney(String earn_monney) {
            this.earn_monney = earn_monney;
        }

        public String getLong_certification() {
            return long_certification;
        }

        public void setLong_certification(String long_certification) {
            this.long_certification = long_certification;
        }

        public String getStudy_certificate_bg() {
            return study_certificate_bg;
        }

        public void setStudy_certificate_bg(String study_certificate_bg) {
            this.study_certificate_bg = study_certificate_bg;
        }

        public String getShare_course_bg() {
            return share_course_bg;
        }

        public void setShare_course_bg(String share_course_bg) {
            this.share_course_bg = share_course_bg;
        }

        public String getVideo_bg() {
            return video_bg;
        }

        public void setVideo_bg(String video_bg) {
            this.video_bg = video_bg;
        }
    }

    /**
     * Holds a single title string whose field name is the Chinese key itself; the sample maps that
     * key to the same text.
     */
    public static class ModuleNameBean {
        /**
         * 首页音频模块标题 : 首页音频模块标题
         */

        private String 首页音频模块标题;

        public String get首页音频模块标题() {
            return 首页音频模块标题;
        }

        public void set首页音频模块标题(String 首页音频模块标题) {
            this.首页音频模块标题 = 首页音频模块标题;
        }
    }
}
