/*
 * Gives the chat session code fragments, payment actions and login data through SessionDependency.
 * The fragment factories delegate to the message list, photo gallery and user detail screens.
 * Payment methods either run ChargeVip, AddFriendJob or ChargeCoinsInCall jobs through
 * CoroutineUtils.runInScope, or call PaymentManager directly. A suspended result is passed
 * straight back so the caller's coroutine resumes later. The login-backed getters share the static
 * LoginManager.instance and create it from the stored FragmentHost only while it is still null.
 */
package app.conversation.session;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.conversation.session.message.MessageListFragment;
import app.ui.links.CoroutineUtils;
import app.payment.AddFriendJob;
import app.payment.ChargeCoinsInCall;
import app.payment.ChargeVip;
import app.payment.DefaultCallback;
import app.payment.PaymentManager;
import app.payment.PromptSource;
import app.user.UserStateViewModel;
import app.login.LoginManager;
import app.user.profile.PhotoGalleryFragment;
import app.user.profile.UserDetailFragment;


import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;

import app.config.AgoraConfig;
import app.config.CallPrice;
import app.config.AgoraConfigProvider;
import app.gift.GiftSpec;
import app.navigation.FragmentHost;
import app.navigation.NavigationHost;
import app.im.chat.CallOptions;
import app.im.chat.CallStatusManager;
import app.chat.session.SessionDependency;
import app.features.user.UserInfo;
import app.error.either.Either;
import pub.fury.lib.meta.ApiError;

public final class CallServiceImpl implements SessionDependency {
    /**
     * The host used both to build LoginManager and as the owner that scopes UserStateViewModel in
     * observeState.
     */
    public final FragmentHost context;

    @Override public Fragment createChatFragment(Conversation.Chat chat) {
        return MessageListFragment.newInstance(chat);
    }
    
    @Override public Fragment createGroupFragment(ArrayList<String> avatar_list, ArrayList<String> uids_list, int current_position, boolean atuoGoLiveChat, long uid) {
        // Passes the avatar and uid lists, start position, flag and uid through unchanged.
        return PhotoGalleryFragment.Companion.newInstance(avatar_list,uids_list,current_position,atuoGoLiveChat,uid);
    }
    
    @Override public Object checkCallPermission(Context context, NavigationHost navigationHost, boolean flag, Continuation<? super Either<? extends ApiError,?>> continuation) {
        // flag picks the prompt source: true gives VIDEO_CALL and false gives CALL, and that same
        // source supplies the action handed to ChargeVip.
        PromptSource source = flag ? PromptSource.VIDEO_CALL : PromptSource.CALL;
        return CoroutineUtils.runInScope(new ChargeVip(context, navigationHost, source, source.getAction(), false, DefaultCallback.INSTANCE, null),continuation);
    }
    
    @Override public Object fetchChatStatus(Context context, NavigationHost navigationHost, GiftSpec giftSpec, long id, long peerId, int count, Function1<? super Integer,Unit> callback, Continuation<? super Either<? extends ApiError,?>> continuation) {
        // Delegates to PaymentManager's gift sending, passing giftSpec, both ids, count and
        // callback through; the outcome arrives through continuation.
        return PaymentManager.sendGift$default(PaymentManager.instance,context,navigationHost,giftSpec,id,peerId,count,null,callback,null,continuation,320);
    }
    
    @Override public Fragment createPageFragment(UserInfo user) {
        return UserDetailFragment.newInstance(user);
    }
    
    @Override public Object handleChatClick(Context context, NavigationHost navigationHost, CallStatusManager callStatusManager, CallOptions callOptions, Conversation.Chat chat, Continuation<? super Unit> continuation) {
        // Here true is the video flag, the counterpart of handleChatUpdate's false.
        Object invoke = PaymentManager.instance.call(context, navigationHost, true, callStatusManager, callOptions, chat, continuation);
        // A suspension marker goes back unchanged so the caller resumes later; any finished result
        // is replaced by Unit.
        if( invoke == CoroutineSingletons.COROUTINE_SUSPENDED ) {
            return invoke;
        }
        return Unit.INSTANCE;
    }
    
    /**
     * The voice call: the same call as handleChatClick's, with the false (not video) flag.
     */
    @Override public Object handleChatUpdate(Context context, NavigationHost navigationHost, CallStatusManager callStatusManager, CallOptions callOptions, Conversation.Chat chat, Continuation<? super Unit> continuation) {
        Object invoke = PaymentManager.instance.call(context, navigationHost, false, callStatusManager, callOptions, chat, continuation);
        if( invoke == CoroutineSingletons.COROUTINE_SUSPENDED ) {
            return invoke;
        }
        return Unit.INSTANCE;
    }
    
    @Override public Object prepareSession(Context context, NavigationHost navigationHost, boolean flag, Continuation<? super Unit> continuation) {
        Object o;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The price comes from AgoraConfigProvider.config when the config and the matching call
        // entry both exist, and a fixed fallback is used otherwise. For example, with no config,
        // flag true charges 700 under VIDEO_CALL and flag false charges 260 under CALL.
        if( flag ) {
            PaymentManager paymentManager = PaymentManager.instance;
            AgoraConfig agoraConfigHolder = AgoraConfigProvider.config;
            CallPrice videoConfig = agoraConfigHolder!=null?agoraConfigHolder.videoCall:null;
            o = PaymentManager.chargeCoins$default(paymentManager, context, navigationHost, videoConfig!=null?videoConfig.price:700, PromptSource.VIDEO_CALL, null, null, continuation, 48);
            if( o == coroutine_suspended ) {
                return o;
            }
        }else {
            PaymentManager paymentManager2 = PaymentManager.instance;
            AgoraConfig agoraConfigHolder2 = AgoraConfigProvider.config;
            CallPrice callConfig = agoraConfigHolder2!=null?agoraConfigHolder2.voiceCall:null;
            o = PaymentManager.chargeCoins$default(paymentManager2,context,navigationHost,callConfig!=null?callConfig.price:260,PromptSource.CALL,null,null,continuation,48);
            if( o == coroutine_suspended ) {
                return o;
            }
        }
        // A finished chargeCoins result is dropped; callers only ever see Unit or the suspension
        // marker.
        return Unit.INSTANCE;
    }
    
    public CallServiceImpl(FragmentHost fragmentHost) {
        this.context = fragmentHost;
    }
    
    @Override public Object refresh(Continuation<? super Unit> continuation) {
        FragmentHost host = this.context;
        // A null host throws before LoginManager is touched.
        if( host == null ) {
            Intrinsics.checkNotNullParameter(host, "context");
            throw null;
        }
        // Creates the shared LoginManager from this host only if none exists yet; an existing
        // instance is reused as is, whatever host built it.
        if( LoginManager.instance == null ) {
            LoginManager.instance = new LoginManager(host, null);
        }
        LoginManager loginManager = LoginManager.instance;
        // Guards the read of the static field; getSid, getUserId and getSessionType repeat these
        // same steps.
        if( loginManager == null ) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        Object refreshProps = loginManager.refreshProps((Continuation) continuation);
        // Suspension passes through; a completed refresh is reported as Unit.
        return refreshProps==CoroutineSingletons.COROUTINE_SUSPENDED?refreshProps:Unit.INSTANCE;
    }
    
    @Override public LiveData<Boolean> observeState() {
        // ViewModelProvider returns the instance already stored for the host, so repeated calls
        // give the same state LiveData while that store lives.
        return new androidx.lifecycle.ViewModelProvider(this.context).get(UserStateViewModel.class).state;
    }
    
    @Override public String getSource() {
        return "";
    }
    
    @Override public Object requestCall(Context context, NavigationHost navigationHost, long userId, String source, Continuation<? super Either<? extends ApiError,?>> continuation) {
        // Runs an AddFriendJob for userId and source; the result or error comes back as an Either
        // through continuation.
        return CoroutineUtils.runInScope(new AddFriendJob(userId,source,context,navigationHost,null, null, DefaultCallback.INSTANCE, null),continuation);
    }
    
    @Override public String getSid() {
        FragmentHost host = this.context;
        if( host == null ) {
            Intrinsics.checkNotNullParameter(host, "context");
            throw null;
        }
        if( LoginManager.instance == null ) {
            LoginManager.instance = new LoginManager(host, null);
        }
        LoginManager loginManager = LoginManager.instance;
        if( loginManager == null ) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        return loginManager.getSid();
    }
    
    @Override public Object updateUnread(Context context, NavigationHost navigationHost, boolean isVideo, int unreadCount, Continuation<? super Unit> continuation) {
        // isVideo and unreadCount go to ChargeCoinsInCall as given; a finished result is reduced
        // to Unit.
        Object result = CoroutineUtils.runInScope(new ChargeCoinsInCall(navigationHost, isVideo, unreadCount, context, DefaultCallback.INSTANCE, null),continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:Unit.INSTANCE;
    }
    
    @Override public Long getUserId() {
        FragmentHost host = this.context;
        if( host == null ) {
            Intrinsics.checkNotNullParameter(host, "context");
            throw null;
        }
        if( LoginManager.instance == null ) {
            LoginManager.instance = new LoginManager(host, null);
        }
        LoginManager loginManager = LoginManager.instance;
        if( loginManager == null ) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        return loginManager.getUid();
    }
    
    @Override public int getSessionType() {
        FragmentHost host = this.context;
        if( host == null ) {
            Intrinsics.checkNotNullParameter(host, "context");
            throw null;
        }
        if( LoginManager.instance == null ) {
            LoginManager.instance = new LoginManager(host, null);
        }
        LoginManager loginManager = LoginManager.instance;
        if( loginManager == null ) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        // The session type is the props level read from LoginManager.
        return loginManager.getPropsLevel();
    }
}
