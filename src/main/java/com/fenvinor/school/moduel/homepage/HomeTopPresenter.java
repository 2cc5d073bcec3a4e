/*
 * Loads the user's tags from the home_tag endpoint and turns them into the tab list for
 * HomeTopView. The response is unpacked in three steps: the "result" object, then its "usertag"
 * field, then a Gson list of TagEntity. The list sent to the view starts with one fixed tab (id
 * "0", status "1"), followed by the user's tags in reverse server order. start and selectTab do
 * nothing, so loadTabData must be called explicitly.
 */
package com.fenvinor.school.moduel.homepage;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.homepage.entity.TagEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * desc: View that needs to be loaded in the home page
 */

public class HomeTopPresenter implements HomePageContract.HomeTopPresenter {

    @NonNull
    private HomePageContract.HomeTopView homeTopView;
    /**
     * Given to DataCallBack with each tag request.
     */
    private Context context;

    @Inject
    public HomeTopPresenter(@NonNull HomePageContract.HomeTopView homeTopView, Context context) {
        this.homeTopView = homeTopView;
        this.context = context;
    }


    @Override
    public void start() {
    }

    /**
     * Empty; selecting a tab triggers no request here.
     */
    @Override
    public void selectTab() {

    }

    @Override
    public void loadTabData() {
        HashMap<String, String> hashMap = new HashMap<>();
        if (AccountManager.getInstance().isLogin()) {
            // Appending to "" converts the id to a String for the map; this runs only when logged
            // in.
            hashMap.put("user_id", "" + AccountManager.getInstance().getUserinfo().getId());
        }
        // family defaults to 1 when SpUtils holds no value.
        hashMap.put("family", "" + SpUtils.getInt("family", 1));
        HttpUtil.send("http://api.school.example:3344/home_tag", hashMap)
                .execute(new DataCallBack<BaseEntity>(context, BaseEntity.class) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        String tags = GsonUtil.getStringFromJSON(result, "result");
                        String usertag = GsonUtil.getStringFromJSON(tags, "usertag");
                        List<TagEntity> userTags = GsonUtil.getGson().fromJson(usertag, new TypeToken<List<TagEntity>>() {
                        }.getType());
                        List<TagEntity> list = new ArrayList<>();
                        // Builds the fixed first tab; id "0" is given to no tag from the server
                        // here.
                        TagEntity tagEntity = new TagEntity();
                        tagEntity.setTag_name("\u63a8\u8350");
                        tagEntity.setTag_id("0");
                        tagEntity.setStatus("1");
                        list.add(tagEntity);
                        // The loop walks backwards, so server tags [A, B, C] produce the list
                        // [fixed, C, B, A].
                        for (int i = userTags.size() - 1; i >= 0; i--) {
                            list.add(userTags.get(i));
                        }
                        homeTopView.initTabView(list);
                    }
                });
    }
}
