/*
 * Holds the home page's fixed index content: banner, sub-navigation and hotspot lists, plus one
 * advert block and one live block. Each of the five nested beans defines equality by serialising
 * both objects to JSON with Gson and comparing the text, and it hashes that same text. Two
 * separately built copies with equal field values are therefore equal and hash alike. Since
 * List.equals compares element by element, whole lists of these beans compare the same way.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;
import com.google.gson.Gson;

import java.util.List;

public class StaticIndexData extends BaseEntity {
    private List<BannerBean> banner;
    private List<SubnavBean> subnav;
    private List<HotspotBean> hotspot;
    /**
     * Single objects rather than lists, so each getter returns null when its block is absent.
     */
    private AdvertBean advert;
    private LiveBean live;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<SubnavBean> getSubnav() {
        return subnav;
    }

    public List<HotspotBean> getHotspot() {
        return hotspot;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    public LiveBean getLive() {
        return live;
    }

    public static class BannerBean {
        private String banner_image;
        private String action;
        private String target_id;
        private String url;

        public String getBanner_image() {
            return banner_image;
        }

        public String getAction() {
            return action;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BannerBean)) {
                return false;
            }
            // A new Gson is built on each call. Gson omits null fields, so a null url and an empty
            // url give different JSON and compare unequal, and every field is matched by value,
            // not by reference.
            Gson gson = new Gson();
            return gson.toJson(this).equals(gson.toJson(obj));
        }

        @Override
        public int hashCode() {
            // Hashes the same JSON text that equals compares, which keeps equal beans at equal
            // hash codes; each call serialises the whole bean.
            return new Gson().toJson(this).hashCode();
        }
    }

    /**
     * Adds only JSON equality to SubChannelBean; Gson also serialises inherited fields, so name,
     * type, action, target_id, url and image all take part.
     */
    public static class SubnavBean extends SubChannelBean {
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // The check is for SubnavBean, so a plain SubChannelBean with identical values is
            // never equal to it.
            if (!(obj instanceof SubnavBean)) {
                return false;
            }
            Gson gson = new Gson();
            return gson.toJson(this).equals(gson.toJson(obj));
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }
    }

    public static class HotspotBean {
        private String title;
        private String action;
        private String target_id;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof HotspotBean)) {
                return false;
            }
            // Compares title, action, target_id and url through their JSON text, as BannerBean
            // does.
            Gson gson = new Gson();
            return gson.toJson(this).equals(gson.toJson(obj));
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }
    }

    public static class AdvertBean {
        private String image;
        private String action;
        private String target_id;
        private String url;

        public String getImage() {
            return image;
        }

        public String getAction() {
            return action;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AdvertBean)) {
                return false;
            }
            // image, action, target_id and url all take part in the comparison.
            Gson gson = new Gson();
            return gson.toJson(this).equals(gson.toJson(obj));
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }
    }

    public static class LiveBean {
        private String status;
        private String image;
        private String action;
        private String target_id;
        private String url;

        public String getStatus() {
            return status;
        }

        public String getImage() {
            return image;
        }

        public String getAction() {
            return action;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LiveBean)) {
                return false;
            }
            // status is part of the JSON too, so a change of status alone makes an old and a new
            // LiveBean unequal.
            Gson gson = new Gson();
            return gson.toJson(this).equals(gson.toJson(obj));
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }
    }
}
