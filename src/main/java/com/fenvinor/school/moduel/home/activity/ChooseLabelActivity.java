/*
 * Shows every course label in a three-column grid and lets the user pick one. The "tag_id" extra
 * chooses the mode: when present, the matching label is drawn with the selected background and the
 * others with the unselected one; when absent, tapping a label also opens CoursesActivity with
 * that label. In both modes a tap sets result code 2 with the label's "tag_id" and "name" extras
 * and finishes. getData fetches the full label list and appends it to the adapter; onRefresh and
 * onMoreShow both call it again.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.homepage.entity.TagEntity;

import java.util.HashMap;
import java.util.List;

public class ChooseLabelActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {


    RelativeLayout titleRly;
    TextView titleTv;
    ImageView backIv;
    ImageView rightIcon;
    EasyRecyclerView labelsLy;
    private LabelAdapter labelAdapter;
    private String name;
    /**
     * Id of the label chosen earlier, taken from the intent; null means browse mode, where a tap
     * opens CoursesActivity instead of only returning a result.
     */
    private String tag_id=null;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_choose_label_layout);

        titleRly = findViewById(R.id.titleRly);
        titleTv = findViewById(R.id.titleTv);
        backIv = findViewById(R.id.backIv);
        rightIcon = findViewById(R.id.rightIcon);
        labelsLy = findViewById(R.id.labelsLy);
        name=getIntent().getStringExtra("name");
        tag_id=getIntent().getStringExtra("tag_id");

        labelsLy.setLayoutManager(new GridLayoutManager(this,3));
        labelAdapter = new LabelAdapter(ChooseLabelActivity.this);
        labelsLy.setAdapter(labelAdapter);
        //设置右间距和底部间距
        labelsLy.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 40;
                // Every cell gets 40px below it; the right gap is 15px except in the third column,
                // where (position + 1) % 3 is 0, e.g. position 5 gives 0 and no gap, while
                // position 4 gives 2 and a 15px gap.
                int vpos = (parent.getChildLayoutPosition(view) + 1) % 3;
                if (vpos == 0) {//每行最后一个
                    outRect.right = 0;
                } else {
                    outRect.right = 15;
                }
            }
        });
        labelAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {

            }
        });
        getData();
    }

    /**
     * Sends an empty parameter map and appends whatever list comes back to the adapter.
     */
    private void getData() {
        HashMap<String,String> map=new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_ALL_COURSE_LABEL,map).execute(new DataCallBack<List<TagEntity>>(this,new TypeToken<List<TagEntity>>(){}.getType()){
            @Override
            public void onSuccess(List<TagEntity> d) {
                super.onSuccess(d);
                labelAdapter.addAll(d);
            }

        });
    }

    @Override
    protected void initView() {
        titleTv.setText("全部课程");
        backIv.setOnClickListener(v -> finish());
        rightIcon.setImageResource(R.mipmap.btn_cancel);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onMoreShow() {
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    class LabelAdapter extends RecyclerArrayAdapter<TagEntity>{
        public LabelAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent,R.layout.item_common_label);
        }
    }

    class ViewHolder extends BaseViewHolder<TagEntity>{
        TextView tv_label;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            tv_label= $(R.id.label_tv);
        }

        /**
         * Highlighting only happens when a tag_id was passed in; in browse mode the layout's own
         * background is left as it is.
         */
        @Override
        public void setData(TagEntity data) {
            super.setData(data);
            tv_label.setText(data.getName());
            if (tag_id!=null){
                if (tag_id.equals(data.getId())){
                    tv_label.setBackgroundResource(R.mipmap.pay_way_selected_bg);
                }else {
                    tv_label.setBackgroundResource(R.mipmap.unselect_discout);
                }
            }
            tv_label.setOnClickListener(v->{
                Intent intent=new Intent();
                intent.putExtra("tag_id",data.getId());
                intent.putExtra("name",data.getName());
                // Only browse mode starts CoursesActivity; the result and finish below run in both
                // modes, so the caller receives the same tag_id and name extras.
                if (tag_id==null){
                    intent.setClass(ChooseLabelActivity.this,CoursesActivity.class);
                    startActivity(intent);
                }
                setResult(2,intent);
                tv_label.setBackgroundResource(R.mipmap.pay_way_selected_bg);
                finish();
            });
        }
    }
}
