/*
 * Shows the details of one medal fetched by id. The constructor binds the views, wires the share
 * button according to source, and calls initData. initData posts MEDAL_DETAIL with the current
 * user's id and the medal id. On a typed success, it stores the response in data and initDialog
 * fills the texts, the share button state and a row of level icons. With source 0, the button
 * appears only for an obtained medal and shares through the MedalCallback after 1 s. Any other
 * source shows the button with new text, and a tap only dismisses the dialog.
 */
package com.fenvinor.school.moduel.honor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.honor.MedalCallback;
import com.fenvinor.school.moduel.honor.entity.MedalDetailEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class MedalDialog extends Dialog {

    Context mContext;
    MaImageView medalImg;
    TextView medalName;
    TextView medalNeed;
    TextView nextLevelDes;
    TextView shareBtn;
    ImageView cancelBtn;
    TextView  get_des;

    LinearLayout smallMedalLly;

    MedalCallback mFragment;

    MedalDetailEntity data;

    /**
     * The response arrives after the constructor returns, so source is kept here for initDialog to
     * decide the button's state.
     */
    int type;

    public MedalDialog(Context context ,int source ,String medalId,MedalCallback fragment) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_medal_layout);
        medalImg = findViewById(R.id.medal_img);
        medalName = findViewById(R.id.medal_name);
        medalNeed = findViewById(R.id.medal_need);
        nextLevelDes = findViewById(R.id.next_level_des);
        shareBtn = findViewById(R.id.share_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        get_des = findViewById(R.id.get_des);
        smallMedalLly = findViewById(R.id.smallMedalLly);

        mContext = context;
        mFragment = fragment;
        type = source;
        if (source==0){
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates its own Handler on the current thread's looper and posts
                    // share() 1000 ms later.
                    Handler handler =new Handler();
                    handler.postDelayed(()->share(),1000);
                }
            });
        }else {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initData(medalId);


    }

    private void initData(String medalId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("medal_id", medalId);
        // DataCallBack parses the body into MedalDetailEntity using the TypeToken's type. data is
        // set before initDialog, so share() can pass it on later.
        HttpUtil.send(MaUrlConstant.SUB_URL.MEDAL_DETAIL, params).execute(new DataCallBack<MedalDetailEntity>(getContext(),new TypeToken<MedalDetailEntity>(){}.getType()){
            @Override
            public void onSuccess(MedalDetailEntity responseData) {
                super.onSuccess(responseData);
                MedalDialog.this.data = responseData;
                initDialog(responseData);
            }

            @Override
            public void onSuccess(String jsonData) {
                super.onSuccess(jsonData);
                // The raw-JSON overload only logs the body after calling super.
                Log.i("ysc",jsonData);
            }
        });
    }

    private void initDialog(MedalDetailEntity entity) {
        medalName.setText(entity.getName()+" "+entity.getLevel()+" 勋章");
        ImageLoaderManager.display(entity.getMedal_image(),medalImg);
        medalNeed.setText(entity.getDescription());
        nextLevelDes.setText(entity.getNext_level_description());
        get_des.setText("获得奖励："+entity.getReward_exp()+"成长值");
        if (type==0){
            // With source 0, the button becomes visible only when is_get equals "1"; otherwise it
            // keeps the visibility set in the layout.
            if (entity.getIs_get().equals("1")){
                shareBtn.setVisibility(View.VISIBLE);
            }
        }else {
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setText("放入勋章池");
        }
        for (int i = 0; i < entity.getMedal_list().size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_medal_small_layout, null);
            MaImageView smallMedalMiv = view.findViewById(R.id.smallMedalMiv);
            TextView numberTv = view.findViewById(R.id.numberTv);
            // Only the first four medals get roman-numeral labels; any index from 4 upward keeps
            // the layout's text.
            switch (i){
                case 0:
                    numberTv.setText("I");
                    break;
                case 1:
                    numberTv.setText("II");
                    break;
                case 2:
                    numberTv.setText("III");
                    break;
                case 3:
                    numberTv.setText("IV");
                    break;
            }
            smallMedalLly.addView(view);
            ImageLoaderManager.display(entity.getMedal_list().get(i).getMedal_image(),smallMedalMiv);
            // An arrow goes between consecutive medals but not after the last one. Three medals
            // give five children: medal, arrow, medal, arrow, medal.
            if (i!=entity.getMedal_list().size()-1){
                ImageView imageView =new ImageView(getContext());
                imageView.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.icon_small_next));
                smallMedalLly.addView(imageView);
                // getLayoutParams is read after addView because the LinearLayout assigns its own
                // LayoutParams on insertion; before that, the view has none. The margins are raw
                // pixels.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(30,30,30,0);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    private void share() {
        // data holds the detail response only after the request succeeds.
        mFragment.sharePic(data);
        dismiss();
    }

}
