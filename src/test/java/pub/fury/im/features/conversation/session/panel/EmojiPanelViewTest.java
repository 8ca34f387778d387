package pub.fury.im.features.conversation.session.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.session.emoji.EmojiCatalog;
import app.core.ViewIds;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Emoji panel: the grid shows the catalog, a tapped emoji goes to the input, delete calls back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiPanelViewTest {

    @Test
    public void tappedEmojiIsHandedOnAndDeleteCallsBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        EmojiPanelView panel = new EmojiPanelView(activity, null);
        activity.setContentView(panel, new FrameLayout.LayoutParams(1080, 800));
        List<String> picked = new ArrayList<>();
        int[] deletes = {0};
        panel.onEmojiSelected = code -> { picked.add(code); return Unit.INSTANCE; };
        panel.onDeleteClick = () -> { deletes[0]++; return Unit.INSTANCE; };
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 800);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = (RecyclerView) panel.findCachedView(ViewIds.emojiContainer);
        assertEquals(EmojiCatalog.emojis.size(), grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 2);
        TextView third = grid.getChildAt(2).findViewById(ViewIds.emojiItem);
        assertEquals(EmojiCatalog.emojis.get(2).code, third.getText().toString());
        third.performClick();
        assertEquals(List.of(EmojiCatalog.emojis.get(2).code), picked);

        panel.findCachedView(ViewIds.delete).performClick();
        assertEquals(1, deletes[0]);
    }
}
