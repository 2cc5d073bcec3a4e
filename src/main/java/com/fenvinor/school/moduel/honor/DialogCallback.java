/*
 * Declares the callback that hands over a certification entity for picture sharing.
 */
package com.fenvinor.school.moduel.honor;

import com.fenvinor.school.moduel.honor.entity.CertificationEntity;

/**
 * 认证回调
 */
public interface DialogCallback {
    void sharePic(CertificationEntity certificationEntity);
}
