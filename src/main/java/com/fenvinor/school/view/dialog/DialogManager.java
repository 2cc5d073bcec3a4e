package com.fenvinor.school.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.fenvinor.school.view.dialog.model.DownloadDialog;
import com.fenvinor.school.view.dialog.model.LoadingDialog;
import com.fenvinor.school.view.dialog.model.OptionAlertDialog;
import com.pelbetix.base.BaseActivity;

/**
 * 专门用于创建对话框的类
 */
public class DialogManager {
    /**
     * 创建提示框
     * @param context 上下文
     * @return LoadingDialog
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * 创建选择的弹框，上面会提示信息，两个按钮，分别是关闭、确定
     * @param context 上下文
     * @param title 标题
     * @param info 信息
     * @param cancelText 取消按钮的文本
     * @param confirmText 确认按钮的文本
     * @return OptionAlertDialog
     */
    public static OptionAlertDialog createOptionAlertDialog(BaseActivity context, String title, CharSequence info, String cancelText, String confirmText) {
        OptionAlertDialog dialog = new OptionAlertDialog(context);
        dialog.setTitle( title)
                .setInfo(info)
                .setCancelText(cancelText)
                .setConfirmText(confirmText);
        return dialog;
    }

    /**
     * 显示下载对话框
     * @param context 上下文
     * @param downloadUrl 下载地址
     * @param fileName 下载后的文件名
     */
    public static void showDownloadDialog(Activity context, String downloadUrl, String fileName){
        DownloadDialog downloadDialog = new DownloadDialog(context);
        downloadDialog.setUrl(downloadUrl).setFileName(fileName).show();
    }

}
