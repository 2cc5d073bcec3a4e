/*
 * Shows a paged list of books that can be pulled to refresh. initData sets up the adapter, its
 * footers and its listeners, then starts a first refresh. onRefresh and onMoreShow set the shared
 * pageNum and call getData, which asks for ten items for that page. On success it either replaces
 * the list (page 1) or appends to it. Tapping a row opens course details for that item's first
 * video id, while Adapter and ViewHolder bind each CourseListEntity to the item layout and Entity
 * is the response shape holding the list.
 */
package com.fenvinor.school.moduel.find;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class BookListFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    TextView titleTv;
    EasyRecyclerView dataRly;
    private int pageSize;
    /**
     * Page that the next getData call requests. onRefresh resets it to 1 and onMoreShow raises it
     * by one, so after a refresh and two footer loads it is 3.
     */
    private int pageNum = 1;
    Adapter adapter;

    @Override
    protected View initView() {

        return View.inflate(getContext(), R.layout.book_list_layout, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored in fields so initData can reach these views later; they stay null until this
        // method has run.
        titleTv = view.findViewById(R.id.titleTv);
        view.findViewById(R.id.backIv).setOnClickListener(v -> finishTopFragment());
        dataRly = view.findViewById(R.id.dataRly);


    }

    @Override
    public void initData() {
        super.initData();
        adapter = new Adapter(getContext());
        dataRly.setLayoutManager(new LinearLayoutManager(getContext()));

        // Pull-to-refresh gestures on the list call onRefresh on this fragment.
        dataRly.setRefreshListener(this);

        adapter.setError(R.layout.pager_error);

        adapter.setNoMore(R.layout.page_nomore);
        // Registers this fragment as the load-more listener, so showing the page_loadmore footer
        // at the end of the list calls onMoreShow.
        adapter.setMore(R.layout.page_loadmore, this);
        dataRly.setAdapter(adapter);
        dataRly.setVerticalScrollBarEnabled(false);
        titleTv.setText("读书");
        // The first load is posted to run 500 ms later on the thread that created the Handler,
        // instead of running inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 500);


        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the bound entity by adapter position and passes its first video id to
                // the course detail screen.
                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), adapter.getItem(position).getFirst_video_id());
            }
        });
    }

    /**
     * page_size is fixed at "10", and page_num is sent as a decimal string. onSuccess uses the
     * page number that was sent, not pageNum when the response arrives.
     */
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_size", "10");
        final int requestPage = pageNum;
        map.put("page_num", requestPage + "");

        HttpUtil.send(MaUrlConstant.SUB_URL.DISCOVERY_GREAT_BOOK_LIST, map).execute(new DataCallBack<Entity>(getContext(), Entity.class) {
            @Override
            public void onSuccess(Entity data) {
                super.onSuccess(data);
                // Only a page-1 response clears the adapter. An empty page 1 also shows the empty
                // view, and any later page is appended.
                if (requestPage == 1) {
                    adapter.clear();
                    if (data.getList().size() == 0) {
                        dataRly.showEmpty();
                    }
                }


                adapter.addAll(data.getList());
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before getData so the request asks for page 1, and the response then clears the
        // old rows.
        pageNum = 1;
        getData();

    }


    @Override
    public void onMoreShow() {
        // Raised before the request, so the value sent is the next unseen page; starting from page
        // 1, the first footer load sends page_num "2".
        pageNum++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Binds CourseListEntity items; every row uses item_book_voice_layout whatever the viewType.
     */
    class Adapter extends RecyclerArrayAdapter<CourseListEntity> {

        public Adapter(Context context) {
            super(context);
        }


        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_book_voice_layout);
        }
    }

    class ViewHolder extends BaseViewHolder<CourseListEntity> {
        /**
         * Field initializers run after the super constructor has inflated the item layout, so $
         * can find these child views by id.
         */
        MaImageView bookCoverMiv = $(R.id.bookCoverMiv);
        TextView nameTv = $(R.id.nameTv);
        TextView desTv = $(R.id.desTv);
        TextView currentPriceTv = $(R.id.currentPriceTv);
        TextView beforePriceTv = $(R.id.beforePriceTv);

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void setData(CourseListEntity data) {
            super.setData(data);
            ImageLoaderManager.displayRoundImage(data.getImage(), bookCoverMiv, R.mipmap.default_course_cover);
            nameTv.setText(data.getName());
            desTv.setText(data.getBook_description());
            beforePriceTv.setText(data.getOrigin_price());
            currentPriceTv.setText(data.getPrice());
            // The flag is OR-ed into the existing paint flags, so the others stay set, and
            // repeating it on a recycled row changes nothing.
            beforePriceTv.getPaint().setFlags(beforePriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
            beforePriceTv.getPaint().setAntiAlias(true);//抗锯齿
        }


    }

    /**
     * Response body shape: DataCallBack is given Entity.class, and onSuccess reads only list.
     */
    class Entity {
        private List<CourseListEntity> list;

        public List<CourseListEntity> getList() {
            return list;
        }

        public void setList(List<CourseListEntity> list) {
            this.list = list;
        }
    }
}
