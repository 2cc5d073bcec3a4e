/*
 * A bottom-styled input dialog. build constructs it with a callback, sets the title and shows it.
 * The constructor inflates the layout, focuses the text field and wires the action button. That
 * button rejects empty text with a toast, or else passes the text to the callback and dismisses.
 * Tapping the root layout dismisses and hides the keyboard. InputDialogCallBack lets a caller
 * implement onTextConfirm instead.
 */
package com.fenvinor.school.moduel.alumnus;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.fenvinor.school.R;
import com.fenvinor.school.util.InputMethodUtils;
import com.fenvinor.school.util.ToastUtils;

public class AlumnusInputDialog extends Dialog {
    private TextView titleTv;
    private String title;
    private  EditText contentEt;
    private  SuperTextView actionTv;

    /**
     * titleTv is looked up in the constructor, so this works only on a constructed dialog; the
     * title field keeps the same text.
     */
    public void setTitle(String title) {
        this.title=title;
        titleTv.setText(title);

    }

    public static AlumnusInputDialog build(Context context, String title, Callback callback) {
        AlumnusInputDialog dialog = new AlumnusInputDialog(context,callback);
        // The dialog is shown before it is returned, so a chained setActionTvText changes a button
        // that is already visible.
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }

    public AlumnusInputDialog setActionTvText(String actionText){
        // A null label becomes empty text on the button.
        if(actionText==null){
            actionText="";
        }
        actionTv.setCenterString(actionText);
        return this;
    }




    public Callback callback;


    public AlumnusInputDialog(Context context, Callback callback) {
        super(context, R.style.BottomDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Full width with height fitted to content; adjust-resize lets the window shrink so the
        // keyboard does not cover the input.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.callback = callback;

        setContentView(R.layout.dialog_alumnus_input_layout);
        RelativeLayout rootRly = findViewById(R.id.rootRly);
        rootRly.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        InputMethodUtils.hideSoftInput(rootRly);
                    }
                });

        titleTv = findViewById(R.id.titleTv);
        actionTv = findViewById(R.id.actionTv);
        contentEt = findViewById(R.id.contentEt);

        // Focus goes to the input right after the layout is set, so typing can start at once.
        contentEt.setFocusable(true);
        contentEt.setFocusableInTouchMode(true);
        contentEt.requestFocus();
        // title is still null at this point; build puts the real title in afterwards through
        // setTitle.
        titleTv.setText(title);


        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only exactly empty text is rejected, so whitespace-only text still reaches the
                // callback.
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtils.showToast("输入评论内容");
                    return;
                }
                callback.callback(contentEt.getText().toString());
                dismiss();


            }
        });


    }

    public interface Callback {
        void callback(String text);
    }

    public interface InputDialogCallBack extends Callback {
        void onTextConfirm(String text);

        /**
         * This default forwards callback to onTextConfirm, so implementers supply only that
         * method.
         */
        default void callback(String text) {
            onTextConfirm(text);
        }
    }


}
