/*
 * Wraps Android runtime permissions behind static helpers and a process-wide list of
 * PermissionCallbacks. requestPermissions shows a rationale dialog when any permission needs one,
 * then asks through a viewless PermissionFragment added to the activity. That fragment forwards
 * the system result to onRequestPermissionsResult, which splits it into granted and denied lists
 * for every registered callback, then removes itself. checkDeniedPermissionsNeverAskAgain is the
 * follow-up for refusals, offering a jump to the app's settings screen.
 */
package com.fenvinor.school.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

public class MmPermissions {
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);
        void onPermissionsDenied(int requestCode, List<String> perms);
        void onPermissionsAllGranted();
    }

    /**
     * 权限回调不一定都是要用到的，
     *    将回调实现增加到这里，有特例的，例如从设置界面返回来的情况，
     * 可以下载 "checkDeniedPermissionsNeverAskAgain" 方法的回调
     */
    public static class PermissionCallbacksAdapter implements PermissionCallbacks {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
        }
        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
        }
        @Override
        public void onPermissionsAllGranted() {
        }
    }

    //打开设置界面:
    private static final int SETTINGS_REQ_CODE = 16061;
    /**
     * The list is static and holds strong references: every registered callback hears every
     * request's result whatever its requestCode. Each callback must therefore filter by
     * requestCode and be removed when its screen goes away.
     */
    private static List<PermissionCallbacks> permissionCallbacksList = new ArrayList<>();
    public static void addCallback(PermissionCallbacks callbacks){
        permissionCallbacksList.add(callbacks);
    }
    public static void removeCallback(PermissionCallbacks callbacks){
        permissionCallbacksList.remove(callbacks);
    }

    //检查是否已经授权
    public static boolean hasPermissions(@NonNull Context context,@NonNull  String... perms) {
        // Below API 23 permissions are granted at install, so every check passes; an empty perms
        // array also returns true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm)
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }
    //申请权限
    public static void requestPermissions(@NonNull FragmentActivity activity,
                                          @NonNull String rationale,
                                          int requestCode, @NonNull String... perms) {
        try {
            // Uses the platform's stock OK and Cancel strings for the rationale dialog buttons.
            requestPermissions(activity, rationale, android.R.string.ok,
                    android.R.string.cancel, requestCode, perms);
        }catch (ConcurrentModificationException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void requestPermissions(@NonNull FragmentActivity activity,
                                          @NonNull String rationale,
                                          int positiveButton,
                                          int negativeButton,
                                          int requestCode,
                                          @NonNull String... perms) {
        //计算是否需要显示一些申请理由:
        boolean shouldShowRationale = false;
        // Stops at the first permission needing a rationale; one is enough to show the dialog for
        // the whole set.
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale
                    || shouldShowRequestPermissionRationale(activity, perm);
            if (shouldShowRationale) {
                break;
            }
        }
        // The positive button goes on to the real request, while the negative one reports every
        // requested permission as denied without asking the system.
        if (shouldShowRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(positiveButton, (dialog, which) ->
                            executePermissionsRequest(activity, perms, requestCode))
                    .setNegativeButton(negativeButton, (dialog, which) -> {
                        // act as if the permissions were denied.
                        try {
                            for (PermissionCallbacks callbacks : new ArrayList<>(permissionCallbacksList)) {
                                callbacks.onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                        }catch (ConcurrentModificationException e){
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        } else {
            executePermissionsRequest(activity, perms, requestCode);
        }
    }

    //请求的回调:
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  Object receiver) {
        try{
            //分离授权成功与失败的:
            ArrayList<String> yesPerms = new ArrayList<>();
            ArrayList<String> noPerms = new ArrayList<>();
            // permissions and grantResults are parallel arrays, so index i of one describes index
            // i of the other.
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //用数组收集一下授权成功的:
                    yesPerms.add(perm);
                } else {
                    noPerms.add(perm);
                }
            }
            // 先回调granted
            if (!yesPerms.isEmpty()) {
                // Each loop walks a copy, so a callback may add or remove callbacks while it is
                // being notified.
                for (PermissionCallbacks callbacks : new ArrayList<>(permissionCallbacksList)) {
                    callbacks.onPermissionsGranted(requestCode, yesPerms);
                }
            }
            // 再回调denied
            if (!noPerms.isEmpty()) {
                for (PermissionCallbacks callbacks : new ArrayList<>(permissionCallbacksList)) {
                    callbacks.onPermissionsDenied(requestCode, noPerms);
                }
            }
            //如果没有不同意的:
            if (!yesPerms.isEmpty() && noPerms.isEmpty()) {
                // Example: CAMERA granted and RECORD_AUDIO denied gives
                // onPermissionsGranted([CAMERA]), then onPermissionsDenied([RECORD_AUDIO]), and no
                // all-granted call. An empty result, as when the request is interrupted, calls
                // nothing.
                for (PermissionCallbacks callbacks : new ArrayList<>(permissionCallbacksList)) {
                    callbacks.onPermissionsAllGranted();
                }
            }
        }catch (ConcurrentModificationException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static boolean shouldShowRequestPermissionRationale(FragmentActivity context, String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, perm);
    }
    //这里申请权限是新建一个不显示界面的fg：
    private static void executePermissionsRequest(FragmentActivity context, String[] perms,
                                                  int requestCode) {
        // Each request adds a new fragment under the same tag; the fragment removes itself once
        // its result arrives.
        PermissionFragment fragment = new PermissionFragment();
        context.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "PermissionFragment").commitNowAllowingStateLoss();
        // commitNowAllowingStateLoss attaches the fragment synchronously, and
        // Fragment.requestPermissions requires an attached fragment. A plain commit would leave it
        // unattached at this point.
        fragment.requestPermissions(perms, requestCode);
    }

    /**
     * Has no view; it exists only to receive the system's permission result for the activity it
     * was added to.
     */
    public static class PermissionFragment extends Fragment {
        public PermissionFragment(){
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            try{
                // Forwarding happens before removal, so callbacks run while the fragment is still
                // attached.
                MmPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                FragmentActivity context = getActivity();
                FragmentManager fm = null;
                if(context != null){
                    fm = context.getSupportFragmentManager();
                }
                if(fm != null){
                    // Removing the fragment after the result keeps request fragments from piling
                    // up in the activity.
                    fm.beginTransaction().remove(this).commitNowAllowingStateLoss();
                }
            }catch (ConcurrentModificationException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测是否禁止了 "不再询问" 的权限，返回true弹出框并设置中心（可使用MmPermissions的回调停止业务）
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(FragmentActivity activity,
                                                              String rationale,
                                                              int positiveButton,
                                                              int negativeButton,
                                                              List<String> perms) {
        // Passes a null negative listener, so the negative button only dismisses the dialog.
        return checkDeniedPermissionsNeverAskAgain(activity, rationale, positiveButton,
                negativeButton, null, perms);
    }
    public static boolean checkDeniedPermissionsNeverAskAgain(FragmentActivity  activity,
                                                              String rationale,
                                                              int positiveButton,
                                                              int negativeButton,
                                                              DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> perms) {
        // Meant to be called with permissions that were just denied: a false rationale then means
        // the user chose not to be asked again. Only the first such permission shows the dialog,
        // and the method returns true at once; false means every permission can still be asked for
        // normally.
        for (String perm : perms) {
            if (!shouldShowRequestPermissionRationale(activity, perm)) {
                if (activity == null) {
                    return true;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, (dialog, which) -> {
                            // Opens this app's details page in system settings; the result returns
                            // to the activity's onActivityResult with SETTINGS_REQ_CODE.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .create()
                        .show();
                return true;
            }
        }
        return false;
    }
}
