/*
 * Lists the user's benefit groups fetched from the server. Each group is drawn as a title plus a
 * stack of inflated benefit cards. initData sets up the recycler view and its empty view, then
 * posts the user id to the rights list endpoint. The callback drops groups with no entries and
 * hands the rest to BonusAdapter. Each row's ViewHolder rebuilds its card container from the
 * group's list on every bind, and cards in one named group open a dialog when tapped.
 */
package com.fenvinor.school.moduel.honor.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.honor.dialog.OfficialDialog;
import com.fenvinor.school.moduel.honor.entity.BonusEntity;
import com.fenvinor.school.moduel.honor.fragment.JustImageFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBonusActivity extends BaseActivity {

    TextView titleTv;
    ImageView backIv;
    ImageView rightIcon;
    EasyRecyclerView bonusErv;
    private BonusAdapter adapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_my_bonus_layout);
        titleTv = findViewById(R.id.titleTv);
        backIv = findViewById(R.id.backIv);
        rightIcon = findViewById(R.id.rightIcon);
        bonusErv = findViewById(R.id.bonusErv);
    }

    @Override
    protected void initView() {
        titleTv.setText("我的权益");
        backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        super.initData();

        bonusErv.setVerticalScrollBarEnabled(false);
        bonusErv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BonusAdapter(this);
        bonusErv.setAdapter(adapter);
        // The empty view shows while the adapter holds no groups, including when every group was
        // filtered out. Tapping it opens the upgrade guide image as a fragment.
        View emptyView = View.inflate(this, R.layout.empty_view, null);

        bonusErv.setEmptyView(emptyView);
        bonusErv.getEmptyView().setOnClickListener(v -> {
            addFragment(JustImageFragment.newInstance("http://school.example/images/medal/upgrades-bg.png", "升级攻略"), true);
        });

        HashMap<String, String> map = new HashMap<>();
        // The request carries only the current user's id from the cached account.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());

        HttpUtil.send(MaUrlConstant.SUB_URL.RIGHT_LIST, map).execute(new DataCallBack<List<BonusEntity>>(this, new TypeToken<List<BonusEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<BonusEntity> bonusEntities) {
                super.onSuccess(bonusEntities);
                List<BonusEntity> bonusTempList = new ArrayList<>();

                // Groups whose list is empty are dropped, so no title appears without cards under
                // it. For example, groups with 3, 0 and 2 entries leave two rows.
                for (int i = 0; i < bonusEntities.size(); i++) {
                    if (bonusEntities.get(i).getList().size() != 0) {
                        bonusTempList.add(bonusEntities.get(i));
                    }
                }

                // addAll appends to whatever the adapter already holds.
                adapter.addAll(bonusTempList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String message) {
                super.onSuccess(message);

            }
        });
    }

    class BonusAdapter extends RecyclerArrayAdapter<BonusEntity> {

        public BonusAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same group layout, whatever the viewType.
            return new ViewHolder(parent, R.layout.item_bonus_kind);
        }

        public class ViewHolder extends BaseViewHolder<BonusEntity> {
            TextView bonusTitle;
            LinearLayout bonusLy;

            /**
             * Both constructors look up the same title and card container views.
             */
            public ViewHolder( View itemView) {
                super(itemView);
                bonusTitle = $(R.id.bonus_title);
                bonusLy = $(R.id.bonusLy);
            }

            public ViewHolder( ViewGroup parent, int res) {
                super(parent, res);
                bonusTitle = $(R.id.bonus_title);
                bonusLy = $(R.id.bonusLy);
            }

            @Override
            public void setData(BonusEntity object) {
                super.setData(object);

                bonusTitle.setText(object.getGroup_name());
                // Holders are reused for other groups, so the container is cleared before this
                // group's cards are added. Without this step, cards from an earlier bind would
                // stay in the row.
                bonusLy.removeAllViews();
                for (int i = 0; i < object.getList().size(); i++) {
                    loadBonus(object.getGroup_name(), bonusLy, object.getList().get(i));
                }

            }

            /**
             * Inflates one card with no parent, fills the background image, title, subtitle and
             * expiry text, and appends the card to the group's container.
             */
            private void loadBonus(String group_name, LinearLayout bonusLy, BonusEntity.BonusBean bonusBean) {
                View view = View.inflate(MyBonusActivity.this, R.layout.item_bonus_layout, null);
                MaImageView bonusImg = view.findViewById(R.id.bonus_img);
                TextView note1Tv = view.findViewById(R.id.note1);
                TextView note2Tv = view.findViewById(R.id.note2);
                TextView note3Tv = view.findViewById(R.id.note3);
                ImageLoaderManager.display(bonusBean.getBackground_image(), bonusImg);
                note1Tv.setText(bonusBean.getTitle());
                note2Tv.setText(bonusBean.getSubtitle());
                note3Tv.setText(bonusBean.getExpire_time());

                // Only cards in the group with exactly this name get a click action, which opens
                // an OfficialDialog. Cards in other groups ignore taps.
                if ("大咖学习群".equals(group_name)) {
                    view.setOnClickListener(v -> {

                        new OfficialDialog(getContext()).show();
                    });
                }

                bonusLy.addView(view);
            }

        }
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }
}
