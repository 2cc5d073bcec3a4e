/*
 * Empties the app's internal and external cache directories on a background thread, then shows a
 * toast with the freed size formatted by formatFileSize.
 */
package com.fenvinor.school.util;

import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;

import java.io.File;
import java.text.DecimalFormat;

public class CacheManager {

    private long totalCacheSize = 0; //缓存总大小

    public void clearCache() {
        new Thread() {
            public void run() {
                File cacheDir = SchoolApplication.getInstance().getCacheDir();
                File externalCacheDir = SchoolApplication.getInstance().getExternalCacheDir();

                if (cacheDir != null && cacheDir.exists()) {
                    // Sizes are summed before anything is deleted so the toast can report what was
                    // removed. When both directories total 0 bytes, nothing is deleted.
                    totalCacheSize += FileUtils.getFileSize(cacheDir);
                }

                if (externalCacheDir != null && externalCacheDir.exists()) {
                    totalCacheSize += FileUtils.getFileSize(externalCacheDir);
                }

                if (totalCacheSize > 0) {
                    FileUtils.deleteFile(cacheDir);
                    FileUtils.deleteFile(externalCacheDir);
                }

                ToastUtils.showToast(SchoolApplication.getInstance(),
                        SchoolApplication.getInstance().getString(R.string.tip_cleard_cache, formatFileSize(totalCacheSize)));
                // The total lives in a field, so it is reset here for the next clearCache to start
                // from zero.
                totalCacheSize = 0;
            }
        }.start();
    }

    private String formatFileSize(long fileSize) {
        // "#.00" alone would print 0 as ".00", hence this case.
        if (fileSize == 0) {
            return "0B";
        }
        // Steps are powers of 1024 with two decimals, e.g. 1536 gives 1536/1024 = 1.5, shown as
        // "1.50KB", and 3 gives "3.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

}
