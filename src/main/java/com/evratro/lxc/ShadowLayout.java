package com.evratro.lxc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Card of a main-screen tile: a rounded card in the back color with a soft shadow around it in the
 * shadow color. The padding keeps the title and image inside the card.
 */
public class ShadowLayout extends LinearLayout {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private int mBackColor = 0xFFFFFFFF;
    private int mShadowColor = 0x33000000;
    private float mShadowRadius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowRadius = 6 * getResources().getDisplayMetrics().density;
        int padding = (int) (mShadowRadius * 2);
        setPadding(padding, padding, padding, padding);
        // setShadowLayer on shapes needs software drawing on older versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    //设置卡片颜色
    public void setBackColor(int backColor) {
        mBackColor = backColor;
        invalidate();
    }

    //设置阴影颜色
    public void setmShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius);
        mPaint.setColor(mBackColor);
        mPaint.setShadowLayer(mShadowRadius, 0, mShadowRadius / 3, mShadowColor);
        canvas.drawRoundRect(mRect, mShadowRadius, mShadowRadius, mPaint);
        super.onDraw(canvas);
    }
}
