/*
 * Shows a centred, cancelable list of discount options and reports the user's pick over EventBus
 * instead of returning a value. setData hands the fetched DiscountBean's list to the inner
 * adapter, which binds one row per Discount and greys out point rows that are not valid. Tapping
 * an enabled row posts that Discount and dismisses. The "don't use" text posts a blank Discount
 * instead. The other close text and taps outside the window dismiss without posting anything, so a
 * subscriber keeps its previous choice.
 */
package com.fenvinor.school.moduel.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.layoutManager.MaItemDecoration;
import com.fenvinor.school.moduel.course.entity.DiscountBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCardDialog extends Dialog {
    RecyclerView cardRly;
    TextView doNotUseTv;
    TextView doNotUseCardTv;

    /**
     * Created once in the constructor and kept for the dialog's life; setData only swaps the list
     * it reads from.
     */
    Adapter adapter;

    private double discount;
    private String trade_type;
    private String target_id;
    public ChooseCardDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.discount_layout);
        cardRly = findViewById(R.id.cardRly);
        doNotUseTv = findViewById(R.id.doNotUseTv);
        doNotUseCardTv = findViewById(R.id.doNotUseCardTv);
        // Closes without posting an event, so whatever card the listener last received stays
        // selected.
        doNotUseCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        doNotUseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A freshly built Discount stands for choosing no card; GiveCourseDialog's handler
                // treats a Discount with an empty or null code as that case and switches back to
                // WeChat.
                EventBus.getDefault().post(new DiscountBean.Discount());
                dismiss();
            }
        });
        doNotUseTv = (TextView) findViewById(R.id.doNotUseTv);

        this.setCancelable(true);

        // Outside taps are also handled by onTouchEvent below, which dismisses on its own bounds
        // test.
        this.setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // The window spans the full width and is only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        cardRly.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter();
        cardRly.addItemDecoration(new MaItemDecoration());
        cardRly.setAdapter(adapter);
    }

    /**
     * Expects a non-null DiscountBean; the adapter holds the returned list by reference rather
     * than copying it.
     */
    public void setData(DiscountBean discountBean) {
        adapter.setList(discountBean.getList());
        cardRly.setAdapter(adapter);
    }



    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<DiscountBean.Discount> list = new ArrayList<>();

        /**
         * notifyDataSetChanged rebinds every visible row, because the new list may differ in both
         * length and content.
         */
        public void setList(List<DiscountBean.Discount> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_discount_layout, viewGroup, false);
            return new ChoseCardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ChoseCardViewHolder holder = (ChoseCardViewHolder) viewHolder;
            DiscountBean.Discount discountBean = list.get(position);
            holder.nameTv.setText(discountBean.getName());
            // Rows split on type: "point", "lifetime", and everything else. Every branch sets the
            // description text, both text colours and the click listener. This ensures a recycled
            // row never keeps the state of the row it showed before.
            if ("point".equals(discountBean.getType())) {
                // A point row with valid == 0 is drawn in colorAssist and shows the points
                // balance. Its listener is cleared, so tapping it does nothing.
                if (discountBean.getValid() == 0) {
                    holder.desTv.setText("积分余额" + discountBean.getTop());
                    holder.desTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAssist));
                    holder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAssist));
                    holder.contentLLy.setOnClickListener(null);
                } else {
                    holder.desTv.setText("");
                    holder.desTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                    holder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                    holder.contentLLy.setOnClickListener(view -> {
                        // Posting the Discount object itself lets the subscriber read its code and
                        // type directly.
                        EventBus.getDefault().post(list.get(position));
                        ChooseCardDialog.this.dismiss();
                    });
                }
            } else if ("lifetime".equals(discountBean.getType())) {
                holder.desTv.setText("");
                holder.desTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                holder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                holder.contentLLy.setOnClickListener(view -> {
                    EventBus.getDefault().post(list.get(position));
                    ChooseCardDialog.this.dismiss();
                });
            } else {
                // Cash cards show their balance. Every other type in this branch shows its top
                // value, both followed by the yuan sign.
                if ("cash".equals(discountBean.getType())) {
                    holder.desTv.setText((discountBean.getBalance() + "元"));
                } else {
                    holder.desTv.setText((discountBean.getTop() + "元"));
                }
                holder.desTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                holder.nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                holder.contentLLy.setOnClickListener(view -> {
                    EventBus.getDefault().post(list.get(position));
                    ChooseCardDialog.this.dismiss();
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ChoseCardViewHolder extends RecyclerView.ViewHolder {

            TextView nameTv;
            TextView desTv;
            LinearLayout contentLLy;
            ChoseCardViewHolder(View view) {
                super(view);
                nameTv = view.findViewById(R.id.nameTv);
                desTv = view.findViewById(R.id.desTv);
                contentLLy = view.findViewById(R.id.contentLLy);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dialog only receives touches that no child view consumed. Touches outside the window
        // arrive with coordinates outside the decor view's size.
        if (isOutOfBounds(getContext(), event)) {
            dismiss();//销毁
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断点击位置是不是弹窗外侧
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The scaled window touch slop widens the accepted area. With a decor view 1080 wide and a
        // slop of 16, x = 1090 still counts as inside, while x = 1100 dismisses.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
