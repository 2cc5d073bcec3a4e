/*
 * Two-tab screen with an instructions page and a friend-list page in a ViewPager, plus buttons
 * that share a QR code and open the invite record. The SalesDetail parcelable read in onCreate
 * feeds both the instructions page and the share dialog. Tabs and pages share the same indexes,
 * and setSelectTab restyles the tabs whether the change came from a tap in onClick or from a swipe
 * via the page listener. The friend-list fragment receives this activity, and setNum rewrites that
 * tab's label with the friend count.
 */
package com.fenvinor.school.moduel.distribution;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.distribution.dialog.InviteDialog;
import com.fenvinor.school.moduel.distribution.fragment.FriendListFragment;
import com.fenvinor.school.moduel.distribution.fragment.InstructionFragment;
import com.fenvinor.school.moduel.invite.fragment.InviteDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class IntroAndInviteActivity extends BaseActivity implements FriendNumCallBack {
    TextView instructionNote;
    TextView shareBtn;
    TextView inviteNoteTv;
    TextView friendListTv;
    TextView inviteRecord;
    private List<BaseFragment> dataList;
    private List<TextView> textViewList;
    ViewPager instructionPager;
    ImageView backIv;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private SalesDetail salesDetail;
    private FriendListFragment friendListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set for any setup that runs inside the base
        // onCreate.
        salesDetail = getIntent().getParcelableExtra("SalesDetail");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_intro_and_invite);
        instructionNote = (TextView) findViewById(R.id.instruction_note);
        shareBtn = (TextView) findViewById(R.id.share_btn);
        inviteNoteTv = (TextView) findViewById(R.id.inviteNoteTv);
        friendListTv = (TextView) findViewById(R.id.friendListTv);
        instructionPager = (ViewPager) findViewById(R.id.instructionPager);
        backIv =(ImageView)findViewById(R.id.backIv);
        inviteRecord = (TextView)findViewById(R.id.invite_record);
        // Registering this activity as the listener sends these four views to onClick below.
        inviteNoteTv.setOnClickListener(this);
        friendListTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        inviteRecord.setOnClickListener(this);
        dataList = new ArrayList<>();
        textViewList = new ArrayList<>();

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without salesDetail the share button does nothing. With it, the QR dialog opens
                // with getQrcode_url, which may itself be empty.
                String qrcodeUrl = "";
                if (salesDetail != null) {
                    qrcodeUrl = salesDetail.getQrcode_url();
                    InviteDialog.newInstance(qrcodeUrl).showNow(getSupportFragmentManager(), "ScanMyQRDialog");
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Tab order must match the page order in dataList: index 0 is the instructions, index 1 is
        // the friend list. One index selects both the tab and the page.
        textViewList.add(inviteNoteTv);
        textViewList.add(friendListTv);
        dataList.add(InstructionFragment.newInstance(salesDetail));

        // After the activity is recreated, the fragment manager may already hold a restored
        // FriendListFragment. Reusing that instance keeps the pager and the callback on the
        // fragment that is actually attached; the new fragment is only a fallback.
        friendListFragment = new FriendListFragment();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FriendListFragment) {
                friendListFragment = (FriendListFragment) fragment;
            }
        }
        dataList.add(friendListFragment);
        // Passes this activity, which implements FriendNumCallBack, to the friend-list fragment.
        friendListFragment.executeMessage(this);


        instructionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A swipe restyles the tabs the same way a tap does.
                setSelectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The adapter returns the instances held in dataList. With two pages and an offscreen
        // limit of 2, both pages stay attached, so switching tabs does not recreate them.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return dataList.get(position);
            }

            @Override
            public int getCount() {
                return dataList.size();
            }
        };
        fragmentPagerAdapter.notifyDataSetChanged();
        instructionPager.setAdapter(fragmentPagerAdapter);
        instructionPager.setOffscreenPageLimit(2);
        // The style is applied directly because the pager already sits on page 0 after setAdapter.
        // setCurrentItem(0) is then no change and need not fire onPageSelected.
        setSelectTab(0);
        instructionPager.setCurrentItem(0);
    }

    /**
     * The selected tab gets colorTitle, fake bold text and the bg_buyer_home drawable below it.
     * Every other tab gets colorBody, normal weight and unselect_withe. A num outside 0 to size-1
     * leaves every tab unselected.
     */
    private void setSelectTab(int num) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (num == i) {
                textViewList.get(i).setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
                textViewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.mipmap.bg_buyer_home));
                textViewList.get(i).getPaint().setFakeBoldText(true);
            } else {
                textViewList.get(i).setTextColor(ContextCompat.getColor(this, R.color.colorBody));
                textViewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.mipmap.unselect_withe));
                textViewList.get(i).getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.inviteNoteTv:
                // Styles the tab before moving the page. If the page actually changes,
                // onPageSelected calls setSelectTab again with the same index, which repeats the
                // same styling.
                setSelectTab(0);
                instructionPager.setCurrentItem(0);
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.friendListTv:
                setSelectTab(1);
                instructionPager.setCurrentItem(1);
                break;
            case R.id.invite_record:
                // The invite record opens through addFragment, not as a pager page.
                addFragment(new InviteDetailFragment(),true);
                break;
        }
    }

    @Override
    public void setNum(int num) {
        // The count is turned into a string before it is formatted into friend_list; for example,
        // 3 becomes "3".
        friendListTv.setText(getResources().getString(R.string.friend_list,num+""));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }
}
