package app.chat.session.emoji;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.conversation.session.panel.EmojiPanelView;

/**
 * A tap on an emoji cell hands the emoji it shows to the adapter's click listener, read at tap time.
 */
public final class EmojiItemClickListener implements View.OnClickListener {
    public final EmojiPanelView.EmojiAdapter adapter;
    public final EmojiPanelView.EmojiViewHolder holder;

    public EmojiItemClickListener(EmojiPanelView.EmojiAdapter adapter, EmojiPanelView.EmojiViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Function1<? super String, Unit> listener = adapter.emojiClickListener;
        if (listener != null) {
            listener.invoke(holder.getTextView().getText().toString());
        }
    }
}
