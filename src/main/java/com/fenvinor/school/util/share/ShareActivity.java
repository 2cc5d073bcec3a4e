/*
 * Shows a bottom sheet with two share entries, Wechat moments and Wechat friends, for the content
 * named by the intent extras targetId, group_id and url. initView reads the extras, styles the
 * window, builds the ShareBean list and hands it to ShareAdapter, whose items fetch the share
 * article and start the share. The activity closes itself on its second resume, on cancel, and on
 * any activity result.
 */
package com.fenvinor.school.util.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {
    /**
     * True only until the first onResume has run.
     */
    private boolean isFirstIn = true;
    private String group_id;
    private String target_id;
    private List<ShareBean> mShareBeanList = new ArrayList<>();
    private TextView mbtnCancel;
    private EasyRecyclerView mRvShare;
    private String url; //分享的Url

    @Override
    protected void initRootView() {
        setContentView(R.layout.popup_share);
    }

    @Override
    protected void initView() {
        if(getIntent() != null){
            group_id = getIntent().getStringExtra("group_id");
            // The article id arrives under "targetId" and the group under "group_id", the keys
            // ShareUtils writes.
            target_id = getIntent().getStringExtra("targetId");
            url = getIntent().getStringExtra("url");
        }
        mbtnCancel = (TextView) findView(R.id.tv_popup_share_cancel);
        mRvShare = (EasyRecyclerView) findView(R.id.rv_share_invite);
        // Pins the window to the bottom edge at full width and content height, with no decor
        // padding, so the sheet reaches the screen edges.
        cusSetWindowStyle();
        // Two columns, so the two entries sit side by side.
        mRvShare.setLayoutManager(new GridLayoutManager(mCurActivity, 2));
        mRvShare.setVerticalScrollBarEnabled(false);
        ShareAdapter adapter = new ShareAdapter(mCurActivity);
        // Must run before addAll, since the list is empty until then.
        createShareBean();
        adapter.addAll(mShareBeanList);
        mRvShare.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mbtnCancel.setOnClickListener(this);
    }

    private void cusSetWindowStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams windowLayout = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_popup_push_bottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        windowLayout.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowLayout);
    }

    /**
     * Both beans share the same group, url and article id and differ only in icon, label and
     * target.
     */
    private void createShareBean() {
        ShareBean moment = new ShareBean();
        moment.setImgResId(R.mipmap.icon_share_moment);
        moment.setName("微信朋友圈");
        moment.setTarget(MmShare.Target.WECHAT_MOMENTS);
        moment.setGroup_id(group_id);
        moment.setUrl(url);
        moment.setShare_article_id(returnShareArticleId());
        mShareBeanList.add(moment);

        ShareBean wechat = new ShareBean();
        wechat.setImgResId(R.mipmap.icon_share_wechat);
        wechat.setName("微信好友");
        wechat.setTarget(MmShare.Target.WECHAT_FRIEND);
        wechat.setGroup_id(group_id);
        wechat.setUrl(url);
        wechat.setShare_article_id(returnShareArticleId());
        mShareBeanList.add(wechat);
    }

    /**
     * targetId wins. With only group_id the id falls back to GROUP_SHARE, and with neither it
     * stays "", so the fetcher leaves share_article_id out of the request.
     */
    private String returnShareArticleId(){
        String shareArticleId = "";
        if(!TextUtils.isEmpty(target_id)){
            shareArticleId = target_id;
        }else {
            if(!TextUtils.isEmpty(group_id)){
                shareArticleId = ShareArticleFetcher.GROUP_SHARE;   //1007
            }
        }
        return shareArticleId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_popup_share_cancel:
                // The caller receives RESULT_CANCELED when the user taps cancel.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag. Any later resume means the user came back to this
        // screen, for example from the sharing app, so the sheet closes with the slide animation.
        if (!isFirstIn) {
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            finish();
        }
        isFirstIn = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and canceled pass through unchanged, any other code becomes -2, and every result
        // closes the sheet.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            setResult(resultCode);
        } else {
            setResult(-2);
        }
        finish();
    }
}
