/*
 * Turns NewsEntity.NewsBean items into EasyRecyclerView rows: OnCreateViewHolder builds a
 * NewsViewHolder from the item_no_pic_news layout, and the library then calls setData with each
 * item to fill that holder's three text views.
 */
package com.fenvinor.school.moduel.find.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.find.entity.NewsEntity;

/**
 * The news list of NewsActivity: title, author and date of each item, as the home page shows a
 * news item without a picture.
 */
public class NewsAdapter extends RecyclerArrayAdapter<NewsEntity.NewsBean> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(parent);
    }

    static class NewsViewHolder extends BaseViewHolder<NewsEntity.NewsBean> {
        TextView title;
        TextView authorName;
        TextView date;

        /**
         * Finds the three text views once, so a reused row only has its text replaced in setData.
         */
        NewsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_no_pic_news);
            title = $(R.id.news_title);
            authorName = $(R.id.authorName);
            date = $(R.id.news_time);
        }

        @Override
        public void setData(NewsEntity.NewsBean data) {
            title.setText(data.getTitle());
            authorName.setText(data.getAuthor_name());
            date.setText(data.getDate());
        }
    }
}
