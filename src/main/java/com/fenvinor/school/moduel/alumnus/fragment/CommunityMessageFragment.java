/*
 * Shows a single page of alumni-circle messages of one type in a vertical list. newInstance stores
 * the type in the arguments, and initData reads it, sets up the EasyRecyclerView with a
 * MessageAdapter, and requests up to 100 messages with setRead set to 1. The successful response
 * is added to the adapter, whose ViewHolder binds each message's content and creation time.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvinor.school.moduel.alumnus.entity.CommunityMessageEntity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

public class CommunityMessageFragment extends BaseFragment {
    EasyRecyclerView dataRly;

    /**
     * Create instances through this factory so the type argument exists; initData calls
     * getArguments() without a null check.
     */
    public static CommunityMessageFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CommunityMessageFragment communityMessageFragment = new CommunityMessageFragment();
        communityMessageFragment.setArguments(bundle);
        return communityMessageFragment;
    }

    MessageAdapter messageAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataRly = view.findViewById(R.id.dataRly);
    }

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_message_layout, null);
    }

    @Override
    public void initData() {
        super.initData();
        // Any type other than 1 is sent as 2, so the server only ever receives one of those two
        // values.
        int type = getArguments().getInt("type");
        messageAdapter = new MessageAdapter(getContext());
        // dataRly must already have been found in onViewCreated when this runs, since it is used
        // here without a null check.
        dataRly.setLayoutManager(new LinearLayoutManager(getContext()));
        dataRly.setVerticalScrollBarEnabled(false);
        dataRly.setAdapter(messageAdapter);

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        if (type == 1) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        // Fetches the first 100 messages in one request with no paging, and setRead is sent as 1
        // on every load.
        params.put("setRead", "1");
        params.put("page_num", "1");
        params.put("page_size", "100");
        HttpUtil.send(MaUrlConstant.SUB_URL.list_messages, params).execute(new DataCallBack<CommunityMessageEntity>(getContext(), CommunityMessageEntity.class) {
            @Override
            public void onSuccess(CommunityMessageEntity communityMessageEntity) {
                super.onSuccess(communityMessageEntity);
                // Results are appended to the adapter, so loading again without clearing would add
                // the same messages twice.
                messageAdapter.addAll(communityMessageEntity.getMsgs());
            }
        });
    }

    class ViewHolder extends BaseViewHolder<CommunityMessageEntity.MsgsBean> {
        TextView contentTv;
        TextView timeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTv = $(R.id.contentTv);
            timeTv = $(R.id.timeTv);
        }

        @Override
        public void setData(CommunityMessageEntity.MsgsBean data) {
            super.setData(data);
            contentTv.setText(data.getContent());
            timeTv.setText(data.getCreate_time());
        }
    }

    class MessageAdapter extends RecyclerArrayAdapter<CommunityMessageEntity.MsgsBean> {

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with parent and false gives the row its layout params from the
            // RecyclerView without attaching it; the RecyclerView attaches it itself.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_layout, parent, false);
            return new ViewHolder(view);
        }
    }
}
