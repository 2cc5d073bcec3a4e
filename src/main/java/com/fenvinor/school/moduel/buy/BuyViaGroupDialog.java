/*
 * A full-width bottom-up dialog for buying through a group deal: the user picks one group-buy
 * option from a grid and a payment channel, and the payment is handed to PayHelper. The
 * newInstance factories pack the arguments, onCreate reads them into fields and sets up payHelper,
 * and onViewCreated binds the views and builds the grid adapter. The field selected holds the
 * checked option's CheckBox, whose tag is its GroupBuy; onGroupSelected and invokePay both read
 * it. Payment results come back through the OnPayListener callbacks, which pass them on to the
 * host activity if it also implements that listener.
 */
package com.fenvinor.school.moduel.buy;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.FullWidthBottomUpDialog;
import com.fenvinor.school.moduel.group.activity.AllGroupActivity;
import com.fenvinor.school.util.StringUtils;

import java.util.ArrayList;

public class BuyViaGroupDialog extends FullWidthBottomUpDialog implements PayHelper.OnPayListener {
    private TextView tv_saved_amount;
    private TextView btn_buy;
    /**
     * Optional instruction text; when it is null or empty, the instruction view keeps whatever
     * text the layout gives it.
     */
    private String ps;
    private TextView tv_group_buy_instruction;
    private CheckBox rb_wechat, rb_ali;
    private PayHelper payHelper;
    private ImageView iv_arrow;

    //ArrayList<GroupBuy>
    private static final java.lang.String KEY_GROUP_BUYS = "groupBuys";
    /**
     * When null, the grid is hidden and no adapter is set, so selected stays null and invokePay
     * does nothing.
     */
    private ArrayList<GroupBuy> groupBuys;

    private GridView gv_groups;

    /**
     * Null until the adapter's first getView for position 0 or until the user checks a box; after
     * that it always points at the single checked option.
     */
    private CheckBox selected;
    /**
     * When empty or null, the whole row around tv_saved_amount is hidden instead of showing the
     * amount.
     */
    private String savedAmount;

    public BuyViaGroupDialog() {
    }

    /**
     * Null values are simply not put in the bundle, so onCreate reads null for them and the
     * matching view keeps its layout default.
     */
    public static BuyViaGroupDialog newInstance(String tradeType, ArrayList<GroupBuy> groupBuys) {
        BuyViaGroupDialog dialog = new BuyViaGroupDialog();
        Bundle args = new Bundle();
        if (tradeType != null) args.putString("tradeType", tradeType);
        if (groupBuys != null) args.putParcelableArrayList(KEY_GROUP_BUYS, groupBuys);
        dialog.setArguments(args);
        return dialog;
    }

    public static BuyViaGroupDialog newInstance(String tradeType, ArrayList<GroupBuy> groupBuys, String ps) {
        BuyViaGroupDialog dialog = new BuyViaGroupDialog();
        Bundle args = new Bundle();
        if (ps != null) args.putString("ps", ps);
        if (tradeType != null) args.putString("tradeType", tradeType);
        if (groupBuys != null) args.putParcelableArrayList(KEY_GROUP_BUYS, groupBuys);
        dialog.setArguments(args);
        return dialog;
    }

    public static BuyViaGroupDialog newInstance(String tradeType, ArrayList<GroupBuy> groupBuys, String ps, String savedAmount) {
        BuyViaGroupDialog dialog = new BuyViaGroupDialog();
        Bundle args = new Bundle();
        if (savedAmount != null) args.putString("savedAmount", savedAmount);
        if (ps != null) args.putString("ps", ps);
        if (tradeType != null) args.putString("tradeType", tradeType);
        if (groupBuys != null) args.putParcelableArrayList(KEY_GROUP_BUYS, groupBuys);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the arguments are read, so payHelper is never null even when no arguments
        // were set.
        payHelper = new PayHelper();
        Bundle args = getArguments();
        if (args != null) {
            ps = args.getString("ps");
            savedAmount = args.getString("savedAmount");
            String tradeType = args.getString("tradeType");
            ArrayList<GroupBuy> groupBuys = args.getParcelableArrayList(KEY_GROUP_BUYS);
            this.groupBuys = groupBuys;
            payHelper.setTradeType(tradeType);
            // Registered only inside the arguments branch, so pay callbacks reach this dialog only
            // when arguments exist, as they always do when a newInstance factory is used.
            payHelper.setOnPayListener(this);
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_buy_via_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rb_wechat = (CheckBox) view.findViewById(R.id.rb_wechat);
        rb_ali = (CheckBox) view.findViewById(R.id.rb_ali);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tv_group_buy_instruction = (TextView) view.findViewById(R.id.tv_group_buy_instruction);
        btn_buy = (TextView) view.findViewById(R.id.btn_buy);
        gv_groups = (GridView) view.findViewById(R.id.gv_groups);
        tv_saved_amount = (TextView) view.findViewById(R.id.tv_saved_amount);

        // Hides the enclosing parent view rather than the text view alone, so the whole
        // saved-amount row disappears.
        if (TextUtils.isEmpty(savedAmount)) {
            ((View) tv_saved_amount.getParent()).setVisibility(View.GONE);
        } else {
            tv_saved_amount.setText("省" + savedAmount + "元");
        }


        if (!TextUtils.isEmpty(ps)) {
            tv_group_buy_instruction.setText(ps);
        }

        // Tapping a row checks its box; the check listeners below then uncheck the other box, so
        // the two act like one radio pair.
        view.findViewById(R.id.rl_ali).setOnClickListener(v -> rb_ali.setChecked(true));
        view.findViewById(R.id.rl_wechat).setOnClickListener(v -> rb_wechat.setChecked(true));
        view.findViewById(R.id.btn_buy).setOnClickListener(v -> {
            invokePay();
        });
        view.findViewById(R.id.tv_go_grouping).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AllGroupActivity.class));
            dismiss();
        });
        rb_wechat.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Only a check clears the other box, so unchecking one does not check the other. For
            // example, tapping the checked Alipay box leaves neither checked, and invokePay then
            // sends "wx".
            if (checked) {
                rb_ali.setChecked(false);
            }
        });
        rb_ali.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                rb_wechat.setChecked(false);
            }
        });

        view.findViewById(R.id.ll_instruction).setOnClickListener(v -> {
            // Collapsing sets the arrow to 180 degrees and expanding sets it back to 0, so the
            // arrow shows which state the instruction is in.
            if (tv_group_buy_instruction.getVisibility() == View.VISIBLE) {
                tv_group_buy_instruction.setVisibility(View.GONE);
                iv_arrow.setRotation(180f);
            } else {
                tv_group_buy_instruction.setVisibility(View.VISIBLE);
                iv_arrow.setRotation(0f);
            }
        });

        if (groupBuys == null) {
            gv_groups.setVisibility(View.GONE);
        } else {
            gv_groups.setVisibility(View.VISIBLE);
            gv_groups.setAdapter(new BaseAdapter() {


                // Keeps exactly one grid box checked. Each programmatic setChecked runs with this
                // listener removed, so the change does not call back into it and loop.
                private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Undoes an attempt to uncheck the current selection, so the user cannot
                        // end up with no group option.
                        if (!isChecked && buttonView == selected) {
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.setChecked(true);
                            buttonView.setOnCheckedChangeListener(onCheckedChangeListener);
                            return;
                        }
                        // Checking a new box first unchecks the old one, then moves selected and
                        // updates the buy button and payHelper target.
                        if (isChecked) {
                            if (selected != null) {
                                selected.setOnCheckedChangeListener(null);
                                selected.setChecked(false);
                                selected.setOnCheckedChangeListener(onCheckedChangeListener);
                            }
                            selected = (CheckBox) buttonView;
                            onGroupSelected();
                        }
                    }
                };

                @Override
                public int getCount() {
                    return groupBuys == null ? 0 : groupBuys.size();
                }

                @Override
                public GroupBuy getItem(int i) {
                    return groupBuys.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup viewGroup) {
                    CheckBox textView = null;
                    if (convertView == null) {
                        textView = (CheckBox) View.inflate(getContext(), R.layout.item_discount261, null);
                    } else {
                        textView = (CheckBox) convertView;
                    }
                    GroupBuy groupBuy = getItem(i);
                    // The label combines the option's max participant count with its price, after
                    // StringUtils.removeTailZero has trimmed the price's trailing zeros.
                    textView.setText(getResources().getString(R.string.__group_cny__, groupBuy.getMax_participant(), StringUtils.removeTailZero(groupBuy.getPrice())));
                    textView.setTag(groupBuy);
                    textView.setOnCheckedChangeListener(onCheckedChangeListener);

                    // Selects the first option the first time position 0 is drawn. Because
                    // selected is then non-null, later redraws never select it again.
                    if (selected == null && i == 0) {
                        selected = textView;
                        selected.setOnCheckedChangeListener(null);
                        selected.setChecked(true);
                        selected.setOnCheckedChangeListener(onCheckedChangeListener);
                        onGroupSelected();
                    }
                    return textView;
                }
            });
        }
    }

    /**
     * Requires selected to be non-null and tagged with a GroupBuy. It sets the pay target to that
     * group type and puts the participant count into the buy button text.
     */
    private void onGroupSelected() {
        GroupBuy groupBuy = (GroupBuy) selected.getTag();
        payHelper.setTargetId(groupBuy.getGroup_type_id());
        btn_buy.setText(getResources().getString(R.string.start_group_now, groupBuy.getMax_participant()));
    }

    /**
     * Sets the target again at pay time from the current selection, and returns early if there is
     * no selection or no tag.
     */
    private void invokePay() {
        if (selected == null) return;
        GroupBuy groupBuy = (GroupBuy) selected.getTag();
        if (groupBuy == null) return;
        payHelper.setTargetId(groupBuy.getGroup_type_id());
        // Any state other than Alipay checked, including neither box checked, pays through "wx".
        payHelper.setChannel(rb_ali.isChecked() ? "alipay" : "wx");
        payHelper.pay();
    }

    @Override
    public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object extra) {
        // Runs on the main thread because it calls back into the activity and dismisses the
        // dialog; only success closes the dialog.
        runOnMainThread(() -> {
            if (getActivity() instanceof PayHelper.OnPayListener) {
                ((PayHelper.OnPayListener) getActivity()).onPaySucceed(payParams, tip, extra);
            }
            dismiss();
        });
    }

    @Override
    public void onPayFailed(PayHelper.PayParams payParams, String error) {
        // Leaves the dialog open on failure, so the user can change the channel or option and pay
        // again.
        runOnMainThread(() -> {
            if (getActivity() instanceof PayHelper.OnPayListener) {
                ((PayHelper.OnPayListener) getActivity()).onPayFailed(payParams, error);
            }
        });
    }
}
