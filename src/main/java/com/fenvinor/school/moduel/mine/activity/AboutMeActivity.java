/*
 * Shows the about-us page: a back arrow that closes the activity, and one image whose address
 * comes from the ABOUT_INFO request. The image URL carries its own pixel size in the query
 * parameters w and h. The success callback uses them to size the view to the full window width at
 * the image's aspect ratio, then loads the image into it.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.StatusBarUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们页面
 */
public class AboutMeActivity extends BaseActivity {

    private ImageView  backIv;
    private TextView  titleTv;
    private MaImageView aboutIv;
    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.about_me_layout);
    }

    @Override
    protected void initView() {
        aboutIv = findViewById(R.id.aboutIv);
        titleTv = findViewById(R.id.titleTv);
        titleTv.setText("关于我们");
        backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutMeActivity.this.finish();
            }
        });
        //获取关于我们信息
        Map<String,String> params = new HashMap<>();
        // The request goes out with an empty parameter map. All layout work happens in the
        // raw-string onSuccess, because it needs the nested JSON field result.image rather than
        // the parsed entity.
        HttpUtil.send(MaUrlConstant.SUB_URL.ABOUT_INFO, params).execute(new DataCallBack<BaseEntity>(this,BaseEntity.class){
            @Override
            public void onSuccess(BaseEntity data){
                super.onSuccess(data);
            }
            @Override
            public void onSuccess(String result){
                super.onSuccess(result);
                String resultStr = GsonUtil.getStringFromJSON(result, "result");
                String aboutImgUrl = GsonUtil.getStringFromJSON(resultStr, "image");
                // Width and height are read from the image URL's own query string; for example,
                // "...?w=750&h=3000" yields w=750 and h=3000.
                Map<String, String> paramsMap = CRequestUtil.URLRequest(aboutImgUrl);
                int w = Integer.parseInt(paramsMap.get("w"));
                int h = Integer.parseInt(paramsMap.get("h"));
                // On MIUI the height value is capped at 2600 before the ratio is taken, which
                // makes the view shorter.
                if (StatusBarUtil.isMIUI()){
                    if (h > 2600) {
                        h = 2600;
                    }
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aboutIv.getLayoutParams();
                // Window width times h is computed before dividing by w so integer division loses
                // less. With a 1080-pixel window, w=750 and h=3000 this gives 4320, or 3744 when
                // MIUI caps h at 2600.
                layoutParams.height = DeviceUtil.getWindowWidth(getCurActivity()) * h / w ;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                aboutIv.setLayoutParams(layoutParams);
                ImageLoaderManager.display(aboutImgUrl,aboutIv);
            }
        });
    }
}
