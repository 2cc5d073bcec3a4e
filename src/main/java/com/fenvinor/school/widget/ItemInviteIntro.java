/*
 * A list item that reads an image, an order label, a title and an intro from XML attributes, then
 * copies them into its inflated child views. The four values live in fields, and update pushes all
 * of them to the views at once. Each setter replaces one field and calls update, so the views
 * always match the current fields. The title view is hidden when the title is null or empty, while
 * the other views show whatever value they hold.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvinor.school.R;

public class ItemInviteIntro extends FrameLayout {
    public ItemInviteIntro(@NonNull Context context) {
        this(context, null);
    }

    public ItemInviteIntro(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemInviteIntro(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes missing from the XML read back as null here, so a view built from code starts
        // with no image and no text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemInviteIntro);
        drawable = a.getDrawable(R.styleable.ItemInviteIntro_img_src);
        order = a.getString(R.styleable.ItemInviteIntro_order);
        title = a.getString(R.styleable.ItemInviteIntro_title);
        intro = a.getString(R.styleable.ItemInviteIntro_intro);
        // The TypedArray is recycled only after all four reads, because it must not be used once
        // recycled.
        a.recycle();

        // Inflation runs after the fields are filled, because inflate ends with update, which
        // reads them.
        inflate(context);
    }

    private void inflate(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_invite_intro, this, true);
        bindViews();
        update();
    }

    private TextView tv_order;
    private TextView tv_title;
    private TextView tv_intro;
    private ImageView iv_img;

    private void bindViews() {
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        iv_img = (ImageView) findViewById(R.id.iv_img);
    }

    /**
     * Views are bound and filled in the constructor, and again here when the view is inflated
     * from XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();

        update();
    }

    private String order;
    private String title;
    private String intro;
    private Drawable drawable;

    /**
     * This needs bindViews to have run first. A null string simply clears its TextView.
     */
    private void update() {
        iv_img.setImageDrawable(drawable);
        tv_intro.setText(intro);
        tv_order.setText(order);
        tv_title.setText(title);
        // For example, a title of "" or null gives GONE, and "Step one" gives VISIBLE.
        tv_title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * These setters store values and refresh the views through update.
     */
    public void setOrder(String order) {
        this.order = order;
        update();
    }

    public void setTitle(String title) {
        this.title = title;
        update();
    }

    public void setIntro(String intro) {
        this.intro = intro;
        update();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        update();
    }
}
