/*
 * Draws its text span on a rounded rectangle filled with bgColor, then draws the text in
 * textColor. getSize reserves the measured text width plus 30 px so the box fits within the line.
 */
package com.obvotix.sj.main.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    /**
     * 颜色
     */
    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();

        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        //文字宽度
        float measureText = paint.measureText(text, start, end);
        // For a span measuring 100 px, this reserves 130 px; draw fills 128 of them and starts the
        // text 20 px in.
        return (int) measureText + 30;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        int oriColor = paint.getColor();
        paint.setColor(bgColor);

        //文字宽度
        float measureText = paint.measureText(text, start, end);
        // The box reaches 2 px above top and below bottom, with corner radii of 6 px.
        RectF rectF = new RectF(x, top - 2, (int) measureText + 28 + x, bottom + 2);
        canvas.drawRoundRect(rectF, 6, 6, paint);

        //绘制文字
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20, y, paint);
        // The paint is shared with the rest of the line, so its colour is put back.
        paint.setColor(oriColor);
    }
}
