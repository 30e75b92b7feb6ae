/*
 * Draws a string around a circle centered in the view, one character at a time, on top of the
 * image that ImageView draws. Each setter stores a value and calls invalidate. onDraw then works
 * out the radius, the angle of each character and its rotation from those fields on every frame.
 * The text-size setter keeps both Paint objects in step, but only the fill paint takes the custom
 * color, so the stroke outline stays dark.
 */
package com.dornelia.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.decrypt_string;

public class ArcTextImageView extends ImageView {

    private String arcText = decrypt_string.decrypt(new int[]{38797});
    private float textSize = 26f;
    private int textColor = Color.WHITE;
    private float radiusRatio = 0.78f;
    private float textRadiusOffset = 0f;
    private float arcStart = 270f;
    /**
     * Angles are in degrees on a canvas whose y axis grows downward. 270 is the top of the circle,
     * and the negative sweep runs counterclockwise on screen, through 180 on the left side to 90
     * at the bottom.
     */
    private float arcSweep = -180f;
    private boolean headToCenter = false;
    private boolean keepUpright = false;
    private boolean drawShadow = true;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArcTextImageView(Context context) {
        this(context, null);
    }

    public ArcTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Makes sure onDraw is called, so the arc text is painted over the image.
        setWillNotDraw(false);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);

        // This mostly opaque black stroke is drawn under each glyph to give it an outline; it
        // stays 3 px wide whatever the text size.
        shadowPaint.setColor(0xCC000000);
        shadowPaint.setTextSize(textSize);
        shadowPaint.setTextAlign(Paint.Align.CENTER);
        shadowPaint.setFakeBoldText(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(3f);
    }

    public void setArcText(String text) {
        // A null argument is replaced by a fixed string, and text identical to the current text
        // returns early without a redraw.
        String newText = text == null ? decrypt_string.decrypt(new int[]{34913}) : text;
        if (TextUtils.equals(this.arcText, newText)) {
            return;
        }
        this.arcText = newText;
        invalidate();
    }

    public String getArcText() {
        return arcText;
    }

    public void setTextSizePx(float textSizePx) {
        // A zero or negative size is ignored and leaves both paints unchanged.
        if (textSizePx <= 0f) {
            return;
        }
        this.textSize = textSizePx;
        textPaint.setTextSize(textSizePx);
        shadowPaint.setTextSize(textSizePx);
        invalidate();
    }

    public void setTextColorInt(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setRadiusRatio(float radiusRatio) {
        if (radiusRatio <= 0f) {
            return;
        }
        this.radiusRatio = radiusRatio;
        invalidate();
    }

    public void setTextRadiusOffset(float textRadiusOffset) {
        this.textRadiusOffset = textRadiusOffset;
        invalidate();
    }

    public void setArcRange(float startDegree, float sweepDegree) {
        this.arcStart = startDegree;
        this.arcSweep = sweepDegree;
        invalidate();
    }

    public void setHeadToCenter(boolean headToCenter) {
        this.headToCenter = headToCenter;
        invalidate();
    }

    public void setKeepUpright(boolean keepUpright) {
        this.keepUpright = keepUpright;
        invalidate();
    }

    public void setArcTextShadowEnabled(boolean enabled) {
        this.drawShadow = enabled;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (TextUtils.isEmpty(arcText)) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        float cx = width / 2f;
        float cy = height / 2f;
        // Example: a 200x100 view with ratio 0.78 and offset 0 gives 50 * 0.78 = 39 px. A negative
        // offset pulls the text inward.
        float radius = Math.min(width, height) / 2f * radiusRatio + textRadiusOffset;

        char[] chars = arcText.toCharArray();
        int count = chars.length;
        if (count == 0) {
            return;
        }

        // Each character gets an equal slice of the sweep and sits at the middle of its slice.
        // With the defaults and 4 characters, step is -45 and the angles are 247.5, 202.5, 157.5
        // and 112.5.
        float step = arcSweep / count;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this moves the baseline down by half the glyph height and centers
        // each glyph on its arc point; ascent -24 and descent 6 give 9.
        float vertical = -(fm.ascent + fm.descent) / 2f;

        canvas.save();

        if (keepUpright) {
            // Cancels the view's own rotation about its center, so the text stays fixed on screen
            // while the image turns.
            canvas.rotate(-getRotation(), cx, cy);
        }

        for (int i = 0; i < count; i++) {
            float angleDeg = arcStart + (i + 0.5f) * step;
            double angleRad = Math.toRadians(angleDeg);

            float x = cx + (float) (radius * Math.cos(angleRad));
            float y = cy + (float) (radius * Math.sin(angleRad));

            canvas.save();
            canvas.translate(x, y);
            // Adding 90 lays the baseline along the tangent with the glyph's top facing outward,
            // upright at angle 270. Subtracting 90 flips it so the top faces the center.
            canvas.rotate(headToCenter ? angleDeg - 90f : angleDeg + 90f);
            canvas.translate(0f, vertical);

            String ch = String.valueOf(chars[i]);

            if (drawShadow) {
                canvas.drawText(ch, 0f, 0f, shadowPaint);
            }
            canvas.drawText(ch, 0f, 0f, textPaint);

            canvas.restore();
        }

        canvas.restore();
    }
}
