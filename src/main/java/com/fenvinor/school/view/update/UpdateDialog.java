/*
 * Checks the server for a newer app version and shows an update dialog. checkUpdate requests the
 * version info uncached and passes it to initDialog, which compares it with the installed version
 * code and picks a state: 1 for an optional update, 2 for a forced update, 0 when already current.
 * showDialog builds the dialog for that state, and its buttons start a DownloadAppManager, dismiss
 * the dialog, or dismiss it and exit the app.
 */
package com.fenvinor.school.view.update;

import android.app.Dialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinor.school.util.ToastUtils;

import com.fenvinor.school.R;
import com.fenvinor.school.application.AppConfig;
import com.fenvinor.school.application.MaApplication;
import com.fenvinor.school.moduel.mine.entity.VersionBean;
import com.pelbetix.base.BaseActivity;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.MaRequestManager;
import com.pelbetix.base.util.SpUtils;

public class UpdateDialog {

	private BaseActivity context;
	
	public UpdateDialog( BaseActivity context ) {
		this.context = context;
	}
	
	/**
	 * 检查版本更新
	 */
	public void checkUpdate( final Boolean fromUser ){
		// onSuccess receives the response parsed into VersionBean, the type given to resultClass
		// below; no other outcome is handled here.
		AbstractUIRequestListener<VersionBean> requestVersionListener = new AbstractUIRequestListener<VersionBean>( context, false ) {
			@Override
			public void onSuccess( VersionBean bean ) {
				initDialog(bean,fromUser);
			}
		};
		
		requestVersionListener.resultClass( VersionBean.class );
		MaRequestManager.getInstance().getCahceRequest( "http://update.example:3344/version_get" )
			.isCache( false )
			.requestListener( requestVersionListener )
			.request();
	}
	
	private void initDialog(VersionBean version, Boolean fromUser){
        
        //当前版本 < 最新版本
        if ( AppConfig.getInstance().getInt("gVerCode") < version.getVersionCode() ) {
        	// 1. 不强制更新
        	if( version.getFforce() == 0 ) {
        		//是否第一次进入程序 或 超过一天
                long lastDialog   = SpUtils.getLong("newVersionDialogTime",0);
                // Optional updates are offered at most once per 24 hours (86,400,000 ms since the
                // stored newVersionDialogTime). That value is 0 on first run, so the first check
                // always shows, and a user request bypasses the limit.
                long currentTime  = System.currentTimeMillis();
                //超过一天
                if( ( currentTime - lastDialog ) > 1000 * 60 * 60 * 24 || fromUser ){
                    // The time is saved only when the dialog is actually shown, so skipped checks
                    // don't push the next reminder back.
                    SpUtils.putLong( "newVersionDialogTime", currentTime );
                    this.showDialog(version,1);
                }
        	} else {
            	// 2. 强制更新
        		this.showDialog(version,2);
        	}
        }
        else
        {
        	// 3.当前版本是最新版本
        	if ( fromUser )
        		this.showDialog(version,0);
        }
    }

    private void showDialog(final VersionBean version, int state)
    {
        // The Back key is consumed in every state: state 1 dismisses, state 2 dismisses and exits
        // the application, and other states do nothing; other keys get default handling.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog){
        	
        	@Override
        	public boolean onKeyDown(int keyCode, KeyEvent event) {
        		if (keyCode == KeyEvent.KEYCODE_BACK) {
        			if ( state == 1 )
        				dialogCancel(this);
        			else if ( state == 2 )
                        dialogClose(this);
				    return true;
				}
        		return super.onKeyDown(keyCode, event);
        	}
        	
        };
        // Neither the default Back handling nor an outside touch can dismiss it, so only the
        // buttons or the key override above close it.
        dialog.setCancelable( false );
        dialog.setCanceledOnTouchOutside( false );

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_check_update, null);

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d              = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸

        final float scale = d.density;
        // Height is 160 dp converted to pixels and rounded, so density 2.0 gives 320; width is
        // three quarters of the screen, so 1080 px gives 810.
        lp.height         = (int) (160 * scale + 0.5f);
        lp.width          = (int) (d.widthPixels * 0.75);

        dialogWindow.setAttributes(lp);

       
        final TextView content = (TextView) dialogView.findViewById(R.id.txtUpdateDesc);// 更新内容

        final Button updateBtn = (Button) dialogView.findViewById(R.id.txtUpdateOK);
        final Button cancelBtn = (Button) dialogView.findViewById(R.id.txtUpdateCancel);
        // States 1 and 2 differ only in the cancel button: 取消 just dismisses, while 退出 also exits
        // the app. State 0 shows a toast instead, and the dialog is never shown.
        switch (state) {
        case 1: {
        	// 1. 不强制更新
	        content.setText(Html.fromHtml(version.getVersionIntroduction()));
	            
	        updateBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	dialogUpdate(dialog, version );
	            }
	        });
	            
	        cancelBtn.setText("取消");

	        cancelBtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	dialogCancel(dialog);
	            }
	        });
	        // 显示弹出框
	        dialog.show();
        	break;
        }
        case 2: {
        	// 2. 强制更新
	        content.setText(Html.fromHtml(version.getVersionIntroduction()));
        		
	        updateBtn.setOnClickListener(new View.OnClickListener() {
	        
	            @Override
	            public void onClick(View v) {
	            	dialogUpdate(dialog, version );
	            }
	        });
	            
	        cancelBtn.setText("退出");
	        
	        cancelBtn.setOnClickListener(new View.OnClickListener() {
	        
	            @Override
	            public void onClick(View v) {
	            	dialogClose(dialog);
	            }
	        });
	        // 显示弹出框
	        dialog.show();
        	break;
        }
        default: {
        	// 当前版本是最新版本
        	ToastUtils.show( context, "已是最新版本" );
        	break;
        }
        }
    }

	private void dialogCancel(Dialog dialog) {
		dialog.dismiss();
	}

	private void dialogClose(Dialog dialog) {
		dialog.dismiss();
		MaApplication.getAppInstance().exitApplication();
	}

	private void dialogUpdate(Dialog dialog, VersionBean version) {
		// Uses the short constructor, so the download has no icon and no callback.
		new DownloadAppManager( context, version.getUrl() ).start();
		dialog.dismiss();
	}

}
