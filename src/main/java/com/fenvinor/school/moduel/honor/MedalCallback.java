/*
 * Declares the callback that hands over a medal detail entity for picture sharing.
 */
package com.fenvinor.school.moduel.honor;

import com.fenvinor.school.moduel.honor.entity.MedalDetailEntity;

public interface MedalCallback {
    void sharePic(MedalDetailEntity medalDetailEntity);
}
