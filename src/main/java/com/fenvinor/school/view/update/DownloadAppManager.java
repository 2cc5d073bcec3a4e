/*
 * Downloads an app package in the background with a progress notification, then hands the file to
 * the system installer. start() fetches the optional icon bitmap on an AsyncTask; then, on the UI
 * thread, showNotification posts the notification, fires callback.start() and launches
 * DownloadAppThread, which streams the URL into the cache directory. The thread never touches
 * views: it posts DOWNLOADING, DOWNLOAD_FINISH or DOWNLOAD_FAIL messages to the handler. The
 * handler updates the progress bar, or it cancels the notification, calls callback.stop() and
 * either installs the file or shows a failure toast. isDownloading, shared by these steps, blocks
 * a second download until the first ends.
 */
package com.fenvinor.school.view.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fenvinor.school.util.ToastUtils;

import com.fenvinor.school.R;
import com.fenvinor.school.activity.MaMainActivity;
import com.fenvinor.school.application.AppConfig;
import com.pelbetix.base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class DownloadAppManager {

	private static final int NOTIFY_ID = 12011;
	public static final int DOWNLOAD_FAIL = 101;
	public static final int DOWNLOAD_FINISH = 102;
	public static final int DOWNLOADING = 103;
	
	private BaseActivity context;
	private NotificationManager notificationManager;
	private Notification notification;
	private boolean isDownloading = false; // 是否正在下载
	private String url;
	private int lastPercent = 0; // 上一次下载进度
	private String ticker;
	private String appName;
	private String appIcon;
	
	private DownloadAppCallback callback = null;
	
	/**
	 * Short form with no icon and no callback; the ticker then reads 正在下载开始更新, because the fixed
	 * name is appended to it.
	 */
	public DownloadAppManager( BaseActivity context, String url) {
		this( context, url, "开始更新", null, null );
	}
	
	public DownloadAppManager(BaseActivity context, String url, String appName, String appIcon, DownloadAppCallback callback) {
		super();
		this.context = context;
		this.url = url;
		this.appName = appName;
		this.appIcon = appIcon;
		this.ticker = "正在下载" + appName;
		this.callback = callback;
	}

	public void start() {
		// The AsyncTask only loads the icon; the download itself starts later from onPostExecute,
		// so the icon fetch (connect timeout 6000 ms) delays the notification.
		AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected void onPreExecute() {
				ToastUtils.show(context, "软件已在后台下载");
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(params[0]);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(6000);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.connect();
					// Any response other than HTTP 200, a caught I/O or URL error, or an
					// undecodable stream gives null, and the notification is then shown without an
					// icon.
					return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? BitmapFactory.decodeStream(conn.getInputStream()) : null;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			@Override  
		    protected void onPostExecute(Bitmap result) {
				super.onPostExecute( result );
				showNotification( result );
		    }

		};
		task.execute(appIcon);
	}
	
	
	private void showNotification( Bitmap icon ) {
		// Ignores a second start while a download runs; only the handler's finish and fail cases
		// clear the flag.
		if ( isDownloading ) return;
		//开启后台更新
		isDownloading = true;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = ticker;
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_downloadapp);
        notification.contentView.setTextViewText(R.id.txtDownloadNotifyTitle, ticker);
        notification.contentView.setProgressBar(R.id.pbDownloadNotify, 100, 0, false);
        if ( icon != null )
        	notification.contentView.setImageViewBitmap(R.id.imgDownloadNotifyIcon, icon );
        Intent intent = new Intent( context, MaMainActivity.class);
        // Tapping the notification opens MaMainActivity; the request code is the app_name resource
        // id, and FLAG_UPDATE_CURRENT keeps a matching pending intent while replacing its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(NOTIFY_ID, notification);
        if ( callback != null )
        	callback.start();
		new DownloadAppThread( this.handler ).start();
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs the manager, and that thread must have one (normally the UI thread).
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
        @Override
        public void handleMessage(final Message msg) {
           switch( msg.what ) {
           case DOWNLOAD_FINISH:
        	   if ( callback != null ) {
        		   callback.stop();
        	   }
        	   isDownloading = false;
        	   if ( notificationManager != null )
        		   notificationManager.cancel(NOTIFY_ID);
        	   installApk( msg.obj.toString() );
        	   break;
           case DOWNLOAD_FAIL:
        	   if ( callback != null ) {
        		   callback.stop();
        	   }
        	   isDownloading = false;
        	   if ( notificationManager != null )
        	   notificationManager.cancel(NOTIFY_ID);
        	   ToastUtils.show( context, "下载失败", Toast.LENGTH_LONG );
        	   break;
           case DOWNLOADING:
        	   int percent = ((DownloadAppProgress)msg.obj).getPercent();
        	   // Redraws only for a positive percent above the last one drawn, or for 100. For
        	   // example, 2048 of 204800 bytes is 1% and redraws once, and later 1024-byte chunks
        	   // still at 1% are skipped, which keeps the notification from being re-posted on
        	   // every read.
        	   if ( percent > 0 && ( percent - lastPercent >= 1 || percent == 100 ) ) {
        		   lastPercent = percent;
        		   if ( notificationManager != null && notification != null ) {
        			   notification.contentView.setProgressBar(R.id.pbDownloadNotify, 100, percent, false);
	        	       notificationManager.notify(NOTIFY_ID, notification);
        		   }
        	   }
           default:
        	   break;
           }
        }
	};

	class DownloadAppThread extends Thread {
		private Handler handler;
		private File downAPKFile;
		
		public File getDownAPKFile() {
			return downAPKFile;
		}

		public DownloadAppThread(Handler handler) {
			super();
			this.handler = handler;
		}

		@Override
		public void run() {
			// 文件大小
			int fileSize = 0;
			// 已下载文件大小
			int downSize = 0;

			HttpURLConnection conn = null;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			try {
				File gCacheFile = new File(AppConfig.getInstance().getString("gPathCache"));
				if (!gCacheFile.exists()) {
					gCacheFile.mkdirs();
				}
				// 1. 开链接
				URL url = new URL(DownloadAppManager.this.url);
				String gFileName = new File( url.getFile() ).getName();
				if ( TextUtils.isEmpty(gFileName) ) {
					gFileName = UUID.randomUUID().toString() + ".apk";
				}
				// 1.1 获取见压缩包的名字
				this.downAPKFile = new File( gCacheFile, gFileName);
				if (downAPKFile.exists()) {
					downAPKFile.delete();
				}
				// 2. 获取资源的大小
				conn = (HttpURLConnection) url.openConnection();
				// getContentLength returns -1 when the length is unknown; without a positive size
				// no percentage can be computed, so the download is reported as failed before any
				// bytes are read.
				fileSize = conn.getContentLength();
				if( fileSize <= 0 ) {
					downloadFail();
					return;
				}
				
				// 3. 创建写入流
				fos = new FileOutputStream(downAPKFile);
				// 4. 创建读取流
				bis = new BufferedInputStream(conn.getInputStream());
				// 5. 创建缓冲区
				byte[] buffer = new byte[1024];
				int len = -1;
				// 6. 写入文件中
				while ((len = bis.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
					downSize += len;

					downloading(new DownloadAppProgress(fileSize, downSize));
				}
				downloadFinish();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a read error mid-stream, ends as DOWNLOAD_FAIL.
				downloadFail();
			} finally {
				// Cleanup runs on every path, including the early return for an unknown size;
				// errors while closing are swallowed.
				try {
					if (conn != null) {
						conn.disconnect();
					}
					if (fos != null) {
						fos.flush();
						fos.close();
					}
					if (bis != null) {
						bis.close();
					}
				} catch (Exception e) {
				}
			}
		}

		private void downloadFinish() {
			Message msg = handler.obtainMessage();
			msg.what = DOWNLOAD_FINISH;
			msg.obj = downAPKFile.getAbsolutePath();
			handler.sendMessage(msg);
		}
		
		private void downloadFail() {
			handler.sendEmptyMessage(DOWNLOAD_FAIL);
		}


		public void downloading(DownloadAppProgress progress) {
			Message msg = handler.obtainMessage();
			msg.what = DOWNLOADING;
			msg.obj = progress;
			handler.sendMessage(msg);
		}
	}

	// 安装apk
	public void installApk(final String apkPath) {
		// Opens the package installer for the file through ACTION_VIEW with the APK MIME type;
		// NEW_TASK starts it in its own task.
		File file = new File(apkPath);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
