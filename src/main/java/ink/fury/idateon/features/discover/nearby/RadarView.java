/*
 * Draws a radar backdrop: a filled circle, three rings spaced by a lazily computed gap, and a
 * circle painted with a sweep gradient. All paints and the shader are created in onMeasure, so
 * onDraw needs a measure pass to have run first.
 */
package ink.fury.idateon.features.discover.nearby;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import app.discover.nearby.RadarSpacingProvider;
import app.ui.links.CoroutineUtils;

import com.blankj.utilcode.util.ConvertUtils;

import kotlin.Lazy;

public final class RadarView extends View {
    /**
     * Default side length, used until onMeasure replaces it with the width spec's size.
     */
    public int size = 800;
    public final float circleSize = ConvertUtils.dp2px(30.0f);
    public Shader sweepShader;
    /**
     * The gap is computed once, on the first getGapSize call.
     */
    public final Lazy gapSizeLazy = CoroutineUtils.lazy(new RadarSpacingProvider(this));
    public Paint backgroundPaint;
    public Paint sweepPaint;
    public Paint ringPaint;
    public Paint dotPaint;

    public final float getGapSize() {
        return ((Number) this.gapSizeLazy.getValue()).floatValue();
    }

    public final float getCircleSize() {
        return this.circleSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint background = this.backgroundPaint;
        Paint ring = this.ringPaint;
        float f = (float) this.size;
        float two = 2;
        float middle = f / two;
        canvas.drawCircle(middle, middle, f, background);
        // Ring radius is circleSize plus i gaps. With circleSize 90 and a gap of 60, the rings
        // have radii 150, 210 and 270.
        for (int i = 1; i <= 3; i++) {
            float ringCenter = this.size / two;
            canvas.drawCircle(ringCenter, ringCenter, getGapSize() * i + this.circleSize, ring);
        }
        canvas.concat((Matrix) null);
        float half = this.size / 2.0f;
        canvas.drawCircle(half, half, half, this.sweepPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int i, int i2) {
        // Only the width spec's size is read; the height spec is ignored.
        this.size = MeasureSpec.getSize(i);
        setMeasuredDimension(i, i);
        setBackgroundColor(0);
        Paint ring = new Paint();
        this.ringPaint = ring;
        ring.setStrokeWidth(2.0f);
        ring.setAntiAlias(true);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(-1);
        Paint background = new Paint();
        this.backgroundPaint = background;
        background.setStrokeWidth(5.0f);
        background.setAntiAlias(true);
        background.setStyle(Paint.Style.FILL);
        background.setColor(0);
        int parseColor = Color.parseColor("#B2FCC3FF");
        // The gradient is centered in the view and runs from color 0 to the parsed color around
        // the circle.
        this.sweepShader = new SweepGradient(((float) this.size) / 2.0f, ((float) this.size) / 2.0f, 0, parseColor);
        Paint sweep = new Paint();
        this.sweepPaint = sweep;
        sweep.setColor(parseColor);
        sweep.setAntiAlias(true);
        sweep.setShader(this.sweepShader);
        Paint dot = new Paint();
        this.dotPaint = dot;
        dot.setColor(-1);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setStrokeWidth(5.0f);
    }

    public final void setDirection(int i) {
        // Only 1 and -1 are accepted; any other value throws IllegalArgumentException.
        if (!(i == 1 || i == -1)) {
            throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!".toString());
        }
    }

    public RadarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
    }
}
