/*
 * Shows a ranking of communities along with a rule image. It first loads the top 10 and, on
 * request, reloads the list with up to 100 entries. onViewCreated binds the views and registers
 * for EventBus events, and onDestroy unregisters. initData sets up the list with a custom divider
 * and, after a 300 ms delay, fetches the first page. onMessageEvent marks a community as joined
 * when an ActionEvent arrives. onClick routes the back button, the more button and the own-rank
 * entry; the own-rank entry works only for a logged-in user.
 */
package com.fenvinor.school.moduel.alumnus.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivity;
import com.fenvinor.school.moduel.alumnus.adapter.AlumnusRankAdapter;
import com.fenvinor.school.moduel.alumnus.entity.ActionEvent;
import com.fenvinor.school.moduel.alumnus.entity.AlumnusRankListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlumnusRankFragment extends BaseFragment implements View.OnClickListener{
    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.layout_alumuns_rank_layout,null);
    }

    RecyclerView dataLly;

    TextView myRankTv;

    AlumnusRankAdapter alumnusRankAdapter;

    TextView moreTv;

    MaImageView iv_rule;

    TextView titleTv;

    ImageView backIv;

    ImageView rightIcon;

    RelativeLayout titleRly;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; onMessageEvent receives
        // events only between those two calls.
        EventBus.getDefault().register(this);
        titleTv = view.findViewById(R.id.titleTv);
        iv_rule = view.findViewById(R.id.iv_rule);
        moreTv = view.findViewById(R.id.moreTv);
        dataLly = view.findViewById(R.id.dataLly);
        backIv = view.findViewById(R.id.backIv);
        rightIcon = view.findViewById(R.id.rightIcon);
        titleRly = view.findViewById(R.id.titleRly);
        myRankTv = view.findViewById(R.id.myRankTv);

        backIv.setOnClickListener(this);
        myRankTv.setOnClickListener(this);
        moreTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("圈子排行榜");
        alumnusRankAdapter = new AlumnusRankAdapter(getContext());
        dataLly.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            // draws the divider below every child except the last one
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                c.save();

                final int left;
                final int right;
                // With clipToPadding set, dividers span the padded width and are clipped to the
                // padded area; without it they run the full width of the list.
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    c.clipRect(left, parent.getPaddingTop(), right,
                            parent.getHeight() - parent.getPaddingBottom());
                } else {
                    left = 0;
                    right = parent.getWidth();
                }

                final int childCount = parent.getChildCount();
                final Rect bounds = new Rect();
                // The divider drawable is loaded from resources on every draw pass, and its
                // intrinsic height sets the divider thickness.
                Drawable mDivider = getResources().getDrawable(R.drawable.divider);
                // Stopping at childCount - 1 skips the last visible child: five visible rows draw
                // four dividers.
                for (int i = 0; i < childCount-1; i++) {
                    final View child = parent.getChildAt(i);
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    // The divider sits at the bottom of the child's decorated bounds, shifted by
                    // translationY so it follows animated rows. A child ending at 200 px with a 2
                    // px divider draws it from 198 to 200.
                    final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

                // Restoring undoes the padding clip, so later drawing on this canvas is not
                // confined to the padded area.
                c.restore();
            }
        });
        dataLly.setLayoutManager(new LinearLayoutManager(getContext()));
        dataLly.setAdapter(alumnusRankAdapter);

        alumnusRankAdapter.setOnItemClickListener(position ->
                AlumnusDetailActivity.startActivity(getContext(),alumnusRankAdapter.getItem(position).getId()));
        // The first-page request is posted with a 300 ms delay through a Handler on the current
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                stringHashMap.put("page_num","1");
                // Only ten communities are fetched at first; showMore later fetches up to 100.
                stringHashMap.put("page_size","10");
                HttpUtil.send(MaUrlConstant.SUB_URL.RANKING_COMMUNITIES, stringHashMap)
                        .execute(new DataCallBack<AlumnusRankListEntity>(getContext(),AlumnusRankListEntity.class) {

                            @Override
                            public void onSuccess(AlumnusRankListEntity result) {
                                super.onSuccess(result);
                                if (!isAvailable()) {
                                    return;
                                }
                                alumnusRankAdapter.addAll(result.getCommunities());
                                // The listener removes itself on its first call. The rule image
                                // and the more button therefore become visible once, after the
                                // list has been laid out with the new items.
                                dataLly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        dataLly.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        iv_rule.setVisibility(View.VISIBLE);
                                        moreTv.setVisibility(View.VISIBLE);
                                        ImageLoaderManager.display(result.getCommunityRankRule(),iv_rule);
                                    }
                                });

                            }
                        });
            }
        }, 300);

    }
    /**
     * Reloads the ranking with a page size of 100 and replaces the list contents instead of
     * appending. It then hides the more button, so the view offers no second reload.
     */
    public void showMore() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        stringHashMap.put("page_num","1");
        stringHashMap.put("page_size","100");
        HttpUtil.send(MaUrlConstant.SUB_URL.RANKING_COMMUNITIES, stringHashMap)
                .execute(new DataCallBack<AlumnusRankListEntity>(getContext(),AlumnusRankListEntity.class) {

                    @Override
                    public void onSuccess(AlumnusRankListEntity alumnusRankEntityList) {
                        super.onSuccess(alumnusRankEntityList);
                        if (!isAvailable()) {
                            return;
                        }
                        // Clearing before addAll keeps the first ten entries from appearing twice
                        // in the longer list.
                        alumnusRankAdapter.clear();
                        alumnusRankAdapter.notifyDataSetChanged();
                        alumnusRankAdapter.addAll(alumnusRankEntityList.getCommunities());
                        moreTv.setVisibility(View.GONE);
                    }
                });
    }


    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event){
        int position = event.getPosition();
        alumnusRankAdapter.getItem(position).setJoined(true);
        alumnusRankAdapter.notifyItemChanged(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backIv:

                finishTopFragment();

                break;

            case R.id.moreTv:
                showMore();
                break;

            case R.id.myRankTv:
                // The own-rank screen needs a logged-in user; otherwise login opens and no
                // fragment is added.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(getActivity());
                    return;
                }
                addFragment(new MyAlumnusRankFragment(),true);
                break;

            default:
                break;
        }
    }
}
