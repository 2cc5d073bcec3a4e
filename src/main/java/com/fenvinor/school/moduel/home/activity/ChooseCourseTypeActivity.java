/*
 * Lets the user pick one or more course labels from a two-column grid and send them to the server.
 * initRootView binds the views and the back and confirm clicks, and initData reads the "color",
 * "name" and "image" extras, shows the avatar and loads the current user's labels into both the
 * adapter and the data field. Tapping a cell toggles its position in selectHashMap and redraws the
 * grid. onClick turns the selected positions back into label ids through data, posts them, and on
 * success stores the name, posts two EventBus events, returns RESULT_OK and finishes.
 */
package com.fenvinor.school.moduel.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.home.entity.ChooseUserEntity;
import com.fenvinor.school.moduel.home.entity.GoHomeEntity;
import com.fenvinor.school.moduel.home.entity.LabelEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCourseTypeActivity extends BaseActivity {

    MaImageView avatarMiv;
    EasyRecyclerView userRly;
    TextView confirmChooseTv;

    /**
     * Maps an adapter position to whether that label is selected; a missing position counts as
     * unselected, and a label tapped off stays in the map as false rather than being removed.
     */
    HashMap<Integer, Boolean> selectHashMap = new HashMap<>();

    @Override
    protected void initView() {
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.choose_course_type_layout);
        avatarMiv = findViewById(R.id.avatarMiv);
        userRly = findViewById(R.id.userRly);
        confirmChooseTv = findViewById(R.id.confirmChooseTv);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        confirmChooseTv.setOnClickListener(this);
    }

    Adapter adapter;
    String color;

    @Override
    public void initData() {
        super.initData();
        // Fill colour for selected cells, later passed to Color.parseColor in the adapter, so it
        // has to be in a form that method accepts.
        color = getIntent().getStringExtra("color");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        userRly.setLayoutManager(gridLayoutManager);
        userRly.setHorizontalScrollBarEnabled(false);
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");
        ImageLoaderManager.displayCircle(image, avatarMiv, R.mipmap.b_avatar);
        adapter = new Adapter(this);
        userRly.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX_RECOMMEND_COURSE_LABELS, params).execute(new DataCallBack<List<LabelEntity>>(this, new TypeToken<List<LabelEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<LabelEntity> data) {
                super.onSuccess(data);
                // Kept so onClick can turn selected positions into label ids; it stays null until
                // this callback runs, and positions only refer to entries of this list.
                ChooseCourseTypeActivity.this.data = data;
                adapter.addAll(data);
            }
        });
    }

    List<LabelEntity> data;
    String name;
    private String image;

    @Override
    public void onClick(View view) {
        if (R.id.confirmChooseTv == view.getId()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
            String labels = "";
            // Joins the ids of positions marked true with commas, e.g. positions 0 and 2 holding
            // ids 5 and 9 give "5,9,"; the order follows HashMap key iteration, not the order of
            // taps.
            for (int post : selectHashMap.keySet()) {
                if (selectHashMap.get(post))
                    labels += data.get(post).getId() + ",";
            }
            // An empty string means no position is true, including when every tap was undone, so a
            // toast is shown and no request is sent.
            if (TextUtils.isEmpty(labels)) {
                ToastUtils.showToast("请至少选择一个");
                return;
            }
            // Drops the trailing comma, so "5,9," becomes "5,9".
            labels = labels.substring(0, labels.length() - 1);
            params.put("course_label_ids", labels);
            // Overrides the raw-string success callback, so the body of the response is not read
            // here; only success matters.
            HttpUtil.send(MaUrlConstant.SUB_URL.SET_COURSE_LABEL, params).execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    // Stores the name passed in by the caller under "userTypeName" before the
                    // events are posted and the screen closes.
                    SpUtils.putString("userTypeName", name);
                    // Two separate events go out to any subscribers, then an empty intent is
                    // returned with RESULT_OK.
                    EventBus.getDefault().post(new ChooseUserEntity());
                    EventBus.getDefault().post(new GoHomeEntity());
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectHashMap.clear();
    }

    class Adapter extends RecyclerArrayAdapter<LabelEntity> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_choose_course_type);
        }

        /**
         * Binding sets the label text, attaches a toggle listener that captures this position, and
         * paints the cell from selectHashMap.
         */
        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            LabelEntity entity = getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.nameTv.setText(entity.getName());
            viewHolder.nameTv.setOnClickListener(v -> {
                // Flips this position: absent or false becomes true, true becomes false;
                // notifyDataSetChanged then rebinds every cell so the colours follow the map.
                if (selectHashMap.containsKey(position) && selectHashMap.get(position)) {
                    selectHashMap.put(position, false);
                } else {
                    selectHashMap.put(position, true);
                }
                notifyDataSetChanged();
            });
            // Selected cells take the passed-in colour with white text, others a transparent fill
            // with grey text; mutate() gives this view its own drawable so the colour change does
            // not spread to other views sharing the same background state.
            if (selectHashMap.containsKey(position) && selectHashMap.get(position)) {
                ((GradientDrawable) viewHolder.nameTv.getBackground().mutate()).setColor(Color.parseColor(color));
                viewHolder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                ((GradientDrawable) viewHolder.nameTv.getBackground().mutate()).setColor(ContextCompat.getColor(getContext(), R.color.transparent));
                viewHolder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6e6c6f));
            }
        }
    }

    /**
     * Holds only the label TextView; the adapter sets its text, click and colours.
     */
    class ViewHolder extends BaseViewHolder<LabelEntity> {

        private TextView nameTv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            nameTv = $(R.id.nameTv);
        }
    }

}
