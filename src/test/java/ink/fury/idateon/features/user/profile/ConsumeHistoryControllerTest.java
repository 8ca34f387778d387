/*
 * Feeds two ConsumeRecords straight into ConsumeHistoryController.setData, with no server call,
 * and checks that the second row shows that record's title, amount and time. The controller's
 * adapter is placed in a RecyclerView with a vertical LinearLayoutManager, which is then measured
 * and laid out by hand so its rows are created.
 */
package ink.fury.idateon.features.user.profile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import data.api.model.user.consume.ConsumeRecord;
import ink.fury.idateon.R;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The consume history lists each record as a row with its title, amount and time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsumeHistoryControllerTest {

    @Before
    public void setUp() throws Exception {
        // Starts the shared test backend and idles the main looper, so the Application's startup
        // work has run before the test begins.
        testing.TestBackend.start();
    }

    @Test
    public void recordsShowAsRows() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ConsumeHistoryController controller = new ConsumeHistoryController();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(controller.getAdapter());
        activity.setContentView(list);
        // Two records give two items, so each record is its own row with no head row; row 1 is the
        // second record.
        controller.setData(Arrays.asList(new ConsumeRecord("Gift", "-20", "2026-12-01 10:00"),
                new ConsumeRecord("Video call", "-60", "2026-12-02 21:30")));
        // 800 px of height holds both rows from the top, so getChildAt(1) is adapter position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("Video call", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("-60", ((TextView) second.findViewById(R.id.money)).getText().toString());
        assertEquals("2026-12-02 21:30", ((TextView) second.findViewById(R.id.time)).getText().toString());
    }
}
