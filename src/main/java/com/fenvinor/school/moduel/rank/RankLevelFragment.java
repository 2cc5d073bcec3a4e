/*
 * Shows one weekly study-level card and lets the user share a picture of it. newInstance puts a
 * star record, a time string and a defeat string into the arguments. onViewCreated binds the views
 * and wires the clicks. initData reads the arguments back and fills in the avatar, a lit or gray
 * medal, and fixed text for the level. Either share button swaps the share panel for the bottom
 * panel, waits 200 ms, captures rootLly as a bitmap and passes it to MmShare. The listener then
 * swaps the panels back on every outcome.
 */
package com.fenvinor.school.moduel.rank;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ImageUtils;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.List;

public class RankLevelFragment extends BaseFragment implements View.OnClickListener
{
    private LinearLayout rootLly;
    private MaImageView iconMiv;
    private TextView levelNameTv;
    private TextView timeTv;
    private TextView levelDesTv;
    private MaImageView avatarMiv;
    private TextView userTv;
    private RelativeLayout bottomRly;
    private ImageView qrCode;
    private RelativeLayout shareRly;
    private ImageView weChatIv;
    private ImageView momentShareIv;
    private CheckBox saveLocalCk;
    private TextView cancelTv;

    /**
     * Medal drawables for levels 1 to 4, indexed by level minus one. The lit list is used when the
     * record's get value is 1 and the gray list otherwise.
     */
    private List<Integer> mTabLevelLight = new ArrayList<>();//等级标签 亮色
    private List<Integer> mTabLevelGray = new ArrayList<>();//等级标签 灰色

    /**
     * Finds each view in the inflated layout and registers this fragment for the two share buttons
     * and cancel. onClick dispatches on the view id, so a view that is not registered here never
     * reaches it. initData writes into these fields, so it needs this method to have run first.
     */
    private void bindViews(View view)
    {
        rootLly = view.findViewById(R.id.rootLly);
        iconMiv = view.findViewById(R.id.iconMiv);
        levelNameTv = view.findViewById(R.id.levelNameTv);
        timeTv = view.findViewById(R.id.timeTv);
        levelDesTv = view.findViewById(R.id.levelDesTv);
        avatarMiv = view.findViewById(R.id.avatarMiv);
        userTv = view.findViewById(R.id.userTv);
        bottomRly = view.findViewById(R.id.bottomRly);
        qrCode = view.findViewById(R.id.qrCode);
        shareRly = view.findViewById(R.id.shareRly);
        weChatIv = view.findViewById(R.id.weChatIv);
        momentShareIv = view.findViewById(R.id.momentShareIv);
        saveLocalCk = view.findViewById(R.id.saveLocalCk);
        cancelTv = view.findViewById(R.id.cancelTv);

        weChatIv.setOnClickListener(this);
        momentShareIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    /**
     * The record travels as a JSON string under "data", and initData parses it back into the same
     * class, so the keys "data", "time" and "defeat" must match on both sides. A fragment created
     * without this factory has null arguments, and initData then throws.
     */
    public static RankLevelFragment newInstance(StudyUserDayRankBean.UserStarRecordBean bean, String time, String defeat)
    {
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.serializedToJson(bean));
        bundle.putString("time", time);
        bundle.putString("defeat", defeat);
        RankLevelFragment fragment = new RankLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView()
    {
        return View.inflate(getContext(), R.layout.fragment_rank_level_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void initData()
    {
        super.initData();
        ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), avatarMiv);
        StudyUserDayRankBean.UserStarRecordBean bean = GsonUtil.getGson().fromJson(getArguments().getString("data"), StudyUserDayRankBean.UserStarRecordBean.class);
        String time = getArguments().getString("time");
        String defeat = getArguments().getString("defeat");
        timeTv.setText(time);
        userTv.setText(defeat);

        mTabLevelLight.add(R.mipmap.tap_medal_level1);
        mTabLevelLight.add(R.mipmap.tap_medal_level2);
        mTabLevelLight.add(R.mipmap.tap_medal_level3);
        mTabLevelLight.add(R.mipmap.tap_medal_level4);
        mTabLevelGray.add(R.mipmap.tap_medal_level1_gray);
        mTabLevelGray.add(R.mipmap.tap_medal_level2_gray);
        mTabLevelGray.add(R.mipmap.tap_medal_level3_gray);
        mTabLevelGray.add(R.mipmap.tap_medal_level4_gray);

        // level and get arrive as strings, and parseInt throws NumberFormatException for null or
        // non-numeric text. level must be 1 to 4: get(level - 1) maps level 3 to index 2, while 0
        // or 5 falls outside the four-entry lists.
        int level = Integer.parseInt(bean.getLevel());
        // A get value of 1 picks the lit medal and any other number the gray one. For example,
        // level 2 with get 0 shows tap_medal_level2_gray.
        if (Integer.parseInt(bean.getGet()) == 1)
        {
            iconMiv.setBackground(ContextCompat.getDrawable(getContext(), mTabLevelLight.get(level - 1)));
        }
        else
        {
            iconMiv.setBackground(ContextCompat.getDrawable(getContext(), mTabLevelGray.get(level - 1)));
        }

        // Each level has a weekly study target of 15, 30, 60 or 120 minutes and a matching motto.
        // Any other level leaves both texts as the layout set them.
        switch (level)
        {
            case 1:
                levelNameTv.setText("本周学习15分钟");
                levelDesTv.setText("一个人觉醒后的第一件事就是学习，加油！");
                break;
            case 2:
                levelNameTv.setText("本周学习30分钟");
                levelDesTv.setText("如何从一窍不通变身资深行家？唯有刻意练习。");
                break;
            case 3:
                levelNameTv.setText("本周学习60分钟");
                levelDesTv.setText("只要愿意学习，就一定能够学会。");
                break;
            case 4:
                levelNameTv.setText("本周学习120分钟");
                levelDesTv.setText("学习是对自己最大的投资，你做到了！");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.weChatIv:
                // The panels are swapped before the capture so the shared bitmap shows the bottom
                // panel instead of the share buttons.
                shareRly.setVisibility(View.GONE);
                bottomRly.setVisibility(View.VISIBLE);
                final MmShare friendShare = new MmShare();
                // Every outcome restores the share panel and hides the bottom panel, so the card
                // returns to its state before sharing even when sharing fails or is canceled.
                friendShare.setOnShareListener(new MmShare.OnShareListener()
                {
                    @Override
                    public void onShareSucceed()
                    {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareFailed()
                    {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareCanceled()
                    {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }
                });
                // The 200 ms delay lets the visibility swap be laid out before rootLly is
                // captured. Handler() posts to the calling thread's Looper, which for a click is
                // the main thread.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        friendShare.shareImage(MmShare.Target.WECHAT_FRIEND, ImageUtils.getViewBitmap(rootLly));
                    }
                }, 200);
                break;
            // Same flow as the friend share; only the target differs.
            case R.id.momentShareIv:
                shareRly.setVisibility(View.GONE);
                bottomRly.setVisibility(View.VISIBLE);
                final MmShare momentsShare = new MmShare();
                momentsShare.setOnShareListener(new MmShare.OnShareListener()
                {
                    @Override
                    public void onShareSucceed()
                    {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareFailed()
                    {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShareCanceled()
                    {
                        shareRly.setVisibility(View.VISIBLE);
                        bottomRly.setVisibility(View.GONE);
                    }
                });
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        momentsShare.shareImage(MmShare.Target.WECHAT_MOMENTS, ImageUtils.getViewBitmap(rootLly));
                    }
                }, 200);
                break;
            case R.id.cancelTv:
                finishTopFragment();
                break;
            default:
                break;
        }
    }
}
