/*
 * Snapshot of bytes read against total size, giving the percentage shown in the download
 * notification.
 */
package com.fenvinor.school.view.update;

public class DownloadAppProgress {

	// 文件大小
	private int fileSize;
	// 已下载文件大小
	private int downSize;

	public DownloadAppProgress(int fileSize, int downSize) {
		super();
		this.fileSize = fileSize;
		this.downSize = downSize;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getDownSize() {
		return downSize;
	}

	public void setDownSize(int downSize) {
		this.downSize = downSize;
	}
	
	/**
	 * Truncates to a whole percent clamped to 0..100, so 2047 of 2048 gives 99; a fileSize of 0
	 * gives 0 or 100.
	 */
	public int getPercent() {
		int percent = (int) (this.downSize / (double) this.fileSize * 100);
		if (percent > 100)
			percent = 100;
		if (percent < 0)
			percent = 0;
		return percent;
	}
}
