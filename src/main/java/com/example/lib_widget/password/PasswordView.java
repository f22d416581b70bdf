/*
 * Text field whose content is limited by its input type and a length filter. onDraw replaces the
 * normal text drawing with six stroked boxes and a filled dot for each character entered. The
 * constructor sets all field behaviour and paints, and getPassword reads the text back.
 */
package com.example.lib_widget.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Pay password entry: a row of six boxes over a digits-only field of at most six characters; each
 * entered digit shows as a dot in its box.
 */
public class PasswordView extends EditText {
    /**
     * Used both for the length filter and for the number of boxes drawn, so the two always agree.
     */
    private static final int PASSWORD_LENGTH = 6;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters from XML attributes, so only this length limit applies.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (48 * density));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setColor(Color.BLACK);
    }

    /**
     * Returns between zero and six characters, so callers need to check the length before treating
     * it as complete.
     */
    public String getPassword() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The field's own text is not drawn: the boxes and dots replace it. The canvas arrives shifted by the
        // field's scroll (a single-line centred field scrolls far to the right); the boxes stay on the view.
        canvas.translate(getScrollX(), getScrollY());
        // Boxes are inset by half the stroke so the outer border is not clipped. Example: a 600 px
        // wide view at density 3 gives half = 1.5 and boxWidth = 597 / 6 = 99.5, and neighbouring
        // boxes share an edge.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float boxWidth = (getWidth() - 2 * half) / PASSWORD_LENGTH;
        float height = getHeight();
        int length = getText().length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mRect.set(half + i * boxWidth, half, half + (i + 1) * boxWidth, height - half);
            canvas.drawRect(mRect, mBorderPaint);
            if (i < length) {
                // The dot radius is an eighth of the smaller of box width and height, so dots stay
                // inside square and flat boxes alike.
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), Math.min(boxWidth, height) / 8, mDotPaint);
            }
        }
    }
}
