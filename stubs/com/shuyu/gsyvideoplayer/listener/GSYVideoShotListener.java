// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), not served by any registry: receives a captured frame.
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
