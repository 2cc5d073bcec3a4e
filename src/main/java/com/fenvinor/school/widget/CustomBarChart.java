/*
 * Bar chart that animates its bars one after another, each growing up from the baseline. Every
 * onDraw paints a white background, recomputes layout and paints from the current size in init,
 * then draws the baseline, the x labels with each value beneath, and the bars. drawData keeps the
 * animation state in currentIndex and currentBarTop. Finished bars are drawn at full height, the
 * current bar's top rises 5 pixels per frame, and invalidate requests frames until the last bar is
 * done. Only the four-argument constructor supplies data; dataList must be at least as long as
 * xLabel, and colorList at least as long as dataList.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;

import java.util.List;

public class CustomBarChart extends View {

    private String[] xLabel;
    private float[] dataList;
    /**
     * margin is the outer padding in pixels; marginX shifts the first bar further right.
     */
    private int margin = 65, marginX = 10;
    private int xPoint, yPoint, xScale, yScale;
    private List<Integer> colorList;
    private Paint paintRectF, paintCoordinate, paintAxes, paintValue, bottomPaintRectF;
    /**
     * -1 means the animation has not started; otherwise it is the index of the bar now growing.
     */
    private int currentIndex = -1;
    /**
     * Pixel y of the growing bar's top; it starts at the baseline and shrinks as the bar grows,
     * since screen y increases downward.
     */
    private float currentBarTop = 0;
    /**
     * Data value represented by one yScale step: the largest value divided by 5.
     */
    private float percent;

    public CustomBarChart(Context context) {
        super(context);
    }


    public CustomBarChart(Context context, String[] xLabel, float[] dataList, List<Integer> colorList) {
        super(context);
        this.xLabel = xLabel;
        this.dataList = dataList;
        this.colorList = colorList;
    }

    public void init() {
        float dataMax = 0;
        for (int i = 0; i < dataList.length; i++)
            if (dataList[i] > dataMax) {
                dataMax = dataList[i];
            }
        // With a largest value of 50, percent is 10, so the tallest bar reaches 5 of the 6 height
        // steps above the baseline.
        percent = dataMax / 5;
        xPoint = margin + marginX;
        yPoint = getHeight() - 2 * margin;
        // Integer spacing between bar centres; width 1000 with 5 labels gives (1000 - 130 - 10) /
        // 4 = 215 pixels.
        xScale = (getWidth() - 2 * margin - marginX) / (xLabel.length - 1);
        yScale = (getHeight() - 2 * margin - marginX) / 6;
        paintAxes = new Paint();
        paintAxes.setStyle(Paint.Style.STROKE);
        paintAxes.setAntiAlias(true);
        paintAxes.setDither(true);
        paintAxes.setColor(ContextCompat.getColor(getContext(), R.color.white));
        paintAxes.setStrokeWidth(2);

        paintCoordinate = new Paint();
        paintCoordinate.setStyle(Paint.Style.STROKE);
        paintCoordinate.setDither(true);
        paintCoordinate.setAntiAlias(true);
        paintCoordinate.setColor(ContextCompat.getColor(getContext(), R.color.colorBody));
        paintCoordinate.setTextSize(40);

        paintRectF = new Paint();
        paintRectF.setStyle(Paint.Style.FILL);
        paintRectF.setDither(true);
        paintRectF.setAntiAlias(true);
        paintRectF.setStrokeWidth(20);

        bottomPaintRectF = new Paint();
        bottomPaintRectF.setStyle(Paint.Style.FILL);
        bottomPaintRectF.setDither(true);
        bottomPaintRectF.setAntiAlias(true);
        bottomPaintRectF.setStrokeWidth(20);

        paintValue = new Paint();
        paintValue.setStyle(Paint.Style.STROKE);
        paintValue.setAntiAlias(true);
        paintValue.setDither(true);
        paintValue.setTextAlign(Paint.Align.CENTER);//设置字体在线中心
        paintValue.setTextSize(40);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.white));//背景颜色
        // init runs on every frame, so layout follows the view's current size, and the paints are
        // rebuilt each time.
        init();
        drawAxesLine(canvas, paintAxes);
        drawCoordinate(canvas, paintCoordinate);
        drawData(canvas, paintRectF, dataList, colorList);
    }

    private void drawAxesLine(final Canvas canvas, Paint paint) {
        // 坐标轴线
        canvas.drawLine(xPoint - 40, yPoint, getWidth() - margin / xLabel.length - 1, yPoint, paint);
    }

    private void drawCoordinate(final Canvas canvas, Paint paint) {
        for (int i = 0; i <= xLabel.length - 1; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            // With margin 65, labels sit at getHeight() - 65 and values at getHeight() - 5, both
            // under the baseline at getHeight() - 130.
            canvas.drawText(xLabel[i], xPoint + xScale * i, getHeight() - margin * 2 + 65, paint);
            paintValue.setColor(ContextCompat.getColor(getContext(), R.color.colorAssist));
            // The value is cast to int, so 12.7 is shown as 12.
            canvas.drawText("" + (int) dataList[i], xPoint + xScale * i, getHeight() - margin + 60, paintValue);//显示每个点的数值
        }
    }

    /**
     * @param num 数值
     * @return 坐标点纵轴
     */
    private float toY(float num) {
        try {
            // Maps a value to a pixel y; 20 with percent 10 and yScale 100 gives yPoint - 200.
            return yPoint - (num / percent) * yScale;
        } catch (Exception e) {
        }
        return 0;
    }

    private void drawData(final Canvas canvas, Paint paint, final float[] dataList, List<Integer> colorList) {
        if (currentIndex != -1) {
            // Bars before currentIndex have finished and are drawn at full height.
            for (int i = 0; i < currentIndex; i++) {
                int x = xPoint + xScale * i;

                // Each bar is 40 pixels wide, centred on its x and running from the value's y down
                // to the baseline; radius 40 rounds its ends.
                final RectF rect = new RectF(x - 20, toY(dataList[i]), x + 20,
                        getHeight() - 2 * margin);
                paint.setColor(colorList.get(i));
                canvas.drawRoundRect(rect, 40, 40, paint);
                paintValue.setColor(colorList.get(i));

            }
            int x = xPoint + currentIndex * xScale;
            // The top moves up 5 pixels only while it is still below its target, so it can end up
            // to 4 pixels above it.
            if (currentBarTop > toY(dataList[currentIndex])) {
                currentBarTop -= 5;
            }
            RectF rect2 = new RectF(x - 20, currentBarTop, x + 20, getHeight() - 2 * margin);
            paint.setColor(colorList.get(currentIndex));
            canvas.drawRoundRect(rect2, 40, 40, paint);

            // While the bar is short of its target another frame is requested; once it arrives,
            // the next bar starts at the baseline, and after the last bar no more frames are
            // requested.
            if (currentBarTop > toY(dataList[currentIndex])) {
                invalidate();
            } else {
                if (currentIndex < dataList.length - 1) {
                    ++currentIndex;
                    currentBarTop = 0;
                    currentBarTop = getHeight() - 2 * margin;
                    invalidate();
                }
            }
        } else {
            // The first frame only starts the animation at bar 0 from the baseline and requests a
            // redraw; no bars are painted on this pass.
            currentIndex = 0;
            currentBarTop = getHeight() - 2 * margin;
            invalidate();
        }
    }

}
