/*
 * Shows a list of user labels as checkable text views and keeps a single selection. Binding takes
 * the selection from items flagged as the user's own label until the first tap. A tap unchecks
 * every view collected in mViewList, checks the tapped one, records its id and name, and passes
 * the item to the optional OnChangeRoleListener. Callers read the result through getLabelId and
 * getLabelTitle.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.entity.ChooseUserEntity;
import com.fenvinor.school.widget.MyCheckTextView;

import java.util.ArrayList;
import java.util.List;

public class CrowdLabelAdapter extends RecyclerArrayAdapter<ChooseUserEntity> {
    /**
     * Each bound view is appended here so that a tap can uncheck all of the views at once.
     */
    private List<MyCheckTextView> mViewList = new ArrayList<>();
    private String labelTitle;
    private String labelId;
    /**
     * False until the first tap. While false, the checked state comes from the item flag; once
     * true, it comes from comparing the item id with labelId.
     */
    private boolean mUserPicked;
    private OnChangeRoleListener onChangeRoleListener;

    public CrowdLabelAdapter(Context context) {
        super(context);
    }

    /**
     * Null when no bound item was flagged and no tap has happened yet.
     */
    public String getLabelTitle() {
        return labelTitle;
    }

    public String getLabelId() {
        return labelId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent, R.layout.item_crowd_label_layout);
    }

    class CourseViewHolder extends BaseViewHolder<ChooseUserEntity> {
        MyCheckTextView ctv_label;

        public CourseViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            ctv_label = (MyCheckTextView) $(R.id.ctv_item_crowd_label);
        }

        @Override
        public void setData(ChooseUserEntity data) {
            super.setData(data);
            mViewList.add(ctv_label);

            ctv_label.setText(data.getName());
            // Until the user taps a label, items flagged as the user's own label set the current
            // selection while binding. If several are flagged, the last one bound wins.
            if (!mUserPicked && data.isIsMyUserLabel()) {
                labelId = data.getId();
                labelTitle = data.getName();
            }
            ctv_label.setCheckStatus(mUserPicked ? TextUtils.equals(data.getId(), labelId) : data.isIsMyUserLabel());
            ctv_label.setOnCheckedStatusListener(isSelected -> {
                for (MyCheckTextView mMyCheckTextView : mViewList) {
                    mMyCheckTextView.setUnCheck();
                }
                ctv_label.setCheck();
                labelTitle = data.getName();
                labelId = data.getId();
                // Set after labelId so that later binds keep the tapped item checked instead of
                // reading the flags again.
                mUserPicked = true;
                // The listener is optional, and it runs only after the new id and title are
                // already stored.
                if (onChangeRoleListener != null) {
                    onChangeRoleListener.onRoleChanged(data);
                }


            });
        }
    }

    public void setOnChangeRoleListener(OnChangeRoleListener onChangeRoleListener) {
        this.onChangeRoleListener = onChangeRoleListener;
    }

    public interface OnChangeRoleListener {

        void onRoleChanged(ChooseUserEntity data);
    }
}
