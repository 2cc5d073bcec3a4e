/*
 * Writes a bitmap as a PNG file into a given directory on a background thread. It asks for the
 * write permission first when it is missing. After a successful write it asks the media scanner to
 * index the file, then reports the result to an optional listener. The activity is held weakly:
 * when it is gone, the save or the scan broadcast is skipped. savePhotoToSDCard() starts the
 * process, and the runnable does the work by calling the private overload.
 */
package com.fenvinor.school.util;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class BitmapSaver {

    private WeakReference<FragmentActivity> fragmentActivity;
    private Bitmap photoBitmap;
    private String path;
    private String photoName;
    private OnSaveImageListener onSaveImageListener;

    public BitmapSaver(FragmentActivity fragmentActivity, Bitmap photoBitmap, String path, String photoName) {
        this.fragmentActivity = new WeakReference<>(fragmentActivity);
        this.photoBitmap = photoBitmap;
        this.path = path;
        this.photoName = photoName;
    }

    public BitmapSaver setOnSaveImageListener(OnSaveImageListener onSaveImageListener) {
        this.onSaveImageListener = onSaveImageListener;
        return this;
    }

    private boolean isParamsReady() {
        // The bitmap, path and name must all be set; otherwise the public save returns without
        // calling the listener.
        return photoBitmap != null && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(photoName);
    }

    public void savePhotoToSDCard() {
        if (!isParamsReady()) return;

        // Unmounted storage is reported to the listener as a failure. A collected activity,
        // checked next, just returns with no callback.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (onSaveImageListener != null)
                onSaveImageListener.onSaveResult(false);
            return;
        }

        FragmentActivity activity = fragmentActivity.get();
        if (activity == null)
            return;

        if (MmPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new Thread(runnable, "savePhotoToSDCard").start();
        } else {
            // The callback removes itself from MmPermissions on either outcome, so it handles one
            // answer only. A denial shows a toast but never calls the listener.
            MmPermissions.PermissionCallbacksAdapter cb = new MmPermissions.PermissionCallbacksAdapter() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    MmPermissions.removeCallback(this);
                    FragmentActivity activity = fragmentActivity.get();
                    if (activity != null) {
                        if (MmPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            new Thread(runnable, "savePhotoToSDCard").start();
                        }
                    }
                }
                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    MmPermissions.removeCallback(this);
                    FragmentActivity activity = fragmentActivity.get();
                    if (activity != null)
                        Toast.makeText(activity, R.string.tip_save_image_failed, Toast.LENGTH_SHORT).show();
                }
            };
            MmPermissions.addCallback(cb);

            MmPermissions.requestPermissions(activity, activity.getString(R.string.tip_permission_external_storage),
                    666, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    /** 保存方法 */
    private boolean savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        boolean result = false;
        if (ImageUtils.checkSDCardAvailable()) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // ".png" is always appended, e.g. photoName "qr" with path "/sdcard/School" gives
            // /sdcard/School/qr.png. The runnable rebuilds the same path for the scan broadcast,
            // so the two must stay in step.
            File photoFile = new File(path, photoName + ".png");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
                result = true;
            } catch (IOException e) {
                ToastUtils.showToast(SchoolApplication.getInstance(), "请到应用权限管理列表打开存储权限");
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    if(fileOutputStream != null)
                        fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    /**
     * Runs on the worker thread, so onSaveResult is called there too, not on the main thread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            boolean result = savePhotoToSDCard(photoBitmap, path, photoName);
            if(result) {
                FragmentActivity activity = fragmentActivity.get();
                if(null != activity){
                    Uri uri = Uri.parse("file://" + new File(path, photoName + ".png").getAbsolutePath());
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    activity.sendBroadcast(intent);
                }
            }
            if (onSaveImageListener != null)
                onSaveImageListener.onSaveResult(result);
        }
    };

    public interface OnSaveImageListener {
        void onSaveResult(boolean succeed);
    }

}
