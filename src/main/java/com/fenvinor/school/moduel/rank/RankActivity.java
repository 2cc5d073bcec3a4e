/*
 * Shows the ranking screen: a background image loaded by Glide, a list of ranked users, a header
 * with the current user's own daily rank, and an empty footer for bottom spacing. initData starts
 * two independent requests. One adds the header and the other adds the footer and the rows. Either
 * can finish first, so each one scrolls back to position 0 after changing the list. The adapter is
 * the state the two callbacks share.
 */
package com.fenvinor.school.moduel.rank;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class RankActivity extends BaseActivity {
    /**
     * These are assigned in initView, which must run before initData, because both network
     * callbacks use rankAdapter and erv_rank.
     */
    private EasyRecyclerView erv_rank;

    private RankAdapter rankAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_rank);
    }

    @Override
    protected void initView() {
        // The background loads in the background, so the callback checks isAvailable() first. This
        // keeps a finished or destroyed activity from being given a drawable.
        final View fl_root = findViewById(R.id.fl_root);
        Glide.with(this).asBitmap().load("http://cdn.example/images/study/bg-rankingList.png").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (isAvailable() && fl_root != null) {
                    fl_root.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }
        });
        erv_rank = (EasyRecyclerView) findViewById(R.id.erv_rank);
        erv_rank.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 2-pixel divider under some visible children. Each line starts at the left
        // padding plus view_size_50 and ends at the right padding.
        erv_rank.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(ContextCompat.getColor(parent.getContext(), R.color.line_rank_list));
                paint.setStyle(Paint.Style.FILL);
                int paddingLeft = parent.getPaddingLeft();
                int right = parent.getMeasuredWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                // The loop skips index 0 and the last two visible children. With 6 children on
                // screen, lines are drawn only under indices 1 to 3. With 3 or fewer children, no
                // lines are drawn.
                for (int i = 1; i < childCount - 2; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + layoutParams.bottomMargin;
                    int bottom = top + 2;
                    canvas.drawRect(paddingLeft + getResources().getDimensionPixelSize(R.dimen.view_size_50), top, right,
                            bottom, paint);
                }
            }
        });
        // Only creates the adapter if none exists, so running initView again keeps the rows that
        // were already loaded.
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter(this);
        }
        erv_rank.setAdapter(rankAdapter);
    }

    /**
     * The two loads are not ordered. Each one adds to the adapter on its own when its response
     * arrives.
     */
    @Override
    protected void initData() {
        super.initData();
        loadMyDayRank();
        loadRank();
    }

    private void loadMyDayRank() {
        HashMap<String, String> map = new HashMap<>();
        // Throws if there is no signed-in user, because getUserinfo() is used directly.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.STUDY_USERDAYRANK, map).execute(new DataCallBack<UserDayRankEntity>(this,
                UserDayRankEntity.class) {
            @Override
            public void onSuccess(UserDayRankEntity data) {
                super.onSuccess(data);
                // Each successful response adds another header. It is called once from initData,
                // so one header is expected.
                rankAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return View.inflate(parent.getContext(), R.layout.head_rank, null);
                    }

                    @Override
                    public void onBindView(View headerView) {
                        TextView tv_rule = (TextView) headerView.findViewById(R.id.tv_rule);
                        TextView tv_date_range = (TextView) headerView.findViewById(R.id.tv_date_range);
                        TextView tv_duration = (TextView) headerView.findViewById(R.id.tv_duration);
                        TextView tv_total_credits = (TextView) headerView.findViewById(R.id.tv_total_credits);
                        TextView tv_update_time = (TextView) headerView.findViewById(R.id.tv_update_time);
                        TextView tv_rank = (TextView) headerView.findViewById(R.id.tv_rank);
                        MaImageView miv_rank = (MaImageView) headerView.findViewById(R.id.miv_rank);
                        SelectableRoundedImageView miv_head = (SelectableRoundedImageView) headerView.findViewById(R.id.miv_head);
                        TextView tv_name = (TextView) headerView.findViewById(R.id.tv_name);
                        TextView tv_credits = (TextView) headerView.findViewById(R.id.tv_credits);
                        TextView tv_week_duration = (TextView) headerView.findViewById(R.id.tv_week_duration);
                        ImageView backIv = headerView.findViewById(R.id.backIv);
                        // The back arrow and the rules link are inside this header, so they work
                        // only after the header has been added.
                        backIv.setOnClickListener(v -> finish());
                        tv_rule.setOnClickListener(v -> {
                            showRules();
                        });
                        // Any exception while filling the header is printed and ignored. Fields
                        // after the failing line stay empty, but the rest of the screen still
                        // works.
                        try {
                            tv_date_range.setText(data.getPeriod());
                            tv_duration.setText(data.getWeekly_learn_time());
                            tv_total_credits.setText(data.getTotal_point());
                            // Hyphens become dots and everything from the last colon onward is cut
                            // off, so "h:m:s" shows as "h:m". If there is no colon, lastIndexOf
                            // returns -1 and substring throws, which jumps to the catch.
                            String updateTime = data.getUpdate_time().replaceAll("-", ".");
                            tv_update_time.setText(getResources().getString(R.string.update_at__, updateTime.substring(0,
                                    updateTime.lastIndexOf(":"))));
                            RankUtils.initRankView(miv_rank, tv_rank, data.getRank());

                            String name = AccountManager.getInstance().getUserinfo().getName();
                            // Shows the phone number when the name is null or empty.
                            tv_name.setText(TextUtils.isEmpty(name) ? AccountManager.getInstance().getUserinfo().getPhone() : name);
                            tv_credits.setText(data.getExpect_point());
                            // Shows weekly minutes as they are. The list rows convert values over
                            // 60 into hours.
                            tv_week_duration.setText(SchoolApplication.getInstance().getString(R.string.__minutes, data.getWeekly_learn_time()));
                            SchoolApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.view_size_30);
                            Glide.with(miv_head.getContext()).load(AccountManager.getInstance().getUserinfo().getImage()
                            ).into(miv_head);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                erv_rank.scrollToPosition(0);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Requests the full ranking without parameters and parses it as a list of RankEntity.
     */
    private void loadRank() {
        HttpUtil.send(MaUrlConstant.SUB_URL.STUDY_GETRANK, null).execute(
                new DataCallBack<List<RankEntity>>(this, new TypeToken<List<RankEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<RankEntity> data) {
                        super.onSuccess(data);
                        // A null list adds nothing, not even the footer. A non-null list adds the
                        // spacer footer first and then the rows.
                        if (data != null) {
                            rankAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                                @Override
                                public View onCreateView(ViewGroup parent) {
                                    // The footer is a blank view at least view_size_50 tall. It
                                    // leaves space after the last row and has nothing to bind.
                                    View itemView = new View(parent.getContext());
                                    itemView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.view_size_50));
                                    return itemView;
                                }

                                @Override
                                public void onBindView(View itemView) {

                                }
                            });
                            rankAdapter.addAll(data);
                            erv_rank.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    /**
     * Takes a View, so it can be wired as a click handler. It only shows a toast.
     */
    public void goCreditsMall(View view) {
        Toast.makeText(this, R.string.tip_store, Toast.LENGTH_SHORT).show();
    }

    private RankRuleDialog rankRuleDialog;

    /**
     * Creates the rules dialog once and reuses the same instance every time it is shown.
     */
    public void showRules() {
        if (rankRuleDialog == null) {
            rankRuleDialog = new RankRuleDialog();
        }
        rankRuleDialog.show(this);
    }
}
