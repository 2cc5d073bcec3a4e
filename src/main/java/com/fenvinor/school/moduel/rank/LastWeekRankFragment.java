/*
 * Shows the signed-in user's rank and points from the last-week endpoint, and lets the user share
 * a picture of that layout to WeChat friends or Moments. initView inflates the layout and sets
 * this fragment as the click listener. initData fetches the rank and fills the text. Two
 * containers act as a pair of states: shareRly is shown while idle, and bottomRly is shown while a
 * share is running. The share listener switches them back on success, failure or cancel. onResume
 * also resets the pair, so the fragment never comes back stuck in the sharing state.
 */
package com.fenvinor.school.moduel.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ImageUtils;
import com.fenvinor.school.util.share.MmShare;

import java.util.HashMap;

public class LastWeekRankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references are set in initView and are null until then. Callbacks use them without null
     * checks.
     */
    LinearLayout rootLly;
    TextView getTv, cancelTv, levelNameTv, congratulations;
    ImageView qrCode, weChatIv, momentShareIv;
    RelativeLayout shareRly, bottomRly, rankRly;
    CheckBox saveLocalCk;

    /**
     * Packs the bean as a JSON string under the "data" key in the arguments bundle, so the value
     * survives when the fragment is recreated.
     */
    public static LastWeekRankFragment newInstance(StudyUserDayRankBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.serializedToJson(bean));
        LastWeekRankFragment fragment = new LastWeekRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finds all the views and registers four click targets: WeChat, Moments, cancel and the share
     * area. Only cancel and the two share icons have a case in onClick.
     */
    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.last_week_rank_layout, null);
        weChatIv = (ImageView) view.findViewById(R.id.weChatIv);
        bottomRly = (RelativeLayout) view.findViewById(R.id.bottomRly);
        qrCode = (ImageView) view.findViewById(R.id.qrCode);
        getTv = (TextView) view.findViewById(R.id.getTv);
        rootLly = (LinearLayout) view.findViewById(R.id.rootLly);
        shareRly = (RelativeLayout) view.findViewById(R.id.shareRly);
        cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        saveLocalCk = (CheckBox) view.findViewById(R.id.saveLocalCk);
        momentShareIv = (ImageView) view.findViewById(R.id.momentShareIv);
        levelNameTv = (TextView) view.findViewById(R.id.levelNameTv);
        rankRly = (RelativeLayout) view.findViewById(R.id.rankRly);
        congratulations = (TextView) view.findViewById(R.id.congratulations);

        weChatIv.setOnClickListener(this);
        momentShareIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        shareRly.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        // Throws if no user is signed in, because the user info is used without a null check.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.STUDY_LAST_RANK,map).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A null context means the fragment was detached before the response arrived, so
                // it returns before touching any views.
                if (LastWeekRankFragment.this.getContext() == null) {
                    return;
                }
                String result = GsonUtil.getStringFromJSON(s, "result");
                String rank = GsonUtil.getStringFromJSON(result, "rank");
                String credit = GsonUtil.getStringFromJSON(result, "point");
                GsonUtil.getStringFromJSON(result, "period");
                levelNameTv.setText(rank);
                // The points value is placed between fixed prefix and suffix text. A missing point
                // field shows whatever getStringFromJSON returns for it.
                getTv.setText("获得" + credit + "积分");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        bottomRly.setVisibility(View.GONE);
        shareRly.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelTv:
                finishTopFragment();
                break;
            // Switches to the sharing state before rootLly is captured as a bitmap. All three
            // listener outcomes restore the idle state, so the buttons come back whether the share
            // succeeds, fails or is canceled.
            case R.id.momentShareIv:
                shareRly.setVisibility(View.GONE);
                bottomRly.setVisibility(View.VISIBLE);
                MmShare momentsShare = new MmShare();
                momentsShare.setOnShareListener(new MmShare.OnShareListener() {
                    @Override
                    public void onShareSucceed() {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareFailed() {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareCanceled() {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }
                });
                momentsShare.shareImage(MmShare.Target.WECHAT_MOMENTS, ImageUtils.getViewBitmap(rootLly));
                break;
            // Works the same way as the Moments case but targets WeChat friends. A new MmShare and
            // a new listener are made on every click.
            case R.id.weChatIv:
                shareRly.setVisibility(View.GONE);
                bottomRly.setVisibility(View.VISIBLE);
                MmShare friendShare = new MmShare();
                friendShare.setOnShareListener(new MmShare.OnShareListener() {
                    @Override
                    public void onShareSucceed() {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareFailed() {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareCanceled() {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }
                });
                friendShare.shareImage(MmShare.Target.WECHAT_FRIEND, ImageUtils.getViewBitmap(rootLly));
                break;
        }
    }
}
