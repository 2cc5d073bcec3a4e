/*
 * Shows teachers as list rows with a round head image, name, description, fan count and a follow
 * button, and opens the lecturer detail screen when a row is tapped. Each holder's setData paints
 * its row from a TeacherEntity and wires the click handlers. The follow button sends a follow or
 * unfollow request keyed by the teacher's user id. Only a successful reply flips the entity's
 * followed flag and restyles the button, so later binds read the state back from the entity.
 */
package com.fenvinor.school.moduel.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.TeacherEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.teacher.LecturerDetailActivity;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class PlatformTeacherAdapter extends RecyclerArrayAdapter<TeacherEntity> {
    /**
     * Index given at construction. Its parity, not the row position, picks the background, so
     * every row of one adapter shares the same colour.
     */
    private int mIndex;
    public PlatformTeacherAdapter(Context context,int index) {
        super(context);
        mIndex = index;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(parent, R.layout.item_platform_teacher_layout);
    }

    /**
     * Holds the views of one teacher row, looked up once in the constructor and refilled by
     * setData each time the row is bound.
     */
    class ArticleViewHolder extends BaseViewHolder<TeacherEntity> {
        RelativeLayout v_root;
        MaImageView iv_teacher_image;
        ImageView iv_label_new;
        TextView tv_teacher_name, tv_teacher_introduce, tv_fans_num, tv_focus_status;
        LinearLayout ll_focus_status;

        public ArticleViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            v_root = $(R.id.rl_item_platform_teacher_root);
            iv_teacher_image = $(R.id.iv_item_platform_teacher_teacher_image);
            iv_label_new = $(R.id.iv_item_platform_teacher_label_new);
            tv_teacher_name = $(R.id.tv_item_platform_teacher_teacher_name);
            tv_teacher_introduce = $(R.id.tv_item_platform_teacher_teacher_introduce);
            tv_fans_num = $(R.id.tv_item_platform_teacher_fans_num);
            ll_focus_status = $(R.id.ll_item_platform_teacher_focus_status);
            tv_focus_status = $(R.id.tv_item_platform_teacher_focus_status);
        }

        @Override
        public void setData(TeacherEntity entity) {
            super.setData(entity);
            // An even index gives the blue background and an odd one the red, e.g. index 3 gives 3
            // % 2 = 1, so red.
            if (mIndex%2==0){
                v_root.setBackground(UIUtils.getDrawable(R.mipmap.bg_platform_teacher_blue));
            }else {
                v_root.setBackground(UIUtils.getDrawable(R.mipmap.bg_platform_teacher_red));
            }
            ImageLoaderManager.displayCircle(entity.getHead(), iv_teacher_image);
            tv_teacher_name.setText(entity.getName());
            tv_teacher_introduce.setText(entity.getDescription());
            tv_fans_num.setText(entity.getFansCount());
            // The followed flag picks the button's look: grey with the already-focus text when
            // followed, blue with the focus text otherwise. The success handlers below keep the
            // same pairing.
            if (entity.isFollowed()) {
                tv_focus_status.setText(UIUtils.getString(R.string.platform_teacher_already_focus));
                tv_focus_status.setBackground(UIUtils.getDrawable(R.drawable.shape_rect_bg_grey_corner_4));
            } else {
                tv_focus_status.setText(UIUtils.getString(R.string.platform_teacher_focus));
                tv_focus_status.setBackground(UIUtils.getDrawable(R.drawable.shape_rect_bg_blue_corner_4));
            }
            // Listeners are set again on each bind, replacing those of an earlier entity when the
            // view is reused, so a tap acts on the entity now shown.
            ll_focus_status.setOnClickListener(view -> {
                // Without a login the tap only opens the login flow and sends no request.
                if (!AccountManager.getInstance().isLogin()){
                    AccountManager.getInstance().goLogin(getContext());
                    return;
                }
                // A followed teacher is unfollowed and any other is followed, both with the user
                // id as idol_id. Nothing changes locally until the reply succeeds, so a failed
                // request leaves the button as it was.
                if (entity.isFollowed()){
                    HashMap<String,String>map = new HashMap<>();
                    map.put("idol_id",entity.getUser_id());
                    HttpUtil.send(MaUrlConstant.SUB_URL.UNFOLLOWIDOL,map).execute(new DataCallBack<BaseEntity>(getContext(),new TypeToken<BaseEntity>(){}.getType()){
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            // Clearing the flag keeps the next tap and the next bind in step, so
                            // the following tap sends a follow request.
                            entity.setFollowed(false);
                            tv_focus_status.setText(UIUtils.getString(R.string.platform_teacher_focus));
                            tv_focus_status.setBackground(UIUtils.getDrawable(R.drawable.shape_rect_bg_blue_corner_4));
                        }
                    });
                }else {
                    HashMap<String,String>map = new HashMap<>();
                    map.put("idol_id",entity.getUser_id());
                    HttpUtil.send(MaUrlConstant.SUB_URL.FOLLOWIDOL,map).execute(new DataCallBack<BaseEntity>(getContext(),new TypeToken<BaseEntity>(){}.getType()){
                        @Override
                        public void onSuccess(BaseEntity response) {
                            super.onSuccess(response);
                            // Setting the flag makes the next tap send an unfollow request and a
                            // rebind show the grey button.
                            entity.setFollowed(true);
                            tv_focus_status.setText(UIUtils.getString(R.string.platform_teacher_already_focus));
                            tv_focus_status.setBackground(UIUtils.getDrawable(R.drawable.shape_rect_bg_grey_corner_4));
                        }
                    });
                }
            });
            // Opens the detail screen with the entity's id, a different field from the user id
            // used for following.
            v_root.setOnClickListener(view -> {
                LecturerDetailActivity.startActivity(getContext(),entity.getId());
            });

        }
    }
}
