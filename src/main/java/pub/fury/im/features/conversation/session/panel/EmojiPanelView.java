/*
 * Builds an emoji picker panel. The constructor inflates the layout, sizes an eight-column
 * vertical grid from the screen width, and fills it from the shared emoji catalog through
 * EmojiAdapter and EmojiViewHolder. A tap on an emoji reaches onEmojiSelected through the
 * adapter's emojiClickListener, and the delete button reaches onDeleteClick. Both hooks are read
 * at tap time, so they can be assigned after construction and do nothing while null. Child views
 * are looked up once and kept in viewCache by findCachedView, and the panel reports sendEmoji as
 * its trigger view id.
 */
package pub.fury.im.features.conversation.session.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;


import com.effective.android.panel.view.panel.IPanelView;

import app.resources.LayoutIds;
import app.core.ViewIds;

import app.chat.session.emoji.EmojiCatalog;
import app.chat.session.emoji.EmojiItemClickListener;

import app.ui.links.CoroutineUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EmojiPanelView extends FrameLayout implements IPanelView {
  /**
   * Maps view ids to found views; it is created on the first findCachedView call and stays null
   * until then.
   */
  public HashMap viewCache;

  @Override
  public boolean isTriggerViewCanToggle() {
    return true;
  }

  @Override
  public boolean isShowing() {
    return isShown();
  }

  public Function1<? super String, Unit> onEmojiSelected;
  public Function0<Unit> onDeleteClick;

  public EmojiPanelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    CoroutineUtils.inflateInto(LayoutInflater.from(context), LayoutIds.layout_chat_panel_emoji, this);
    int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    RecyclerView emojiScroller = (RecyclerView) findCachedView(ViewIds.emojiContainer);
    // Eight columns share the width left after the horizontal padding.
    int itemWidth = (screenWidth - emojiScroller.getPaddingLeft() * 2) / 8;
    RecyclerView emojiContainer = (RecyclerView) findCachedView(ViewIds.emojiContainer);
    GridLayoutManager layoutManager = new GridLayoutManager(context, 8);
    // Orientation 1 is RecyclerView.VERTICAL, so the eight columns fill row by row and the grid
    // scrolls vertically.
    layoutManager.setOrientation(1);
    emojiContainer.setLayoutManager(layoutManager);
    // Cells are square because the same width is passed for both sizes; for example, a 1080 px
    // screen with 12 px left padding gives (1080 - 24) / 8 = 132 px, and integer division drops
    // any remainder.
    EmojiAdapter emojiAdapter = new EmojiAdapter(itemWidth, itemWidth);
    emojiAdapter.emojiClickListener = new Function1<String, Unit>() {
      @Override
      public Unit invoke(String it) {
        // The panel field is read when an emoji is tapped, not when the adapter is built, so a
        // listener set later still receives the emoji code.
        Function1<? super String, Unit> listener = EmojiPanelView.this.onEmojiSelected;
        if (listener != null) {
          listener.invoke(it);
        }
        return Unit.INSTANCE;
      }
    };
    emojiContainer.setAdapter(emojiAdapter);
    ((MaterialButton) findCachedView(ViewIds.delete)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        Function0<Unit> deleteHandler = EmojiPanelView.this.onDeleteClick;
        if (deleteHandler != null) {
          deleteHandler.invoke();
        }
      }
    });
  }

  /**
   * Searches the view tree only on the first request for an id, with the int id boxed as the map
   * key. A null result is stored as well, so a missing id is searched again on every call.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public int getBindingTriggerViewId() {
    return ViewIds.sendEmoji;
  }

  /**
   * Item count and texts come straight from EmojiCatalog.emojis with no copy kept, so adapter
   * positions are catalog indices.
   */
  public static final class EmojiAdapter extends RecyclerView.Adapter {
    public final int itemWidth;
    public final int itemHeight;
    public Function1<? super String, Unit> emojiClickListener;

    @Override
    public int getItemCount() {
      return EmojiCatalog.emojis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
      String code = EmojiCatalog.emojis.get(position).code;
      emojiViewHolder.getTextView().setText(code);
      // A new listener carrying this adapter and the holder is set on every bind, replacing the
      // one a recycled holder had for its earlier position.
      emojiViewHolder.getTextView().setOnClickListener(new EmojiItemClickListener(this, emojiViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = CoroutineUtils.inflateView(LayoutInflater.from(parent.getContext()), LayoutIds.item_emoji, parent);
      // Every holder gets the same fixed cell size that the panel computed.
      return new EmojiViewHolder(itemView, this.itemWidth, this.itemHeight);
    }

    public EmojiAdapter(int itemWidth, int itemHeight) {
      this.itemWidth = itemWidth;
      this.itemHeight = itemHeight;
    }
  }

  public static final class EmojiViewHolder extends RecyclerView.ViewHolder {
    public final Lazy emojiText;
    public final View itemView;
    public final int itemWidth;
    public final int itemHeight;

    /**
     * The TextView is found on first access, and the Lazy returns the same instance afterwards.
     */
    public final TextView getTextView() {
      return (TextView) this.emojiText.getValue();
    }

    public EmojiViewHolder(View itemView, int itemWidth, int itemHeight) {
      super(itemView);
      this.itemView = itemView;
      this.itemWidth = itemWidth;
      this.itemHeight = itemHeight;
      this.emojiText = CoroutineUtils.lazy(new Function0<TextView>() {
        @Override
        public TextView invoke() {
          return (TextView) EmojiViewHolder.this.itemView.findViewById(ViewIds.emojiItem);
        }
      });
      TextView textView = this.getTextView();
      // Params already on the inflated view are kept and only resized; plain ViewGroup params are
      // made only when the view has none.
      ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
      }

      layoutParams.width = itemWidth;
      layoutParams.height = itemHeight;
      textView.setLayoutParams(layoutParams);
    }
  }
}
