/*
 * Keeps an EditProfileItem's selectedIndex in step with its spinner.
 */
package app.profile.avatar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.core.ViewIds;

import ink.fury.idateon.features.user.profile.edit.EditProfileItem;

public final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final EditProfileItem item;

    public ProfileSpinnerListener(EditProfileItem item) {
        this.item = item;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the raw adapter position, so selectedIndex indexes the spinner adapter's data.
        item.selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When the selection is cleared, the spinner is set back to the last index that was
        // stored.
        EditProfileItem item = this.item;
        ((Spinner) item.getCachedView(ViewIds.spinner)).setSelection(item.selectedIndex);
    }
}
