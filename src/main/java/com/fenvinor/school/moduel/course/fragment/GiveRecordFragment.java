/*
 * Shows the logged-in user's gift records as a list of courses. initView inflates the layout and
 * binds the views; initData then uses those fields, so it relies on initView having run. initData
 * sets the title bar from the "type" argument, attaches a fresh adapter and sends one request
 * keyed by the user id. On success the returned courses fill the adapter, whose ViewHolder draws
 * each row and opens ShareGiveRecordFragment for that row's record when tapped. There is no paging
 * or refresh, so one request fills the whole list.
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

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.GiftRecordListBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class GiveRecordFragment extends BaseFragment {

    TextView titleTv;
    ImageView backIv;
    RelativeLayout titleRly;
    EasyRecyclerView dataRly;

    Adapter adapter;

    /**
     * The type goes into the argument bundle, and initData reads it back. For example,
     * newInstance(1) shows the title bar, while newInstance(0) or any other value hides it.
     */
    public static GiveRecordFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        GiveRecordFragment giveRecordFragment = new GiveRecordFragment();
        giveRecordFragment.setArguments(bundle);
        return giveRecordFragment;
    }


    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_gift_record_layout, null);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (ImageView) view.findViewById(R.id.backIv);
        titleRly = (RelativeLayout) view.findViewById(R.id.titleRly);
        dataRly = (EasyRecyclerView) view.findViewById(R.id.dataRly);
        // The back arrow pops this fragment off the fragment stack.
        backIv.setOnClickListener(v -> {
            finishTopFragment();
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // A fragment built without newInstance has no arguments, so it takes the else branch and
        // hides the title bar, as for any type other than 1.
        if (getArguments() != null && getArguments().getInt("type") == 1) {
            titleRly.setVisibility(View.VISIBLE);
        } else {
            titleRly.setVisibility(View.GONE);
        }
        dataRly.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each initData call builds a new adapter, so records from an earlier load are never
        // carried over into the list.
        adapter = new Adapter(getContext());
        dataRly.setAdapter(adapter);
        titleTv.setText("赠送记录");
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed only by the logged-in user's id and takes no page parameters.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // The TypeToken gives DataCallBack the target type for parsing the reply into a
        // GiftRecordListBean.
        HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_RECORD, params).execute(new DataCallBack<GiftRecordListBean>(getContext(), new TypeToken<GiftRecordListBean>() {
        }.getType()) {
            @Override
            public void onSuccess(GiftRecordListBean resultData) {
                super.onSuccess(resultData);
                // The whole returned course list is appended in one call, and this is the only
                // place rows enter the adapter.
                adapter.addAll(resultData.getCourse());
            }

            @Override
            public void onSuccess(String result) {
                // The raw-string overload only defers to the base class and adds no handling of
                // its own.
                super.onSuccess(result);
            }
        });
    }

    /**
     * Each row is inflated from item_gift_layout and bound by ViewHolder below.
     */
    class Adapter extends RecyclerArrayAdapter<GiftRecordListBean.Course> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_gift_layout);
        }
    }

    class ViewHolder extends BaseViewHolder<GiftRecordListBean.Course> {
        MaImageView coverMiv;
        ImageView courseTypeFlagMiv;
        TextView courseTitleTv;
        TextView courseAuthorTv;
        TextView authorIntroduceTv;
        TextView durationTv;
        TextView studyNumTv;
        LinearLayout rootLly;

        /**
         * Every row view is looked up once, when the holder is created, and setData reuses the
         * fields for each record bound to it.
         */
        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            coverMiv = (MaImageView) $(R.id.coverMiv);
            courseTypeFlagMiv = (ImageView) $(R.id.courseTypeFlagMiv);
            courseTitleTv = (TextView) $(R.id.courseTitleTv);
            courseAuthorTv = (TextView) $(R.id.courseAuthorTv);
            authorIntroduceTv = (TextView) $(R.id.authorIntroduceTv);
            durationTv = (TextView) $(R.id.durationTv);
            studyNumTv = (TextView) $(R.id.studyNumTv);
            rootLly = (LinearLayout) $(R.id.rootLly);
        }

        @Override
        public void setData(GiftRecordListBean.Course data) {
            super.setData(data);
            // A media type of 0 picks the video badge, and any other value picks the audio badge.
            if (data.getMedia_type() == 0) {
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
            } else {
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
            }
            ImageLoaderManager.display(data.getImage(), coverMiv);
            courseTitleTv.setText(data.getName());
            courseAuthorTv.setText(data.getTeacher_name());
            authorIntroduceTv.setText(data.getTeacher_description());
            // Shows the used count over the total. For example, sum 10 and remain 4 display
            // "6/10".
            durationTv.setText((data.getSum() - data.getRemain()) + "/" + data.getSum());
            // The purchase time is shown with the "购买" suffix appended.
            studyNumTv.setText(data.getBuy_time() + "购买");

            rootLly.setOnClickListener(v -> {
                // The record id arrives as a string and is parsed on each tap. A non-numeric value
                // throws NumberFormatException at that point.
                BaseFragment fragment = ShareGiveRecordFragment.newInstance(Integer.parseInt(data.getRecord_id()));
                addFragment(fragment, true);
            });
        }
    }
}
