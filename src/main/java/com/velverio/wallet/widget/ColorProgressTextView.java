/*
 * Draws one line of text in two colours, split at a horizontal position set by a progress
 * fraction. onMeasure measures the text with the shared paint. onLayout either turns wrap_content
 * sides into exact text-plus-padding sizes or stores the view size and the centred text origin.
 * onDraw then clips the canvas into two slices and draws the same text in each colour. mDirection
 * picks whether the normal-colour part grows from the left (true) or from the right (false).
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class ColorProgressTextView extends View {

    private String mText = "";

    // 文本的宽度
    private int mTextWidth;

    // 文本的高度
    private int mTextHeight;

    // 画笔
    private Paint mPaint = new Paint();


    // View的宽度
    private int mWidth;

    // View的高度
    private int mHeight;

    // 文本坐标X
    private int mTextX;

    // 文本坐标Y
    private int mTextY;

    // 遮住部分字体的颜色
    private int mCoverTextColor;

    // 下方显示字体的颜色
    private int mNormalTextColor;

    /**
     * Fraction of the width in the normal colour, meant to lie in 0..1. For example, 0.25 on a 200
     * px view puts the split 50 px from the left when mDirection is true, or at 150 px when false.
     */
    private float mProgress;

    private boolean mDirection;

    public ColorProgressTextView(Context context) {
        super(context);

        mPaint.setAntiAlias(true);

    }

    public void setTypeface(Typeface typeface)
    {
        mPaint.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mDirection) {
            //正常颜色
            drawProgressText(canvas, mNormalTextColor, 0, (int) (mWidth * mProgress));
            //遮住部分颜色
            drawProgressText(canvas, mCoverTextColor, (int) (mWidth * mProgress), mWidth);

        } else {
            //正常颜色
            drawProgressText(canvas, mNormalTextColor, (int) ((1 - mProgress) * mWidth), mWidth);
            //遮住部分颜色
            drawProgressText(canvas, mCoverTextColor, 0, (int) ((1 - mProgress) * mWidth));
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // 如果宽或高是wrap_content，那么重新给他赋值
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // A wrap_content side is replaced by an exact pixel size, and setLayoutParams asks for
        // another layout. That next pass takes the else branch, so until then mWidth and mHeight
        // keep their earlier values.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ||
                layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {

            if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = mTextWidth + getPaddingLeft() + getPaddingRight();
            }

            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = mTextHeight + getPaddingTop() + getPaddingBottom();
            }
            setLayoutParams(layoutParams);
        } else {
            // 取得View的宽高
            mWidth = getWidth();
            mHeight = getHeight();

            // 文本居中绘制
            mTextX = mWidth / 2 - mTextWidth / 2;
            // mTextX above centres by width, so a 200 px view with 80 px text starts at x 60. The
            // baseline sits a quarter of the text height below the middle, so height 100 with text
            // height 40 gives 60.
            mTextY = mHeight / 2 + mTextHeight / 4;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come from the current paint and mText. They refresh only on a measure pass, which
        // setText and setTextSize don't request.
        mTextWidth = (int) mPaint.measureText(mText);

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Spans from the font's top to its descent, rounded up so the computed height never falls
        // short of the glyph extent.
        mTextHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);

    }

    public void setTextSize(float size) {
        mPaint.setTextSize(size);
    }

    public void setText(String text) {
        mText = text;

        // Only redraws, so new text keeps the old measured width and position until something
        // triggers layout again.
        postInvalidate();
    }

    /**
     * Width from the last measure pass, and 0 before the first.
     */
    public int getTextWidth()
    {
        return mTextWidth;
    }

    public void setProgress(float progress, boolean direction) {
        mProgress = progress;
        mDirection = direction;
        postInvalidate();
    }

    public void setColors(int normalColor, int coverColor) {
        mNormalTextColor = normalColor;
        mCoverTextColor = coverColor;
        postInvalidate();
    }

    //进度颜色
    private void drawProgressText(Canvas canvas, int color, int start, int end) {
        // Empty text draws nothing and no clip is applied.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // save and restore confine the clip to this slice, so the second slice starts from an
        // unclipped canvas.
        canvas.save();
        mPaint.setColor(color);
        mPaint.setFakeBoldText(true);
        canvas.clipRect(start, 0, end, mHeight);
        canvas.drawText(mText, mTextX, mTextY, mPaint);
        canvas.restore();
    }
}
