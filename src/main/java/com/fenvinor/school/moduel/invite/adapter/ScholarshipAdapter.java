/*
 * Binds scholarship records to list rows. OnCreateViewHolder inflates item_scholar_layout for
 * every row, and Holder copies the creation time, amount and description of one ListBean into its
 * TextViews. The rate is shown only for some record types.
 */
package com.fenvinor.school.moduel.invite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.invite.bean.ScholarshipBean;

public class ScholarshipAdapter extends RecyclerArrayAdapter<ScholarshipBean.ListBean> {


    public ScholarshipAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so every row uses the same layout and the same Holder.
        return new Holder(parent, R.layout.item_scholar_layout);
    }

    class Holder extends BaseViewHolder<ScholarshipBean.ListBean> {

        /**
         * These are looked up once per holder in the constructor and reused each time the row is
         * rebound.
         */
        private TextView timeTv, moneyTv, scholarDesTv, tv_percent;

        public Holder(ViewGroup parent, int res) {
            super(parent, res);
            timeTv = $(R.id.timeTv);
            moneyTv = $(R.id.moneyTv);
            scholarDesTv = $(R.id.scholarDesTv);
            tv_percent = $(R.id.tv_percent);
        }

        @Override
        public void setData(ScholarshipBean.ListBean bean) {
            super.setData(bean);
            timeTv.setText(bean.getCreate_time());
            moneyTv.setText(bean.getAmount());
            scholarDesTv.setText(bean.getDescription());
            // Only type "1" or "3" shows the rate. Any other type, including null, hides the view
            // with GONE, so a recycled row never keeps a rate from an earlier record.
            if ("1".equals(bean.getType())||"3".equals(bean.getType())){
                tv_percent.setText(bean.getRate());
                tv_percent.setVisibility(View.VISIBLE);
            }else {
                tv_percent.setVisibility(View.GONE);
            }
        }
    }
}
