// Stand-in for ENPlayView (ENViews, shipped inside GSYVideoPlayer), not served by any registry: the player's
// play button; the code only finds it and clicks it. Draws a play triangle.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        triangle.reset();
        triangle.moveTo(w / 3, h / 4);
        triangle.lineTo(w / 3, h * 3 / 4);
        triangle.lineTo(w * 3 / 4, h / 2);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }
}
