/*
 * A LinearLayout that implements Checkable and registers itself as its own click listener. Each
 * click calls toggle, which flips checked through setChecked, and setChecked passes the new value
 * to the optional checkedListener. setMChecked changes the flag without notifying the listener.
 */
package ink.fury.idateon.features.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckableLinearLayout extends LinearLayout implements Checkable, View.OnClickListener {
    public boolean checked;
    public Function1<? super Boolean, Unit> checkedListener;
    public final String tag = "checkableLinearLayout";

    public CheckableLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final String getDTag() {
        return this.tag;
    }

    public final boolean getMChecked() {
        return this.checked;
    }

    public final Function1<Boolean, Unit> getOnCheckedChanged() {
        return (Function1<Boolean, Unit>) this.checkedListener;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    public void setChecked(boolean z) {
        this.checked = z;
        Function1<? super Boolean, Unit> function1 = this.checkedListener;
        if (function1 != null) {
            // The listener's return value is discarded; when no listener is set, notification is
            // simply skipped.
            Unit invoke = function1.invoke(Boolean.valueOf(z));
        }
    }

    public final void setMChecked(boolean z) {
        this.checked = z;
    }

    public final void setOnCheckedChanged(Function1<? super Boolean, Unit> function1) {
        this.checkedListener = function1;
    }

    @Override
    public void toggle() {
        boolean z = this.checked;
        setChecked(!z);
        // Logs the value from before the flip, so a view going from unchecked to checked logs
        // false.
        Log.d(this.tag, "toggle -> checked -> " + z);
    }

    public CheckableLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // This registration lasts only while no other click listener is set; a later
        // setOnClickListener call replaces it and clicks stop toggling.
        setOnClickListener(this);
    }
}
