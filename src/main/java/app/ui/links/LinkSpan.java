/*
 * Clickable text span that runs a supplied callback when tapped and draws its text with a chosen
 * colour, bold flag and underline flag.
 */
package app.ui.links;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan {
    public final int color;
    public final boolean bold;
    public final boolean underline;
    public final Function0<Unit> onClick;

    @Override
    public void onClick(View widget) {
        if (widget == null) {
            Intrinsics.checkNotNullParameter(null, "widget");
            throw null;
        }
        // The view argument is only null-checked; the callback takes no arguments.
        this.onClick.invoke();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds == null) {
            Intrinsics.checkNotNullParameter(null, "ds");
            throw null;
        }
        // Fake bold thickens the drawn stroke, so no bold typeface is needed.
        ds.setColor(this.color);
        ds.setFakeBoldText(this.bold);
        ds.setUnderlineText(this.underline);
    }

    public LinkSpan(int color, boolean bold, boolean underline,
                    Function0 onClick, int mask) {
        // Mask bits select defaults that replace the arguments: bit 1 picks a fixed link colour,
        // bit 2 turns bold on and bit 4 turns underline off. For example, mask 5 keeps the
        // caller's bold value but uses the default colour and no underline.
        if ((mask & 1) != 0) {
            color = Color.parseColor("#FF179EFF");
        }
        if ((mask & 2) != 0) {
            bold = true;
        }
        if ((mask & 4) != 0) {
            underline = false;
        }
        this.color = color;
        this.bold = bold;
        this.underline = underline;
        this.onClick = onClick;
    }
}
