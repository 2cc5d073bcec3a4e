/*
 * Holds a download's total and received byte counts and turns them into a whole percent for the
 * notification.
 */
package com.fenvinor.school.moduel.mine.update;

public class DownloadAppProgress {
    private int fileSize;

    private int downSize;

    public DownloadAppProgress(int fileSize, int downSize) {
        this.fileSize = fileSize;
        this.downSize = downSize;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownSize() {
        return this.downSize;
    }

    public void setDownSize(int downSize) {
        this.downSize = downSize;
    }

    /**
     * Truncates, then clamps to 0..100. Example: 1500 of 4000 bytes is 37.5, returned as 37, and a
     * count above the declared size is capped at 100.
     */
    public int getPercent() {
        int percent = (int) ((((double) this.downSize) / ((double) this.fileSize)) * 100);
        percent = percent > 100 ? 100 : percent;
        percent = percent < 0 ? 0 : percent;

        return percent;
    }

}
