/*
 * Fetches the popups queued for one page position and the logged-in user, then turns each returned
 * entry into a dialog on the given context. The response callback walks the entries in list order,
 * picks a dialog by the entry's type string and parses its data JSON into the matching entity.
 * Type "1" is not shown at once. It is polled on the main thread with random delays until the main
 * screen's content is visible. A stored flag and the singleton's retry counter keep it from
 * repeating.
 */
package com.fenvinor.school.moduel.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.MainActivity;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.ad.PopWindow;
import com.fenvinor.school.moduel.home.entity.PopWinGetEntity;
import com.fenvinor.school.moduel.honor.dialog.CertificationDialog;
import com.fenvinor.school.moduel.honor.dialog.MedalBonusDialog;
import com.fenvinor.school.moduel.honor.dialog.MedalDialog;
import com.fenvinor.school.moduel.honor.dialog.TalentMedalDialog;
import com.fenvinor.school.moduel.honor.entity.CertificationEntity;
import com.fenvinor.school.moduel.honor.entity.MedalAndCouponEntity;
import com.fenvinor.school.moduel.honor.entity.MedalDetailEntity;
import com.fenvinor.school.moduel.honor.entity.PopEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public enum PopUtil {
    INSTANCE;

    public static final int INDEX_PAGE = 3;
    public static final int PERSONAL_PAGE = 2;
    public static final int PERSONAL_MADEL_PAGE = 19;
    public static final int PERSONAL_CERT_PAGE = 20;
    public static final int STUDY_PAGE = 10;

    /**
     * Number of visibility checks made for the type "1" popup. It is only incremented, inside the
     * polling runnable, and because the enum has one constant the count is shared by every Pop
     * call.
     */
    private int checkTimes;

    public void Pop(Context context , int position) {
        HashMap<String, String> map = new HashMap<>();
        // The int position is sent as its decimal string, so 3 becomes "3".
        map.put("position",position+"");
        map.put("user_id",AccountManager.getInstance().getUserinfo().getId());
            HttpUtil.send(MaUrlConstant.SUB_URL.POPWIN_GETALL,map).execute(new DataCallBack<List<PopEntity>>(context, new TypeToken<List<PopEntity>>(){}.getType()) {
            @Override
            public void onSuccess(List<PopEntity> data) {
                super.onSuccess(data);
                // The response can arrive after the screen that asked for it is gone. With a null
                // context or an unavailable BaseActivity, nothing is shown.
                if (context == null) return;
                if (context instanceof BaseActivity && !((BaseActivity) context).isAvailable()) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    PopEntity bean = data.get(i);
                    // Types other than "1" to "4" fall to default and are skipped. A list with
                    // several entries can open several dialogs one after another.
                    switch (bean.getType()) {
                        case "1": {
                            // home popup: shown once, retried until the main page content is visible
                            if (SpUtils.getBoolean("index_pop_window",false))
                                break;
                            // Bound to the main looper, so the runnable and every repost run on
                            // the UI thread whatever thread delivers the response.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // The increment happens after the comparison, so checks run
                                    // while the count is 0 to 3, giving at most four checks. On
                                    // the fifth run the count is 4 and polling stops without
                                    // showing anything.
                                    if (checkTimes++ > 3)
                                       return;
                                    Activity activity = SchoolApplication.getInstance().getCurActivity();
                                    if (activity instanceof MainActivity && ((MainActivity)activity).isContentVisible()){
                                        // The flag is written before the popup is shown, so a
                                        // later Pop call stops at the stored-flag check even while
                                        // this popup is still on screen.
                                        SpUtils.putBoolean("index_pop_window",true);
                                        PopWinGetEntity.PopwinBean popwinBean = GsonUtil.getGson().fromJson(bean.getData(), PopWinGetEntity.PopwinBean.class);
                                        SchoolApplication.getInstance().getCurActivity().runOnUiThread(() -> PopWindow.getInstance(popwinBean).show());
                                    }else {
                                        // When the content is not visible yet, the same runnable
                                        // is posted again with a fresh delay. nextInt(3000) yields
                                        // 0 to 2999, so the delay falls between 3000 and 5999 ms.
                                        handler.postDelayed(this,3000+new Random().nextInt(3000));
                                    }
                                }
                            }, 3000 +new Random().nextInt(3000));
                            break;
                        }
                        case "2": {
                            MedalDetailEntity entity = GsonUtil.getGson().fromJson(bean.getData(), MedalDetailEntity.class);
                            new MedalDialog(context, 1, entity.getId(),null).show();
                            break;
                        }
                        case "3": {
                            CertificationEntity entity = GsonUtil.getGson().fromJson(bean.getData(), CertificationEntity.class);
                            CertificationDialog dialog = new CertificationDialog(context, null, entity, 2);
                            dialog.show();
                            break;
                        }
                        case "4": {
                            MedalAndCouponEntity entity = GsonUtil.getGson().fromJson(bean.getData(), MedalAndCouponEntity.class);
                            // The bonus dialog appears only when the rights list is non-empty. The
                            // talent medal dialog below is shown for every type "4" entry, so an
                            // entry with rights opens two dialogs.
                            if (entity.getRights_list().size() > 0) {
                                MedalBonusDialog medalBonusDialog = new MedalBonusDialog(context, entity);
                                medalBonusDialog.show();
                            }
                            TalentMedalDialog talentMedalDialog = new TalentMedalDialog(context, entity);
                            talentMedalDialog.show();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
    }

}
