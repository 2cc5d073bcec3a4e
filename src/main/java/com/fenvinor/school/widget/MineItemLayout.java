package com.fenvinor.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;

public class MineItemLayout extends RelativeLayout {

    private ImageView iconIv;
    private TextView unreadTv;

    private TextView nameTv;
    View view;

    private Drawable icon;
    private int unread;
    private String name;


    public MineItemLayout(Context context) {
        super(context);
    }

    public MineItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.mine_item_layout, this);
        this.iconIv = view.findViewById(R.id.iconIv);
        this.unreadTv = view.findViewById(R.id.unreadTv);
        this.nameTv = view.findViewById(R.id.nameTv);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mineItemLayout);
        icon = typedArray.getDrawable(R.styleable.mineItemLayout_mil_icon);
        unread = typedArray.getInt(R.styleable.mineItemLayout_mil_unread, 0);
        name = typedArray.getString(R.styleable.mineItemLayout_mil_name);
        iconIv.setImageDrawable(icon);
        nameTv.setText(name);
        if (unread > 0) {
            unreadTv.setText("" + unread);
        } else {
            unreadTv.setText("");
        }
    }

    public void setUnread(int unread) {
        this.unread = unread;
        if (unread > 0) {
            unreadTv.setText("" + unread);
        } else {
            unreadTv.setText("");
        }

    }
}
