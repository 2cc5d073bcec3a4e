/*
 * Listener that DownloadAppManager notifies when its notification download starts and when it
 * stops.
 */
package com.fenvinor.school.view.update;

public interface DownloadAppCallback {

	public void start();
	
	public void stop();
}
