/*
 * Renders ArcTextImageView onto a 200 by 200 canvas that records each translate, rotate and
 * drawText, then checks each glyph's distance from the centre, its quadrant and its rotation. The
 * first test traces the defaults and then a custom range, head direction, radius ratio, offset,
 * text size and no shadow. The second checks that invalid size and ratio are ignored and that null
 * text is replaced.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArcTextImageViewTest {

    /** Records where each glyph is put, how it is turned, and what is drawn. */
    static class RecordingCanvas extends Canvas {
        /**
         * Each glyph adds two translations, the first being its place on the arc.
         */
        final List<float[]> translations = new ArrayList<>();
        final List<Float> rotations = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        /**
         * Paint text size at each drawText, to check that size settings reach the paint.
         */
        final List<Float> sizes = new ArrayList<>();

        RecordingCanvas() {
            // A real bitmap gives the pass-through super calls somewhere to draw.
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void translate(float dx, float dy) {
            translations.add(new float[]{dx, dy});
            // Passes the call on so the canvas matrix still changes as the view's drawing expects.
            super.translate(dx, dy);
        }

        @Override
        public void rotate(float degrees) {
            rotations.add(degrees);
            super.rotate(degrees);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            sizes.add(paint.getTextSize());
            super.drawText(text, x, y, paint);
        }

        /** Distance from the view's centre of glyph i's position. */
        float radius(int i) {
            // Reads the first of glyph i's two translations, at index 2i; 100 is the centre of the
            // 200 px view on both axes.
            float[] p = translations.get(2 * i);
            return (float) Math.hypot(p[0] - 100, p[1] - 100);
        }
    }

    private static RecordingCanvas draw(ArcTextImageView view) {
        // layout gives the view its 200 px bounds, which the arc radius is derived from. onDraw is
        // called directly so only the view's own drawing is recorded.
        view.layout(0, 0, 200, 200);
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        return canvas;
    }

    @Test
    public void drawsEachCharacterAlongTheArc() {
        ArcTextImageView view = new ArcTextImageView(RuntimeEnvironment.getApplication());
        view.setArcText("AB");
        RecordingCanvas canvas = draw(view);
        // A shadow then the fill for each character; the default arc runs from the top over the left.
        assertEquals(List.of("A", "A", "B", "B"), canvas.texts);
        // Both glyphs sit 78 px from the centre, inside the 100 px half-width.
        assertEquals(78f, canvas.radius(0), 0.01f);
        assertEquals(78f, canvas.radius(1), 0.01f);
        // Glyph A is top-left (x and y below 100) and B is bottom-left, in screen coordinates
        // where y grows downward.
        assertTrue(canvas.translations.get(0)[0] < 100 && canvas.translations.get(0)[1] < 100);
        assertTrue(canvas.translations.get(2)[0] < 100 && canvas.translations.get(2)[1] > 100);
        // The default sweep of -180 from 270 gives each of the two glyphs a 90 degree share,
        // centred at 225 and 135. Without head-to-centre, each is turned by angle + 90.
        assertEquals(List.of(225f + 90f, 135f + 90f), canvas.rotations);

        // The range 0 to 90 puts the glyphs at 22.5 and 67.5 degrees. With head-to-centre each is
        // turned by angle - 90.
        view.setArcRange(0f, 90f);
        view.setHeadToCenter(true);
        view.setRadiusRatio(0.5f);
        view.setTextRadiusOffset(10f);
        view.setTextSizePx(40f);
        view.setArcTextShadowEnabled(false);
        canvas = draw(view);
        // With the shadow off, each character is drawn once.
        assertEquals(List.of("A", "B"), canvas.texts);
        assertEquals(List.of(40f, 40f), canvas.sizes);
        // 60 equals 0.5 times the 100 px half-size plus the 10 px offset.
        assertEquals(60f, canvas.radius(0), 0.01f);
        // At 22.5 degrees the glyph is below and to the right of the centre.
        assertTrue(canvas.translations.get(0)[0] > 100 && canvas.translations.get(0)[1] > 100);
        assertEquals(List.of(22.5f - 90f, 67.5f - 90f), canvas.rotations);
    }

    @Test
    public void ignoresNonPositiveSizeAndRatioAndReplacesNullText() {
        ArcTextImageView view = new ArcTextImageView(RuntimeEnvironment.getApplication());
        // Zero size and a negative ratio are ignored, so drawing keeps the defaults of 26 px and
        // radius 78. Null text is swapped for a fixed replacement, drawn twice per character
        // because the shadow is on by default.
        view.setTextSizePx(0f);
        view.setRadiusRatio(-1f);
        view.setArcText(null);
        String replacement = decrypt_string.decrypt(new int[]{34913});
        assertEquals(replacement, view.getArcText());
        RecordingCanvas canvas = draw(view);
        assertEquals(2 * replacement.length(), canvas.texts.size());
        assertEquals(26f, canvas.sizes.get(0), 0f);
        assertEquals(78f, canvas.radius(0), 0.01f);
    }
}
