/*
 * Lists the members of one community in a five-column grid and can offer a button for leaving that
 * community. newInstance puts the community id and two flags into the arguments, and initView
 * inflates and binds the layout. initData reads those arguments: it shows the quit button only
 * when isJoin is true and isisMine is false, then requests the member list, whose total goes into
 * the title and whose members go into the adapter. A successful quit posts a sticky BaseEntity
 * event and then closes this fragment.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.entity.CommunityMemberEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AlumnusUserFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout titleRly;
    private TextView titleTv;
    private ImageView backIv;
    private ImageView rightIcon;
    private TextView rightTv;
    EasyRecyclerView userRly;
    TextView deleteTv;

    @Override
    protected View initView() {
        // Views are bound as soon as the layout is inflated, so they exist before initData runs.
        View v = View.inflate(getContext(), R.layout.alumnus_user_layout, null);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        titleRly = v.findViewById(R.id.titleRly);
        titleTv = v.findViewById(R.id.titleTv);
        backIv = v.findViewById(R.id.backIv);
        rightIcon = v.findViewById(R.id.rightIcon);
        rightTv = v.findViewById(R.id.rightTv);
        userRly = v.findViewById(R.id.userRly);
        deleteTv = v.findViewById(R.id.deleteTv);

        backIv.setOnClickListener(this);
        // When initData shows the quit button, it replaces this listener with the quit request.
        deleteTv.setOnClickListener(this);
    }

    /**
     * The keys written here ("community_id", "isJoin", "isisMine") are the ones initData reads
     * back. Note that isMine comes before isJoin in the parameter order.
     */
    public static AlumnusUserFragment newInstance(String id, boolean isMine, boolean isJoin) {
        Bundle args = new Bundle();
        args.putString("community_id", id);
        args.putBoolean("isJoin", isJoin);
        args.putBoolean("isisMine", isMine);
        AlumnusUserFragment fragment = new AlumnusUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        final UserAdapter userAdapter = new UserAdapter(getContext());
        userRly.setLayoutManager(new GridLayoutManager(getContext(), 5));
        userRly.setAdapter(userAdapter);
        userRly.setVerticalScrollBarEnabled(false);

        // A missing argument bundle would make getArguments() null here, so instances are expected
        // to come from newInstance.
        if (getArguments().getBoolean("isJoin") && !getArguments().getBoolean("isisMine")) {
            deleteTv.setVisibility(View.VISIBLE);//展示退出按钮
            deleteTv.setOnClickListener(new View.OnClickListener() {//退出圈子
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("community_id", getArguments().getString("community_id"));
                    map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                    // The quit request sends the community id and the current user's id; nothing
                    // happens locally until it succeeds.
                    HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_QUIT, map).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity entity) {
                            super.onSuccess(entity);
                            // The event is posted as sticky, so EventBus subscribers that register
                            // later still receive it. The fragment closes afterwards.
                            EventBus.getDefault().postSticky(new BaseEntity());
                            finishTopFragment();
                        }
                    });
                }
            });
        } else deleteTv.setVisibility(View.GONE);

        HashMap<String, String> map = new HashMap<>();
        map.put("community_id", getArguments().getString("community_id"));
        // Only the community id is sent, with no paging parameters, so the grid shows whatever
        // single page the server returns.
        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITYMEMBERS, map).execute(new DataCallBack<CommunityMemberEntity>(getContext(), CommunityMemberEntity.class) {
            @Override
            public void onSuccess(CommunityMemberEntity entity) {
                super.onSuccess(entity);
                // Returns before touching views when isAvailable() is false, since the response
                // may arrive after the fragment is gone.
                if (!isAvailable()) return;
                if (titleTv != null)
                    titleTv.setText("圈子校友（" + entity.getPager().getTotal_num() + "）");
                if (userAdapter != null) userAdapter.addAll(entity.getMembers());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.deleteTv:
                // Finishes the whole hosting activity, not just this fragment as backIv does.
                getActivity().finish();
                break;
        }
    }

    /**
     * Does not override OnBindViewHolder; EasyRecyclerView's default binding passes each item to
     * ViewHolder.setData.
     */
    class UserAdapter extends RecyclerArrayAdapter<CommunityMemberEntity.MembersBean> {

        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_alumnus_user);
        }
    }

    class ViewHolder extends BaseViewHolder<CommunityMemberEntity.MembersBean> {
        TextView nameTv;
        MaImageView userAvatarMiv, flagMiv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            nameTv = (TextView) $(R.id.nameTv);
            userAvatarMiv = (MaImageView) $(R.id.userAvatarMiv);
            flagMiv = (MaImageView) $(R.id.flagMiv);
        }

        @Override
        public void setData(CommunityMemberEntity.MembersBean data) {
            super.setData(data);
            nameTv.setText(data.getUser_name());
            ImageLoaderManager.displayCircle(data.getImage(), userAvatarMiv);
            ImageLoaderManager.display(data.getAchievement(), flagMiv);
        }
    }
}
