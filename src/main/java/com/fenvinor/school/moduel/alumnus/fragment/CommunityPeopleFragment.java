/*
 * Shows one of two people lists for the logged-in user, picked by the "type" argument: type 1
 * loads the accounts the user follows, and any other value loads the user's fans. Both lists come
 * from the server and are appended to one adapter. Each row's action button is styled from the
 * entry's mutual-follow flag and the fragment's type. In the fans list, a row without mutual
 * follow gets an enabled button that sends a follow request and, on success, switches to the
 * mutual style. Tapping a row opens the user page only when the entry is flagged as a creator.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvinor.school.base.layoutManager.MaItemDecoration;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusUserPageActivity;
import com.fenvinor.school.moduel.alumnus.entity.CommunityPeopleEntity;
import com.fenvinor.school.moduel.alumnus.entity.FansEntity;
import com.fenvinor.school.moduel.alumnus.entity.IdolsEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class CommunityPeopleFragment extends BaseFragment {

    /**
     * The fragment's whole root view: initView inflates the layout straight into this recycler, so
     * the layout's root element must be an EasyRecyclerView or the cast fails.
     */
    EasyRecyclerView dataRly;
    Adapter adapter;
    /**
     * Read from the arguments in initData before any request is sent. ViewHolder.setData reads it
     * on every bind to choose between the follow-list and fans-list button styles.
     */
    int type;

    /**
     * Keeps the list kind in the arguments Bundle, which the framework restores when it re-creates
     * the fragment. initData depends on this factory, because it reads getArguments() without a
     * null check.
     */
    public static CommunityPeopleFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        CommunityPeopleFragment fragment = new CommunityPeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView() {
        dataRly= (EasyRecyclerView) View.inflate(getContext(),R.layout.fragment_community_people_layout,null);
        return dataRly;
    }

    @Override
    public void initData() {
        super.initData();
        dataRly.setLayoutManager(new LinearLayoutManager(getContext()));
        dataRly.addItemDecoration(new MaItemDecoration());
        adapter=new Adapter(getContext());
        dataRly.setAdapter(adapter);
        // The type is set after the adapter is attached but before either request starts, so rows
        // that arrive in a callback are always bound with the final type.
        type=getArguments().getInt("type");
        HashMap<String,String> params=new HashMap<>();
        // Both lists are keyed by the current account's id, so a logged-in user with loaded user
        // info is a precondition here.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        if (type==1){
            HttpUtil.send(MaUrlConstant.SUB_URL.user_idols,params).execute(new DataCallBack<IdolsEntity>(getContext(),IdolsEntity.class) {
                @Override
                public void onSuccess(IdolsEntity entity) {
                    super.onSuccess(entity);
                    // The response list is appended to the adapter's existing data rather than
                    // replacing it.
                    CommunityPeopleFragment.this.adapter.addAll(entity.getIdols());
                }
            });
        }else {
            HttpUtil.send(MaUrlConstant.SUB_URL.user_fans,params).execute(new DataCallBack<FansEntity>(getContext(),FansEntity.class) {
                @Override
                public void onSuccess(FansEntity entity) {
                    super.onSuccess(entity);
                    // The fans response is appended in the same way, through the entity's list
                    // accessor.
                    CommunityPeopleFragment.this.adapter.addAll(entity.getIdols());
                }
            });
        }
        // The position indexes the adapter's full data list. Non-creator entries show a toast and
        // open nothing.
        adapter.setOnItemClickListener(position -> {
            if (adapter.getAllData().get(position).isCreator()){
                AlumnusUserPageActivity.startActivity(getActivity(),adapter.getAllData().get(position).getUser_id());
            }else {
                ToastUtils.showToast("该校友不是圈主");
            }
        });
    }

    /**
     * Builds a ViewHolder for each row from item_community_people_layout. Because ViewHolder is an
     * inner class, it can read the fragment's type and getActivity().
     */
    class Adapter extends RecyclerArrayAdapter<CommunityPeopleEntity>{

            public Adapter(Context context) {
                super(context);
            }

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(View.inflate(getContext(),R.layout.item_community_people_layout,null));
            }
        }

        /**
         * Looks up the avatar, medal, name and action views once, when the holder is constructed,
         * and reuses them on every bind.
         */
        class ViewHolder extends BaseViewHolder<CommunityPeopleEntity>{
            MaImageView userAvatarMiv = $(R.id.userAvatarMiv);
            MaImageView flagMiv = $(R.id.flagMiv);
            TextView nameTv = $(R.id.nameTv);
            SuperTextView actionTv = $(R.id.actionTv);
            /**
             * The action text's default color, saved before any bind changes it. Recycled holders
             * may still carry the colorBody color from a mutual-follow row, so the two non-mutual
             * branches restore this saved value.
             */
            int actionTextColor;
            public ViewHolder(View itemView) {
                super(itemView);
                actionTextColor = actionTv.getCenterTextView().getCurrentTextColor();
            }

            @Override
            public void setData(CommunityPeopleEntity data) {
                super.setData(data);
                ImageLoaderManager.displayCircle(data.getImage(),userAvatarMiv);
                ImageLoaderManager.display(data.getMedal_image(),flagMiv);
                nameTv.setText(data.getUser_name());
                // Mutual follow: the button is disabled, gray, shows the mutual-follow icon and
                // has no listener.
                if (data.isFollowEachOther()){
                    actionTv.setCenterString("关注");
                    actionTv.setOnClickListener(null);
                    actionTv.setEnabled(false);
                    actionTv.setLeftIcon(R.mipmap.follow_each_other);
                    actionTv.setShapeSelectorPressedColor(ContextCompat.getColor(getContext(), R.color.gray_bg))
                            .setShapeSelectorNormalColor(ContextCompat.getColor(getContext(), R.color.gray_bg))
                            .useShape();
                    actionTv.setCenterTextColor(ContextCompat.getColor(getContext(),R.color.colorBody));
                }else {
                    // In the follow list, a non-mutual entry is already followed by the user, so
                    // the button is shown disabled and gray with no icon.
                    if (type==1){
                        actionTv.setOnClickListener(null);
                        actionTv.setEnabled(false);
                        actionTv.setCenterString("已关注");
                        actionTv.setLeftIcon((Drawable) null);
                        actionTv.setCenterTextColor(actionTextColor);
                        actionTv.setShapeSelectorPressedColor(ContextCompat.getColor(getContext(), R.color.gray_bg))
                                .setShapeSelectorNormalColor(ContextCompat.getColor(getContext(), R.color.gray_bg))
                                .useShape();
                    }else {
                        // In the fans list, a non-mutual entry gets an enabled blue button whose
                        // click sends a follow request.
                        actionTv.setEnabled(true);
                        actionTv.setLeftIcon((Drawable) null);
                        actionTv.setCenterTextColor(actionTextColor);
                        actionTv.setCenterString("关注");
                        actionTv.setShapeSelectorPressedColor(ContextCompat.getColor(getContext(), R.color.color_245eff))
                                .setShapeSelectorNormalColor(ContextCompat.getColor(getContext(), R.color.color_245eff))
                                .useShape();
                        actionTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without a login there is no user id to send, so the click opens
                                // the login flow and no request is made.
                                if (!AccountManager.getInstance().isLogin()){
                                    AccountManager.getInstance().goLogin(getActivity());
                                    return;
                                }
                                HashMap<String,String> params=new HashMap<>();
                                params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                                // The row's user becomes the idol_id, and the current account is
                                // the follower.
                                params.put("idol_id",data.getUser_id());
                                HttpUtil.send(MaUrlConstant.SUB_URL.FOLLOWIDOL,params)
                                        .execute(new DataCallBack<BaseEntity>(getActivity(),new TypeToken<BaseEntity>(){}.getType()) {
                                            @Override
                                            public void onSuccess(BaseEntity entity) {
                                                super.onSuccess(entity);
                                                // On success, only this holder's views are restyled
                                                // to the same look as the mutual-follow branch. The
                                                // bound data object is not modified.
                                                actionTv.setCenterString("关注");
                                                actionTv.setOnClickListener(null);
                                                actionTv.setEnabled(false);
                                                actionTv.setLeftIcon(R.mipmap.follow_each_other);
                                                actionTv.setShapeSelectorPressedColor(ContextCompat.getColor(ViewHolder.this.getContext(), R.color.gray_bg))
                                                        .setShapeSelectorNormalColor(ContextCompat.getColor(ViewHolder.this.getContext(), R.color.gray_bg))
                                                        .useShape();
                                                actionTv.setCenterTextColor(ContextCompat.getColor(ViewHolder.this.getContext(),R.color.colorBody));
                                            }
                                        });
                            }
                        });
                    }
                }
            }
        }

}
