/*
 * Signs in a user, pays one coins_300 order for them, hosts ChargeHistoryFragment in a plain
 * FragmentActivity and reads the purchase row under the default period tab and under type3. The
 * tabs are found inside the list and the row is read at adapter position 1, so the count of 2 is
 * the tab row plus the one purchase. The list is measured and laid out by hand so view holders
 * exist to read.
 */
package ink.fury.idateon.features.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.TestBackend.waitFor;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.features.user.RegisterQuickResult;
import ink.fury.idateon.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The charge history lists the user's paid purchases of the chosen period from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeHistoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        testing.TestBackend.start();
    }

    /**
     * Reads adapter position 1, the only purchase row. This returns a holder only after the layout
     * at 219.
     */
    String text(RecyclerView list, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidPurchaseShowsInItsPeriods() throws Exception {
        RegisterQuickResult me = testing.TestBackend.signIn("dev-charge");
        testing.TestBackend.payCoins(me);
        // Formatted in the default time zone and compared as a prefix of the row's time text.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ChargeHistoryFragment fragment = new ChargeHistoryFragment();
        // commitNow attaches the fragment at once, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        View empty = fragment.requireView().findViewById(R.id.emptyView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // An explicit 480x800 px measure and layout bind the rows, so findViewById and
        // findViewHolderForAdapterPosition can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(list.findViewById(R.id.type1).isSelected());
        assertEquals("300 coins", text(list, R.id.title));
        // The amount and the currency sit on two lines.
        assertEquals("0.99\nUSD", text(list, R.id.money));
        assertTrue(text(list, R.id.time).startsWith(today));

        list.findViewById(R.id.type3).performClick();
        // The test sets the empty view to VISIBLE itself, so waiting for GONE shows the reload
        // after the tab click finished and hid it again.
        empty.setVisibility(View.VISIBLE);
        waitFor(() -> empty.getVisibility() == View.GONE);
        assertTrue(list.findViewById(R.id.type3).isSelected());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("300 coins", text(list, R.id.title));
    }
}
