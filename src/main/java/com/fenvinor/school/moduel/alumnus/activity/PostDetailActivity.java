/*
 * Shows one community post with its comment list and lets the signed-in user praise the post,
 * comment on it, or reply to a comment. getData requests the post detail by the "post_id" extra
 * and the current user id, then refills the adapter with the comments and rebuilds a single header
 * view for the post itself. postComment sends a new comment, or a reply when a comment id is
 * passed, and calls getData again on success so the list and header show the server's state.
 * postDetailEntity is set by getData and read by postComment, so comments can only be sent after
 * the first load has succeeded.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.AlumnusInputDialog;
import com.fenvinor.school.moduel.alumnus.entity.CommunityCommentEntity;
import com.fenvinor.school.moduel.alumnus.entity.PostDetailEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class PostDetailActivity extends BaseActivity {

    private ImageView backIv;
    private TextView titleTv;
    private RelativeLayout titleRly;
    private ImageView rightIcon;
    private TextView rightTv;
    private EasyRecyclerView dataRly;
    private TextView publishTv;
    private LinearLayout publishLly;
    private EditText contentEt;
    /**
     * Holds the comment rows; created in initData before getData runs, because getData's callback
     * fills it and adds the header to it.
     */
    Adapter adapter;

    private void bindViews() {
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);
        dataRly = (EasyRecyclerView) findViewById(R.id.dataRly);
        contentEt = (EditText) findViewById(R.id.contentEt);
        publishTv = (TextView) findViewById(R.id.publishTv);
        publishLly = (LinearLayout) findViewById(R.id.publishLly);

        backIv.setOnClickListener(this);
        publishLly.setOnClickListener(this);

    }

    /**
     * Opens the screen for result with request code 100; the back paths below answer with result
     * code 101.
     */
    public static void startActivity(Activity activity, String postId){
        Intent intent=new Intent(activity,PostDetailActivity.class);
        intent.putExtra("post_id",postId);
        activity.startActivityForResult(intent,100);
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_post_detail_layout);
        bindViews();

    }

    @Override
    protected void initView() {
        titleTv.setText("详情");
    }

    @Override
    protected void initData() {
        super.initData();

        // The list is vertical, with a drawable divider between rows and no scroll bar.
        dataRly.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        dataRly.setVerticalScrollBarEnabled(false);
        dataRly.addItemDecoration(decoration);
        adapter = new Adapter(getCurActivity());
        dataRly.setAdapter(adapter);
        // Tapping a comment opens the input dialog titled with "回复" plus that commenter's name;
        // the typed text is sent as a reply whose refer_id is the tapped comment's id.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AlumnusInputDialog.build(getCurActivity(), "回复" + adapter.getAllData().get(position).getUser_name(), new AlumnusInputDialog.Callback() {
                    @Override
                    public void callback(String text) {
                        postComment(text, adapter.getItem(position).getId());
                    }
                });
            }
        });
        // Loads the post once the adapter exists, since the callback writes into it.
        getData();
    }

    /**
     * Set from the latest detail response; postComment reads the post id from it, so it must be
     * non-null before a comment is sent.
     */
    PostDetailEntity postDetailEntity;

    /**
     * Sends the current user id and the "post_id" extra to the post-detail endpoint; on success
     * the whole list and header are rebuilt from the response, so it can be called again after
     * each comment.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("post_id", getIntent().getStringExtra("post_id"));

        HttpUtil.send(MaUrlConstant.SUB_URL.COMMUNITY_POSTDETAIL, map).execute(new DataCallBack<PostDetailEntity>(this, PostDetailEntity.class) {
            @Override
            public void onSuccess(final PostDetailEntity entity) {
                super.onSuccess(entity);
                postDetailEntity = entity;
                // Clears the old rows before adding the new comments, so a reload replaces the
                // list instead of appending duplicates.
                adapter.removeAll();
                adapter.addAll(entity.getComments());
                // Drops any earlier header first; without this each reload would stack another
                // copy of the post above the comments.
                adapter.removeAllHeader();
                adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return View.inflate(getCurActivity(), R.layout.header_post_detail_layout, null);
                    }

                    @Override
                    public void onBindView(View headerView) {
                        MaImageView userAvatarMiv = (MaImageView) headerView.findViewById(R.id.userAvatarMiv);
                        MaImageView flagMiv = (MaImageView) headerView.findViewById(R.id.flagMiv);
                        TextView nameTv = (TextView) headerView.findViewById(R.id.nameTv);
                        TextView timeTv = (TextView) headerView.findViewById(R.id.timeTv);
                        final TextView fabulousTv = (TextView) headerView.findViewById(R.id.fabulousTv);
                        // Kept in a field so the header's comment-count view stays reachable after
                        // binding.
                        commentNumTv = (TextView) headerView.findViewById(R.id.commentNumTv);
                        TextView contentTv = (TextView) headerView.findViewById(R.id.contentTv);

                        ImageLoaderManager.displayCircle(entity.getPoster().getImage(), userAvatarMiv);
                        ImageLoaderManager.display(entity.getPoster().getMedal_image(), flagMiv);
                        timeTv.setText(entity.getPost().getCreate_time());
                        nameTv.setText(entity.getPoster().getName());
                        // The header text is the total comment count from the response followed by
                        // "条精华回复", e.g. 12 becomes "12条精华回复".
                        commentNumTv.setText(entity.getTotalCommentCount() + "条精华回复");
                        contentTv.setText(entity.getPost().getContent());
                        fabulousTv.setText(entity.getPost().getPraiseCount() + "个赞");

                        // When the post is already praised by this user it gets the like3 icon and
                        // no click listener; otherwise it gets like2 and a tap sends a praise
                        // request.
                        if (entity.isIsPraised()) {
                            fabulousTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(PostDetailActivity.this,R.mipmap.like3), null, null);
                        }else{
                            fabulousTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(PostDetailActivity.this,R.mipmap.like2), null, null);
                            fabulousTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                                    // target_type "1" together with the post's id as target_id
                                    // marks the praise as aimed at the post, not at a comment.
                                    map.put("target_type", "1");
                                    map.put("target_id", entity.getPost().getId());
                                    HttpUtil.send(MaUrlConstant.SUB_URL.praise_post_orcomment, map).execute(new DataCallBack<BaseEntity>(getCurActivity(), BaseEntity.class) {
                                        @Override
                                        public void onSuccess(BaseEntity praiseEntity) {
                                            super.onSuccess(entity);
                                            // The list is not reloaded here; the shown count is
                                            // the loaded count plus one, e.g. 7 becomes "8个赞", and
                                            // the icon switches to like3.
                                            fabulousTv.setText(entity.getPost().getPraiseCount()+1 + "个赞");
                                            fabulousTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(PostDetailActivity.this,R.mipmap.like3), null, null);
                                        }
                                    });

                                }
                            });

                        }


                    }
                });

                // Refreshes the list after the rows and the header have both been replaced.
                adapter.notifyDataSetChanged();
            }
        });

    }

    TextView commentNumTv;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                // Result code 101 tells the caller to refresh before the screen closes.
                setResult(101);
                finish();
                break;
            case R.id.publishLly:
                AlumnusInputDialog.build(getCurActivity(), "评论此贴", new AlumnusInputDialog.Callback() {
                    @Override
                    public void callback(String text) {
                        // An empty refer_id makes postComment leave "refer_id" out, so the text is
                        // sent as a top-level comment on the post.
                        postComment(text, "");
                    }
                });
                break;
        }
    }


    /**
     * Every row uses item_comment_layout through ViewHolder; the item-click reply flow above gets
     * its comment from this adapter's data.
     */
    class Adapter extends RecyclerArrayAdapter<CommunityCommentEntity> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_comment_layout);
        }
    }

    class ViewHolder extends BaseViewHolder<CommunityCommentEntity> {

        /**
         * The views are looked up during construction, once the row layout has been inflated by
         * the superclass.
         */
        TextView userNameTv = (TextView) $(R.id.userNameTv);
        MaImageView userLevelIv = (MaImageView) $(R.id.userLevelIv);
        TextView replyUserNameTv = (TextView) $(R.id.replyUserNameTv);
        MaImageView replyUserLevelIv = (MaImageView) $(R.id.replyUserLevelIv);
        TextView contentTv = (TextView) $(R.id.contentTv);
        TextView timeTv = (TextView) $(R.id.timeTv);
        TextView replyTv = (TextView) $(R.id.replyTv);

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void setData(CommunityCommentEntity data) {
            super.setData(data);

            // A refer_id that is empty or "0" marks a top-level comment, so the reply label, name
            // and medal are hidden; any other value shows them.
            if (TextUtils.isEmpty(data.getRefer_id()) || "0".equals(data.getRefer_id())) {
                replyTv.setVisibility(View.GONE);
                replyUserNameTv.setVisibility(View.GONE);
                replyUserLevelIv.setVisibility(View.GONE);
            } else {
                replyTv.setVisibility(View.VISIBLE);
                replyUserNameTv.setVisibility(View.VISIBLE);
                replyUserLevelIv.setVisibility(View.VISIBLE);
                // The reply views are made visible even when refer_user is null; only the name and
                // medal image are skipped in that case.
                if (data.getRefer_user() != null) {
                    replyUserNameTv.setText(data.getRefer_user().getName());
                    ImageLoaderManager.display(data.getRefer_user().getMedal_image(), replyUserLevelIv);
                }
            }

            contentTv.setText(data.getComment());
            userNameTv.setText(data.getUser_name());
            timeTv.setText(data.getCreate_time());
            ImageLoaderManager.display(data.getMedal_image(), userLevelIv);


        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same result code as the back icon so that the system back key also makes the
        // caller refresh.
        setResult(101);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(101);
    }

    /**
     * A user who is not logged in is sent to login and nothing is posted. Otherwise it posts the
     * comment with the user id and the loaded post's id, and then reloads the post.
     */
    private void postComment(String comment, String refer_id) {
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().goLogin(this);
            return;
        }
        // Hides the soft keyboard after a 100 ms delay, using the publish bar's window token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(publishLly.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 100);

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // "refer_id" is sent only for replies; for a top-level comment the key is absent from the
        // request.
        if (!TextUtils.isEmpty(refer_id))
            map.put("refer_id", refer_id);
        map.put("comment", comment);
        // Reads the id from the last detail response, so getData must have succeeded at least once
        // before this runs.
        map.put("post_id", postDetailEntity.getPost().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.POST_COMMENT, map).execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity entity) {
                super.onSuccess(entity);
                // Reloads the post so the new comment and the updated count header appear.
                getData();
            }

            @Override
            public void onSuccess(String result) {
                // This string-result callback only logs the raw response; the refresh is done in
                // the typed callback above.
                Log.d("spy", "postComment result: "+result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // For this one error code the user is sent to login; any other failure reloads the
                // post so the screen matches the server.
                if ("00001096".equals(errorCode)){
                    AccountManager.getInstance().goLogin(PostDetailActivity.this);
                }else{
                    getData();
                }

            }
        });


    }
}
