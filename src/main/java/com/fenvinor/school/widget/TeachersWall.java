/*
 * Lays out a fixed mosaic of eleven image tiles, three big and eight small, sized from the
 * measured width in proportion to a design width of 335 units. The constructor inflates and adds
 * the tiles, and wires each tile's click to report the id of the WallTeacher stored in its tag.
 * setData loads each tile's image and stores that tag. onMeasure computes the pixel sizes into
 * fields, and onLayout places every tile at absolute coordinates from those fields, so the sizes
 * are only valid after a measure pass.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.buy.WallTeachers;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.List;

public class TeachersWall extends ViewGroup {

    private MaImageView mivBig0;
    private MaImageView mivBig1;
    private MaImageView mivBig2;
    private MaImageView mivSmall0;
    private MaImageView mivSmall1;
    private MaImageView mivSmall2;
    private MaImageView mivSmall3;
    private MaImageView mivSmall4;
    private MaImageView mivSmall5;
    private MaImageView mivSmall6;
    private MaImageView mivSmall7;
    /**
     * The tile sizes and gap are in pixels. onMeasure writes them and onLayout reads them, and
     * they are 0 before the first measure.
     */
    private int bigWidth;
    private int smallWidth;
    private int bigHeight;
    private int smallHeight;
    private int margin;
    /**
     * One design unit in pixels, added to the wall's height in onMeasure.
     */
    private int one;
    /**
     * Holds big0 to big2 and then small0 to small7, and this order is the order the children are
     * added in.
     */
    private List<MaImageView> imageViews = new ArrayList<>();

    public TeachersWall(Context context) {
        this(context, null);

    }

    public TeachersWall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeachersWall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so the tiles get layout params only when addView adds them.
        // onMeasure relies on those params being present.
        mivBig0 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivBig1 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivBig2 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall0 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall1 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall2 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall3 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall4 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall5 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall6 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        mivSmall7 = (MaImageView) View.inflate(context, R.layout.item_wall_teacher, null);
        imageViews.add(mivBig0);
        imageViews.add(mivBig1);
        imageViews.add(mivBig2);
        imageViews.add(mivSmall0);
        imageViews.add(mivSmall1);
        imageViews.add(mivSmall2);
        imageViews.add(mivSmall3);
        imageViews.add(mivSmall4);
        imageViews.add(mivSmall5);
        imageViews.add(mivSmall6);
        imageViews.add(mivSmall7);
        for (MaImageView miv : imageViews) {
            miv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(miv);
            // The tag key is R.mipmap.default_img, which setData also uses. A tile with no tag yet
            // ignores clicks, as does any click when no listener is set.
            miv.setOnClickListener(v -> {
                if (null != onClickTeacherListener && null != v.getTag(R.mipmap.default_img)) {
                    onClickTeacherListener.onTeacherClicked(((WallTeachers.WallTeacher) v.getTag(R.mipmap.default_img)).getId());
                }
            });
        }
    }

    /**
     * Coordinates are relative to this view and ignore l and t. At 335px wide: the top row has
     * big0 at x 0 to 131, small0 and small1 stacked at x 136 to 199, and big1 at x 204 to 335. The
     * second row starts at y 101 with the small2/small3 column at x 0 to 63, the small4/small5
     * column at x 68 to 131, big2 at x 136 to 267 (y 101 to 197), and small6/small7 at x 272 to
     * 335. The lowest small tiles end at y 198, which equals outHeight 197 plus one.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //0 mivBig0
        mivBig0.layout(0, 0, bigWidth, bigHeight);
        //1 mivBig1
        mivBig1.layout(bigWidth + smallWidth + margin + margin, 0, smallWidth + bigWidth + margin + margin + bigWidth, bigHeight);
        //2 mivBig2
        mivBig2.layout(bigWidth + margin, bigHeight + margin, bigWidth + margin + bigWidth, margin + bigHeight + bigHeight);
        //3 mivSmall0
        mivSmall0.layout(bigWidth + margin, 0, bigWidth + margin + smallWidth, smallHeight);
        //4 mivSmall1
        mivSmall1.layout(bigWidth + margin, smallHeight + margin, bigWidth + margin + smallWidth, bigHeight);
        //5 mivSmall2
        mivSmall2.layout(0, bigHeight + margin, smallWidth, bigHeight + margin + smallHeight);
        //6 mivSmall3
        mivSmall3.layout(0, bigHeight + margin + smallHeight + margin, smallWidth, bigHeight + margin + smallHeight + margin + smallHeight);
        //7 mivSmall4
        mivSmall4.layout(smallWidth + margin, bigHeight + margin, bigWidth, bigHeight + margin + smallHeight);
        //8 mivSmall5
        mivSmall5.layout(smallWidth + margin, bigHeight + margin + smallHeight + margin, bigWidth, bigHeight + margin + smallHeight + margin + smallHeight);
        //9 mivSmall6
        mivSmall6.layout(smallWidth + margin + smallWidth + margin + bigWidth + margin, bigHeight + margin, smallWidth + margin + smallWidth + margin + bigWidth + margin + smallWidth, bigHeight + margin + smallHeight);
        //10 mivSmall7
        mivSmall7.layout(smallWidth + margin + smallWidth + margin + bigWidth + margin, bigHeight + margin + smallHeight + margin, smallWidth + margin + smallWidth + margin + bigWidth + margin + smallWidth, bigHeight + margin + smallHeight + margin + smallHeight);
    }

    /**
     * wallTeachers must not be null. List index to tile: 0 goes to big0, 1 and 2 to small0 and
     * small1, 3 to big1, 4 and 5 to small2 and small3, 6 and 7 to small4 and small5, 8 to big2,
     * and 9 and 10 to small6 and small7. The list is read along the top row left to right, then
     * the second row column by column.
     */
    public void setData(WallTeachers wallTeachers) {
        List<WallTeachers.WallTeacher> teacher_image_list = wallTeachers.getTeacher_image_list();
        if (teacher_image_list == null) {
            return;
        }
        // Appends placeholder entries to the list that getTeacher_image_list returned, so that
        // indexes 0 to 10 all exist. Example: with 7 entries, indexes 7 to 10 become placeholders,
        // so small5, big2, small6 and small7 get them. Entries past index 10 are never shown.
        if (teacher_image_list.size() < 11) {
            while (teacher_image_list.size() < 11) {
                teacher_image_list.add(new WallTeachers.WallTeacher(""));
            }
        }
        // Each pair of lines loads the image, with default_img as the fallback, and stores the
        // entry as the tag that the click listener reads.
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(0).getImage2(), mivBig0, R.mipmap.default_img);
        mivBig0.setTag(R.mipmap.default_img, teacher_image_list.get(0));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(3).getImage2(), mivBig1, R.mipmap.default_img);
        mivBig1.setTag(R.mipmap.default_img, teacher_image_list.get(3));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(8).getImage2(), mivBig2, R.mipmap.default_img);
        mivBig2.setTag(R.mipmap.default_img, teacher_image_list.get(8));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(1).getImage2(), mivSmall0, R.mipmap.default_img);
        mivSmall0.setTag(R.mipmap.default_img, teacher_image_list.get(1));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(2).getImage2(), mivSmall1, R.mipmap.default_img);
        mivSmall1.setTag(R.mipmap.default_img, teacher_image_list.get(2));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(4).getImage2(), mivSmall2, R.mipmap.default_img);
        mivSmall2.setTag(R.mipmap.default_img, teacher_image_list.get(4));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(5).getImage2(), mivSmall3, R.mipmap.default_img);
        mivSmall3.setTag(R.mipmap.default_img, teacher_image_list.get(5));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(6).getImage2(), mivSmall4, R.mipmap.default_img);
        mivSmall4.setTag(R.mipmap.default_img, teacher_image_list.get(6));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(7).getImage2(), mivSmall5, R.mipmap.default_img);
        mivSmall5.setTag(R.mipmap.default_img, teacher_image_list.get(7));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(9).getImage2(), mivSmall6, R.mipmap.default_img);
        mivSmall6.setTag(R.mipmap.default_img, teacher_image_list.get(9));
        ImageLoaderManager.displayRoundImage(teacher_image_list.get(10).getImage2(), mivSmall7, R.mipmap.default_img);
        mivSmall7.setTag(R.mipmap.default_img, teacher_image_list.get(10));
    }

    public interface OnClickTeacherListener {
        void onTeacherClicked(String id);
    }

    private OnClickTeacherListener onClickTeacherListener;

    public void setOnClickTeacherListener(OnClickTeacherListener onClickTeacherListener) {
        this.onClickTeacherListener = onClickTeacherListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width spec's size whatever its mode. Example at 670px: outHeight 394, one 2,
        // margin 10, bigWidth 262, bigHeight 192, smallWidth 126 and smallHeight 92. Heights are
        // derived from widths to keep the design ratios 96:131 and 46:63, and integer division
        // truncates at widths that are not multiples of 335.
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int outHeight = 197 * screenWidth / 335;
        one = 1 * screenWidth / 335;
        margin = 5 * screenWidth / 335;
        bigWidth = 131 * screenWidth / 335;
        bigHeight = 96 * bigWidth / 131;
        smallWidth = 63 * screenWidth / 335;
        smallHeight = 46 * smallWidth / 63;
        //define mivBig0
        mivBig0.getLayoutParams().width = bigWidth;
        mivBig0.getLayoutParams().height = bigHeight;
        //define mivBig1
        mivBig1.getLayoutParams().width = bigWidth;
        mivBig1.getLayoutParams().height = bigHeight;
        //define mivBig2
        mivBig2.getLayoutParams().width = bigWidth;
        mivBig2.getLayoutParams().height = bigHeight;
        //define mivSmall0 - mivSmall7
        mivSmall0.getLayoutParams().width = smallWidth;
        mivSmall0.getLayoutParams().height = smallHeight;
        mivSmall1.getLayoutParams().width = smallWidth;
        mivSmall1.getLayoutParams().height = smallHeight;
        mivSmall2.getLayoutParams().width = smallWidth;
        mivSmall2.getLayoutParams().height = smallHeight;
        mivSmall3.getLayoutParams().width = smallWidth;
        mivSmall3.getLayoutParams().height = smallHeight;
        mivSmall4.getLayoutParams().width = smallWidth;
        mivSmall4.getLayoutParams().height = smallHeight;
        mivSmall5.getLayoutParams().width = smallWidth;
        mivSmall5.getLayoutParams().height = smallHeight;
        mivSmall6.getLayoutParams().width = smallWidth;
        mivSmall6.getLayoutParams().height = smallHeight;
        mivSmall7.getLayoutParams().width = smallWidth;
        mivSmall7.getLayoutParams().height = smallHeight;
        // The wall's own size is always exact: the given width, and a height of outHeight plus
        // one.
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(outHeight + one, MeasureSpec.EXACTLY));
    }
}
