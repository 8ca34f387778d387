/*
 * A titled spinner row for editing one profile field. The constructor inflates a layout, sets the
 * title, fills the spinner with the items, and attaches a ProfileSpinnerListener that is built
 * with this view. When the suffix is non-empty, each shown item has a space and the suffix
 * appended. setValue chooses the spinner position by matching text. getValue returns the raw item
 * at selectedIndex, without the suffix, after getSelectedOrDefault has reset an out-of-range index
 * to 0.
 */
package ink.fury.idateon.features.user.profile.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;
import app.profile.avatar.ProfileSpinnerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;

public final class EditProfileItem extends LinearLayout {
    /**
     * Raw item texts; spinner entries may carry the suffix, but getValue reads from this list.
     */
    public final List<String> items;
    /**
     * May hold an out-of-range position, so read it through getSelectedOrDefault rather than
     * directly.
     */
    public int selectedIndex;
    public final String suffix;
    public HashMap viewCache;

    public EditProfileItem(Context context, AttributeSet attributeSet) {
        // Flag 8 marks only the suffix as defaulted, so the suffix becomes null, while the title,
        // the two placeholder items, index 0 and the attributes pass through unchanged.
        this("EditProfileItem", CoroutineUtils.listOf(new String[]{"item1", "item2"}), 0, (String) null, context, attributeSet, 8);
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

    public final int getSelectedOrDefault() {
        // The reset is written back to the field: with 3 items, an index of 5 becomes 0 and stays
        // 0. Even for an empty list this returns 0.
        if (this.items.size() <= this.selectedIndex || this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }
        return this.selectedIndex;
    }

    public final String getValue() {
        return this.items.get(getSelectedOrDefault());
    }

    // Selects the first matching item, or the first item if none matches
    public final void setValue(String str) {
        Iterator<String> it = this.items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (StringsKt.contains(str, it.next(), false)) {
                break;
            } else {
                i++;
            }
        }
        if (i < 0) {
            i = 0;
        }
        Spinner spinner = (Spinner) getCachedView(ViewIds.spinner);
        // Only the spinner position changes here; this method does not write selectedIndex.
        spinner.setSelection(i);
    }

    private EditProfileItem(String str, List<String> list, int i, String str2, Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        List<String> list2 = list;
        int i2 = i;
        String str3 = str2;
        Context context2 = context;
        this.suffix = str3;
        this.items = list2;
        this.selectedIndex = i2;
        LayoutInflater from = LayoutInflater.from(context2);
        // layout resource id
        CoroutineUtils.inflate(from, 2131558570, this);
        TextView textView = (TextView) getCachedView(ViewIds.title);
        textView.setText(str);
        // Items are shown with the suffix appended when one is set
        List list3 = (str2 == null || str2.length() == 0) ? this.items : null;
        // list3 is null exactly when a non-empty suffix exists; items ["170","180"] with suffix
        // "cm" become ["170 cm","180 cm"].
        if (list3 == null) {
            Iterable<String> iterable = this.items;
            ArrayList arrayList = new ArrayList(CoroutineUtils.collectionSizeOrDefault(iterable, 10));
            list3 = arrayList;
            for (String append : iterable) {
                StringBuilder sb = new StringBuilder();
                sb.append(append);
                sb.append(" ");
                sb.append(this.suffix);
                arrayList.add(sb.toString());
            }
        }
        // spinner item layout resource id
        ArrayAdapter arrayAdapter = new ArrayAdapter((Context) context2, 2131558473, list3);
        Spinner spinner = (Spinner) getCachedView(ViewIds.spinner);
        spinner.setAdapter(arrayAdapter);
        Spinner spinner2 = (Spinner) getCachedView(ViewIds.spinner);
        // The listener is constructed with a reference to this view.
        spinner2.setOnItemSelectedListener(new ProfileSpinnerListener(this));
    }

    public EditProfileItem(String str, List list, int i, String str2, Context context) {
        this(str, list, i, str2, context, null);
    }

    public EditProfileItem(String str, List list, int i, String str2, Context context, AttributeSet attributeSet, int i2) {
        // Bit flags mark defaulted arguments: 1 gives a null title, 2 an empty item list, 4 index
        // 0, 8 a null suffix and 32 a null AttributeSet. Bit 16, for the context, is never
        // checked, so the context always passes through.
        this((i2 & 1) != 0 ? null : str, (i2 & 2) != 0 ? EmptyList.INSTANCE : list, (i2 & 4) != 0 ? 0 : i, (i2 & 8) != 0 ? null : str2, context, (i2 & 32) != 0 ? null : attributeSet);
    }
}
