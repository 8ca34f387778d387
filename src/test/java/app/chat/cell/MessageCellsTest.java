/*
 * Checks under Robolectric that text and system message models choose a layout by sender side and
 * that binding a holder puts the model's text, and for text cells a side-specific colour, into the
 * inflated view. Each case follows the same order: getLayout, createNewHolder, bindView on the
 * inflated layout, then bind, since bind reads the views bindView found.
 */
package app.chat.cell;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import ink.fury.idateon.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Text and system cells: each side gets its own layout, the text lands in the bubble. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCellsTest {

    /**
     * Inflates against a throwaway FrameLayout with attachToRoot false, so the root gets layout
     * params from a parent without being added to it.
     */
    static View inflate(int layout) {
        Context context = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    @Test
    public void textCellsPickTheirSideAndShowTheText() {
        TextMessageModel sent = new TextMessageModel();
        sent.text = "hello";
        sent.sendByCurrentUser = true;
        assertEquals(R.layout.item_message_text_sent, sent.getLayout());
        // The holder's views only exist once bindView has run on an inflated layout; calling bind
        // first would leave textView unset.
        TextMessageModel3.TextMessageHolder holder = sent.createNewHolder(null);
        holder.bindView(inflate(sent.getLayout()));
        sent.bind(holder);
        assertEquals("hello", holder.textView.getText().toString());
        // Sent text is drawn white; the received case below expects black on its own layout.
        assertEquals(Color.WHITE, holder.textView.getCurrentTextColor());

        // A new model leaves sendByCurrentUser at its default, so this is the received side.
        TextMessageModel received = new TextMessageModel();
        received.text = "hi there";
        assertEquals(R.layout.item_message_text, received.getLayout());
        holder = received.createNewHolder(null);
        holder.bindView(inflate(received.getLayout()));
        received.bind(holder);
        assertEquals(Color.BLACK, holder.textView.getCurrentTextColor());

        SystemMessageModel system = new SystemMessageModel();
        system.contentText = "You are now friends";
        TextMessageModel2.TextMessageHolder systemHolder = system.createNewHolder(null);
        systemHolder.bindView(inflate(system.getLayout()));
        system.bind(systemHolder);
        // A system cell shows its contentText in the holder's timeView, not in a text bubble.
        assertEquals("You are now friends", systemHolder.timeView.getText().toString());
    }
}
