/*
 * Two-argument function, taking a session flag and a Context, that switches the home screen
 * between its signed-in and signed-out IM states. It records the flag on the activity, creates the
 * LoginManager singleton if needed and reads its uid. With a session, it starts the IM client,
 * restores the user's stored chats and per-chat messages into the view model's ChatCache and
 * LiveData, and launches an IM login on an IO scope. It then refreshes the discovery view models,
 * asking for location first when coordinates are missing. Without a session, it empties the caches
 * and LiveData and launches the socket coroutine on the activity.
 */
package app.home.coroutines;

import kotlinx.coroutines.Dispatchers;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.core.ImLoginCoroutine;
import app.discover.local.recommend.CityViewModel;
import app.discover.voicecall.local.VideoCallViewModel;
import app.im.chat.CallOptions;
import app.im.chat.ChatCache;
import app.im.chat.IMSdk;
import app.login.LoginManager;
import app.permission.PermissionRequester;
import app.samecity.list.SameCityViewModel;
import app.storage.chat.ChatStorageKt;
import app.ui.links.CoroutineUtils;
import im.socket.ImSocketCoroutine;
import ink.fury.idateon.R;
import ink.fury.idateon.features.home.MainActivity;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pb.Conversation;
import pb.User;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ImStateToggleHandler extends Lambda implements Function2 {
    public final MainActivity activity;

    public ImStateToggleHandler(MainActivity mainActivity) {
        super(2);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The flag arrives boxed, so a null Boolean would throw while unboxing, before the context
        // check runs.
        boolean hasSession = (Boolean) obj;
        Context context = (Context) obj2;
        // A null context fails the Kotlin not-null parameter check, which throws.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else {
            this.activity.needsRefresh = hasSession;
            // LoginManager is created from the given context on first use only, and later calls
            // reuse that instance.
            if (LoginManager.instance == null) {
                LoginManager.instance = new LoginManager(context, null);
            }
            LoginManager loginManager = LoginManager.instance;
            // A missing instance is reported as an uninitialized property access on "instance".
            if (loginManager != null) {
                Long uid = loginManager.getUid();

                this.activity.hasSid = hasSession;
                CallOptions viewModel;
                if (hasSession) {
                    IMSdk iMSdk = this.activity.getImClient();
                    if (iMSdk != null) {
                        // enabled is cleared before start() is called. Both steps run only when
                        // the activity has an IM client.
                        iMSdk.enabled = false;
                        iMSdk.start();
                    }
                    // No stored uid means nothing is restored, even though a session exists.
                    if (uid != null) {
                        // Restore the chats and messages stored for this user
                        viewModel = this.activity.getViewModel();
                        long uidValue = uid;
                        if (viewModel == null) {
                            throw null;
                        } else {
                            ChatStorageKt storage = ChatStorageKt.instance;
                            // Chats are stored per user, so the uid selects which user's history
                            // is loaded.
                            List<Conversation.Chat> chats = ChatStorageKt.loadChats(uidValue);
                            Log.i("IMViewModel", "load chat list from storage, size:" + chats.size());
                            // The list that is published and iterated is the cache's list after
                            // updateChatList, not the raw loaded list.
                            viewModel.chatCache.updateChatList(chats);
                            Iterable cachedChats = viewModel.chatCache.chats;
                            ((MutableLiveData) viewModel.chatListLiveData).setValue(cachedChats);
                            Log.i("IMViewModel", "load chat message list from storage");
                            // Each cached chat gets its stored messages loaded by uid and chat id,
                            // put into the message cache and pushed to that chat's LiveData.
                            // Because setValue is used, this loop must run on the main thread.
                            Iterator chatIterator = cachedChats.iterator();

                            while (chatIterator.hasNext()) {
                                Conversation.Chat chat = (Conversation.Chat) chatIterator.next();
                                ChatStorageKt messageStorage = ChatStorageKt.instance;

                                List<Conversation.ChatMessage> messages = ChatStorageKt.loadChatMessages(uidValue, chat.getChatId());
                                StringBuilder builder = new StringBuilder("load chat message list for [");
                                User.UserInfo userInfo = chat.getUser();
                                // The log line needs the chat's user. A chat stored without one
                                // throws here and stops the restore.
                                Intrinsics.checkExpressionValueIsNotNull(userInfo, "chat.user");
                                Log.i("IMViewModel", builder.append(userInfo.getNickname()).append("] ").append("chatId:").append(chat.getChatId()).append(" uid:").append(uidValue).append(" size:").append(messages.size()).toString());
                                viewModel.chatCache.putMessages(chat.getChatId(), messages);
                                viewModel.getMessageLiveData(chat.getChatId()).setValue(messages);
                            }

                            // A single change notification follows once all chats and messages are
                            // in place.
                            viewModel.notifyChanged();
                        }

                    }
                } else {
                    // Signed-out path: every cached chat and message is dropped.
                    viewModel = this.activity.getViewModel();
                    if (viewModel == null) {
                        throw null;
                    } else {
                        Log.i("IMViewModel", "clear message cache and notify");
                        ChatCache chatCache = viewModel.chatCache;
                        // The chat list, chat pool and message caches are cleared first. Then
                        // every per-chat LiveData and the chat list LiveData get an empty list, so
                        // observers see no data instead of the previous user's chats.
                        chatCache.chats.clear();
                        chatCache.chatPool.clear();
                        chatCache.messageCaches().clear();
                        Iterator entryIterator = viewModel.messageLiveDataMap.entrySet().iterator();

                        while (entryIterator.hasNext()) {
                            ((MutableLiveData) ((Map.Entry) entryIterator.next()).getValue()).setValue(EmptyList.INSTANCE);
                        }

                        viewModel.chatListLiveData.setValue(EmptyList.INSTANCE);
                    }

                    // On the signed-out path only, the socket coroutine is launched in the
                    // activity's own scope.
                    CoroutineUtils.launch(this.activity, null, null, new ImSocketCoroutine(this.activity, null), 3, null);
                }

                if (hasSession) {
                    // The IM login runs on a new scope built from the IO dispatcher and its own
                    // job, so it is not bound to the activity's scope.
                    CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getIO().plus(CoroutineUtils.defaultJob(null, 1, null))), null, null, new ImLoginCoroutine(null), 3, null);
                    CityViewModel cityViewModel = (CityViewModel) this.activity.matchViewModelHolder.getValue();

                    int sortOrderEmpty;
                    boolean needsLocation;
                    // sortOrder and filterTag hold the latitude and longitude strings that
                    // LocationUpdateCallback writes.
                    if (cityViewModel.sortOrder.length() != 0) {
                        sortOrderEmpty = 0;
                    } else {
                        sortOrderEmpty = 1;
                    }
                    // needsLocation is true when either string is empty. For example, "31.2" and
                    // "121.4" skip the request and refresh at once, while an empty sortOrder
                    // forces the permission flow.
                    if (sortOrderEmpty == 0 && cityViewModel.filterTag.length() != 0) {
                        needsLocation = false;
                    } else {
                        needsLocation = true;
                    }
                    if (needsLocation) {
                        PermissionRequester permissionRequester = PermissionRequester.instance;
                        Application app = com.blankj.utilcode.util.Utils.getApp();
                        Intrinsics.checkExpressionValueIsNotNull(app, "Utils.getApp()");
                        String hint = com.blankj.utilcode.util.Utils.getApp().getString(R.string.permission_location_match);
                        Intrinsics.checkExpressionValueIsNotNull(hint, "Utils.getApp().getString…ermission_location_match)");
                        // The location hint text comes from resources. When a location arrives,
                        // LocationUpdateCallback stores it and refreshes the city view model
                        // itself, so no refresh is done here on this branch.
                        PermissionRequester.request$default(permissionRequester, app, hint, false, false, null, new LocationUpdateCallback(cityViewModel), 20);
                    } else {
                        // Both coordinates are already known, so the list refreshes immediately.
                        cityViewModel.onRefresh();
                    }

                    ((VideoCallViewModel) this.activity.profileViewModelHolder.getValue()).onRefresh();
                    ((SameCityViewModel) this.activity.chatViewModelHolder.getValue()).onRefresh();
                }

                return Unit.INSTANCE;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }

        }
    }
}
