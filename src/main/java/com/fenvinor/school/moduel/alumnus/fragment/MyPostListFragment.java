/*
 * Shows a fixed list of the user's posts that the caller passes in at creation as JSON in the
 * arguments. Nothing is fetched from the network. Each row shows the post content followed by the
 * community name between '#' marks in an accent color. The comment and like views are hidden, and
 * an elapsed-time tip is shown when one is present. Tapping a row opens the post detail by its
 * post_id.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.alumnus.activity.PostDetailActivity;
import com.fenvinor.school.moduel.alumnus.entity.CommunityCommentEntity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.StringUtils;

import java.util.List;

public class MyPostListFragment extends BaseFragment {

    EasyRecyclerView dataRly;

    public static MyPostListFragment newInstance(List<CommunityCommentEntity> data) {
        Bundle args = new Bundle();
        // The list travels as a JSON string under "communityCommentEntities", the same key
        // initData reads back.
        args.putString("communityCommentEntities", GsonUtil.serializedToJson(data));
        MyPostListFragment fragment = new MyPostListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View initView() {
        View view=View.inflate(getContext(),R.layout.fragment_my_post_layout,null);
        dataRly= (EasyRecyclerView) view.findViewById(R.id.dataRly);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The anonymous TypeToken keeps the generic list type, so Gson rebuilds
        // CommunityCommentEntity objects.
        List<CommunityCommentEntity> data= GsonUtil.getGson().fromJson(getArguments().getString("communityCommentEntities"),new TypeToken<List<CommunityCommentEntity>>(){}.getType());
        dataRly.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration=new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider));
        dataRly.setVerticalScrollBarEnabled(false);
        dataRly.addItemDecoration(decoration);
        Adapter adapter=new Adapter(getContext());
        dataRly.setAdapter(adapter);
        adapter.addAll(data);
        // Each click reads the item at that adapter position and opens the detail screen for its
        // post_id.
        adapter.setOnItemClickListener(position -> PostDetailActivity.startActivity(getActivity(),adapter.getItem(position).getPost_id()));
    }

    class Adapter extends RecyclerArrayAdapter<CommunityCommentEntity>{

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // This holder constructor is given the parent and the item_post_layout resource to
            // inflate.
            return new ViewHolder(parent,R.layout.item_post_layout);
        }
    }

    class ViewHolder extends BaseViewHolder<CommunityCommentEntity>{
        private TextView commentTv = $(R.id.commentTv);
        private TextView contentTv = $(R.id.contentTv);
        private ImageView likeTv = $(R.id.likeTv);
        private TextView timeTv = $(R.id.timeTv);


        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void setData(CommunityCommentEntity data) {
            super.setData(data);
            // The community tag is appended after the content. For example, content "Hello" with
            // community "Art" becomes "Hello#Art#", and only "#Art#" is recolored on the next
            // line.
            String content=data.getContent()+"#"+data.getCommunityName()+"#";
            contentTv.setText(StringUtils.changeColor(content,"#"+data.getCommunityName()+"#",R.color.color_0075FC));
            // The comment and like views are hidden on every bind, so no row ever shows them.
            commentTv.setVisibility(View.GONE);
            likeTv.setVisibility(View.GONE);
            // time_past is parsed as an integer and turned into a readable tip only when it is
            // non-empty. Otherwise the time text is left as it is.
            if (!TextUtils.isEmpty(data.getTime_past())){
                timeTv.setText(DateUtil.getTimePastTip(Integer.valueOf(data.getTime_past())));
            }
        }
    }
}
