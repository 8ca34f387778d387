/*
 * Clicks a CheckableLinearLayout twice and checks that its checked state flips each time and that
 * the listener receives each new state in order.
 */
package ink.fury.idateon.features.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckableLinearLayoutTest {
    @Test
    public void clickTogglesAndNotifiesTheNewState() {
        // Needs only the application context and null attributes, with no activity.
        CheckableLinearLayout layout = new CheckableLinearLayout(RuntimeEnvironment.getApplication(), null);
        List<Boolean> seen = new ArrayList<>();
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        layout.setOnCheckedChanged(checked -> {
            seen.add(checked);
            return Unit.INSTANCE;
        });

        layout.performClick();
        assertTrue(layout.isChecked());
        layout.performClick();
        assertFalse(layout.isChecked());
        // Exactly one notification per click, true then false, which starts from an unchecked
        // layout.
        assertEquals(List.of(true, false), seen);
    }
}
