/*
 * Hosts the app's three main tabs (home, course, mine) in a ViewPager driven by an indicator bar,
 * and opens on the tab index passed as the "fragment_state" extra, or 0 without it. init reads
 * that index and loads the tab titles and icons, then initView builds the fragments and adapter
 * from them and jumps to the chosen tab. onNewIntent re-reads the extra to switch tabs when the
 * running activity gets a new intent. A receiver registered in initListener and unregistered in
 * onDestroy opens the binding screen on request, and back needs a second press within two seconds
 * to exit the app.
 */
package com.fenvinor.school.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import fragment.CourseFragment;
import fragment.HomeFragment;
import fragment.MineFragment;

import adapter.MainTabAdapter;

import com.fenvinor.school.R;
import com.fenvinor.school.application.AppConfig;
import com.fenvinor.school.application.MaApplication;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.view.update.UpdateDialog;
import com.pelbetix.base.MaBaseFragment;
import com.fenvinor.school.widget.indicator.FixedIndicatorView;
import com.fenvinor.school.widget.indicator.IndicatorViewPager;
import com.pelbetix.base.view.swipebacklayout.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

public class MaMainActivity extends MaBaseActivity
{

    /**
     * Despite its name, this is compared with the EXTRA_PAGE string of a WORKFLOW_ACTION
     * broadcast, not with an intent action.
     */
    public static final String     BIND_ACTION         = "com.fenvinor.school.bind";
    public static final String     WORKFLOW_ACTION         = "com.fenvinor.school.workflow";
    public static final String      EXTRA_PAGE      = "page";
    public static final String      EXTRA_ACTION      = "action";

    /**
     * Index of the tab to show; the three fragments added in initView sit at indices 0, 1 and 2.
     */
    private int                    mFragmentState;
    private List<MaBaseFragment> mFragments = new ArrayList<MaBaseFragment>();

    /**
     * Read in step with mTabTitles and mFragments: index i gives the icon, title and fragment of
     * tab i.
     */
    private int[]                  mTabIcons;
    private String[]               mTabTitles;
    private FixedIndicatorView mIndicatorView;
    private IndicatorViewPager     mIndicatorViewPager;

    private ViewPager              mViewPager;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long                   mExitTime;

    public static final int       DEFAULT_TAB_INDEX = 0;
    private BroadcastReceiver  mWorkflowReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Runs on every creation, so a recreated activity checks for updates again.
        checkUpdate();
    }

    @Override
    protected void init()
    {

        super.init();
        mTabTitles = getResources().getStringArray(R.array.main_tabs);
        // This order must match the fragment order in initView and the entries of
        // R.array.main_tabs, since the adapter pairs them by index.
        mTabIcons = new int[]
        { //
        R.drawable.selector_main_tab_drawable_home,//
                R.drawable.selector_main_tab_drawable_course,//
                R.drawable.selector_main_tab_drawable_mine,//
        };
        // Set here for initView to choose the starting tab; a missing extra gives
        // DEFAULT_TAB_INDEX.
        mFragmentState = mIntent.getIntExtra("fragment_state", DEFAULT_TAB_INDEX);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {

        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see these extras, not the
        // launch ones.
        setIntent(intent);
        mFragmentState = intent.getIntExtra("fragment_state", DEFAULT_TAB_INDEX);
        // The activity is reused, not recreated, so the tab is switched here with animation; an
        // intent without the extra goes back to tab 0.
        mIndicatorViewPager.setCurrentItem(mFragmentState, true);
    }

    @Override
    protected void initView()
    {

        // Screen size and density are stored in AppConfig under these keys for reading elsewhere.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.getInstance().put("gScreenHeight", dm.heightPixels);
        AppConfig.getInstance().put("gScreenWidth", dm.widthPixels);
        AppConfig.getInstance().put("gScreenScale", dm.scaledDensity);
        AppConfig.getInstance().put("gScreenDensity", dm.density);

        setContentView(R.layout.activity_main);
        mViewPager = (ViewPager) findViewById(R.id.vp_activity_main);

        mIndicatorView = findView(R.id.fiv_activity_main);
        mIndicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPager);

        // With three tabs, a limit of 3 is at least the count of other pages.
        mIndicatorViewPager.setPageOffscreenLimit(3);

        mFragments.add(new HomeFragment());
        mFragments.add(new CourseFragment());
        mFragments.add(new MineFragment());
        mIndicatorViewPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), mFragments, mTabIcons,
                mTabTitles));

        // Jumps without animation to the tab from init; needs the adapter set just above.
        mIndicatorViewPager.setCurrentItem(mFragmentState, false);

        // Swipe-back is turned off for this screen.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

    }


    @Override
    protected void initListener()
    {

        super.initListener();
        // Opens BindActivity only for a WORKFLOW_ACTION broadcast whose EXTRA_PAGE equals
        // BIND_ACTION; other page values are ignored.
        mWorkflowReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {

                if(WORKFLOW_ACTION.equals(intent.getAction())){
                    String page = intent.getStringExtra(EXTRA_PAGE);
                    if(BIND_ACTION.equals(page)){
                        startActivity(new Intent(MaMainActivity.this,BindActivity.class));
                    }
                }
            }
        };
        // Paired with unregisterReceiver in onDestroy, which throws if this registration never
        // happened.
        registerReceiver(mWorkflowReceiver,new IntentFilter(WORKFLOW_ACTION));
    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
        unregisterReceiver(mWorkflowReceiver);
    }


    private void checkUpdate(){
    	UpdateDialog dialog = new UpdateDialog(this);
    	dialog.checkUpdate(false);
    }
    
    
    @Override
    public void onBackPressed()
    {

        // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 (1500 ms
        // later) exits, while one at 12500 (2500 ms later) shows the toast again and restarts the
        // window.
        long curTime = System.currentTimeMillis();
        if (curTime - mExitTime > 2 * 1000)
        {
            Toast.makeText(this, R.string.exit_show_msg, Toast.LENGTH_SHORT).show();
            mExitTime = curTime;
        }
        else
        {
            MaApplication.getAppInstance().exitApplication();
        }
    }

    @Override
    protected boolean hasBaseAccountListener() {
        return false;
    }
}
