package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

/**
 * 类描述： 注销信息实体类
 */
public class MaLogoutInfoBean extends BaseEntity{
}
