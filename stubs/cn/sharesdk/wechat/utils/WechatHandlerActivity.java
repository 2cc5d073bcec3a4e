// Stand-in for ShareSDK (Mob), a host service that cannot run here: the base of the app's WeChat callback screen
// (<package>.wxapi.WXEntryActivity). WeChat opens that screen with its answer (the OpenSDK's SendAuth.Resp in the
// extras); the screen hands it on to the WeChat platform, which tells its listener, and closes. It shows nothing.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handOn(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handOn(intent);
    }

    private void handOn(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean cancelled = new SendAuth.Resp(extras).errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
            ShareSDK.getPlatform(Wechat.NAME).onWechatAnswer(cancelled);
        }
        finish();
    }
}
