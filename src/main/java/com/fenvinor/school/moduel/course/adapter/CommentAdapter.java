/*
 * Binds course comments to rows showing the commenter's round avatar, name, time, star rating and
 * text, each row inflated from item_evaluate_layout and filled in setData.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.CourseCommentsBean;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

/**
 * 评论列表的适配器
 */


public class CommentAdapter extends RecyclerArrayAdapter<CourseCommentsBean.Comment> {


    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent, R.layout.item_evaluate_layout);
    }

    class CommentViewHolder extends BaseViewHolder<CourseCommentsBean.Comment> {

        MaImageView avatarMiv = $(R.id.avatarMiv);
        TextView nameTv = $(R.id.nameTv);
        TextView timeTv = $(R.id.timeTv);
        RatingBar ratingBar = $(R.id.ratingBar);
        TextView contentTv = $(R.id.contentTv);


        public CommentViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void setData(CourseCommentsBean.Comment comment) {
            super.setData(comment);

            // Empty text hides the content view, and visibility is set both ways because rows are
            // recycled.
            if (TextUtils.isEmpty(comment.getComment())) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
            }
            nameTv.setText(comment.getUser_name());
            timeTv.setText(comment.getCreate_time());
            contentTv.setText(comment.getComment());
            // The score is passed straight to the rating bar.
            ratingBar.setRating(comment.getScore());
            // The avatar loads as a circle, with the default head image passed along for the
            // loader.
            ImageLoaderManager.displayCircle(comment.getUser_image(), avatarMiv, R.mipmap.ic_mine_head_new2);
        }
    }


}
