/*
 * Drives the home screen's top area: a horizontal tag strip kept in step with a pager of content
 * pages, a three-option channel selector, and buttons that open search, offline, course-collection
 * and tag-editing screens. The injected presenter's loadTabData answers through initTabView, which
 * rebuilds both the tag strip and the pages. Channel changes and event-bus messages re-enter that
 * same path. The chosen channel is held in family (1 to 3) and stored under the "family" key, and
 * the last selected page index is kept across rebuilds. The tab callback fills the tag adapter
 * that init creates.
 */
package com.fenvinor.school.moduel.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.course.activity.CourseCollectionActivity;
import com.fenvinor.school.moduel.course.fragment.CourseListFragment;
import com.fenvinor.school.moduel.homepage.HomePageContract;
import com.fenvinor.school.moduel.homepage.HomeTopPresenter;
import com.fenvinor.school.moduel.homepage.activity.NewSearchActivity;
import com.fenvinor.school.moduel.homepage.activity.TagEditActivity;
import com.fenvinor.school.moduel.homepage.adapter.HomeTagAdapter;
import com.fenvinor.school.moduel.homepage.entity.AutoNextTab;
import com.fenvinor.school.moduel.homepage.entity.SelectChannelResultEvent;
import com.fenvinor.school.moduel.homepage.entity.SelectTagBean;
import com.fenvinor.school.moduel.homepage.entity.SelectTagEvent;
import com.fenvinor.school.moduel.homepage.entity.TagEntity;
import com.fenvinor.school.moduel.homepage.inject.DaggerHomeTopComponent;
import com.fenvinor.school.moduel.homepage.inject.HomeTopModule;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.offline.activity.OffLineActivity;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.MyViewPager;
import com.fenvinor.school.widget.easytagdragview.bean.SimpleTitleTip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页顶部铜框fragment
 */

public class HomeTopFragment extends BaseFragment implements HomePageContract.HomeTopView {


    @BindView(R.id.tagLly)
    LinearLayout tagLly;
    @BindView(R.id.chooseChannelDesTv)
    TextView chooseChannelDesTv;
    @BindView(R.id.chooseChannelC)
    TextView chooseChannelC;
    @BindView(R.id.chooseChannelB)
    TextView chooseChannelB;
    @BindView(R.id.chooseChannelP)
    TextView chooseChannelP;
    @BindView(R.id.chooseChannelLayout)
    LinearLayout chooseChannelLayout;
    @BindView(R.id.myCourseBtn)
    ImageView myCourseBtn;
    @BindView(R.id.offlineBtn)
    ImageView offlineBtn;


    /**
     * Replaced on every initTabView call, so pages from an earlier tag list are never served by a
     * new adapter.
     */
    private FragmentPagerAdapter mAdapter;
    /**
     * Pages backing the pager; index 0 is always a HomePageFragment and each later index holds the
     * course list for the tag at the same index in the tag strip.
     */
    private List<BaseFragment> mTabs = new ArrayList<>();

    @BindView(R.id.choseChannelTv)
    TextView choseChannelTv;

    @BindView(R.id.searchIv)
    ImageView searchIv;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.dataViewPage)
    MyViewPager dataViewPage;
    Unbinder unbinder;
    @BindView(R.id.ly_search)
    RelativeLayout lySearch;

    @Inject
    HomeTopPresenter mPresenter;
    @BindView(R.id.homeTagRly)
    EasyRecyclerView homeTagRly;
    HomeTagAdapter homeTagAdapter;
    @BindView(R.id.contentRly)
    RelativeLayout contentRly;
    @BindView(R.id.chooseChannelBg)
    ImageView chooseChannelBg;
    @BindView(R.id.editTabIv)
    ImageView editTabIv;

    /**
     * Last page the user landed on, kept so a rebuild of the tabs can reopen it; initTabView falls
     * back to page 0 when it is out of range for the new list.
     */
    private int indexPageSelectedPosition;

    /**
     * Held so each rebuild can detach the previous listener before adding a new one; otherwise
     * listeners would pile up and one page change would fire the analytics event once per rebuild.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.layout_main_home, null);
        // Binds every @BindView field and @OnClick handler against the freshly inflated layout.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void init() {
        super.init();
        // Tags scroll sideways in one row; the adapter created here is the one initTabView later
        // clears and refills.
        homeTagAdapter = new HomeTagAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeTagRly.setLayoutManager(linearLayoutManager);
        homeTagRly.setAdapter(homeTagAdapter);
        homeTagRly.setHorizontalScrollBarEnabled(false);
        // Paired with the unregister in onDestroyView; the @Subscribe methods below receive
        // nothing until this runs.
        EventBus.getDefault().register(this);

    }


    @Override
    public void initData() {
        super.initData();
        //创建Dagger注入
        DaggerHomeTopComponent.builder().homeTopModule(new HomeTopModule(this, getContext())).build().inject(this);
        // Requests the tag list; the result arrives through initTabView.
        mPresenter.loadTabData();
        // The order C, B, P fixes the index each option has in updateChannel and
        // updateChannelText: 0, 1 and 2.
        channelList = new ArrayList<>();
        channelList.add(chooseChannelC);
        channelList.add(chooseChannelB);
        channelList.add(chooseChannelP);

        // Defaults to 1 when nothing is stored; family - 1 maps 1, 2, 3 to the three channel
        // labels, and any other value leaves the label as inflated.
        family = SpUtils.getInt("family", 1);
        switch (family - 1) {
            case 0:
                choseChannelTv.setText(getActivity().getString(R.string.channel_c));
                break;
            case 1:
                choseChannelTv.setText(getActivity().getString(R.string.channel_b));
                break;
            case 2:
                choseChannelTv.setText(getActivity().getString(R.string.channel_p));
                break;
        }

    }

    /**
     * 自制fragment生命周期管理
     * ButterKnife同样要解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the register call in init, so events stop reaching views that have just been
        // unbound.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Current channel, 1 to 3; set by updateChannel, by SelectChannelResultEvent and from storage
     * in initData.
     */
    private int family;

    /**
     * Rebuilds the tag strip and the pager from one list: entry 0 becomes the home page and
     * entries 1 to n-1 become course lists by tag id, so the tag at strip index i and the page at
     * pager index i match.
     */
    @Override
    public void initTabView(final List<TagEntity> tabEntityList) {
        homeTagAdapter.clear();
        homeTagAdapter.addAll(tabEntityList);

        mTabs.clear();
        mTabs.add(new HomePageFragment());
        // Starts at 1 because entry 0 is covered by the home page; its tag id is not used.
        for (int i = 1; i < tabEntityList.size(); i++) {
            mTabs.add(CourseListFragment.newInstance(tabEntityList.get(i).getTag_id()));
        }
        // A fresh offset for this adapter instance, used by getItemId.
        final long time = System.currentTimeMillis();
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            // FragmentPagerAdapter tags each page's fragment by this id and reuses a fragment it
            // already holds under the same tag; adding the build time keeps ids from an earlier
            // adapter from matching, so the new fragments in mTabs are shown. Example: built at
            // time 1000, page 2 gets id 1002.
            @Override
            public long getItemId(int position) {
                return super.getItemId(position) + time;//每次生成新的id，使fragment重新创建
            }
        };

        if (dataViewPage != null) {
            dataViewPage.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // A limit equal to the tab count keeps every page alive once created, so swiping back does
        // not rebuild course lists.
        dataViewPage.setOffscreenPageLimit(tabEntityList.size());
        // Keeps the previous selection when it still exists; e.g. last on page 5 with only 4 pages
        // now (highest index 3), the pager opens page 0.
        int position = indexPageSelectedPosition > mTabs.size() - 1 ? 0 : indexPageSelectedPosition;
        dataViewPage.setCurrentItem(position);
        // The strip highlight is set directly rather than left to a page-change callback, since
        // the listener for this build is only attached below.
        homeTagAdapter.setFlag(position);
        homeTagAdapter.notifyDataSetChanged();

        // Drops the listener from the previous build before attaching this one.
        if (pageChangeListener != null) {
            dataViewPage.removeOnPageChangeListener(pageChangeListener);
        }
        dataViewPage.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tag strip in step with swipes: scrolls the chosen tag into view and
                // moves the highlight to it.
                homeTagRly.scrollToPosition(position);
                homeTagAdapter.setFlag(position);
                homeTagAdapter.notifyDataSetChanged();

                // Saved for the next rebuild, which reopens this page when it still exists.
                indexPageSelectedPosition = position;


                HashMap<String, String> hashMap = new HashMap<>();
                // Sent 1-based: the int sum is formed before the string join, so page 2 is
                // reported as "3".
                hashMap.put("tab_position", position + 1 + "");
                MobclickAgent.onEventValue(getContext(), "index_course_tab", hashMap, 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

    }

    /**
     * Moves one page forward when an AutoNextTab event is posted, e.g. from page 1 to page 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AutoNextTab event) {

        if (dataViewPage.getCurrentItem() + 1 <= mTabs.size()) {
            dataViewPage.setCurrentItem(dataViewPage.getCurrentItem() + 1);
        }


    }

    /**
     * Jumps the pager to the event's page; when the page changes, onPageSelected syncs the tag
     * strip and the saved index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectTagEvent event) {
        dataViewPage.setCurrentItem(event.getPosition());


    }

    /**
     * A channel picked elsewhere: takes the event's family, reloads tabs and relabels with the
     * same family - 1 mapping as initData; the selector's highlight follows when it is next
     * opened, through updateChannelText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectChannelResultEvent event) {
        family = event.getFamily();
        mPresenter.loadTabData();
        switch (family - 1) {
            case 0:
                choseChannelTv.setText(getActivity().getString(R.string.channel_c));
                break;
            case 1:
                choseChannelTv.setText(getActivity().getString(R.string.channel_b));
                break;
            case 2:
                choseChannelTv.setText(getActivity().getString(R.string.channel_p));
                break;
        }

    }

    /**
     * Rebuilds tabs from a user-edited tag list. The event's list is turned into SimpleTitleTip
     * objects by a round trip through JSON, and a fixed "推荐" tag with id "0" is put first so the
     * home page keeps pager index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectTagBean event) {
        //标签

        List<TagEntity> list = new ArrayList<>();
        List<SimpleTitleTip> simpleTitleTips = GsonUtil.getGson().fromJson(GsonUtil.serializedToJson(event.getList()), new TypeToken<List<SimpleTitleTip>>() {
        }.getType());
        // A null parse result leaves the current tabs untouched.
        if (simpleTitleTips != null) {
            List<TagEntity> homeTags = new ArrayList<>();
            TagEntity recommendTag = new TagEntity();
            recommendTag.setTag_name("推荐");
            recommendTag.setTag_id("0");
            recommendTag.setStatus("1");
            homeTags.add(0, recommendTag);

            for (SimpleTitleTip simpleTitleTip : simpleTitleTips) {
                TagEntity homeTagEntity = new TagEntity();
                // Turned into a string to match the string tag ids TagEntity holds.
                homeTagEntity.setTag_id(simpleTitleTip.getId() + "");
                homeTagEntity.setTag_name(simpleTitleTip.getTip());
                homeTagEntity.setStatus("1");
                homeTags.add(homeTagEntity);
            }

            initTabView(homeTags);
            // -1 means no page was chosen; otherwise the index counts the user's tags only, so 1
            // is added to skip the leading recommend tag: position 2 opens pager page 3.
            if (event.getPosition() != -1) {
                //指定位置
                dataViewPage.setCurrentItem(event.getPosition() + 1);
                // The strip highlight is set directly alongside the page change, using the same +1
                // offset.
                homeTagAdapter.setFlag(event.getPosition() + 1);
                homeTagAdapter.notifyDataSetChanged();
            }


        }


    }

    @OnClick({R.id.chooseChannelC, R.id.chooseChannelB, R.id.chooseChannelP, R.id.myCourseBtn, R.id.chooseChannelBg, R.id.choseChannelTv, R.id.searchIv, R.id.offlineBtn,R.id.editTabIv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.chooseChannelC:
                // Channel options map to indices 0, 1 and 2 in channelList order; updateChannel
                // does the rest.
                updateChannel(0);

                MobclickAgent.onEvent(getContext(), "index_family");

                break;
            case R.id.chooseChannelB:
                updateChannel(1);
                MobclickAgent.onEvent(getContext(), "index_company");
                break;
            case R.id.chooseChannelP:
                updateChannel(2);
                MobclickAgent.onEvent(getContext(), "index_finance");
                break;
            // Tapping the backdrop closes the selector and clears the open flag, so the next label
            // tap opens it again.
            case R.id.chooseChannelBg:
                chooseChannelLayout.setVisibility(View.GONE);
                isShowSelectLayout = false;
                break;
            case R.id.choseChannelTv:
                MobclickAgent.onEvent(getContext(), "index_channel");

                // The label toggles the selector; on opening, the option for the current family is
                // highlighted, e.g. family 2 highlights index 1.
                if (isShowSelectLayout) {
                    isShowSelectLayout = false;
                    chooseChannelLayout.setVisibility(View.GONE);
                } else {
                    chooseChannelLayout.setVisibility(View.VISIBLE);
                    updateChannelText(family - 1);
                    isShowSelectLayout = true;
                }
                break;
            case R.id.searchIv: {
                MobclickAgent.onEvent(getContext(), "index_search");
                Intent intent = new Intent(getContext(), NewSearchActivity.class);
                FragmentActivity activity = getActivity();
                if (activity instanceof Context) {
                    VdsAgent.startActivity((Context) activity, intent);
                } else {
                    activity.startActivity(intent);
                }
                break;
            }
            case R.id.offlineBtn:
                // Offline content and the course collection need a logged-in account; otherwise
                // the login flow starts from mActivity.
                if (AccountManager.getInstance().isLogin()){
                    Intent intent = new Intent(getContext(), OffLineActivity.class);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof Context) {
                        VdsAgent.startActivity((Context) activity, intent);
                    } else {
                        activity.startActivity(intent);
                    }
                }else{
                    AccountManager.getInstance().goLogin(mActivity);
                }

                break;
            case R.id.myCourseBtn:
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), CourseCollectionActivity.class);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof Context) {
                        VdsAgent.startActivity((Context) activity, intent);
                    } else {
                        activity.startActivity(intent);
                    }
                } else {
                    AccountManager.getInstance().goLogin(mActivity);
                }
                break;
            case R.id.editTabIv: {
                 //编辑tag
                Intent intent = new Intent(getContext(), TagEditActivity.class);
                FragmentActivity activity = getActivity();
                if (activity instanceof Context) {
                    VdsAgent.startActivity((Context) activity, intent);
                } else {
                    activity.startActivity(intent);
                }

                break;
            }

        }

    }

    /**
     * Selector options in C, B, P order, filled in initData and null before that.
     */
    private List<TextView> channelList;
    /**
     * Tracks whether chooseChannelLayout is showing; each path here that shows or hides it also
     * sets this flag.
     */
    private boolean isShowSelectLayout;

    /**
     * Applies a channel picked in the selector: closes it, highlights the option, relabels, stores
     * family = position + 1 under "family" and reloads tabs, which return through initTabView.
     * Example: tapping option B gives position 1 and family 2.
     */
    private void updateChannel(int position) {
        chooseChannelLayout.setVisibility(View.GONE);
        isShowSelectLayout = false;
        for (int i = 0; i < channelList.size(); i++) {
            if (position == i) {
                channelList.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.theme));

            } else {
                channelList.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.colorTitle));
            }
        }

        switch (position) {
            case 0:
                choseChannelTv.setText(getActivity().getString(R.string.channel_c));
                break;
            case 1:
                choseChannelTv.setText(getActivity().getString(R.string.channel_b));
                break;
            case 2:
                choseChannelTv.setText(getActivity().getString(R.string.channel_p));
                break;
        }

        family = position + 1;

        SpUtils.putInt("family", family);
        mPresenter.loadTabData();
    }


    /**
     * Highlight only: the same colouring as updateChannel with no label, storage or reload change;
     * a position outside 0 to 2 leaves every option in the title colour.
     */
    private void updateChannelText(int position) {

        for (int i = 0; i < channelList.size(); i++) {
            if (position == i) {
                channelList.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.theme));

            } else {
                channelList.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.colorTitle));
            }
        }

    }


    /**
     * Binds the view returned by the base class; this unbinder is the one onDestroyView releases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
