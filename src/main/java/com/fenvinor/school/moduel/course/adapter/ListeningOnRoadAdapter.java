/*
 * Shows the books of a category as cards with a rounded cover, a name and a purchased badge, and
 * opens the book's course on tap. The holder is static and gets its context through
 * BaseViewHolder's getContext. A tap requires a login: without one, it opens the login screen.
 * With one, it routes by course id, then item id, then first video id.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.BookCategoryListBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class ListeningOnRoadAdapter extends RecyclerArrayAdapter<BookCategoryListBean.BooksBean> {
    /**
     * Pay status value that marks a book as bought. Any other value, including null, hides the
     * badge, because the comparison runs on the constant.
     */
    private static final String PURCHASED = "1";

    public ListeningOnRoadAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent, R.layout.item_listening_on_road_layout);
    }

    static class CourseViewHolder extends BaseViewHolder<BookCategoryListBean.BooksBean> {
        LinearLayout v_root;
        MaImageView iv_book_image;
        ImageView iv_purchased;
        TextView tv_book_name;

        public CourseViewHolder(ViewGroup parent, int res) {
            super(parent, res);

            v_root = (LinearLayout) $(R.id.ll_item_listening_on_road_root);
            iv_book_image = (MaImageView) $(R.id.iv_item_listening_on_road_book_image);
            iv_purchased = (ImageView) $(R.id.iv_item_listening_on_road_purchased);
            tv_book_name = (TextView) $(R.id.iv_item_listening_on_road_book_name);
        }

        @Override
        public void setData(BookCategoryListBean.BooksBean data) {
            super.setData(data);
            ImageLoaderManager.displayRoundImage(data.getImage(), iv_book_image, 0);
            tv_book_name.setText(data.getName());
            // Visibility is set in both branches, so a recycled card never keeps the badge of the
            // previous book.
            if (PURCHASED.equals(data.getPay_status())) {
                iv_purchased.setVisibility(View.VISIBLE);
            } else {
                iv_purchased.setVisibility(View.GONE);
            }
            v_root.setOnClickListener(v -> {
                if (AccountManager.getInstance().isLogin()) {
                    // Routing uses the course id, or else the item id, together with the package
                    // id. When both ids are empty, the first video id is used, and if that is
                    // empty too, nothing happens.
                    if (TextUtils.isEmpty(data.getCourse_id()) && TextUtils.isEmpty(data.getId())) {
                        if (!TextUtils.isEmpty(data.getFirst_video_id())) {
                            JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), data.getFirst_video_id());
                        }

                    } else {
                        JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(data.getCourse_id()) ? data.getId() : data.getCourse_id(), data.getPackage_id());
                    }
                } else {
                    // Guests go to the login screen, and no data about the tapped book is passed
                    // along.
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }
    }
}
