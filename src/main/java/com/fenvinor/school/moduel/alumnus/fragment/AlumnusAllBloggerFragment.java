/*
 * Shows a leaderboard of up to 100 creators fetched in one request, and lets the user follow or
 * unfollow each creator from their row. initView binds the views. initData builds the list, sends
 * the ranking request and attaches the adapter only once results arrive. The inner Adapter binds
 * each CreatorsEntity into a ViewHolder and wires the row's button to follow or unFollow. Those
 * methods call the server, then flip the entity's followed flag and redraw that row.
 * linearLayoutManager and adapter are created in initData and then read by click handlers and
 * network callbacks.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allen.library.SuperTextView;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusUserPageActivity;
import com.fenvinor.school.moduel.alumnus.entity.CreatorListEntity;
import com.fenvinor.school.moduel.alumnus.entity.CreatorsEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class AlumnusAllBloggerFragment extends BaseFragment {
    EasyRecyclerView dataRly;
    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_all_blogger_layout, null);
        dataRly = view.findViewById(R.id.dataRly);
        titleTv = view.findViewById(R.id.titleTv);
        backIv = view.findViewById(R.id.backIv);
        rightIcon = view.findViewById(R.id.rightIcon);
        titleRly = view.findViewById(R.id.titleRly);
        returnTopTv = view.findViewById(R.id.returnTopTv);
        myRankTv = view.findViewById(R.id.myRankTv);

        backIv.setOnClickListener(v->finishTopFragment());
        returnTopTv.setOnClickListener(v->{
            // Reads linearLayoutManager only at click time, so it relies on initData having
            // created it; until then the field is null.
            linearLayoutManager.scrollToPosition(0);
        });
        return view;
    }
    LinearLayoutManager linearLayoutManager;
    Adapter adapter;

    TextView returnTopTv;
    TextView myRankTv;

    TextView titleTv;

    ImageView backIv;

    ImageView rightIcon;

    RelativeLayout titleRly;
    @Override
    public void initData() {
        super.initData();
        titleTv.setText("人才排行榜");
        dataRly.setVerticalScrollBarEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        dataRly.setLayoutManager(linearLayoutManager);
        // The adapter is filled here but only attached to dataRly inside onSuccess, so the list
        // stays empty until the response arrives.
        adapter = new Adapter(getContext());

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // Page 1 with a page size of 100 brings the whole board in one response; no further pages
        // are ever requested.
        stringHashMap.put("page_num","1");
        stringHashMap.put("page_size","100");
        HttpUtil.send(MaUrlConstant.SUB_URL.RANKINGCOMMUNITYCREATORS, stringHashMap)
                .execute(new DataCallBack<CreatorListEntity>(getContext(), new TypeToken<CreatorListEntity>() {
                }.getType()) {

                    @Override
                    public void onSuccess(CreatorListEntity creatorsEntity) {
                        super.onSuccess(creatorsEntity);
                        // Skips all view updates once the fragment has no activity, since the
                        // response can arrive after the user has left.
                        if (getActivity() == null) {
                            return;
                        }
                        adapter.addAll(creatorsEntity.getCreators());
                        dataRly.setAdapter(adapter);
                        // myRank is parsed as an integer, so it must be a numeric string. The
                        // own-rank view shows only for ranks beyond the 100 listed: "150" shows
                        // it, while "100" or "7" hides it.
                        if (Integer.parseInt(creatorsEntity.getMyRank()) > 100) {
                            myRankTv.setVisibility(View.VISIBLE);
                        } else {
                            myRankTv.setVisibility(View.GONE);
                        }
                    }
                });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the profile of the tapped creator, using the user id of the item at the
                // clicked adapter position.
                AlumnusUserPageActivity.startActivity(getActivity(), adapter.getItem(position).getUser_id());
            }
        });
    }

    /**
     * Sends the unfollow request for the given creator. On success it clears the flag on the item
     * at position and resets the button label to the follow text. It then redraws that row, so
     * OnBindViewHolder also swaps the colour and click action.
     */
    private void unFollow(CreatorsEntity creatorsEntity,int position,ViewHolder viewHolder) {

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        stringHashMap.put("idol_id", creatorsEntity.getUser_id());
        HttpUtil.send(MaUrlConstant.SUB_URL.UNFOLLOWIDOL, stringHashMap)
                .execute(new DataCallBack<BaseEntity>(getContext(), new TypeToken<BaseEntity>() {
                }.getType()) {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        adapter.getItem(position).setIsFollowed(false);
                        viewHolder.addTv.setCenterString("关注");
                        adapter.notifyItemChanged(position);
                    }
                });

    }

    /**
     * Follows only for a logged-in user; otherwise it routes to login without calling the server.
     * On success it mirrors unFollow in the other direction.
     */
    private void follow(CreatorsEntity creatorsEntity,int position,ViewHolder viewHolder) {
        if (AccountManager.getInstance().isLogin()) {
            HashMap<String, String> stringHashMap = new HashMap<>();
            stringHashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
            stringHashMap.put("idol_id", creatorsEntity.getUser_id());
            HttpUtil.send(MaUrlConstant.SUB_URL.FOLLOWIDOL, stringHashMap)
                    .execute(new DataCallBack<BaseEntity>(getContext(), new TypeToken<BaseEntity>() {
                    }.getType()) {
                        @Override
                        public void onSuccess(String s) {
                            // this response code sends the user to the login page
                            if (s!=null&&s.contains("00001096")){
                                AccountManager.getInstance().goLogin(getActivity());
                                return ;
                            }
                            // The response-code check runs before super.onSuccess, so a
                            // login-required reply skips the base handling and leaves the row
                            // unchanged.
                            super.onSuccess(s);

                            adapter.getItem(position).setIsFollowed(true);
                            viewHolder.addTv.setCenterString("取消关注");

                            adapter.notifyItemChanged(position);
                        }
                    });
        } else {
            AccountManager.getInstance().goLogin(getActivity());
        }
    }

    /**
     * Binds each ranked creator; a row's rank comes from its adapter position, so the server's
     * list order is the displayed ranking.
     */
    class Adapter extends RecyclerArrayAdapter<CreatorsEntity> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_all_blogger_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            CreatorsEntity creatorsEntity = getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The rank text is cleared first because rows are recycled and the medal branches
            // never set it.
            viewHolder.rankNumTv.setText("");
            // The first three positions show a medal image in place of a number, one drawable per
            // position.
            if (position == 0) {
                viewHolder.medalIv.setVisibility(View.VISIBLE);
                viewHolder.rankNumTv.setVisibility(View.GONE);
                viewHolder.medalIv.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.icon_one));
            } else if (position == 1) {
                viewHolder.medalIv.setVisibility(View.VISIBLE);
                viewHolder.rankNumTv.setVisibility(View.GONE);
                viewHolder.medalIv.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.icon_two));
            }  else if (position == 2) {
                viewHolder.medalIv.setVisibility(View.VISIBLE);
                viewHolder.rankNumTv.setVisibility(View.GONE);
                viewHolder.medalIv.setBackground(ContextCompat.getDrawable(getContext(),R.mipmap.icon_three));
            }else if (position<99) {
                viewHolder.medalIv.setVisibility(View.GONE);
                viewHolder.rankNumTv.setVisibility(View.VISIBLE);
                viewHolder.rankNumTv.setText(String.valueOf(position+1));
            } else {
                viewHolder.medalIv.setVisibility(View.GONE);
                viewHolder.rankNumTv.setVisibility(View.VISIBLE);
                viewHolder.rankNumTv.setText(String.valueOf(position+1));
            }
            viewHolder.growUpNumTv.setText(creatorsEntity.getCurrent_exp());
            viewHolder.bloggerNameTv.setText(creatorsEntity.getName());
            ImageLoaderManager.displayCircle(creatorsEntity.getImage(),viewHolder.avatarIv);
            // Label, colour and click action are all chosen from the followed flag on every bind.
            // follow and unFollow therefore only need to update the flag and call
            // notifyItemChanged for the row to switch state.
            if (creatorsEntity.isIsFollowed()) {
                viewHolder.addTv.setCenterString("取消关注");
                viewHolder.addTv.setShapeSelectorNormalColor(ContextCompat.getColor(getContext(),R.color.colorAssist))
                        .setShapeSelectorPressedColor(ContextCompat.getColor(getContext(),R.color.colorAssist))
                        .useShape();

                // The listener is replaced on each bind, so a recycled row never keeps the action
                // of the creator it showed before.
                viewHolder.addTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unFollow(creatorsEntity,position,viewHolder);
                    }
                });
            } else {
                viewHolder.addTv.setCenterString("关注");
                viewHolder.addTv.setShapeSelectorNormalColor(ContextCompat.getColor(getContext(),R.color.color_245eff))
                        .setShapeSelectorPressedColor(ContextCompat.getColor(getContext(),R.color.color_245eff))
                        .useShape();

                viewHolder.addTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        follow(creatorsEntity,position,viewHolder);
                    }
                });
            }
        }
    }

    /**
     * Looks up the row views once, when the row is created, so each bind only sets their content.
     */
    class ViewHolder extends BaseViewHolder<CreatorsEntity> {
        TextView rankNumTv;
        SuperTextView addTv;
        TextView growUpNumTv;
        TextView bloggerNameTv;
        MaImageView avatarIv;
        MaImageView medalIv;
        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            rankNumTv =$(R.id.rankNumTv);
            addTv = $(R.id.addTv);
            growUpNumTv =$(R.id.growUpNumTv);
            bloggerNameTv =$(R.id.bloggerNameTv);
            avatarIv =$(R.id.avatarIv);
            medalIv =$(R.id.medalIv);


        }
    }

}
