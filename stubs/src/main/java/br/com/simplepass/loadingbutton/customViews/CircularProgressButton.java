// Stand-in for the loading-button library's CircularProgressButton (not served by any registry): a button
// that morphs into a spinning circle while work runs and morphs back to its text afterwards.
package br.com.simplepass.loadingbutton.customViews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CircularProgressButton extends AppCompatButton {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator spinner = ValueAnimator.ofFloat(0f, 360f);
    private CharSequence savedText;
    private int savedLayoutWidth;
    private int savedWidth;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    /**
     * Only the base button's attributes are read here; the library's own ones, such as
     * spinning_bar_color and spinning_bar_width, are ignored, so the arc is always 3dp wide and
     * drawn in the current text colour, where the library styles its bar from them.
     */
    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.addUpdateListener(a -> invalidate());
    }

    /** Hides the text, shrinks to a circle and spins; onAnimationEnd runs once the circle is reached. */
    public void startAnimation(Function0<Unit> onAnimationEnd) {
        if (savedText != null) {
            onAnimationEnd.invoke();
            return;
        }
        savedText = getText();
        ViewGroup.LayoutParams params = getLayoutParams();
        savedLayoutWidth = params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        savedWidth = getWidth();
        setText(null);
        morph(savedWidth, getHeight(), () -> {
            spinner.start();
            onAnimationEnd.invoke();
        });
    }

    /** Stops the spinning, grows back to the former width and text; onAnimationEnd runs at the end. */
    public void revertAnimation(Function0<Unit> onAnimationEnd) {
        if (savedText == null) {
            onAnimationEnd.invoke();
            return;
        }
        spinner.cancel();
        CharSequence text = savedText;
        savedText = null;
        morph(getWidth(), savedWidth, () -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = savedLayoutWidth;
                setLayoutParams(params);
            }
            setText(text);
            onAnimationEnd.invoke();
        });
    }

    private void morph(int from, int to, Runnable end) {
        ValueAnimator morph = ValueAnimator.ofInt(from, to);
        morph.setDuration(250);
        morph.addUpdateListener(a -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = (Integer) a.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        morph.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        morph.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spinner.isRunning()) {
            float inset = arcPaint.getStrokeWidth() * 2;
            float size = Math.min(getWidth(), getHeight());
            float left = (getWidth() - size) / 2 + inset;
            float top = (getHeight() - size) / 2 + inset;
            arcPaint.setColor(getCurrentTextColor());
            canvas.drawArc(left, top, left + size - 2 * inset, top + size - 2 * inset,
                    (Float) spinner.getAnimatedValue(), 270f, false, arcPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        spinner.cancel();
        super.onDetachedFromWindow();
    }
}
