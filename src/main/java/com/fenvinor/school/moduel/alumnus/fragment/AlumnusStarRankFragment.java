/*
 * Shows a ranking of community creators. initData asks for page 1, at most 10 entries, on behalf
 * of the current user. It puts the first two entries into fixed first- and second-place panels and
 * passes the rest to a four-column grid, whose height it then sets from the row count. initData
 * writes straight into the bound views, so it relies on bindViews having already run from
 * onViewCreated. The back icon closes this fragment, and the "check more" text opens
 * AlumnusAllBloggerFragment.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.entity.CreatorListEntity;
import com.fenvinor.school.moduel.alumnus.entity.CreatorsEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.FullHeightRecyclerView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

/**
 *描述:校友圈达人排行榜
 */
public class AlumnusStarRankFragment extends BaseFragment implements View.OnClickListener {

    private TextView hotTv;
    private TextView kingTv;
    private FullHeightRecyclerView userRly;
    private TextView checkMoreTv;
    /**
     * Created in initData; holds only the creators ranked third and below, so its position 0 is
     * overall rank 3.
     */
    UserAdapter adapter;
    private MaImageView iv_rule;
    private RelativeLayout titleRly;
    private TextView titleTv;
    private ImageView backIv;
    private ImageView rightIcon;
    private TextView rightTv;

    /**
     * Looks up every widget, including the first- and second-place fields declared after this
     * method. Only checkMoreTv and backIv get this fragment as their click listener.
     */
    private void bindViews(View view) {
        hotTv = view.findViewById(R.id.hotTv);
        kingTv = view.findViewById(R.id.kingTv);
        userRly = view.findViewById(R.id.userRly);
        checkMoreTv = view.findViewById(R.id.checkMoreTv);
        iv_rule = view.findViewById(R.id.iv_rule);
        titleRly = view.findViewById(R.id.titleRly);
        titleTv = view.findViewById(R.id.titleTv);
        backIv = view.findViewById(R.id.backIv);
        rightIcon = view.findViewById(R.id.rightIcon);
        rightTv = view.findViewById(R.id.rightTv);
        //第一名
        oneUserAvatarMiv = view.findViewById(R.id.oneUserAvatarMiv);
        oneFlagMiv = view.findViewById(R.id.oneFlagMiv);
        oneScoreTv = view.findViewById(R.id.oneScoreTv);
        oneCreateTv = view.findViewById(R.id.oneCreateTv);
        oneFanTv = view.findViewById(R.id.oneFanTv);
        oneDurationTv = view.findViewById(R.id.oneDurationTv);
        oneContinuedTv = view.findViewById(R.id.oneContinuedTv);
        oneAccumulativeTv = view.findViewById(R.id.oneAccumulativeTv);
        //第二名
        twoUserAvatarMiv = view.findViewById(R.id.twoUserAvatarMiv);
        twoFlagMiv = view.findViewById(R.id.twoFlagMiv);
        twoScoreTv = view.findViewById(R.id.twoScoreTv);
        twoCreateTv = view.findViewById(R.id.twoCreateTv);
        twoFanTv = view.findViewById(R.id.twoFanTv);
        twoDurationTv = view.findViewById(R.id.twoDurationTv);
        twoContinuedTv = view.findViewById(R.id.twoContinuedTv);
        twoAccumulativeTv = view.findViewById(R.id.twoAccumulativeTv);

        checkMoreTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    /**
     * Widgets of the first-place panel, filled from creators index 0.
     */
    private MaImageView oneUserAvatarMiv, oneFlagMiv;
    private TextView oneScoreTv, oneCreateTv, oneFanTv, oneDurationTv, oneContinuedTv, oneAccumulativeTv;

    /**
     * Widgets of the second-place panel, filled from creators index 1 only when the list has at
     * least two entries.
     */
    private MaImageView twoUserAvatarMiv, twoFlagMiv;
    private TextView twoScoreTv, twoCreateTv, twoFanTv, twoDurationTv, twoContinuedTv, twoAccumulativeTv;

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.layout_alumnus_star_rank_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("人才排行榜");
        adapter = new UserAdapter(getContext());
        // Four columns; the height calculation in onSuccess divides by the same 4, so the two must
        // change together.
        userRly.setLayoutManager(new GridLayoutManager(getContext(), 4));
        userRly.setVerticalScrollBarEnabled(false);
        userRly.setAdapter(adapter);
        // Request parameters are the current user's id, page 1 and a page size of 10, so the grid
        // receives at most 8 entries.
        final HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("page_num", "1");
        map.put("page_size", "10");
        HttpUtil.send(MaUrlConstant.SUB_URL.RANKINGCOMMUNITYCREATORS, map).execute(new DataCallBack<CreatorListEntity>(getContext(), new TypeToken<CreatorListEntity>() {
        }.getType()) {
            @Override
            public void onSuccess(CreatorListEntity entity) {
                super.onSuccess(entity);
                // The response can arrive after the fragment has left its activity; returning here
                // avoids touching detached views.
                if (getActivity() == null) return;
                // A null or empty list returns before any view is filled, so the panels, grid,
                // rank text and rule image keep their layout state.
                if (entity.getCreators() == null) return;
                if (entity.getCreators().size() == 0) return;
                // myRank arrives as a string and is parsed as an int; a value of 0 hides the rank
                // text instead of showing "我的排名：0".
                if (Integer.parseInt(entity.getMyRank()) == 0) kingTv.setVisibility(View.GONE);
                else kingTv.setText("我的排名：" + entity.getMyRank());
                //第一名
                ImageLoaderManager.displayCircle(entity.getCreators().get(0).getImage(), oneUserAvatarMiv);
                oneScoreTv.setText(entity.getCreators().get(0).getCurrent_exp() + "分");
                oneCreateTv.setText(entity.getCreators().get(0).getCommunity_count() + "个");
                oneFanTv.setText(entity.getCreators().get(0).getFans_count() + "个");
                oneDurationTv.setText(getTime(entity.getCreators().get(0).getTotal_learntime()));
                oneContinuedTv.setText(entity.getCreators().get(0).getContinous_login() + "天");
                oneAccumulativeTv.setText(entity.getCreators().get(0).getTotal_login() + "天");

                //第二名
                if (entity.getCreators().size() > 1) {
                    ImageLoaderManager.displayCircle(entity.getCreators().get(1).getImage(), twoUserAvatarMiv);
                    twoScoreTv.setText(entity.getCreators().get(1).getCurrent_exp() + "分");
                    twoCreateTv.setText(entity.getCreators().get(1).getCommunity_count() + "个");
                    twoFanTv.setText(entity.getCreators().get(1).getFans_count() + "个");
                    twoDurationTv.setText(getTime(entity.getCreators().get(1).getTotal_learntime()));
                    twoContinuedTv.setText(entity.getCreators().get(1).getContinous_login() + "天");
                    twoAccumulativeTv.setText(entity.getCreators().get(1).getTotal_login() + "天");
                }

                // Skips the two podium entries. With 10 entries the grid gets indices 2 to 9; with
                // 1 entry, subList(1, 1) is empty and the grid stays empty.
                List<CreatorsEntity> creators = entity.getCreators().subList(Math.min(2, entity.getCreators().size()), entity.getCreators().size());
                adapter.addAll(creators);
                // The cast requires userRly's parent to be a LinearLayout. The height is set by
                // hand to give the full grid room inside the page.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userRly.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The height is 110dp per row of four, counting a partial row: 5 to 8 entries give
                // 2 rows (220dp), and 0 to 4 entries reserve one row.
                int size = (creators.size() + 3) / 4;
                layoutParams.height = DeviceUtil.dp2px(110) * (size == 0 ? 1 : size);
                userRly.setLayoutParams(layoutParams);
                // The rule image address comes from the same response and is loaded last, after
                // the grid is sized.
                ImageLoaderManager.display(entity.getCreatorRankRule(), iv_rule);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the two listeners set in bindViews reach this
        // method.
        switch (v.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.checkMoreTv:
                addFragment(new AlumnusAllBloggerFragment(), true);
                break;
        }
    }

    /**
     * Fills the grid with creators from third place on; rank numbers are derived from the adapter
     * position.
     */
    class UserAdapter extends RecyclerArrayAdapter<CreatorsEntity> {

        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_user_rank_star_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Position 0 is third place overall and shows the icon_three background with empty
            // text. Every other position shows a plain background with position + 3, so position 1
            // reads "4" and position 7 reads "10".
            if (position == 0) {
                viewHolder.rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_three));
                viewHolder.rankNumTv.setText("");
            } else {
                viewHolder.rankNumTv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.no));
                viewHolder.rankNumTv.setText("" + (position + 3));
            }
            // Each cell shows the avatar clipped to a circle and the score with the "分" suffix,
            // like the podium panels.
            ImageLoaderManager.displayCircle(getItem(position).getImage(), viewHolder.userAvatarMiv);
            viewHolder.rankTv.setText(getItem(position).getCurrent_exp() + "分");
        }
    }

    /**
     * Holds the three views of one grid cell, looked up once by id when the holder is created.
     */
    class ViewHolder extends BaseViewHolder<CreatorsEntity> {
        TextView rankNumTv;
        TextView rankTv;
        MaImageView userAvatarMiv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            rankNumTv = (TextView) $(R.id.rankNumTv);
            rankTv = (TextView) $(R.id.rankTv);
            userAvatarMiv = (MaImageView) $(R.id.userAvatarMiv);
        }
    }

    /**
     * Treats val as seconds and returns whole hours and leftover minutes, dropping any remaining
     * seconds. For "5000": hours = (int)(5000 / 3600) = 1, minutes = (int)(5000 - 3600) / 60 =
     * 1400 / 60 = 23, giving "1h23m". A non-numeric string makes Double.parseDouble throw.
     */
    public String getTime(String val) {
        int hours = (int) (Double.parseDouble(val) / 60 / 60);
        int minutes = (int) (Double.parseDouble(val) - hours * 3600) / 60;
        return hours + "h" + minutes + "m";
    }
}
