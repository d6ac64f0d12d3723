/*
 * A button that centres its compound drawable and its text together as one block, and can paint a
 * red circular badge with white text near its top-right corner.
 * setCompoundDrawablesWithIntrinsicBounds records which sides hold icons and their combined size,
 * then requests layout. onLayout combines that with the measured text and turns the free space
 * into view padding plus a compound drawable padding. The badge has no effect on layout: its
 * setters only store a value and invalidate, and onDraw paints it over the normal button drawing.
 * Top and bottom padding always report 0, and onLayout passes that value for any vertical side it
 * does not compute.
 */
package com.galtenix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lanlerio.aqsh.R;

import net.qiujuer.genius.ui.widget.Button;

/**
 * 带小红点提醒的按钮，图标和文字整体居中显示
 */
public class MarkButton extends Button {

    /**
     * Badge text. When it is null or empty, onDraw draws no badge.
     */
    private String markData;

    /**
     * Set only by setCompoundDrawablesWithIntrinsicBounds. It decides which padding onLayout
     * rewrites.
     */
    private DrawableMode drawableMode;

    /**
     * iconWidth is the summed intrinsic width of the left and right drawables, and iconHeight the
     * summed height of the top and bottom ones. iconPadding is the gap between icon and text, and
     * it is counted twice when icons sit on both sides.
     */
    private int iconWidth, iconHeight, iconPadding;
    //小红点相关
    private float markPaddingTop, markPaddingRight, markTextSize, markPadding;
    /**
     * Reused for every badge draw and reset at the start of each onDraw, so no colour or alignment
     * carries over from the previous frame.
     */
    private final Paint paint = new Paint();
    /**
     * Scratch rectangles filled by getTextBounds, in onDraw and in onLayout respectively.
     */
    private final Rect markBounds = new Rect();
    private final Rect textBounds = new Rect();
    /**
     * When false, onLayout stops after the superclass layout and leaves padding as it is. It comes
     * from the layoutEnabled attribute and defaults to true.
     */
    private boolean layoutEnabled = true;

    public MarkButton(Context context) {
        this(context, null);
    }

    public MarkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Dimensions come back in pixels. The iconPadding default of 10 is used as 10 pixels, not
        // 10 dp.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarkButton);
        // Default badge text size is 10dp, expressed in px.
        markPaddingTop = typedArray.getDimension(R.styleable.MarkButton_markPaddingTop, 0);
        markPaddingRight = typedArray.getDimension(R.styleable.MarkButton_markPaddingRight, 0);
        markTextSize = typedArray.getDimension(R.styleable.MarkButton_markTextSize, density * 10);
        markPadding = typedArray.getDimension(R.styleable.MarkButton_markPadding, 0);
        layoutEnabled = typedArray.getBoolean(R.styleable.MarkButton_layoutEnabled, true);
        setIconPadding(typedArray.getDimensionPixelSize(R.styleable.MarkButton_iconPadding, 10));
        typedArray.recycle();
        // All caps and the 12sp size are applied after the superclass has read its attributes, so
        // they override any textAllCaps or textSize given in XML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            setAllCaps(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * Always 0, whatever was set. onLayout passes these getters for the vertical sides it does not
     * compute, so those sides end up at 0.
     */
    @Override
    public int getPaddingTop() {
        return 0;
    }

    @Override
    public int getPaddingBottom() {
        return 0;
    }

    /**
     * Estimates wrapped lines as ceil(text width / maxWidth). For example, 250px of text in 100px
     * gives 3. Returns 0 for empty text or non-positive width. Text is measured after the
     * transformation (e.g. all caps) when there is one, and the size is set on the view's own
     * paint.
     */
    protected int measureLineCount(String content, float textSize, float maxWidth) {
        if (!TextUtils.isEmpty(content) && maxWidth > 0) {
            if (getTransformationMethod() != null) {
                content = getTransformationMethod().getTransformation(content, this).toString();
            }
            TextPaint textPaint = getPaint();
            if (textPaint == null) {
                textPaint = new TextPaint();
            }
            textPaint.setTextSize(textSize);
            float width = textPaint.measureText(content);
            return (int) Math.ceil(width / maxWidth);
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            paint.reset();
            if (!TextUtils.isEmpty(markData)) {
                paint.setAntiAlias(true);
                paint.setTextSize(markTextSize);
                paint.getTextBounds(markData, 0, markData.length(), markBounds);//测量文字框的宽高
                // The badge centre sits half the text-bounds height below markPaddingTop, and
                // markPaddingRight plus half the text width in from the right edge. Both halves
                // use integer division.
                float y = markPaddingTop + markBounds.height() / 2;
                float x = getWidth() - (markPaddingRight + markBounds.width() / 2);
                // The radius is half the diagonal of the text bounds plus markPadding. For
                // example, 12×10 bounds give sqrt(144/4 + 100/4) = sqrt(61) ≈ 7.8 before padding.
                // The quarters are int divisions, so odd sizes round down.
                double radius = Math.sqrt(markBounds.width() * markBounds.width() / 4 + markBounds.height() * markBounds.height() / 4) + markPadding;
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, (float) radius, paint);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Shifts the baseline so the glyphs' ascent-to-descent box is centred on y, which
                // is the circle centre. With CENTER alignment, x already marks the text's
                // horizontal centre.
                float baseY = y - fontMetrics.descent + ((fontMetrics.descent - fontMetrics.ascent) / 2);
                canvas.drawText(markData, x, baseY, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layoutEnabled) {
            return;
        }
        TextPaint textPaint = getPaint();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int drawableWidth = iconWidth;
        int drawableHeight = iconHeight;

        int textWidth = textBounds.width();
        // For example, with width 200, a 24px left icon, 60px text and a gap of 10, the content is
        // 94 wide, so leftPadding = 100 − 47 = 53.
        int contentWidth = drawableWidth + textWidth + iconPadding * (drawableMode == DrawableMode.LEFT_AND_RIGHT ? 2 : 1);
        int leftPadding = (int) (getWidth() / 2.0 - contentWidth / 2.0);

        int availableTextViewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int lineCount = measureLineCount(text, getTextSize(), availableTextViewWidth);
        // Text height times the estimated line count, plus the icon height and one gap (two for
        // TOP_AND_BOTTOM). For example, height 100, text 14 on one line, icon 24 and gap 10 give
        // 48, so originalTopPadding = 50 − 24 = 26.
        int contentHeight = textBounds.height() * lineCount + iconPadding * (drawableMode == DrawableMode.TOP_AND_BOTTOM ? 2 : 1) + drawableHeight;
        int originalTopPadding = (int) (getHeight() / 2.0 - contentHeight / 2.0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Extra line spacing lifts the block further, by one spacing for each line after the
            // first.
            originalTopPadding -= (getLineSpacingExtra() * (lineCount - 1));
        }

        // The drawable padding is the gap minus the offset, so it goes negative once the offset
        // exceeds iconPadding. TOP in the example above gets 10 − 26 = −16. LEFT, RIGHT and
        // LEFT_AND_RIGHT fall through to the horizontal offset, and every other mode uses the
        // vertical one.
        switch (drawableMode) {
            default:
                this.setCompoundDrawablePadding(-originalTopPadding + iconPadding);
                break;

            case LEFT:

            case RIGHT:

            case LEFT_AND_RIGHT:
                this.setCompoundDrawablePadding(-leftPadding + iconPadding);
                break;
        }

        // Only computed sides take the offset. RIGHT puts it on the right and zeroes the left, and
        // LEFT does the reverse. The default case rewrites the current left and right padding with
        // top and bottom at 0.
        switch (drawableMode) {
            default:
                this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
                break;
            case TOP:
                this.setPadding(getPaddingLeft(), originalTopPadding, getPaddingRight(), getPaddingBottom());
                break;
            case BOTTOM:
                this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), originalTopPadding);
                break;
            case LEFT:
                this.setPadding(leftPadding, getPaddingTop(), 0, getPaddingBottom());
                break;
            case RIGHT:
                this.setPadding(0, getPaddingTop(), leftPadding, getPaddingBottom());
                break;
            case LEFT_AND_RIGHT:
                this.setPadding(leftPadding, getPaddingTop(), leftPadding, getPaddingBottom());
                break;
            case TOP_AND_BOTTOM:
                this.setPadding(getPaddingLeft(), originalTopPadding, getPaddingRight(), originalTopPadding);
                break;
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(
            Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Left and right take precedence: if either is present, top and bottom drawables do not
        // affect the mode or the recorded size.
        if (left != null && right != null) {
            this.iconWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            this.drawableMode = DrawableMode.LEFT_AND_RIGHT;
        } else if (left != null) {
            this.iconWidth = left.getIntrinsicWidth();
            this.drawableMode = DrawableMode.LEFT;
        } else if (right != null) {
            this.iconWidth = right.getIntrinsicWidth();
            this.drawableMode = DrawableMode.RIGHT;
        } else if (top != null && bottom != null) {
            this.iconHeight = top.getIntrinsicHeight() + bottom.getIntrinsicHeight();
            this.drawableMode = DrawableMode.TOP_AND_BOTTOM;
        } else if (top != null) {
            this.iconHeight = top.getIntrinsicHeight();
            this.drawableMode = DrawableMode.TOP;
        } else if (bottom != null) {
            this.iconHeight = bottom.getIntrinsicHeight();
            this.drawableMode = DrawableMode.BOTTOM;
        } else {
            this.drawableMode = DrawableMode.NONE;
        }
        // Triggers onLayout so that padding is recomputed for the new icons.
        this.requestLayout();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        this.requestLayout();
    }

    /**
     * 提醒数据
     */
    public void setMarkData(String desc) {
        // Only repaints. A null or empty value removes the badge on the next draw.
        markData = desc;
        invalidate();
    }

    /**
     * 小红点位置与右边距离
     */
    public void setMarkPaddingRight(float dp) {
        // onDraw uses the value directly as pixels, with no dp conversion.
        markPaddingRight = dp;
        invalidate();
    }

    /**
     * 小红点位置与顶部距离
     */
    public void setMarkPaddingTop(float dp) {
        // Also used directly as pixels by onDraw.
        markPaddingTop = dp;
        invalidate();
    }

    /**
     * 小红点圆形背景在文字之外的额外半径
     */
    public void setPaddingMark(float padding) {
        markPadding = padding;
        invalidate();
    }

    private enum DrawableMode {
        NONE,
        LEFT_AND_RIGHT,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        TOP_AND_BOTTOM
    }
}
