/*
 * Builds the screen for creating a community: it loads setup data (label names, official covers
 * and a label limit) from the server, with a cached copy also fed through, then shows covers in a
 * three-column grid and labels as radio buttons. The fields are filled through input dialogs, and
 * on submit they are checked in order and posted; a success code opens the detail screen for the
 * returned id. tagList, coverList, selectedPos and maxLabelsCount are shared between the activity
 * and its two inner adapters. onDataGet relies on the views from initRootView and the cover
 * adapter from initView already existing.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.AlumnusInputDialog;
import com.fenvinor.school.moduel.alumnus.entity.CommunityPrecreateEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAlumnusActivity extends BaseActivity {
    TextView titleTv;
    ImageView backIv, rightIcon;
    RelativeLayout titleRly;
    TextView nameTv, topicTv, desTv, createTv;
    EasyRecyclerView imgRly;
    /**
     * Label names shown in the tag grid, possibly followed by the add-tag placeholder entry;
     * TagsAdapter reads this list directly, so any change needs updateTagsView to redraw.
     */
    List<String> tagList = new ArrayList<>();
    List<String> coverList = new ArrayList<>();
    List<LocalMedia> selectionMedia = new ArrayList<>();
    private CommunityPrecreateEntity communityPrecreateEntity;
    private GridView gv_tags;
    /**
     * Index into tagList of the chosen label, or -1 when none is chosen; the submit step refuses
     * to post while it is negative.
     */
    private int selectedPos = -1;
    CoverAdapter coverAdapter;
    public TagsAdapter tagsAdapter = new TagsAdapter();

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_create_alumnus_layout);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        nameTv = (TextView) findViewById(R.id.nameTv);
        topicTv = findViewById(R.id.topicTv);
        desTv = (TextView) findViewById(R.id.desTv);
        imgRly = findViewById(R.id.imgRly);
        createTv = findViewById(R.id.createTv);
        gv_tags = findViewById(R.id.gv_tags);

        backIv.setOnClickListener(this);
        nameTv.setOnClickListener(this);
        topicTv.setOnClickListener(this);
        desTv.setOnClickListener(this);
        createTv.setOnClickListener(this);
    }

    /**
     * Label limit used until onDataGet replaces it with the server value.
     */
    private int maxLabelsCount = 18;

    @Override
    protected void initView() {
        titleTv.setText("创建圈子");
        imgRly.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));
        coverAdapter = new CoverAdapter(getBaseContext());
        imgRly.setAdapter(coverAdapter);
        coverAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                coverAdapter.setSelected(i);
            }
        });
        imgRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                rect.bottom = 30;
                // Cells whose position + 1 is a multiple of 3 end a row, so positions 2, 5 and 8
                // get no right gap while positions 0 and 1 get 30px; every cell gets a 30px bottom
                // gap.
                if ((parent.getChildLayoutPosition(view) + 1) % 3 == 0) {//表示是最后一个
                    rect.right = 0;
                } else {
                    rect.right = 30;
                }
            }
        });
    }

    private void onDataGet(CommunityPrecreateEntity communityPrecreateEntity) {
        // Both the cache callback and the network callback land here, so an incoming entity equal
        // to the one already shown is skipped to avoid rebuilding the lists.
        if (this.communityPrecreateEntity != null && this.communityPrecreateEntity.equals(communityPrecreateEntity)) {
            return;
        }
        this.communityPrecreateEntity = communityPrecreateEntity;
        // The server sends the limit as a string, so it must hold a decimal integer for parseInt
        // to succeed.
        maxLabelsCount = Integer.parseInt(communityPrecreateEntity.getMaxLabelsCount());
        tagList.clear();
        for (int i = 0; i < communityPrecreateEntity.getLabels().size(); i++) {
            tagList.add(communityPrecreateEntity.getLabels().get(i).getName());
        }
        coverList.clear();
        for (int i = 0; i < communityPrecreateEntity.getOfficialCovers().size(); i++) {
            // Every official cover is stored at its own index.
            coverList.add(communityPrecreateEntity.getOfficialCovers().get(i));

        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgRly.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Dividing by 3.0f keeps the fraction so a partial row still counts: 7 covers give
        // ceil(2.33) = 3 rows, whereas integer division would give 2.
        int rows = (int) Math.ceil(coverList.size() / 3.0f);
        // Each row is sized as a 100dp cell plus the 30px bottom gap from the item decoration, so
        // the grid shows all rows at full height without scrolling.
        layoutParams.height = rows * (DeviceUtil.dip2px(getBaseContext(), 100) + 30);
        imgRly.setLayoutParams(layoutParams);
        imgRly.setVerticalScrollBarEnabled(false);
        coverAdapter.clear();
        coverAdapter.addAll(coverList);
        updateTagsView();
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil
                .send(MaUrlConstant.SUB_URL.COMMUNITY_PRECREATE, postParams)
                .execute(new DataCallBackWithCache<CommunityPrecreateEntity>(this, CommunityPrecreateEntity.class) {
                    @Override
                    public void onSuccess(CommunityPrecreateEntity result) {
                        super.onSuccess(result);
                        onDataGet(result);
                    }

                    @Override
                    public void onCacheData(CommunityPrecreateEntity model) {
                        super.onCacheData(model);
                        onDataGet(model);
                    }
                });
    }

    private void updateTagsView() {
        // The add-tag placeholder is appended once, at the end, while the list is below the limit.
        // The placeholder counts toward that size, and it is removed once the list exceeds the limit.
        if (tagList.size() < maxLabelsCount && !tagList.contains("+新增标签")) {
            tagList.add("+新增标签");
        }
        // Example with a limit of 18: 17 real labels plus the placeholder make 18 entries; adding
        // one more label makes 19, which is over the limit, so the placeholder is dropped and 18
        // real labels remain.
        if (tagList.size() > maxLabelsCount && tagList.contains("+新增标签")) {
            tagList.remove("+新增标签");
        }
        // The first call attaches the adapter; later calls only ask the grid to rebind from the
        // already changed tagList.
        if (gv_tags.getAdapter() == null) {
            gv_tags.setAdapter(tagsAdapter);
        } else {
            tagsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                this.finish();
                break;
            case R.id.topicTv:
                // Each of the three dialogs writes its confirmed text into the tapped TextView,
                // and those TextViews are the only source the create step reads from.
                AlumnusInputDialog.build(getCurActivity(), "请输入圈子主题", new AlumnusInputDialog.InputDialogCallBack() {
                    @Override
                    public void onTextConfirm(String text) {
                        topicTv.setText(text);
                    }
                }).setActionTvText("确认");
                break;
            case R.id.desTv:
                AlumnusInputDialog.build(getCurActivity(), "请输入圈子描述", new AlumnusInputDialog.InputDialogCallBack() {
                    @Override
                    public void onTextConfirm(String text) {
                        desTv.setText(text);
                    }
                }).setActionTvText("确认");
                break;
            case R.id.nameTv:
                AlumnusInputDialog.build(getCurActivity(), "请输入圈子名称", new AlumnusInputDialog.InputDialogCallBack() {
                    @Override
                    public void onTextConfirm(String text) {
                        nameTv.setText(text);
                    }
                }).setActionTvText("确认");
                break;
            case R.id.createTv:
                // Checks run in a fixed order (topic, name, description, label, login), and each
                // failure shows a toast or the login screen and returns before any request is
                // built.
                if (TextUtils.isEmpty(topicTv.getText().toString())) {
                    ToastUtils.showToast("请输入圈子主题");
                    return;
                }
                if (TextUtils.isEmpty(nameTv.getText().toString())) {
                    ToastUtils.showToast("请输入圈子名称");
                    return;
                }
                if (TextUtils.isEmpty(desTv.getText().toString())) {
                    ToastUtils.showToast("请输入圈子描述");
                    return;
                }
                Log.i("ysc", "--------");
                if (selectedPos < 0) {
                    ToastUtils.showToast("请选择标签");
                    return;
                }
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(this);
                    return;
                }
                HashMap<String, String> postParams = new HashMap<>();
                // Fields map from the views as follows: name from nameTv, description from
                // topicTv, join_to_get from desTv.
                postParams.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                postParams.put("name", nameTv.getText().toString());
                postParams.put("description", topicTv.getText().toString());
                postParams.put("join_to_get", desTv.getText().toString());
                // CoverAdapter.selected starts at 0, so the first cover is sent when the user
                // never taps one.
                postParams.put("cover", coverAdapter.getItem(coverAdapter.selected));

                // Only the single label at selectedPos is sent.
                postParams.put("labelNames", tagList.get(selectedPos));

                HttpUtil
                        .send(MaUrlConstant.SUB_URL.COMMUNITY_CREATE, postParams)
                        .execute(new DataCallBack<BaseEntity>(CreateAlumnusActivity.this, BaseEntity.class) {
                            @Override
                            public void onSuccess(String jsonStr) {
                                super.onSuccess(jsonStr);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    // Only this exact code leads to the detail screen and closes
                                    // this one; any other code leaves the user on the form.
                                    if ("00000000".equals(jsonObject.optString("code"))) {
                                        String resultId = jsonObject.optString("result");
                                        AlumnusDetailActivity.startActivity(CreateAlumnusActivity.this, resultId);
                                        CreateAlumnusActivity.this.finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                super.onFailure(code, message);
                                // A failure while the account is no longer logged in sends the
                                // user to the login flow.
                                if (!AccountManager.getInstance().isLogin()) {
                                    AccountManager.getInstance().goLogin(CreateAlumnusActivity.this);
                                }

                            }
                        });


                break;
        }
    }

    /**
     * Cover grid adapter that remembers one selected position and highlights it.
     */
    class CoverAdapter extends RecyclerArrayAdapter<String> {
        private int selected;


        /**
         * Redraws every cell so the highlight moves from the old position to the new one.
         */
        public void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        public CoverAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new CoverViewHolder(parent, R.layout.item_cover_layout);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
            // The overlay view is shown on the selected cell and hidden on every other cell, so
            // recycled holders never keep a stale highlight.
            if (selected == position) {
                coverViewHolder.bgIv.setVisibility(View.VISIBLE);
            } else {
                coverViewHolder.bgIv.setVisibility(View.GONE);
            }
            // Every cell except the last loads its image from its string value; the last cell
            // shows the add-cover icon instead when its value is exactly "sss".
            if (position != this.getCount() - 1) {
                ImageLoaderManager.display(getItem(position), coverViewHolder.maImageView);
            } else {
                if ("sss".equals(this.getItem(position))) {
                    coverViewHolder.maImageView.setImageResource(R.mipmap.auto_add_cover);
                } else {
                    ImageLoaderManager.display(getItem(position), coverViewHolder.maImageView);

                }

            }
        }
    }

    /**
     * Holds the highlight overlay and the image view for one cover cell.
     */
    class CoverViewHolder extends BaseViewHolder<String> {
        View bgIv;
        MaImageView maImageView;

        public CoverViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            bgIv = $(R.id.bgIv);
            maImageView = $(R.id.coverMiv);
        }
    }


    /**
     * Grid adapter that draws each tagList entry as a RadioButton; the GridView does not make
     * these buttons exclusive, so exclusivity is handled by selectedTv and the shared listener.
     */
    private class TagsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tagList == null ? 0 : tagList.size();
        }

        @Override
        public String getItem(int position) {
            return tagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The button currently checked, kept so that checking another one can uncheck it.
         */
        private RadioButton selectedTv = null;

        public View getView(int position, View convertView, ViewGroup parent) {
            RadioButton radioButton = null;
            // Recycled views are reused as they are, so every visual property, including checked
            // state and listener, is reset below for the new position.
            if (convertView == null) {
                radioButton = (RadioButton) View.inflate(parent.getContext(), R.layout.item_community_label, null);
            } else {
                radioButton = (RadioButton) convertView;
            }
            radioButton.setText(tagList.get(position));
            // The placeholder gets its own background and text colours so it stands apart from
            // real labels.
            if ("+新增标签".equals(tagList.get(position))) {
                radioButton.setBackgroundResource(R.drawable.bg_new_community_label);
                radioButton.setTextColor(ContextCompat.getColorStateList(CreateAlumnusActivity.this, R.color.new_community_label));
            } else {
                radioButton.setBackgroundResource(R.drawable.bg_community_label);
                radioButton.setTextColor(ContextCompat.getColorStateList(CreateAlumnusActivity.this, R.color.community_label));
            }
            // The checked state comes from selectedPos rather than from the recycled view, so
            // scrolling or rebinding does not move the selection.
            if (selectedPos == position) {
                radioButton.setChecked(true);
                radioButton.requestFocus();
            } else {
                radioButton.setChecked(false);
            }
            // The position is stored on the view under this layout id as key, and the listener
            // reads it back to set selectedPos.
            radioButton.setTag(R.layout.item_community_label, position);
            radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
            return radioButton;
        }

        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RadioButton radioButton = (RadioButton) buttonView;
                // Tapping the placeholder opens the add-tag dialog instead of selecting it.
                if ("+新增标签".equals(radioButton.getText().toString())) {
                    AlumnusInputDialog.build(getCurActivity(), "+新增标签", new AlumnusInputDialog.InputDialogCallBack() {
                        @Override
                        public void onTextConfirm(String text) {
                            // Input is cut to four characters, so "abcdefg" becomes "abcd";
                            // inserting at size - 1 places the new label just before the
                            // placeholder, which is always the last entry while shown.
                            if (text.length() > 4) {
                                tagList.add(tagList.size() - 1, text.substring(0, 4));
                            } else {
                                tagList.add(tagList.size() - 1, text);
                            }
                            updateTagsView();
                        }
                    }).setActionTvText("确认");
                    // The listener is removed while unchecking so that this setChecked(false) does
                    // not call back into this method; it is then attached again.
                    radioButton.setOnCheckedChangeListener(null);
                    radioButton.setChecked(false);
                    radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
                } else {
                    // A change reported by the already tracked button clears the selection
                    // entirely.
                    if (selectedTv == radioButton) {
                        selectedTv = null;
                        selectedPos = -1;
                    } else {
                        // The previous button is unchecked with its listener detached; otherwise
                        // that callback would see selectedTv equal to itself and reset selectedPos
                        // to -1, wiping the new choice.
                        if (selectedTv != null) {
                            selectedTv.setOnCheckedChangeListener(null);
                            selectedTv.setChecked(false);
                            selectedTv.setOnCheckedChangeListener(onCheckedChangeListener);
                        }
                        // Only a change to checked records the new button and its stored position;
                        // a change to unchecked leaves the selection as it was.
                        if (isChecked) {
                            selectedTv = radioButton;
                            selectedPos = (int) buttonView.getTag(R.layout.item_community_label);
                        }
                    }
                }
            }
        };
    }
}
