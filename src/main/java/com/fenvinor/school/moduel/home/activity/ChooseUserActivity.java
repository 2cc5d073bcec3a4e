/*
 * Lets the user choose one user label from a vertical list, previews that label's head image in
 * the avatar, and submits the choice. initView inflates the layout and sets up the list, and
 * initData loads the current user's labels, makes the first one the default choice and copies each
 * head image URL into imageList. Tapping a row updates selected, chooseLabel and the avatar.
 * Confirm posts the chosen id, and on success posts a MessageEvent, opens ChooseCourseTypeActivity
 * with the label's image, colour and name, and finishes. The back key only finishes this screen.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.home.entity.ChooseUserEntity;
import com.fenvinor.school.moduel.home.entity.LabelEntity;
import com.fenvinor.school.moduel.home.entity.MessageEvent;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseUserActivity extends BaseActivity {

    MaImageView avatarMiv;
    EasyRecyclerView userRly;
    TextView confirmChooseTv;
    /**
     * Index of the chosen row, starting at 0 so the first row counts as chosen before any tap; it
     * indexes data, the adapter list and imageList, which are all filled from the same response in
     * the same order.
     */
    int selected;
    List<ChooseUserEntity> data;
    /**
     * Id of the chosen label, sent to the server as user_label_ids on confirm.
     */
    String chooseLabel;
    /**
     * Static, so the last id sent lives on past this activity instance; it is copied from
     * chooseLabel only when confirm is pressed.
     */
    static String user_label_ids = "";
    /**
     * Head image URLs in response order, so imageList.get(selected) matches data.get(selected)
     * when gotoCourseLabel builds its extras.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.choose_channel_user_layout);
        avatarMiv = findViewById(R.id.avatarMiv);
        userRly = findViewById(R.id.userRly);
        confirmChooseTv = findViewById(R.id.confirmChooseTv);
        confirmChooseTv.setOnClickListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        // Puts a 40px gap under every row.
        userRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 40;
            }
        });
        userRly.setVerticalScrollBarEnabled(false);
        userRly.setLayoutManager(lm);
    }

    @Override
    protected void initRootView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is local, and the success callback below reaches it by capture.
        Adapter adapter = new Adapter(getCurActivity());
        userRly.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX_ONLINE_USER_LABELS, params).execute(new DataCallBack<List<ChooseUserEntity>>(this, new TypeToken<List<ChooseUserEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ChooseUserEntity> data) {
                super.onSuccess(data);
                ChooseUserActivity.this.data = data;
                // Defaults the choice to the first label, so confirming without a tap still sends
                // an id; an empty list leaves chooseLabel null.
                if (ChooseUserActivity.this.data.size() > 0) {
                    chooseLabel=ChooseUserActivity.this.data.get(0).getId();
                }
                for (int i = 0; i < data.size(); i++) {
                    imageList.add(ChooseUserActivity.this.data.get(i).getHead());
                }
                adapter.addAll(data);
                // Shows the head image of the selected row, which is row 0 right after loading.
                if (adapter.getAllData().size() > 0) {
                    ImageLoaderManager.display(adapter.getAllData().get(selected).getHead(), avatarMiv);
                }
            }
        });
    }

    class Adapter extends RecyclerArrayAdapter<ChooseUserEntity> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_choose_user_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.nameTv.setText(data.get(position).getName());
            // A tap moves the selection to this row, swaps the avatar, records its id and rebinds
            // all rows so only one row stays highlighted.
            viewHolder.nameTv.setOnClickListener(v -> {
                selected = position;
                ImageLoaderManager.display(getAllData().get(position).getHead(), avatarMiv);
                chooseLabel = data.get(position).getId();
                notifyDataSetChanged();
            });
            // The chosen row is filled with the label's own colour string through Color.parseColor
            // and uses black text; other rows get a transparent fill and grey text.
            if (selected == position) {
                ((GradientDrawable) viewHolder.nameTv.getBackground()).setColor(Color.parseColor(getAllData().get(position).getColor()));
                viewHolder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
            } else {
                ((GradientDrawable) viewHolder.nameTv.getBackground()).setColor(ContextCompat.getColor(getContext(), R.color.transparent));
                viewHolder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6e6c6f));
            }
        }
    }

    class ViewHolder extends BaseViewHolder<ChooseUserEntity> {
        private TextView nameTv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            nameTv = $(R.id.nameTv);
        }

        @Override
        public void setData(ChooseUserEntity data) {
            super.setData(data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and true is returned for every key, so no key press reaches
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.confirmChooseTv == id) {
            // Nothing is sent until the list has loaded with at least one label, since selected
            // indexes into data.
            if (data==null||data.size()<=0){
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            String s = data.get(selected).getName();
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
            // The static field is set here so gotoCourseLabel can pass the same id on as the
            // "userlabelid" extra.
            user_label_ids=chooseLabel;
            params.put("user_label_ids", user_label_ids);
            HttpUtil.send(MaUrlConstant.SUB_URL.SET_USER_LABEL, params).execute(new DataCallBack<List<LabelEntity>>(getBaseContext(), new TypeToken<List<LabelEntity>>() {
            }.getType()) {
                @Override
                public void onSuccess(List<LabelEntity> data) {
                    super.onSuccess(data);
                    EventBus.getDefault().post(new MessageEvent("success"));
                    gotoCourseLabel();
                    finish();
                }

                @Override
                public void onFailure(String code, String msg) {
                    super.onFailure(code, msg);
                }
            });
        }
    }

    /**
     * Builds the extras for ChooseCourseTypeActivity from the selected index: "image" from
     * imageList, "color" and "name" from data, which that activity reads to paint selected cells
     * and to store the name.
     */
    private void gotoCourseLabel() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseCourseTypeActivity.class);
        intent.putExtra("userlabelid", user_label_ids);
        intent.putExtra("image", imageList.get(selected));
        intent.putExtra("color", data.get(selected).getColor());
        intent.putExtra("name", data.get(selected).getName());
        startActivity(intent);
        finish();
    }
}
