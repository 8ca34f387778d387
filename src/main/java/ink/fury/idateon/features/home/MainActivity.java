package ink.fury.idateon.features.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Network;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.protobuf.InvalidProtocolBufferException;

import app.core.ViewIds;
import app.ui.links.CoroutineUtils;
import app.conversation.session.CallServiceImpl;
import app.conversation.session.SessionFragment;
import app.discover.local.recommend.CityViewModel;
import app.samecity.list.SameCityViewModel;
import app.discover.voicecall.local.VideoCallViewModel;
import app.home.coroutines.ActiveUidObserver;
import app.home.coroutines.ChannelClickListener;
import app.home.coroutines.ChatListObserver;
import app.home.coroutines.ChatObserver;
import app.home.coroutines.ConversationObserver;
import app.home.coroutines.GooglePlayBillingCoroutine;
import app.home.coroutines.HomeFragment;
import app.home.coroutines.HomeNavigator;
import app.home.coroutines.ImStateToggleHandler;
import app.home.coroutines.InitRouteCoroutine;
import app.home.coroutines.LongObserver;
import app.home.coroutines.NewIntentHandler;
import app.home.coroutines.NotNullAction;
import app.home.coroutines.PremiumFilter;
import app.home.coroutines.ResetViewModelFunction;
import app.home.coroutines.RouteToChatCoroutine;
import app.home.coroutines.SendCallStatusFunction;
import app.home.coroutines.SetupFabClickCoroutine;
import app.home.coroutines.VerifySignatureLambda;
import app.home.coroutines.VipObserver;
import app.payment.DanaFactory;
import app.payment.PayActionProvider;
import app.payment.PayCallbackProvider;
import app.payment.WebPayFactory;
import app.account.UserViewModel;
import app.login.LoginManager;


import app.navigation.NavigationHost;
import app.im.chat.CallMessageBatchHandler;
import app.im.chat.CallMessageObserver;
import app.im.chat.CallOptions;
import app.im.chat.CallStatusManager;
import app.im.chat.IMSdk;
import app.im.chat.IntSumFunction;
import app.im.chat.RestartChatListCoroutine;
import im.client.core.chat.TabUnreadCoroutine;
import app.im.chat.UnreadCountsViewModel;
import app.im.chat.UnreadSumFunction;
import app.error.either.InvalidSignatureException;
import im.client.core.ui.conversation.message.KeysKt;
import im.client.core.ui.conversation.message.voice.NoticeHideListener;
import app.chat.message.list.VoicePlayer;
import im.client.pay.ActionRegistry;
import app.product.SnValidator;
import im.client.pay.billing.BillingErrors;

import ink.fury.idateon.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import pb.Conversation;

import pub.fury.im.features.conversation.session.message.NoticeView;
import pub.fury.im.imsdk.impl.IMBaseActivity;

import unnamed.LongToIntMapper;

/**
 * Home screen shown after login.
 *
 * Hosts the fragment navigation, the top notice banners and wires the IM, login
 * and payment callbacks.
 */
public final class MainActivity extends IMBaseActivity implements NoticeBannerHost {

  /**
   * Fragment stack of the activity over R.id.container; it decides back handling, result
   * forwarding and whether the notice banner may show.
   */
  public final NavigationHost navigator;
  /**
   * Time the notice banner was last shown.
   */
  public long lastNoticeTime;

  public final int containerId = R.id.container;

  @Override
  public NavigationHost getNavigator() {
    return navigator;
  }
  /** View model keeping the unread counts of the tabs. */
  public final Lazy tabViewModel$delegate;
  /**
   * View model keeping the call status of the IM client.
   */
  public final Lazy imViewModelHolder$delegate;
  /**
   * View model of the current user.
   */
  public final Lazy userViewModelHolder$delegate;
  public final Lazy matchViewModelHolder$delegate;
  public final Lazy chatViewModelHolder$delegate;
  public final Lazy profileViewModelHolder$delegate;
  /** The discovery view models under the names the IM state handler reads. */
  public final Lazy matchViewModelHolder;
  public final Lazy chatViewModelHolder;
  public final Lazy profileViewModelHolder;
  /**
   * View cache for findCachedView, created on first lookup and keyed by view id.
   */
  public HashMap _$_findViewCache;
  /** Animator to play notice system notifications animation. */
  public YoYo.YoYoString noticeAnimator;
  /** Animator to play user new notifications. */
  public YoYo.YoYoString newMessageAnimator;
  /**
   * Only read in onMoveToForeground; when true the user view model is refreshed on return to the
   * foreground.
   */
  public boolean needsRefresh;

  /**
   * Slides the unread banner in only when there are unread messages, no overlay is showing,
   * neither the chat tab nor a session is in front, at least 30 s have passed since the last
   * showing and no earlier slide-in is still running.
   */
  public final void showNoticeBanner() {
    // 0. Check new message count at first
    var unreadCount = getViewModel().getUnreadCount();

    // bypass if <= 0
    if (unreadCount <= 0) {
      return;
    }

    getSupportFragmentManager();

    // 1. don't show notice if overlay fragment is displaying or the chat tab is selected
    var isChatTabSelected = false;

    // An open overlay counts like the chat tab, so the banner stays hidden behind it.
    if (!CoroutineUtils.isOverlayShown(navigator)) {
      Fragment fragment = navigator.peekFragment();

      // On the home screen only the selected bottom tab matters; an open session always counts as
      // chat.
      if (fragment instanceof HomeFragment) {
        var bottomNavigationView = (BottomNavigationView) ((HomeFragment) fragment)
            .findCachedView(ViewIds.bottomNavigation);

        if (bottomNavigationView.getSelectedItemId() == R.id.user_nav_session) {
          isChatTabSelected = true;
        }
      } else if (fragment instanceof SessionFragment) {
        isChatTabSelected = true;
      }
    } else {
      // don't show if overlay shown
      isChatTabSelected = true;
    }

    if (isChatTabSelected) {
      return;
    }

    // 2. don't rerun within 30 seconds
    if (System.currentTimeMillis() - lastNoticeTime < 30000) {
      Log.d("NOTICE", "noticeAnim has run before 30s... abort");
      return;
    }

    // Restarting a slide-in that is still running would jump the banner back to its start.
    if (noticeAnimator != null && noticeAnimator.isRunning()) {
      Log.d("NOTICE", "noticeAnim isRunning... abort");
      return;
    }

    // 3. Reset animation
    var noticeBanner = (LinearLayout) this.findCachedView(ViewIds.notice);
    if (noticeBanner != null) {
      noticeBanner.setVisibility(View.VISIBLE);
      // The 30 s window only starts when the banner view exists.
      this.lastNoticeTime = System.currentTimeMillis();
      this.noticeAnimator = YoYo.with(Techniques.SlideInDown).duration(400L).playOn(noticeBanner);
    }

    // 4. Update text count in case it isn't up to date.
    var noticeCount = (TextView) this.findCachedView(ViewIds.noticeCount);

    if (noticeCount != null) {
      // The count is refreshed on every showing, because the banner may still hold an older value.
      noticeCount.setText(noticeCount.getContext().getString(R.string.notice_member_count_holder, unreadCount));
    }
  }

  /** The chat policy dialog shows over the screen: the notice banner slides away under it. */
  public final void onChatPolicyShown() {
    hideNoticeBanner();
  }

  /**
   * Slides the notice banner out over 400 ms, stopping any slide-in first so two animators don't
   * drive the same view. Does nothing when the banner view is missing.
   */
  public final void hideNoticeBanner() {
    var noticeBanner = (LinearLayout) this.findCachedView(ViewIds.notice);

    if (noticeBanner != null) {
      if (this.noticeAnimator != null) {
        this.noticeAnimator.stop();
      }

      this.noticeAnimator = YoYo.with(Techniques.SlideOutUp).duration(400L).interpolate(
          new DecelerateInterpolator()).onEnd(animator -> noticeBanner.setVisibility(View.GONE))
          .playOn((LinearLayout) this.findCachedView(ViewIds.notice));
    }
  }

  /**
   * Slides the new-message notice out; NoticeHideListener runs when the animation ends. This
   * notice uses its own animator, independent of the notice banner.
   */
  public final void hideNoticeAnimated() {
    var noticeBanner = (NoticeView) this.findCachedView(ViewIds.noticeNewMessage);

    if (noticeBanner != null) {
      if (this.newMessageAnimator != null) {
        this.newMessageAnimator.stop();
      }

      this.newMessageAnimator = YoYo.with(Techniques.SlideOutUp).duration(400L).interpolate(
          new AccelerateDecelerateInterpolator()).onEnd(new NoticeHideListener(noticeBanner)).playOn(
          noticeBanner);
    }
  }

  @Override
  public void onBackPressed() {
    // When the fragment stack doesn't consume back, the task goes to the background instead of
    // finishing, so the home screen stays alive.
    if (!navigator.onBackPressed()) {
      moveTaskToBack(true);
    }
  }

  /** Forwards the result to the current fragment. */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the top fragment receives the result; fragments below it do not.
    Fragment fragment = navigator.peekFragment();

    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstances) {
    super.onCreate(savedInstances);

    // Must come before the view lookups below; otherwise the fab lookup returns null and its click
    // handler is never set.
    this.setContentView(R.layout.activity_main);
    if ("release".contentEquals("release")) {
      // Upper-cased with Locale.US so the comparison doesn't change with the device locale.
      var realSign = com.blankj.utilcode.util.AppUtils.getAppSignaturesSHA1().get(0).toUpperCase(
          Locale.US);

      if (!realSign.contentEquals(
          "60:0E:C4:88:29:4B:9A:5C:4E:1A:CE:54:D4:BA:2A:18:D6:E2:23:4F")) {
        // A mismatch aborts onCreate. The checked exception leaves unchecked through rethrow.
        throw rethrow(new InvalidSignatureException(com.blankj.utilcode.util.AppUtils.getAppSignaturesSHA1().get(0)));
      }
    }

    // A second check runs in a coroutine after the synchronous one above.
    launchCoroutine(new VerifySignatureLambda(this, null));
    getViewModel().errorHandler = ResetViewModelFunction.INSTANCE;

    // unread counts of the tabs
    var tabViewModel = (UnreadCountsViewModel) tabViewModel$delegate.getValue();
    CallOptions viewModel = getViewModel();
    tabViewModel.chatTopTab = androidx.lifecycle.Transformations.map(viewModel.chatUnread, new LongToIntMapper<>(0));
    LiveData friendTab = androidx.lifecycle.Transformations.map(viewModel.callUnread, new LongToIntMapper<>(1));
    // friendTab must be assigned here, because messageTab below reads it back from the tab view
    // model.
    tabViewModel.friendTab = friendTab;
    androidx.lifecycle.Transformations.map(viewModel.messageUnread, new LongToIntMapper<>(2));
    LiveData unreadTab = androidx.lifecycle.Transformations.map(viewModel.totalUnread, new LongToIntMapper<>(3));
    tabViewModel.unreadTab = unreadTab;
    LiveData chatTab = viewModel.chatTab;
    tabViewModel.chatTab = chatTab;

    // messageTab is built in two combine steps: chatTab with totalUnread first, then that result
    // with friendTab.
    LiveData chatAndTotal = CoroutineUtils.combine(chatTab, viewModel.totalUnread, IntSumFunction.INSTANCE);
    tabViewModel.messageTab = CoroutineUtils.combine(chatAndTotal, tabViewModel.friendTab,
        UnreadSumFunction.INSTANCE);
    CoroutineUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(tabViewModel), null, null, new TabUnreadCoroutine(viewModel, null), 3, null);

    // call status of the IM client
    getImViewModel().callStatusSender = new SendCallStatusFunction(this);
    CallStatusManager callStatusManager = getImViewModel();
    CallOptions imViewModel = getViewModel();
    // The call status manager gets its messages from the main view model; the observer and the
    // batch handler both feed the same manager.
    callStatusManager.imViewModel = imViewModel;
    imViewModel.callMessages.observe(this, new CallMessageObserver<>(callStatusManager));
    imViewModel.callMessageHandler = new CallMessageBatchHandler(callStatusManager, this);

    // The login singleton is created with this activity only when no earlier screen made one; all
    // three callbacks below go to that same instance.
    if (LoginManager.instance == null) {
      LoginManager.instance = new LoginManager(this, null);
    }

    LoginManager loginManager = LoginManager.instance;

    loginManager.propsCallback = new ChatListObserver(this);

    if (LoginManager.instance == null) {
      LoginManager.instance = new LoginManager(this, null);
    }

    loginManager = LoginManager.instance;

    loginManager.loginInfoCallback = new ConversationObserver(this);

    var vipLiveData = this.getUserViewModel().vip;

    // Observers bound to this activity are removed by LiveData when it is destroyed.
    vipLiveData.observe(this, new VipObserver<>(this));

    LiveData callLiveData = this.getImViewModel().callLiveData;

    callLiveData.observe(this, new ChatObserver<>(this));

    if (LoginManager.instance == null) {
      LoginManager.instance = new LoginManager(this, null);
    }

    loginManager = LoginManager.instance;

    loginManager.loginCallback = new ImStateToggleHandler(this);

    this.getViewModel()
        .totalUnread
        .observe(this, new LongObserver<>(this));
    // Determine bottom FAB click action
    View floatButton = (ImageView) this.findCachedView(ViewIds.fab);

    if (floatButton != null) {
      // Clicks reach SetupFabClickCoroutine through this channel. It runs in GlobalScope on the
      // main dispatcher, so it is not cancelled with the activity.
      SendChannel actor = CoroutineUtils.produce(GlobalScope.INSTANCE,
          MainDispatcherLoader.dispatcher, -1, null, null,
          new SetupFabClickCoroutine(
              floatButton, true, null, this), 12);
      floatButton.setOnClickListener(new ChannelClickListener(floatButton, true, actor, floatButton));
    }

    var userViewModel = this.getUserViewModel();
    // Pay actions are looked up by these fixed keys, so each onCreate replaces the entries that
    // hold the previous activity.
    var payCb = new PayCallbackProvider(this);
    ((Map) ActionRegistry.registry.getValue()).put("googlepay", payCb);
    var dana = new WebPayFactory(this);
    ((Map) ActionRegistry.registry.getValue()).put("h5", dana);
    var webDana = new DanaFactory(this);
    ((Map) ActionRegistry.registry.getValue()).put("h5_weak", webDana);
    var midTrans = new PayActionProvider(this);
    ((Map) ActionRegistry.registry.getValue()).put("mpurse", midTrans);
    // These are static hooks and apply process-wide, not just to this screen.
    SnValidator.snTypeChecker = PremiumFilter.INSTANCE;
    BillingErrors.handler = NotNullAction.INSTANCE;
    BillingErrors.callback = new GooglePlayBillingCoroutine(this, userViewModel, null);
    LiveData activeLiveData = userViewModel.activeUid;

    activeLiveData.observe(this, new ActiveUidObserver<>());

    // Set only when absent, so the first activity that gets here keeps it.
    if (KeysKt.restClient == null) {
      KeysKt.restClient = new CallServiceImpl(this);
    }
    // The chat screens reach the same service as their session dependency.
    app.chat.session.SessionHelper.dependency = (app.chat.session.SessionDependency) KeysKt.restClient;
    // Initial routing runs last, after all callbacks and observers are wired.
    launchCoroutine(new InitRouteCoroutine(this, savedInstances, null));
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    var mainData = getViewModel();
    var navigation = navigator;

    Log.i("onNewIntent", "1");
    if (LoginManager.instance == null) {
      LoginManager.instance = new LoginManager(this, null);
    }

    var loginManager = LoginManager.instance;

    String step;
    // A logged-out user only logs step "2"; the intent is ignored.
    if (loginManager.getLoggedInUser() == null) {
      step = "2";
    } else {
      Log.i("onNewIntent", "3");
      byte[] msgRaw = null;

      if (intent != null) {
        msgRaw = intent.getByteArrayExtra("key_msg");
      }

      if (msgRaw == null) {
        launchCoroutine(new NewIntentHandler(navigation, null));
        step = "4";
      } else {
        Log.i("onNewIntent", "6");
        // redirect to the conversation
        Conversation.ChatMessage chatMessage;
        try {
          // A malformed "key_msg" payload propagates unchecked out of onNewIntent.
          chatMessage = Conversation.ChatMessage.parseFrom(msgRaw);
        } catch (InvalidProtocolBufferException e) {
          throw rethrow(e);
        }

        // The stack is cut back to the home screen before the chat is looked up, so an unknown
        // chat still leaves the user on home.
        navigation.popUntil(HomeFragment.class, true);
        Log.i("onNewIntent", "7");

        Conversation.Chat chat = mainData.getChat(chatMessage.getChatId());
        if (chat == null) {
          // Returns before the final log line, so no step is logged for an unknown chat.
          return;
        }

        HomeFragment chatListFragment = navigation.findFragmentByClass(HomeFragment.class);
        if (chatListFragment != null) {
          chatListFragment.post(new RouteToChatCoroutine(chatListFragment, chat, null));
        }
        step = "8";
      }
    }
    Log.i("onNewIntent", step);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Rebinds only when a session exists and the service isn't already bound.
    if (LoginManager.getInstance(this).getSid() != null) {
      if (!isBound || imService == null) {
        bindIMService();
      }
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
    var chatData = getViewModel();

    runOnUI(new RestartChatListCoroutine(chatData));
  }

  @Override
  public void onMoveToForeground() {
    super.onMoveToForeground();

    if (this.needsRefresh) {
      this.getUserViewModel().onResume(this);
    }
  }

  @Override
  public void onMoveToBackground() {
    super.onMoveToBackground();
    // stop voice playback
    Job playJob = VoicePlayer.playJob;
    if (playJob != null) {
      // The stop callback runs only when a playback job existed.
      CoroutineUtils.cancel(playJob, null, 1, null);
      Function1 onStop = VoicePlayer.playListener;
      if (onStop != null) {
        onStop.invoke(null);
      }
    }
    try {
      MediaPlayer player = VoicePlayer.mediaPlayer;
      if (player != null) {
        // Reset first so that playingItem is cleared even when release follows.
        player.reset();
      }
      VoicePlayer.currentMessage = null;
    } catch (Exception e) {
      // the player is released below anyway
    } finally {
      // Release happens in finally, even if reset throws; the next playback must then create a new
      // player.
      MediaPlayer player = VoicePlayer.mediaPlayer;
      if (player != null) {
        player.release();
      }
      VoicePlayer.mediaPlayer = null;
    }
  }

  @Override
  public void applyConfiguration(Configuration newConfig) {
  }

  @Override
  public void onNetworkAvailable(Network network) {
    super.onNetworkAvailable(network);
  }

  public final CallStatusManager getImViewModel() {
    return (CallStatusManager) this.imViewModelHolder$delegate.getValue();
  }

  public final UserViewModel getUserViewModel() {
    return (UserViewModel) this.userViewModelHolder$delegate.getValue();
  }

  @Override
  public Context wrapContext(Context base) {
    return base;
  }

  /**
   * Lazily looks up views by id. A null result is cached but counts as a miss, so a missing view
   * is searched again on the next call.
   */
  public View findCachedView(int viewResId) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View cacheView = (View) this._$_findViewCache.get(viewResId);

    if (cacheView == null) {
      cacheView = (View) this.findViewById(viewResId);
      this._$_findViewCache.put(viewResId, cacheView);
    }

    return cacheView;
  }

  public MainActivity() {
    super();
    // The fragment stack is built here, before onCreate, from the activity's own fragment manager.
    navigator = new HomeNavigator(this.getSupportFragmentManager(),
        R.id.container);
    // Starts the 30 s notice window at construction.
    lastNoticeTime = System.currentTimeMillis();

    // Nothing here creates a view model; each one is created on its first getValue. The factory
    // throws if that happens before the activity is attached. Every index returns the same store
    // and factory, so the index pairing has no effect.
    ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(1, this);
    KClass modelClass = Reflection.getOrCreateKotlinClass(UnreadCountsViewModel.class);
    ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(2, this);
    tabViewModel$delegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer);

    factoryProducer = new ViewModelFactoryProvider(2, this);
    modelClass = Reflection.getOrCreateKotlinClass(CallStatusManager.class);
    storeProducer = new ViewModelStoreProvider(3, this);
    imViewModelHolder$delegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer);

    factoryProducer = new ViewModelFactoryProvider(3, this);
    modelClass = Reflection.getOrCreateKotlinClass(UserViewModel.class);
    storeProducer = new ViewModelStoreProvider(4, this);
    userViewModelHolder$delegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer);

    factoryProducer = new ViewModelFactoryProvider(4, this);
    modelClass = Reflection.getOrCreateKotlinClass(CityViewModel.class);
    storeProducer = new ViewModelStoreProvider(5, this);
    matchViewModelHolder$delegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer);

    factoryProducer = new ViewModelFactoryProvider(5, this);
    modelClass = Reflection.getOrCreateKotlinClass(SameCityViewModel.class);
    storeProducer = new ViewModelStoreProvider(0, this);
    chatViewModelHolder$delegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer);

    factoryProducer = new ViewModelFactoryProvider(0, this);
    modelClass = Reflection.getOrCreateKotlinClass(VideoCallViewModel.class);
    storeProducer = new ViewModelStoreProvider(1, this);
    profileViewModelHolder$delegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer);
    matchViewModelHolder = matchViewModelHolder$delegate;
    chatViewModelHolder = chatViewModelHolder$delegate;
    profileViewModelHolder = profileViewModelHolder$delegate;
  }

  public static final CallStatusManager imViewModelOf(MainActivity $this) {
    return $this.getImViewModel();
  }

  public static final UserViewModel userViewModelOf(MainActivity $this) {
    return $this.getUserViewModel();
  }

  public static final IMSdk chatDataOf(MainActivity $this) {
    return $this.getImClient();
  }

  /**
   * Goes through the full gating of showNoticeBanner, so calling it often is harmless.
   */
  public static final void refreshNoticeOf(MainActivity $this) {
    $this.showNoticeBanner();
  }

  /** Throws a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased, so the cast is unchecked and the original throwable propagates unchanged. The
    // return type lets callers write "throw rethrow(e)".
    throw (T) thrown;
  }
}
