/*
 * Shows a daily reading list in which group headers and article rows sit in one flat list.
 * getViewType picks a type from each entry's isGroup flag, and OnCreateViewHolder maps that type
 * to one of two holders. The header holder shows the group name and hides its divider on the first
 * entry. The article holder fills in the image, title, creator, time and reader count, and colours
 * the title by read state. When tapped, it marks the article read on the entity, tells the server
 * if the user is logged in, and opens its target through JumpUtil.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.ReadingListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

/**
 * 名称      阅读列表
 */
public class ReadEverydayAdapter extends RecyclerArrayAdapter<ReadingListEntity> {

    /**
     * Values returned by getViewType; OnCreateViewHolder must test these same constants.
     */
    private final int TYPE_GROUP = 0;
    private final int TYPE_CHILD = 1;

    public ReadEverydayAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // When the list is empty, the base class picks the type, and OnCreateViewHolder then takes
        // its last branch.
        if (getAllData() != null && getAllData().size() > 0) {
            if (getAllData().get(position).isGroup()) {
                return TYPE_GROUP;
            } else {
                return TYPE_CHILD;
            }
        }
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return new ReadEverydayViewHolder(parent, R.layout.item_read_everyday_layout);
        } else if (viewType == TYPE_CHILD) {
            return new ArticleViewHolder(parent, R.layout.item_read_everyday_sub_layout);
        } else {
            // Any type other than TYPE_GROUP and TYPE_CHILD is handed to the base adapter's
            // creation path.
            return super.onCreateViewHolder(parent, viewType);
        }
    }


    /**
     * Holder for group header rows; it shows only a divider and the group name.
     */
    static class ReadEverydayViewHolder extends BaseViewHolder<ReadingListEntity> {

        View mV_today_divider;
        TextView mTv_group_name;

        private ReadEverydayViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            mV_today_divider = $(R.id.v_item_read_everyday_today_divider);
            mTv_group_name = $(R.id.tv_item_read_everyday_today_group_name);
        }

        @Override
        public void setData(ReadingListEntity data) {
            super.setData(data);
            if (data != null) {
                //第一组
                if (getDataPosition() == 0) {
                    // getDataPosition counts within the data list, so only entry 0 hides the
                    // divider; every later header shows it to separate it from the articles before
                    // it.
                    mV_today_divider.setVisibility(View.GONE);
                } else {
                    mV_today_divider.setVisibility(View.VISIBLE);
                }
                mTv_group_name.setText(data.getGroupName());
            }
        }

    }

    /**
     * Holder for article rows. All its content comes from the entry's child bean.
     */
    static class ArticleViewHolder extends BaseViewHolder<ReadingListEntity> {

        LinearLayout v_root;
        MaImageView iv_image;
        TextView tv_title;
        TextView tv_source;
        TextView tv_time;
        TextView tv_reader_num;

        private ArticleViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            v_root = $(R.id.ll_item_read_everyday_sub_root);
            iv_image = $(R.id.iv_item_read_everyday_sub_img);
            tv_title = $(R.id.tv_item_read_everyday_sub_title);
            tv_source = $(R.id.tv_item_read_everyday_sub_source);
            tv_time = $(R.id.tv_item_read_everyday_sub_time);

            tv_reader_num = $(R.id.tv_item_read_everyday_sub_reader_num);
        }

        @Override
        public void setData(ReadingListEntity data) {
            super.setData(data);
            // Nothing is filled in unless both the entry and its child bean are present.
            if (data != null && data.getChildBean() != null) {
                //加载图片
                ImageLoaderManager.displayRoundImage(data.getChildBean().getImage(), iv_image, R.mipmap.default_course_cover);
                // is_read is compared as the string "1", so null or any other value counts as
                // unread and gets the title colour.
                if ("1".equals(data.getChildBean().getIs_read())) {
                    tv_title.setTextColor(UIUtils.getColor(R.color.color_sub_text));
                } else {
                    tv_title.setTextColor(UIUtils.getColor(R.color.color_title));
                }

                tv_title.setText(data.getChildBean().getName());
                tv_source.setText(data.getChildBean().getCreator());
                tv_time.setText(data.getChildBean().getCreate_time2());


                // The learn count is formatted into the read_everyday_people_read string resource.
                tv_reader_num.setText(UIUtils.getString(R.string.read_everyday_people_read, data.getChildBean().getLearn_num()));


                //点击跳转,事件
                v_root.setOnClickListener(view -> {
                    // Only logged-in users send the read mark to the server; the local update and
                    // the jump below run in either case.
                    if (AccountManager.getInstance().isLogin()) {
                        //访问后台-已阅读
                        HashMap<String, String> params = new HashMap<>();
                        // The server call carries only the article id, under the key article_id.
                        params.put("article_id", data.getChildBean().getId());
                        HttpUtil.send(MaUrlConstant.SUB_URL.READING_SETREAD, params)
                                .execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity baseEntity) {
                                        super.onSuccess(baseEntity);
                                    }

                                    @Override
                                    public void onFailure(String code, String msg) {
                                        super.onFailure(code, msg);
                                    }
                                });
                    }
                    //更新UI
                    data.getChildBean().setIs_read("1");
                    // Writing is_read into the entity keeps the read colour when this row is bound
                    // again later, whether or not the request was sent or succeeded.
                    tv_title.setTextColor(UIUtils.getColor(R.color.color_sub_text));
                    //跳转操作
                    JumpUtil.INSTANCE.jump(getContext(), data.getChildBean().getAction(),data.getChildBean().getTarget_id(),data.getChildBean().getUrl());
                });
            }
        }
    }


}
