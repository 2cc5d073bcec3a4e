/*
 * Recursive helpers: one deletes every plain file in a directory tree, the other totals the byte
 * length of every file in one.
 */
package com.fenvinor.school.util;

import java.io.File;

public class FileUtils {

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File files[] = file.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFile(f);
            } else {
                f.delete();
            }
        }
    }

    public static long getFileSize(File file) {
        long size = 0;
        File files[] = file.listFiles();
        for (File f : files) {
            // A subdirectory adds the sum of its contents, not its own length.
            size += f.isDirectory() ? getFileSize(f) : f.length();
        }
        return size;
    }

}
