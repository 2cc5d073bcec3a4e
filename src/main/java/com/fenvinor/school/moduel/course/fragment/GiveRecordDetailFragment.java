/*
 * Shows the details of one course gift record: the course name and banner, how many gifted copies
 * have been handed out, and a list of recipients. newInstance stores the record id as an int, and
 * initData sends it to the gift-detail endpoint. On success, it fills the header views that
 * bindViews set during initView and passes the log list to the inner Adapter. The adapter's Holder
 * shows each entry as an avatar, a name and a time.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.GiveRecordDetailBean;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class GiveRecordDetailFragment extends BaseFragment implements View.OnClickListener {
    RelativeLayout titleRly;
    TextView titleTv;
    ImageView backIv;
    private ImageView rightIcon;
    private TextView rightTv;
    MaImageView courseBg;
    TextView courseNameTv;
    TextView recordNumTv;
    EasyRecyclerView dataRly;
    TextView giveActionTv;
    private int record_id;
    private GiveRecordDetailBean giveRecordDetailBean;

    /**
     * Binds every view from the inflated layout and sends clicks on the back icon and the give
     * action text to onClick. It is called from initView, so the fields are set before initData
     * uses them.
     */
    private void bindViews(View view) {
        titleRly = (RelativeLayout) view.findViewById(R.id.titleRly);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (ImageView) view.findViewById(R.id.backIv);
        rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
        rightTv = (TextView) view.findViewById(R.id.rightTv);
        courseBg = (MaImageView) view.findViewById(R.id.courseBg);
        courseNameTv = (TextView) view.findViewById(R.id.courseNameTv);
        recordNumTv = (TextView) view.findViewById(R.id.recordNumTv);
        dataRly = (EasyRecyclerView) view.findViewById(R.id.dataRly);
        giveActionTv = (TextView) view.findViewById(R.id.giveActionTv);
        backIv.setOnClickListener(this);
        giveActionTv.setOnClickListener(this);
    }

    public static GiveRecordDetailFragment newInstance(int record_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("record_id", record_id);
        GiveRecordDetailFragment fragment = new GiveRecordDetailFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_give_record_detail_layout, null);
        bindViews(view);
        return view;
    }


    @Override
    public void initData() {
        super.initData();
        // getInt returns 0 when the key is missing, so a fragment not built through newInstance
        // requests record "0".
        record_id = getArguments().getInt("record_id");
        titleTv.setText("赠送详情");
        HashMap<String, String> params = new HashMap<>();
        params.put("record_id", "" + record_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_DETAIL, params).execute(new DataCallBack<GiveRecordDetailBean>(getContext(), GiveRecordDetailBean.class) {
            @Override
            public void onSuccess(GiveRecordDetailBean giveRecordDetailBean) {
                super.onSuccess(giveRecordDetailBean);
                GiveRecordDetailFragment.this.giveRecordDetailBean = giveRecordDetailBean;
                courseNameTv.setText(giveRecordDetailBean.getCourse().getName());
                // sum and remain arrive as strings and are parsed with Integer.valueOf, which
                // throws NumberFormatException for null or non-numeric text. The given-out count
                // is total minus remaining: sum "20" and remain "5" show "已赠出:15/20".
                int giveTotalNum = Integer.valueOf(giveRecordDetailBean.getRecord().getSum());
                int giveRemainNum = Integer.valueOf(giveRecordDetailBean.getRecord().getRemain());
                recordNumTv.setText("已赠出:" + (giveTotalNum-giveRemainNum) + "/" + (giveTotalNum));
                ImageLoaderManager.display(giveRecordDetailBean.getCourse().getBimage(), courseBg, R.mipmap.default_img);

                // Sizes the banner to the full window width, with height at a 300:716 ratio using
                // integer division; a width of 1080 gives 1080*300/716 = 452. The cast requires
                // courseBg's layout params to be LinearLayout.LayoutParams, otherwise a
                // ClassCastException is thrown.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) courseBg.getLayoutParams();
                layoutParams.width = DeviceUtil.getWindowWidth(getContext());
                layoutParams.height = layoutParams.width*300/716;
                courseBg.setLayoutParams(layoutParams);

                // A new layout manager and adapter are created on each success, so each response
                // replaces the list instead of appending to it.
                dataRly.setLayoutManager(new LinearLayoutManager(getContext()));
                Adapter adapter = new Adapter(getContext());
                dataRly.setAdapter(adapter);
                adapter.addAll(giveRecordDetailBean.getLog_list());

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            GiveRecordDetailFragment.this.finishTopFragment();
        }
    }

    /**
     * Shows one gift log entry as a circular avatar, a name and a creation time. The views are
     * looked up once per holder in the constructor.
     */
    class Holder extends BaseViewHolder<GiveRecordDetailBean.LogListBean> {
        MaImageView iv_head_portrait;
        TextView nameTv;
        TextView timeTv;

        public Holder(ViewGroup parent, int resId) {
            super(parent, resId);
            iv_head_portrait = $(R.id.iv_head_portrait);
            nameTv = $(R.id.nameTv);
            timeTv = $(R.id.timeTv);
        }

        @Override
        public void setData(GiveRecordDetailBean.LogListBean logsBean) {
            super.setData(logsBean);
            ImageLoaderManager.displayCircle(logsBean.getImage(), iv_head_portrait);
            nameTv.setText(logsBean.getName());
            timeTv.setText(logsBean.getCreate_time());
        }
    }

    /**
     * Creates a Holder with item_give_record_layout for every view type.
     */
    class Adapter extends RecyclerArrayAdapter<GiveRecordDetailBean.LogListBean> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(parent, R.layout.item_give_record_layout);
        }
    }
}
