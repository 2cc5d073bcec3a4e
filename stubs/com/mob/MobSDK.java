// Stand-in for MobSDK (Mob, the base of ShareSDK), a host service that cannot run here: init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
