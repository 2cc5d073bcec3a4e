/*
 * Lists all lecturers and opens the chosen one's detail page. initData sets the title, configures
 * the recycler view with a vertical linear layout manager and item decoration, and attaches an
 * empty adapter. It then requests one page of up to 1000 teachers and adds the parsed list to the
 * adapter. Tapping a row passes that teacher's id to LecturerDetailActivity.startActivity. Teacher
 * is the row model the response is parsed into and the view holder binds.
 */
package com.fenvinor.school.moduel.teacher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.layoutManager.MaItemDecoration;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class LecturerListActivity extends BaseActivity {

    private ImageView backIv;
    private RelativeLayout titleRly;
    private TextView titleTv;
    private ImageView rightIcon;
    private TextView rightTv;
    EasyRecyclerView dataRly;
    private void bindViews() {
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);
        dataRly = (EasyRecyclerView) findViewById(R.id.dataRly);
        // The back icon only closes the screen.
        backIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.lecturer_list_activity);
        bindViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // The title is fixed to "全部讲师" in code rather than coming from the response.
        titleTv.setText("全部讲师");
        dataRly.addItemDecoration(new MaItemDecoration());
        dataRly.setVerticalScrollBarEnabled(false);
        dataRly.setLayoutManager(new LinearLayoutManager(getCurActivity()));
        // The adapter is attached before the request, so rows appear as soon as addAll runs in the
        // callback.
        Adapter adapter = new Adapter(getCurActivity());
        dataRly.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("page_num", "1");
        params.put("page_size", "1000");

        // A TypeToken carries the generic List<Teacher> type, which a plain Class object cannot
        // express under erasure, so the callback receives a typed list.
        HttpUtil.send(MaUrlConstant.SUB_URL.TEACHER_LIST, params).execute(new DataCallBack<List<Teacher>>(this, new TypeToken<List<Teacher>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<Teacher> data) {
                super.onSuccess(data);
                adapter.addAll(data);
            }
        });
        // The listener is set right after the request is sent, and only rows added later can fire
        // it. position indexes the adapter's data, so getItem returns the tapped teacher, whose id
        // becomes the detail screen's extra.
        adapter.setOnItemClickListener(position -> LecturerDetailActivity.startActivity(LecturerListActivity.this, adapter.getItem(position).getId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    /**
     * Every row uses item_teacher_layout; the view type argument is ignored.
     */
    class Adapter extends RecyclerArrayAdapter<Teacher> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_teacher_layout);
        }

        class ViewHolder extends BaseViewHolder<Teacher> {

            /**
             * Field initializers run only after super(parent, res) returns, so the item view
             * already exists when these $ lookups execute.
             */
            MaImageView avatarMiv = $(R.id.avatarMiv);
            TextView nameTv = $(R.id.nameTv);
            TextView desTv = $(R.id.desTv);

            public ViewHolder(ViewGroup parent, int res) {
                super(parent, res);
            }

            @Override
            public void setData(Teacher data) {
                super.setData(data);
                ImageLoaderManager.displayCircle(data.getHead(), avatarMiv);
                nameTv.setText(data.getName());
                desTv.setText(data.getDescription());
            }
        }
    }


    /**
     * Holds the four fields the list response is parsed into; id is what gets passed to the detail
     * screen, and head is the avatar image source.
     */
    class Teacher {

        private String name;
        private String id;
        private String description;
        private String head;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
