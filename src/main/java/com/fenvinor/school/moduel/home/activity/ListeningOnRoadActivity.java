/*
 * Shows book categories as a vertical tab strip bound to a vertical pager, with one
 * ListeningOnRoadFragment page per category. loadBookCategoryList fetches the categories, cached
 * first when available, and onDataGet stores them in mBookCategoryListBean. That field is the only
 * data source of the inner BookPagerAdapter, which answers page count, fragments and tab titles
 * from it, so each new delivery only needs notifyDataSetChanged. Until data arrives the count is
 * zero and no page exists.
 */
package com.fenvinor.school.moduel.home.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.BookCategoryListBean;
import com.fenvinor.school.moduel.home.fragment.ListeningOnRoadFragment;
import com.fenvinor.school.moduel.verticalTabLayout.VerticalTabLayout;
import com.fenvinor.school.moduel.verticalTabLayout.adapter.TabAdapter;
import com.fenvinor.school.moduel.verticalTabLayout.widget.ITabView;
import com.fenvinor.school.widget.VerticalViewPager;

import java.util.HashMap;

public class ListeningOnRoadActivity extends BaseActivity {


    private VerticalTabLayout mVerticalTabLayout;
    private VerticalViewPager mVerticalViewPager;
    private BookPagerAdapter mBookPagerAdapter;
    private BookCategoryListBean mBookCategoryListBean;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_listening_on_road_layout);
    }

    @Override
    protected void initView() {
        mVerticalTabLayout = findViewById(R.id.vtl_listening_on_road_vertical_tab);
        mVerticalViewPager = findViewById(R.id.vvp_listening_on_road_vertical_viewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        mBookPagerAdapter = new BookPagerAdapter(getSupportFragmentManager());
        mVerticalViewPager.setAdapter(mBookPagerAdapter);
        // The tab layout takes its tabs from this pager; BookPagerAdapter also implements
        // TabAdapter to supply each tab's title, background, badge and icon.
        mVerticalTabLayout.setupWithViewPager(mVerticalViewPager);

        loadBookCategoryList();
    }

    public void loadBookCategoryList() {
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.BOOK_CATEGORY, params).execute(new DataCallBackWithCache<BookCategoryListBean>(mCurActivity, BookCategoryListBean.class) {

            @Override
            public void onCacheData(BookCategoryListBean bookCategoryListBean) {
                super.onCacheData(bookCategoryListBean);
                onDataGet(bookCategoryListBean);
            }

            @Override
            public void onSuccess(BookCategoryListBean bookCategoryListBean) {
                super.onSuccess(bookCategoryListBean);
                onDataGet(bookCategoryListBean);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Nothing else changes on failure: a cached category list already shown stays,
                // otherwise the pager stays empty.
                super.onFailure(code, msg);
            }

        });
    }

    private void onDataGet(BookCategoryListBean bookCategoryListBean) {
        // A null result keeps the previous categories. Swapping the reference and notifying is
        // enough because the adapter reads this field on every call.
        if (bookCategoryListBean != null) {
            mBookCategoryListBean = bookCategoryListBean;
            mBookPagerAdapter.notifyDataSetChanged();
        }
    }

    class BookPagerAdapter extends FragmentPagerAdapter implements TabAdapter {

        public BookPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (mBookCategoryListBean != null&&mBookCategoryListBean.getBook_category_list()!=null) {
                return mBookCategoryListBean.getBook_category_list().size();
            }
            return 0;
        }


        @Override
        public Fragment getItem(int position) {
            // Pages are created without arguments; the category id is attached in instantiateItem.
            if (mBookCategoryListBean != null&&mBookCategoryListBean.getBook_category_list() != null && mBookCategoryListBean.getBook_category_list().size() > 0) {

                return ListeningOnRoadFragment.newInstance();

            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (mBookCategoryListBean != null&&mBookCategoryListBean.getBook_category_list() != null && mBookCategoryListBean.getBook_category_list().size() > 0) {
                ListeningOnRoadFragment fragment = (ListeningOnRoadFragment) super.instantiateItem(container, position);
                fragment.setCategory_id(mBookCategoryListBean.getBook_category_list().get(position).getId());
                return fragment;
            }
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so a fresh list arriving after a cached one reaches the pages.
            return POSITION_NONE;
        }

        @Override
        public ITabView.TabTitle getTitle(int position) {
            if (mBookCategoryListBean != null&&mBookCategoryListBean.getBook_category_list() != null && mBookCategoryListBean.getBook_category_list().size() > 0) {
                // Tab text is the category name at this position, drawn with two fixed colors.
                ITabView.TabTitle.Builder builder = new ITabView.TabTitle.Builder()
                        .setContent(mBookCategoryListBean.getBook_category_list().get(position).getName())
                        .setTextColor(0xff4c84ff, 0xff333333);
                return builder.build();
            }
            // No categories loaded yet, so there is no title.
            return null;
        }

        @Override
        public int getBackground(int position) {
            return 0;
        }

        @Override
        public ITabView.TabBadge getBadge(int position) {
            return null;
        }

        @Override
        public ITabView.TabIcon getIcon(int position) {
            return null;
        }
    }
}
