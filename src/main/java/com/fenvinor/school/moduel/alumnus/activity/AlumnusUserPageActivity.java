/*
 * Shows a community user's profile page: a header, a follow button and a set of swipeable tab
 * pages. startActivity passes the profiled user's id as an extra. initData sends that id, with the
 * signed-in account's id, to the user-info endpoint, and a successful response goes to setData.
 * setData fills the header, builds the tab and page lists in step, attaches the pager and wires
 * the follow button. follow and unFollow call their endpoints and, on success, update both the
 * button and the followed flag in communityUserEntity, which the button's click handler reads on
 * each tap.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.SuperTextView;
import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.entity.CommunityUserEntity;
import com.fenvinor.school.moduel.alumnus.fragment.MyAlumnusListFragment;
import com.fenvinor.school.moduel.alumnus.fragment.MyPostListFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.fragment.RecommendCourseFragment;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlumnusUserPageActivity extends BaseActivity {

    private ImageView backIv;
    private MaImageView userAvatarMiv, flagMiv;
    private TextView nameTv, signTv;
    private SuperTextView addTv;

    private TextView postTv, courseTv, alumnusTv;
    private ViewPager viewPage;

    /**
     * Holds the profile response once setData runs and stays null until the request succeeds. Its
     * followed flag is the state the follow button reads and that follow and unFollow change.
     */
    CommunityUserEntity communityUserEntity;
    /**
     * Tab labels in page order, kept index-aligned with fragmentList so that setSelectTab
     * highlights label i when page i is shown.
     */
    List<TextView> selectTabTextViewList = new ArrayList<>();

    /**
     * Pages for the pager, filled only in setData. The adapter reads this list directly, so its
     * order decides which page each tab index opens.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Looks up the header, tab and pager views and routes their clicks to onClick. The listener
     * set on addTv here is replaced later in setData.
     */
    private void bindViews() {
        backIv = findViewById(R.id.backIv);
        userAvatarMiv = findViewById(R.id.userAvatarMiv);
        flagMiv = findViewById(R.id.flagMiv);
        nameTv = findViewById(R.id.nameTv);
        signTv = findViewById(R.id.signTv);
        addTv = findViewById(R.id.addTv);
        postTv = findViewById(R.id.postTv);
        courseTv = findViewById(R.id.courseTv);
        alumnusTv = findViewById(R.id.alumnusTv);
        viewPage = findViewById(R.id.viewPage);
        backIv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        postTv.setOnClickListener(this);
        courseTv.setOnClickListener(this);
        alumnusTv.setOnClickListener(this);

    }

    /**
     * Launches the page for one user. The id goes under the data_user_id extra, which initData
     * reads back and forwards to the server.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, AlumnusUserPageActivity.class);
        intent.putExtra("data_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_alunmnus_userpage_layout);
        bindViews();
    }

    @Override
    protected void initView() {

    }

    /**
     * Requests the profile for the user id in the launch intent and sends the signed-in account id
     * as user_id. Only the success callback is handled here; it hands the parsed entity to
     * setData.
     */
    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("data_user_id", getIntent().getStringExtra("data_user_id"));
        HttpUtil.send(MaUrlConstant.SUB_URL.OMMUNITITY_USERINFO, params).execute(new DataCallBack<CommunityUserEntity>(getCurActivity(), CommunityUserEntity.class) {
            @Override
            public void onSuccess(CommunityUserEntity result) {
                super.onSuccess(result);
                setData(result);
            }
        });
    }

    /**
     * Builds the page from the response. Posts are always page 0, the alumnus list is always last,
     * and the course page is added only when the response has a teacher. Example: with a teacher
     * the pages are posts 0, course 1 and alumnus 2. Without one they are posts 0 and alumnus 1,
     * and courseTv is hidden, which onClick relies on.
     */
    private void setData(CommunityUserEntity result) {
        this.communityUserEntity = result;
        nameTv.setText(result.getDataUser().getName());
        signTv.setText(result.getDataUser().getSelf_intro());
        ImageLoaderManager.displayCircle(result.getDataUser().getImage(), userAvatarMiv);
        ImageLoaderManager.display(result.getDataUser().getMedal_image(), flagMiv);
        selectTabTextViewList.add(postTv);
        fragmentList.add(MyPostListFragment.newInstance(result.getOperations()));
        if (result.getTeacher() != null) {
            selectTabTextViewList.add(courseTv);
            fragmentList.add(new RecommendCourseFragment());
        } else {
            courseTv.setVisibility(View.GONE);
        }
        fragmentList.add(MyAlumnusListFragment.newInstance(result.getCommunities()));
        selectTabTextViewList.add(alumnusTv);
        // Highlights the posts tab up front, because the pager starts on page 0 and the listener
        // below handles only later page changes.
        setSelectTab(0);
        // Created after both lists are complete, so the adapter's count matches the number of
        // tabs.
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // Keeps the tab styling in step with the current page, both for swipes and for the
        // setCurrentItem calls in onClick, which do not restyle the tabs themselves.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The initial button state comes from the response: followed shows the followed label on
        // the assist color, and not followed shows the follow label on the blue color.
        if (communityUserEntity.isFollowed()) {
            addTv.setCenterString("已关注");
            addTv.setShapeSelectorPressedColor(ContextCompat.getColor(this, R.color.colorAssist))
                    .setShapeSelectorNormalColor(ContextCompat.getColor(this, R.color.colorAssist))
                    .useShape();
        } else {
            addTv.setCenterString("关注");
            addTv.setShapeSelectorPressedColor(ContextCompat.getColor(this, R.color.color_0075FC))
                    .setShapeSelectorNormalColor(ContextCompat.getColor(this, R.color.color_0075FC))
                    .useShape();
        }
        // Replaces the listener from bindViews. The followed flag is read at tap time rather than
        // captured here, so after a follow or unfollow succeeds, the next tap does the opposite
        // action. The id sent is the profiled user's.
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communityUserEntity.isFollowed()) {
                    unFollow(result.getDataUser().getId());
                } else {
                    follow(result.getDataUser().getId());
                }
            }
        });
    }

    /**
     * Tab taps only move the pager; the page listener added in setData does the restyling.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.courseTv:
                // Reachable only while courseTv is visible, which means setData put the course
                // page at index 1.
                viewPage.setCurrentItem(1);
                break;
            case R.id.alumnusTv:
                // Alumnus is page 2 when the course page exists and page 1 otherwise. courseTv's
                // visibility is the marker setData leaves to show which case applies.
                if (courseTv.getVisibility() == View.VISIBLE) {
                    viewPage.setCurrentItem(2);
                } else {
                    viewPage.setCurrentItem(1);
                }
                break;
            case R.id.postTv:
                viewPage.setCurrentItem(0);
                break;
        }
    }

    /**
     * Styles the label at position as selected, with the highlight color and fake bold text, and
     * resets every other label. A position outside the list leaves no label highlighted.
     */
    private void setSelectTab(int position) {
        for (int i = 0; i < selectTabTextViewList.size(); i++) {
            if (position == i) {
                selectTabTextViewList.get(i).setTextColor(ContextCompat.getColor(getCurActivity(), R.color.color_245eff));
                selectTabTextViewList.get(i).getPaint().setFakeBoldText(true);
            } else {
                selectTabTextViewList.get(i).setTextColor(ContextCompat.getColor(getCurActivity(), R.color.colorTitle));
                selectTabTextViewList.get(i).getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Removes the follow relation between the signed-in account and userId. On success the button
     * goes back to the follow label and blue color, and the shared flag is cleared so the next tap
     * follows again. Only success changes the button or the flag.
     */
    private void unFollow(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("idol_id", userId);
        HttpUtil.send(MaUrlConstant.SUB_URL.UNFOLLOWIDOL, params).execute(new DataCallBack<BaseEntity>(this, new TypeToken<BaseEntity>() {
        }.getType()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                addTv.setCenterString("关注");
                communityUserEntity.setFollowed(false);
                addTv.setShapeSelectorPressedColor(ContextCompat.getColor(AlumnusUserPageActivity.this, R.color.color_0075FC))
                        .setShapeSelectorNormalColor(ContextCompat.getColor(AlumnusUserPageActivity.this, R.color.color_0075FC))
                        .useShape();
            }

        });
    }

    private void follow(String userId) {
        // Guests are sent to login before any request is made.
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().goLogin(this);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("idol_id", userId);
        HttpUtil.send(MaUrlConstant.SUB_URL.FOLLOWIDOL, params).execute(new DataCallBack<BaseEntity>(this, new TypeToken<BaseEntity>() {
        }.getType()) {
            @Override
            public void onSuccess(String result) {
                // If the response text contains this code, the user is sent to login and the
                // method returns before super.onSuccess, leaving the button and the flag
                // unchanged.
                if (result != null && result.contains("00001096")) {
                    AccountManager.getInstance().goLogin(AlumnusUserPageActivity.this);
                    return;
                }
                super.onSuccess(result);
                addTv.setCenterString("已关注");
                addTv.setShapeSelectorPressedColor(ContextCompat.getColor(AlumnusUserPageActivity.this, R.color.colorAssist))
                        .setShapeSelectorNormalColor(ContextCompat.getColor(AlumnusUserPageActivity.this, R.color.colorAssist))
                        .useShape();
                communityUserEntity.setFollowed(true);
            }

        });
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    /**
     * Serves pages straight from fragmentList by index, so the page count and order are whatever
     * setData built.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
