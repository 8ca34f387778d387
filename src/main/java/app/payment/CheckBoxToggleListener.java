/*
 * Click listener that flips the checked state of the CheckBox it was built with, ignoring which
 * view raised the click.
 */
package app.payment;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final CheckBox checkBox;

    public CheckBoxToggleListener(CheckBox v) {
        this.checkBox = v;
    }

    @Override
    public final void onClick(View ignored) {
        this.checkBox.toggle();
    }
}
