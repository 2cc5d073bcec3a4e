/*
 * Shows a fixed list of alumni circles that the caller hands in at creation, with no network
 * request. newInstance stores the list as JSON in the arguments, and initData parses it back and
 * fills an AlumnusRankAdapter. Tapping a row opens that circle's detail page by id.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivity;
import com.fenvinor.school.moduel.alumnus.adapter.AlumnusRankAdapter;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusListEntity;
import com.fenvinor.school.util.GsonUtil;

import java.util.List;

public class MyAlumnusListFragment extends BaseFragment {


    EasyRecyclerView dataRly;

    public static MyAlumnusListFragment newInstance(List<AlumnusListEntity> data) {
        Bundle args = new Bundle();
        // A Bundle cannot hold the entity list directly, so it is carried as a JSON string under
        // the key "data". initData must read it back with the same key.
        args.putString("data", GsonUtil.serializedToJson(data));
        MyAlumnusListFragment fragment = new MyAlumnusListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView() {
        View view=View.inflate(getContext(), R.layout.fragment_my_post_layout,null);
        dataRly= (EasyRecyclerView) view.findViewById(R.id.dataRly);
        return view;
    }
    @Override
    public void initData() {
        super.initData();
        // The anonymous TypeToken keeps the generic List<AlumnusListEntity> type, so Gson builds
        // entity objects rather than maps.
        List<AlumnusListEntity> data= GsonUtil.getGson().fromJson(getArguments().getString("data"),new TypeToken<List<AlumnusListEntity>>(){}.getType());
        dataRly.setLayoutManager(new LinearLayoutManager(getContext()));
        dataRly.setVerticalScrollBarEnabled(false);
        DividerItemDecoration decoration=new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider));
        dataRly.addItemDecoration(decoration);
        AlumnusRankAdapter adapter=new AlumnusRankAdapter(getContext());
        dataRly.setAdapter(adapter);
        adapter.addAll(data);
        // Switches the shared rank adapter into its type-1 mode for this screen, after the data
        // has been added.
        adapter.setType(1);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Takes the id of the tapped item from the adapter's data and passes it to the
                // circle detail screen.
                AlumnusDetailActivity.startActivity(getActivity(), adapter.getItem(position).getId());
            }
        });

    }
}
