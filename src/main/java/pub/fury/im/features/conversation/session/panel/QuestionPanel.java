/*
 * Provides the question panel for a conversation. The constructor inflates its layout,
 * findCachedView caches child lookups by id, and the panel reports questionTrigger as its trigger
 * view id.
 */
package pub.fury.im.features.conversation.session.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.links.CoroutineUtils;

import com.effective.android.panel.view.panel.IPanelView;

import app.resources.LayoutIds;
import app.core.ViewIds;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import pb.Conversation;

public final class QuestionPanel extends FrameLayout implements IPanelView {

  public HashMap viewCache;

  @Override
  public boolean isTriggerViewCanToggle() {
    // Always false here, whereas the emoji panel returns true.
    return false;
  }

  @Override
  public boolean isShowing() {
    return isShown();
  }

  /**
   * Handler taking a Context, a chat message and a string; nothing in this class assigns or calls
   * it, so it stays null until set from outside.
   */
  public Function3<? super Context, ? super Conversation.ChatMessage, ? super String, Unit> onQuestionSend;

  public QuestionPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    CoroutineUtils.inflateInto(LayoutInflater.from(context), LayoutIds.fragment_question_panel, this);
  }

  /**
   * Caches lookups exactly as the emoji panel does, so a null lookup is stored and then searched
   * again on the next call.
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
    return ViewIds.questionTrigger;
  }


  // session
  /** Told of the option picked for a question. */
  public kotlin.jvm.functions.Function2<? super Conversation.ChatMessage, ? super String, Unit> onAnswerSelected;
}
