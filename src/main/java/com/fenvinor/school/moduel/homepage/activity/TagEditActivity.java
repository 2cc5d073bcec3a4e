/*
 * Screen where the user reorders the home page tabs by dragging them and adds new ones from tag
 * categories, then sends the result back and saves it. initData fetches home_tag, puts the user's
 * tags in reverse order into the drag area, and puts the first three categories of all tags into
 * add groups 1 to 3. Closing by the cancel button or by clicking a tag does the same three steps:
 * post a sticky SelectTagBean with the current drag list and a position, call updateTag to save
 * the order, then finish.
 */
package com.fenvinor.school.moduel.homepage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.homepage.entity.AllTagEntity;
import com.fenvinor.school.moduel.homepage.entity.SelectTagBean;
import com.fenvinor.school.moduel.homepage.entity.TagEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.easytagdragview.EasyTipDragView;
import com.fenvinor.school.widget.easytagdragview.bean.SimpleTitleTip;
import com.fenvinor.school.widget.easytagdragview.bean.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * desc: Channel selection
 */

public class TagEditActivity extends BaseActivity {

    /**
     * Bound in initView; the listeners, the response handler and updateTag all read it.
     */
    EasyTipDragView tagEditDragView;
    ImageView cancel_action;


    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_tag_edit_layout);
    }

    @Override
    protected void initView() {
        tagEditDragView = findViewById(R.id.tagEditDragView);
        cancel_action = findViewById(R.id.cancel_action);
        // The cancel path posts position -1, while a tag click posts the clicked index.
        cancel_action.setOnClickListener((View view) -> {
            SelectTagBean selectTagBean = new SelectTagBean();
            selectTagBean.setList(tagEditDragView.getDragTipAdapter().getData());
            selectTagBean.setPosition(-1);
            // A sticky post keeps this event, so a subscriber that registers later still receives
            // the latest bean.
            EventBus.getDefault().postSticky(selectTagBean);
            // Runs before finish, while the drag adapter still holds the edited order.
            updateTag();
            finish();
        });


    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> hashMap = new HashMap<>();
        // user_id is added only when logged in; family falls back to 1.
        if (AccountManager.getInstance().isLogin()) {
            hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }
        hashMap.put("family", "" + SpUtils.getInt("family", 1));
        HttpUtil.send("http://api.school.example:3344/home_tag", hashMap)
                .execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Unpacks "result" once, then reads both "usertag" and "alltag" from it.
                        String tags = GsonUtil.getStringFromJSON(result, "result");
                        String usertag = GsonUtil.getStringFromJSON(tags, "usertag");
                        String alltag = GsonUtil.getStringFromJSON(tags, "alltag");
                        List<TagEntity> userTags = GsonUtil.getGson().fromJson(usertag, new TypeToken<List<TagEntity>>() {
                        }.getType());
                        List<TagEntity> list = new ArrayList<>();
                        // Tolerates a missing usertag; the tags are reversed as in
                        // HomeTopPresenter, but no fixed first tab is added here.
                        if (userTags != null) {
                            for (int i = userTags.size() - 1; i >= 0; i--) {
                                list.add(userTags.get(i));
                            }
                        }
                        List<AllTagEntity> tagEntityList = GsonUtil.getGson().fromJson(alltag, new TypeToken<List<AllTagEntity>>() {
                        }.getType());
                        // getDragTips marks the first converted tag as selected.
                        tagEditDragView.setDragData(getDragTips(list));
                        // Fill add groups 1 to 3 from the first three tag categories
                        tagEditDragView.setAddData(1, getDragTips(tagEntityList.get(0).getList()));
                        // alltag must hold at least three categories, or get throws
                        // IndexOutOfBoundsException; any category after the third is not shown.
                        tagEditDragView.setAddData(2, getDragTips(tagEntityList.get(1).getList()));
                        tagEditDragView.setAddData(3, getDragTips(tagEntityList.get(2).getList()));

                    }
                });

        // Called after send returns, not inside the callback.
        tagEditDragView.open();
        //Set Item click events
        tagEditDragView.setSelectedListener((tip, position, dragView) ->
                toast(((SimpleTitleTip) tip).getTip()));
        // When editing completes, only the complete label is hidden; the tips passed in are not
        // used.
        tagEditDragView.setOnCompleteCallback(tips ->
                tagEditDragView.completeTv.setVisibility(View.GONE));
        // Clicking a tag sends its index back and saves the order, the same way cancel does with
        // -1.
        tagEditDragView.setClickTagListener(new EasyTipDragView.ClickTagListener() {
            @Override
            public void click(int position) {
                SelectTagBean selectTagBean = new SelectTagBean();
                selectTagBean.setList(tagEditDragView.getDragTipAdapter().getData());
                selectTagBean.setPosition(position);
                EventBus.getDefault().postSticky(selectTagBean);
                updateTag();
                finish();
            }
        });


    }

    /**
     * Returns null, so this screen supplies no loading dialog.
     */
    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Converts tag entities to drag tips in the same order; a null list gives an empty result.
     * Only index 0 is selected, so three entries give true, false, false. A tag_id that is not
     * numeric makes Integer.parseInt throw NumberFormatException.
     */
    public static List<Tip> getDragTips(List<TagEntity> list) {
        List<Tip> result = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TagEntity entity = list.get(i);
                String tagName = entity.getTag_name();
                SimpleTitleTip tip = new SimpleTitleTip();
                tip.setTip(tagName);
                tip.setId(Integer.parseInt(entity.getTag_id()));
                tip.setType(entity.getFamily());
                if (i == 0) {
                    tip.setIsSelected(true);
                } else {
                    tip.setIsSelected(false);
                }
                result.add(tip);
            }
        }
        return result;
    }

    /**
     * Builds one single-entry map per tip, mapping the tag id to its 1-based position, stored in
     * reverse order. For tips A(id 7), B(id 9), C(id 4) the loop gives i=3 → maps[0]={4=3}, i=2 →
     * maps[1]={9=2}, i=1 → maps[2]={7=1}.
     */
    public void updateTag() {
        List<Tip> dragTips = tagEditDragView.getDragTipAdapter().getData();
        HashMap<Integer, Integer>[] maps = new HashMap[dragTips.size()];
        for (int i = dragTips.size(); i > 0; i--) {
            HashMap<Integer, Integer> hashMap = new HashMap<>();
            hashMap.put(dragTips.get(i - 1).getId(), i);
            maps[dragTips.size() - i] = hashMap;
        }
        // Removing every bracket and brace flattens the serialized array of one-entry maps into
        // bare entries, which are then wrapped in a single pair of braces below.
        String newlist = GsonUtil.serializedToJson(maps).replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        hashMap.put("newlist", "{" + newlist + "}");
        hashMap.put("family", "" + SpUtils.getInt("family", 1));
        HttpUtil.send("http://api.school.example:3344/home_updateusertag", hashMap)
                .execute(new DataCallBack<BaseEntity>(getApplicationContext(), BaseEntity.class) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        super.onSuccess(result, call, response);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                    }
                });

    }

}
