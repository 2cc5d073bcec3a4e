/*
 * Identity record made of id, name, image, phone, the two wx ids and a label list.
 * MaUserInfoBean's constructor copies it field by field into its own state.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.home.entity.UserLabelsBean;

import java.util.List;

public class UserBean extends BaseEntity {
    private String id;
    private String name;
    private String image;
    private String phone;
    private String wx_openid;
    private String wx_unionid;
    /**
     * getUserLabels() returns this same list object. MaUserInfoBean keeps that reference, so both
     * see any later edits.
     */
    private List<UserLabelsBean> userLabels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public List<UserLabelsBean> getUserLabels() {
        return userLabels;
    }
}
