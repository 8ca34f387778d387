/*
 * Shows the conversation list as an Epoxy list inside a pull-to-refresh layout, with a header
 * entry that shows a like count. The CallOptions view model comes from the hosting activity's
 * ViewModelStore through ViewModelStoreProvider, so it is shared with other fragments of that
 * activity. onViewCreated subscribes ChatListObserver to its chatList and likeCount streams; each
 * emission stores into chats or chatListState and passes all three values, with the uid, to
 * ChatListController. Fetches run in coroutines started through runOnUI, once on view creation and
 * again on each pull-to-refresh, and their errors go through withSmartRefresh. onDestroyView
 * clears the view cache so later lookups do not return views from the destroyed layout.
 */
package app.chat.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.analytics.Analytics;
import app.chat.session.UnreadMap;
import app.config.AccountInfo;
import app.config.AgoraConfig;
import app.config.AgoraConfigProvider;
import app.home.coroutines.HomeFragment;
import app.im.chat.CallOptions;
import pub.fury.lib.meta.ApiError;
import app.ui.R;
import app.ui.links.CoroutineUtils;
import app.ui.list.BaseEpoxyFragment;

import com.airbnb.epoxy.EpoxyController;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import ink.fury.idateon.features.conversation.entrance.ChatListController;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import pb.Conversation;

import unnamed.CallRecordNavigator;

/**
 * 会话列表
 */
public final class ChatListFragment extends BaseEpoxyFragment implements HomeFragment.TabSelectionListener {

  /**
   * Latest list from the view model's chatList stream; it stays null until the first emission and
   * is passed to setData as null until then.
   */
  public List<Conversation.Chat> chats;

  /**
   * Maps a view id to the View found for it; created on the first lookup and emptied by
   * clearViewCache.
   */
  public HashMap viewCache;

  /**
   * Resolves CallOptions from the activity's ViewModelStore on the first getViewModel call, not at
   * construction.
   */
  public final Lazy viewModelDelegate = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CallOptions.class),
      new ViewModelStoreProvider(this), null);

  /**
   * Header state of like count and whether it is above zero; starts at zero and false until
   * likeCount emits.
   */
  public WhoLikeMeEntryData chatListState = new WhoLikeMeEntryData(0L, false);

  /**
   * Looks up a view under the fragment's root and caches it by id, returning null when there is no
   * root view. A null result is stored too, but a cached null counts as a miss, so the next call
   * looks it up again.
   */
  @Override
  public View findViewById(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View v = (View) viewCache.get(i);
    if (v == null) {
      View view = getView();
      if (view == null) {
        return null;
      }
      v = view.findViewById(i);
      viewCache.put(i, v);
    }
    return v;
  }

  @Override
  public EpoxyController createController(Context context) {
    // Wires the controller's callbacks: three CallRecordNavigator instances told apart by index 0,
    // 1 and 2, plus the profile, chat-click and load actions, all of which hold this fragment.
    OpenUserProfileLambda chatListCallback = new OpenUserProfileLambda(this);
    CallRecordNavigator firstNavigator = new CallRecordNavigator(0, this);
    ChatClickLambda contextCallback = new ChatClickLambda(this, context);
    CallRecordNavigator secondNavigator = new CallRecordNavigator(1, this);
    LoadChatsAction fragmentCallback = new LoadChatsAction(this);
    CallRecordNavigator thirdNavigator = new CallRecordNavigator(2, this);
    return new ChatListController(context, firstNavigator, contextCallback, chatListCallback, secondNavigator,
        fragmentCallback, thirdNavigator);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The cast assumes the header set on this refresh layout is a MaterialHeader; with no layout
    // or no header, the colors are left as they are.
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
    if (smartRefreshLayout != null) {
      RefreshHeader refreshHeader = smartRefreshLayout.getRefreshHeader();
      if (refreshHeader != null) {
        MaterialHeader materialHeader = (MaterialHeader) refreshHeader;
        // One color resource, resolved against the header's own context before it is applied as
        // the header's only color.
        int[] colorIds = {2131099848};
        Context context = materialHeader.getContext();
        int[] colors = new int[1];
        for (int index = 0; index < 1; index++) {
          colors[index] = ContextCompat.getColor(context, colorIds[index]);
        }
        materialHeader.setColorSchemeColors(colors);
      }
    }
    SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
    if (smartRefreshLayout2 != null) {
      smartRefreshLayout2.setEnableOverScrollDrag(false);
      smartRefreshLayout2.setEnableOverScrollBounce(false);
    }

    // The current user's uid, or null when no config or account is loaded. It is read once here
    // and given to both observers and the controller, so a later account change is not seen by
    // this view.
    AgoraConfig config = AgoraConfigProvider.config;
    AccountInfo account;
    Long uid;
    if (config != null && (account = config.account) != null) {
      uid = account.uid;
    } else {
      uid = null;
    }

    // Both observers are bound to the view lifecycle, so they stop at onDestroyView and are added
    // again when the view is recreated. Kind 0 handles the chat list and kind 1 the like count.
    getViewModel().chatList.observe(getViewLifecycleOwner(), new ChatListObserver<>(0, this, uid));
    getViewModel().likeCount.observe(getViewLifecycleOwner(), new ChatListObserver<>(1, this, uid));

    ((ChatListController) getController()).setData(this.chatListState, this.chats, uid);
    // Starts the first fetch after the controller already has something to render, possibly an
    // empty header and a null list.
    launchWithContext(new ViewCreatedCoroutine(null));
  }

  /**
   * Coroutine body for the first load. The scope passes a Context as the first argument, which
   * create stores in context, and invokeSuspend calls fetchChats directly.
   */
  @DebugMetadata(c = "ink.fury.idateon.features.conversation.entrance.ChatListFragment$onViewCreated$5", f = "ChatListFragment.kt", l = {}, m = "invokeSuspend")
  final class ViewCreatedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
      public Context context;

      @Override
      public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
          // Each start builds a fresh instance, so the stored context belongs to that run only.
          ViewCreatedCoroutine coroutine = new ViewCreatedCoroutine(continuation);
          coroutine.context = (Context) obj;
          return (Continuation) coroutine;
      }

      public ViewCreatedCoroutine(Continuation continuation) {
          super(2, continuation);
      }

      @Override
      public final Object invoke(Object obj, Object obj2) {
          // Builds the instance for this call, then runs it with Unit as the resume value.
          return ((ViewCreatedCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
      }

      @Override
      public final Object invokeSuspend(Object obj) {
          CoroutineUtils.throwOnFailure(obj);
          final class ErrorHandler extends Lambda implements Function1 {
              @Override
              public Object invoke(Object obj) {
                  ApiError error = (ApiError) obj;
                  // A fetch error is handed to withSmartRefresh, wrapped in
                  // ToggleLoadMoreEnabledAlt.
                  ChatListFragment.dispatchAction(ChatListFragment.this, new ToggleLoadMoreEnabledAlt(error));
                  return Unit.INSTANCE;
              }

              public ErrorHandler() {
                  super(1);
              }
          }
          // The last argument is the bit mask of arguments left at their defaults.
          CallOptions.fetchChats(ChatListFragment.viewModelOf(ChatListFragment.this), false, new ErrorHandler(), 1);
          return Unit.INSTANCE;
      }
  }

  /**
   * Only a null mode logs the event, and it carries the unread count read from the view model at
   * that moment.
   */
  @Override
  public void onTabSelected(Integer mode) {
      // The home screen tells a page it has just made before attaching it: nothing to read yet.
      if (!isAdded()) return;
      if (mode == null) {
          int unreadCount = getViewModel().getUnreadCount();
          Analytics.INSTANCE.track("view_chat_list", new UnreadMap(unreadCount));
      }
  }

  /**
   * Static access to the view model for the nested coroutine and error-handler classes.
   */
  public static final CallOptions viewModelOf(
      ChatListFragment chatListFragment) {
    return chatListFragment.getViewModel();
  }

  /**
   * Passes an action to withSmartRefresh; both fetch error handlers use it.
   */
  public static final void dispatchAction(
      ChatListFragment chatListFragment,
      Function1 action) {
    chatListFragment.withSmartRefresh(action);
  }

  /**
   * Empties the map but keeps it; does nothing if no lookup has happened yet.
   */
  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    launchWithContext(new RefreshCoroutine(null));
  }

  /**
   * Same flow as ViewCreatedCoroutine, except that a fetch error is wrapped in
   * ToggleLoadMoreEnabled.
   */
  @DebugMetadata(c = "ink.fury.idateon.features.conversation.entrance.ChatListFragment$onRefresh$1", f = "ChatListFragment.kt", l = {}, m = "invokeSuspend")
  final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
      public Context context;

      @Override
      public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
          RefreshCoroutine coroutine = new RefreshCoroutine(continuation);
          coroutine.context = (Context) obj;
          return (Continuation) coroutine;
      }

      public RefreshCoroutine(Continuation continuation) {
          super(2, continuation);
      }

      @Override
      public final Object invoke(Object obj, Object obj2) {
          return ((RefreshCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
      }

      @Override
      public final Object invokeSuspend(Object obj) {
          CoroutineUtils.throwOnFailure(obj);
          final class ErrorHandler extends Lambda implements Function1 {
              @Override
              public Object invoke(Object obj) {
                  ApiError error = (ApiError) obj;
                  ChatListFragment.dispatchAction(ChatListFragment.this, new ToggleLoadMoreEnabled(error));
                  return Unit.INSTANCE;
              }

              public ErrorHandler() {
                  super(1);
              }
          }
          // The last argument is the bit mask of arguments left at their defaults.
          CallOptions.fetchChats(ChatListFragment.viewModelOf(ChatListFragment.this), false, new ErrorHandler(), 1);
          return Unit.INSTANCE;
      }
  }

  /**
   * Clears cached views after the base teardown, so a recreated view never gets views from the old
   * layout.
   */
  @Override
  public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
  }

  /**
   * Requires the fragment to be attached, since the store comes from requireActivity.
   */
  public final CallOptions getViewModel() {
      return (CallOptions) viewModelDelegate.getValue();
  }

  // discover
  @Override
  public void loadData() {
  }

  /** Runs the coroutine on the main thread in this screen's scope, with its context (runOnUI). */
  public final kotlinx.coroutines.Job launchWithContext(Function2 block) {
    return runOnUI(block);
  }

  /**
   * Same as launchWithContext: each of the four launch methods returns the Job from runOnUI.
   */
  public final kotlinx.coroutines.Job launch(Function2 block) {
    return runOnUI(block);
  }

  // start
  /** runOnUI under the names the home screen calls. */
  public final kotlinx.coroutines.Job launchCoroutine(Function2 block) {
    return runOnUI(block);
  }

  public final kotlinx.coroutines.Job launchJob(Function2 block) {
    return runOnUI(block);
  }
}
