package com.welnemex.sdk.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text has an outline of its own colour.
 */
public class StrokeTextView extends TextView {
    private static final float OUTLINE_WIDTH = 2f;
    private int outlineColor;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        invalidate();
    }

    /**
     * Draws the outline under the text: the text drawn stroked in the outline colour, then filled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineColor == 0 || getLayout() == null) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        int textColor = getCurrentTextColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(OUTLINE_WIDTH);
        paint.setColor(outlineColor);
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        super.onDraw(canvas);
    }
}
