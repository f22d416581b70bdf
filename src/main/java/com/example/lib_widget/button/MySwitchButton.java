/*
 * Draws the whole switch in onDraw from isChecked: a rounded track in orange or grey and a white
 * thumb at the right or left end. The default button drawable and background are removed, and
 * setChecked forces a redraw, so CompoundButton's click toggling updates what is drawn. Its
 * default size is 44 by 24 dp.
 */
package com.example.lib_widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it and reports the new
 * state to the OnCheckedChangeListener.
 */
public class MySwitchButton extends CompoundButton {
    private static final int COLOR_ON = Color.parseColor("#FA7228");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public MySwitchButton(Context context) {
        this(context, null);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Removes CompoundButton's own check drawable and background so only onDraw's track and
        // thumb show.
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraws because the colors and thumb position are read from isChecked in onDraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 44 by 24 dp default unless the parent's spec requires another
        // size; e.g. at density 2 the default is 88 by 48 px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The track's corner radius is half its height, so its ends are semicircles; e.g. a 48 px
        // tall track gets radius 24.
        float radius = height / 2;
        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb center sits one radius in from whichever end matches the state; e.g. width 88
        // and radius 24 gives x 64 when on and 24 when off.
        float cx = isChecked() ? left + width - radius : left + radius;
        // The thumb radius is the track radius minus a twelfth of the height, leaving a rim; e.g.
        // 24 - 48/12 = 20 px.
        canvas.drawCircle(cx, top + radius, radius - height / 12, mPaint);
    }
}
