/*
 * A toggleable text chip. The constructor inflates a layout, shows chipText in the chip TextView,
 * applies the initial selected state with its matching color, and installs a click listener that
 * flips selection. The selection is kept in the TextView's selected flag, not in a field.
 * setSelect keeps the text color in step with it: white when selected, #FF454B otherwise.
 */
package ink.fury.idateon.features.user.profile.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;

import java.util.HashMap;

public final class ProfileChipText extends FrameLayout {
    public final String chipText;
    public HashMap viewCache;

    public ProfileChipText(Context context, AttributeSet attributeSet) {
        // Chips inflated from attributes start with empty text and unselected.
        this("", false, context, attributeSet);
    }

    // Looks up a child view by id, caching the result
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    public final String getChipText() {
        return this.chipText;
    }

    public final boolean getSelect() {
        TextView textView = (TextView) getCachedView(ViewIds.chip);
        return textView.isSelected();
    }

    public final void setSelect(boolean z) {
        TextView textView = (TextView) getCachedView(ViewIds.chip);
        textView.setSelected(z);
        // The color must change together with the flag; calling setSelected on the TextView alone
        // would leave the old color showing.
        updateTextColor(z);
    }

    public final void updateTextColor(boolean z) {
        int i;
        TextView textView;
        if (z) {
            textView = (TextView) getCachedView(ViewIds.chip);
            i = Color.parseColor("#FFFFFF");
        } else {
            textView = (TextView) getCachedView(ViewIds.chip);
            i = Color.parseColor("#FF454B");
        }
        textView.setTextColor(i);
    }

    public ProfileChipText(String str, boolean z, Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.chipText = str;
        LayoutInflater from = LayoutInflater.from(context);
        // layout resource id
        CoroutineUtils.inflate(from, 2131558593, this);
        TextView textView = (TextView) getCachedView(ViewIds.chip);
        textView.setText(this.chipText);
        TextView textView2 = (TextView) getCachedView(ViewIds.chip);
        textView2.setSelected(z);
        TextView textView3 = (TextView) getCachedView(ViewIds.chip);
        // The color follows the state just applied, so a chip built with z set to true starts
        // white.
        updateTextColor(textView3.isSelected());
        // Clicking the chip toggles its selection
        ((TextView) getCachedView(ViewIds.chip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileChipText chip = ProfileChipText.this;
                // Goes through setSelect so the color flips with the state: an unselected chip
                // becomes selected and white on its first click.
                chip.setSelect(!chip.getSelect());
            }
        });
    }
}
