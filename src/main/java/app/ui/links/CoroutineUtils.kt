package app.ui.links

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.error.either.ApiError
import app.error.either.ApiErrorMessage
import app.error.either.ApiResultException
import app.error.either.Either
import app.error.either.RequestException
import app.error.either.SidMissingException
import app.glide.AppRequestManager
import app.network.ApiResponse
import app.network.RemoteCallRunner
import app.network.SessionCallApi
import app.navigation.BaseDialogFragment
import app.navigation.NavigationHost
import app.navigation.NavigationHostProvider
import app.ui.dialog.LoadingDialog
import com.blankj.utilcode.util.EncryptUtils
import com.bumptech.glide.Glide
import app.navigation.TransitionAnim
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import java.io.IOException
import java.text.DateFormat
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The coroutine, collection, view, toast and navigation helpers every screen uses. The forms that
 * end in (mask, marker) are the Java entry points of the default arguments: each set mask bit
 * takes the default for that parameter, counting from the first after the receiver.
 */
@OptIn(ObsoleteCoroutinesApi::class)
object CoroutineUtils {

    /** Rethrows the failure a coroutine resumes with; any other result passes. */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result.Failure) throw result.exception
    }

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun defaultJob(parent: Job?, mask: Int, marker: Any?): Job = Job(if (mask and 1 != 0) null else parent)

    @JvmStatic
    fun <T> createDeferred(parent: Job?, mask: Int): CompletableDeferred<T> = CompletableDeferred(if (mask and 1 != 0) null else parent)

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
               block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start, block)

    /** An actor that runs block over the messages sent to it; mask bits 1, 2, 4, 8 default context, capacity, start, onCompletion. */
    @JvmStatic
    fun <E> actor(scope: CoroutineScope, context: CoroutineContext?, capacity: Int, start: CoroutineStart?,
                  onCompletion: ((Throwable?) -> Unit)?, block: suspend ActorScope<E>.() -> Unit, mask: Int): SendChannel<E> =
        scope.actor(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0) 0 else capacity,
            if (mask and 4 != 0 || start == null) CoroutineStart.DEFAULT else start,
            if (mask and 8 != 0) null else onCompletion, block)

    @JvmStatic
    fun <E> produce(scope: CoroutineScope, context: CoroutineContext?, capacity: Int, start: CoroutineStart?,
                    onCompletion: ((Throwable?) -> Unit)?, block: suspend ActorScope<E>.() -> Unit, mask: Int): SendChannel<E> =
        actor(scope, context, capacity, start, onCompletion, block, mask)

    @JvmStatic
    fun cancel(job: Job, cause: java.util.concurrent.CancellationException?, mask: Int, marker: Any?) =
        job.cancel(if (mask and 1 != 0) null else cause)

    @JvmStatic
    fun cancelScope(scope: CoroutineScope) = scope.cancel()

    @JvmStatic
    fun asCoroutineDispatcher(service: ExecutorService) = service.asCoroutineDispatcher()

    @JvmStatic
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    suspend fun delayFor(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    suspend fun <T> withIo(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.withContext(Dispatchers.IO, block)

    @JvmStatic
    suspend fun <T> withContext(block: suspend CoroutineScope.() -> T): T = withIo(block)

    @JvmStatic
    suspend fun <T> runInScope(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)

    @JvmStatic
    fun <T> toList(sequence: Sequence<T>): List<T> = sequence.toList()

    @JvmStatic
    fun <T> lastOf(list: List<T>): T? = list.lastOrNull()

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

    @JvmStatic
    fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    @JvmStatic
    fun <T> removeAllMatching(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)

    @JvmStatic
    fun <K, V> getMapValue(map: Map<K, V>, key: K): V? = map[key]

    @JvmStatic
    fun <K, V> mapValue(map: Map<K, V>, key: K): V? = map[key]

    @JvmStatic
    fun <K, V> getOrNull(map: Map<K, V>, key: K): V? = map[key]

    /** A LiveData of f over the latest values of a and b, updated whenever either changes. */
    @JvmStatic
    fun <A, B, R> combine(a: LiveData<A>, b: LiveData<B>, f: (A?, B?) -> R): LiveData<R> =
        MediatorLiveData<R>().apply {
            addSource(a) { value = f(it, b.value) }
            addSource(b) { value = f(a.value, it) }
        }

    /**
     * Same-day times show the time only, others the date. The IM's times are seconds, the callers'
     * fallback (now) milliseconds: a time below 10^11 (a year past 5000 in seconds) is seconds.
     */
    @JvmStatic
    fun formatTime(context: Context, time: Long): String =
        DateUtils.formatSameDayTime(if (time < 100_000_000_000L) time * 1000 else time, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT).toString()

    @JvmStatic
    fun inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup): View = inflater.inflate(layoutId, parent, true)

    @JvmStatic
    fun inflateInto(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup): View = inflate(inflater, layoutId, parent)

    @JvmStatic
    fun inflateAttached(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup): View = inflate(inflater, layoutId, parent)

    @JvmStatic
    fun inflateView(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup): View = inflater.inflate(layoutId, parent, false)

    @JvmStatic
    fun inflateDetached(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup): View = inflateView(inflater, layoutId, parent)

    @JvmStatic
    @JvmOverloads
    fun showToast(text: CharSequence?, long: Boolean = false) {
        Toast.makeText(Utils.getApp(), text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(text: CharSequence?, long: Boolean, mask: Int) = showToast(text, mask and 1 == 0 && long)

    @JvmStatic
    @JvmOverloads
    fun showToast(textRes: Int, long: Boolean = false) = showToast(Utils.getApp().getString(textRes), long)

    @JvmStatic
    fun showToast(textRes: Int, long: Boolean, mask: Int) = showToast(textRes, mask and 1 == 0 && long)

    @JvmStatic
    fun showToastRes(textRes: Int) = showToast(textRes)

    @JvmStatic
    fun showToastText(text: CharSequence?, long: Boolean, mask: Int) = showToast(text, long, mask)

    @JvmStatic
    fun toast(text: CharSequence?, long: Boolean, mask: Int) = showToast(text, long, mask)

    @JvmStatic
    fun setLightStatusBar(light: Boolean, activity: android.app.Activity?, mask: Int) {
        (if (mask and 2 != 0) null else activity)?.let { BarUtils.setStatusBarLightMode(it, light); return }
        ActivityUtils.getTopActivity()?.let { BarUtils.setStatusBarLightMode(it, light) }
    }

    /** Added, not being removed and not detached: a fragment that may still touch its views. */
    @JvmStatic
    fun isFragmentAlive(fragment: Fragment): Boolean = fragment.isAdded && !fragment.isRemoving && !fragment.isDetached

    @JvmStatic
    fun isAttached(fragment: Fragment): Boolean = isFragmentAlive(fragment)

    /**
     * The screen in front that Back goes to first; none for a dialog, which hands Back on to its host
     * (BaseDialogFragment.onBackPressed), whose own pop then closes it.
     */
    @JvmStatic
    fun findCurrentFragment(host: NavigationHost, forceExisting: Boolean, mask: Int, marker: Any?): Fragment? =
        host.getFragment(mask and 1 == 0 && forceExisting)?.takeUnless { it is BaseDialogFragment }

    @JvmStatic
    fun isNavigationEmpty(host: NavigationHost): Boolean = host.peekFragment() == null

    /** A dialog is on top of the host's stack. */
    @JvmStatic
    fun isOverlayShown(host: NavigationHost): Boolean = host.topFragment is DialogFragment

    @JvmStatic
    fun navigate(host: NavigationHost, fragment: Fragment, addToStack: Boolean, anim: TransitionAnim?, mask: Int, marker: Any?) =
        host.addFragment(fragment, if (mask and 4 != 0) null else anim)

    @JvmStatic
    fun navigateTo(host: NavigationHost, fragment: Fragment, anim: TransitionAnim?, mask: Int, marker: Any?) =
        host.addFragment(fragment, if (mask and 2 != 0) null else anim)

    @JvmStatic
    fun showFragment(host: NavigationHost, fragment: Fragment, anim: TransitionAnim?, mask: Int, marker: Any?) =
        navigateTo(host, fragment, anim, mask, marker)

    @JvmStatic
    fun showFragment(host: NavigationHost, dialog: DialogFragment, addToStack: Boolean, anim: TransitionAnim?, mask: Int, marker: Any?) =
        showDialog(host, dialog, addToStack, anim, mask, marker)

    @JvmStatic
    fun add(host: NavigationHost, fragment: Fragment) = host.addFragment(fragment, null)

    @JvmStatic
    fun showDialog(host: NavigationHost, dialog: DialogFragment, addToStack: Boolean, anim: TransitionAnim?, mask: Int, marker: Any?) =
        host.showDialog(dialog, mask and 2 == 0 && addToStack, if (mask and 4 != 0) null else anim)

    /**
     * Shows the dialog on top of the stack and waits for its result, null when it is cancelled; a
     * dialog that ends itself with popTopFragment(result) is the top fragment then.
     */
    @JvmStatic
    suspend fun <T> showDialog(host: NavigationHost, dialog: DialogFragment): T? =
        suspendCoroutineUninterceptedOrReturn { host.awaitDialog<T?>(dialog, true, null, it) }

    /** Shows the purchase confirmation and waits for it: true bought, false declined, null cancelled. */
    @JvmStatic
    suspend fun showDialog(listener: NavigationHost, dialog: app.payment.DiamondPurchaseDialog): Boolean? =
        showDialog<Boolean>(listener, dialog as DialogFragment)

    /** The request manager of the fragment's lifecycle; requests it builds are AppRequestBuilders. */
    @JvmStatic
    fun glide(fragment: Fragment): AppRequestManager = Glide.with(fragment) as AppRequestManager

    @JvmStatic
    fun glideWith(fragment: Fragment): AppRequestManager = glide(fragment)

    @JvmStatic
    fun glideWith(view: View): AppRequestManager = Glide.with(view) as AppRequestManager

    @JvmStatic
    fun with(view: View): AppRequestManager = glideWith(view)

    @JvmStatic
    fun loadImage(view: View): AppRequestManager = glideWith(view)

    @JvmStatic
    fun with(context: Context): AppRequestManager = Glide.with(context) as AppRequestManager

    // discover
    /** apiRequest as an Either: the answer's data as the Right, a refused or failed call as the Left. */
    @JvmStatic
    suspend fun <T> runWithSearchKey(request: suspend (String) -> Call<out ApiResponse<T>>): Either<pub.fury.lib.meta.ApiError, T> =
        when (val result = apiRequest(request)) {
            is pub.fury.lib.meta.Result.Success -> Either.right(result.value)
            is pub.fury.lib.meta.Result.Failure -> Either.left(result.error)
        }

    /** Appends the items whose key is not in the list yet, in order. */
    @JvmStatic
    fun <T, K> appendDistinct(list: MutableList<T>, items: List<T>, key: (T) -> K) {
        val keys = list.mapTo(HashSet(), key)
        items.filterTo(list) { keys.add(key(it)) }
    }

    @JvmStatic
    fun <T, K> appendAll(list: MutableList<T>, items: List<T>, key: (T) -> K) = appendDistinct(list, items, key)

    @JvmStatic
    fun <T, K> mergeList(list: MutableList<T>, items: List<T>, key: (T) -> K) = appendDistinct(list, items, key)

    /** A stable key for a value: the MD5 of its text. */
    @JvmStatic
    fun hash(value: Any?): String = EncryptUtils.encryptMD5ToString(value.toString())

    @JvmStatic
    fun hashId(value: Any?): String = hash(value)

    @JvmStatic
    fun encodeKey(value: Any?): String = hash(value)

    @JvmStatic
    fun contextOf(context: CoroutineContext): CoroutineContext = context

    /** Shows the loading dialog on the host and records it for LoadingDialog.hideLoading. */
    @JvmStatic
    fun showLoading(host: NavigationHost, dialog: LoadingDialog) {
        showDialog(host, dialog, false, null, 4, null)
        LoadingDialog.loadingTag = host.getTag(dialog)
    }

    @JvmStatic
    fun showLoading(fragment: Fragment) {
        (fragment.activity as? NavigationHostProvider)?.getNavigationHost()?.let { showLoading(it, LoadingDialog.newInstance()) }
    }
    // chatlist
    /** Runs a backend call with the session id: the answer's data as a Success, a refused or failed call as a Failure. */
    @JvmStatic
    suspend fun <T> apiRequest(request: suspend (String) -> Call<out ApiResponse<T>>): pub.fury.lib.meta.Result<T> = try {
        @Suppress("UNCHECKED_CAST")
        pub.fury.lib.meta.Result.Success(SessionCallApi { sid -> RemoteCallRunner({ request(sid) })() }().data as T)
    } catch (e: ApiResultException) {
        pub.fury.lib.meta.Result.Failure(ApiError(e.code, e.message))
    } catch (e: SidMissingException) {
        pub.fury.lib.meta.Result.Failure(ApiErrorMessage(e.message))
    } catch (e: IOException) {
        pub.fury.lib.meta.Result.Failure(RequestException(e))
    }

    /** Tells the user what went wrong. */
    @JvmStatic
    fun handleError(error: pub.fury.lib.meta.ApiError) = showToast(error.message)

    /** Tells the user of a failed call by its message. */
    @JvmStatic
    @JvmOverloads
    fun showError(error: pub.fury.lib.meta.ApiError?, long: Boolean = false) = showToast(error?.message, long)

    /** Uploads a local photo to the content host (the encrypted session id goes as __data): where it now stands, or the failure. */
    @JvmStatic
    suspend fun uploadPhoto(context: Context, path: String): Either<pub.fury.lib.meta.ApiError, app.features.user.UploadResult> =
        withIo {
            runWithSearchKey { sid ->
                val file = java.io.File(path)
                app.features.user.ProfileApi.getApi().uploadFile("upload", okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("__data", crypto.encrypt(context, app.network.NetworkConfig.gson().toJson(mapOf("sid" to sid))))
                    .addFormDataPart("file", file.name, file.asRequestBody("image/jpeg".toMediaType())).build())
            }
        }

    // start
    /** The second network initializer: nothing more to start once NetworkModule has set up the client. */
    @JvmStatic
    fun startLinks() = Unit

    /** The calling code of the country guessed from the SIM, else the locale ("91" for India), "" when unknown. */
    @JvmStatic
    fun guessRegionCode(context: Context, account: String): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager
        val iso = (tm?.simCountryIso?.takeIf { it.isNotEmpty() } ?: java.util.Locale.getDefault().country).uppercase()
        return mapOf("IN" to "91", "ID" to "62", "CN" to "86", "US" to "1", "GB" to "44")[iso] ?: ""
    }

    /** Logs one step of the start route. */
    @JvmStatic
    suspend fun traceInitStep(step: String?) {
        android.util.Log.i("INIT", "step $step")
        kotlinx.coroutines.yield()
    }

    /** Registers this device with the backend (its id and location) when no credentials are stored. */
    @JvmStatic
    suspend fun reportUUID(context: Context?): Either<pub.fury.lib.meta.ApiError, Any?> {
        val manager = app.login.LoginManager.getInstance(context ?: Utils.getApp())
        if (manager.getAuthCode() != null && manager.getUid() != null) return Either.Right(manager.getUid())
        return manager.reportUUID(app.core.LocationHolder.locationInfo)
    }

    /** Loads the own profile; a failure goes to onError, else onSuccess runs. */
    @JvmStatic
    suspend fun checkUserInfoState(context: Context?, host: NavigationHost?, onError: ((pub.fury.lib.meta.ApiError) -> Unit)?, onSuccess: (() -> Unit)?) {
        val result = app.login.LoginManager.getInstance(context ?: Utils.getApp()).getLoginInfo()
        if (result.isLeft) onError?.invoke(result.left()!!) else onSuccess?.invoke()
    }

    /** After a bind or login: the same as refreshUserInfoAndLoginSuccess. */
    @JvmStatic
    suspend fun refreshAccount(context: Context?, host: NavigationHost?, onError: ((pub.fury.lib.meta.ApiError) -> Unit)?, onSuccess: (() -> Unit)?) =
        refreshUserInfoAndLoginSuccess(context, host, onError, onSuccess)

    /** After a login: the own profile and the coins loaded, then onSuccess; the first failure goes to onError. */
    @JvmStatic
    suspend fun refreshUserInfoAndLoginSuccess(context: Context?, host: NavigationHost?, onError: ((pub.fury.lib.meta.ApiError) -> Unit)?, onSuccess: (() -> Unit)?) {
        val manager = app.login.LoginManager.getInstance(context ?: Utils.getApp())
        val info = manager.getLoginInfo()
        if (info.isLeft) return onError?.invoke(info.left()!!) ?: Unit
        val props = manager.refreshProps()
        if (props.isLeft) return onError?.invoke(props.left()!!) ?: Unit
        onSuccess?.invoke()
    }

    /** A call's new status, sent as its call message (same chat and message id) from sender to receiver. */
    @JvmStatic
    fun buildCallStatusMessage(status: pb.Conversation.ChatCallStatus, senderId: Long, chatId: Long, receiverId: Long,
                               source: String?, messageId: Long): pb.Conversation.ChatMessage =
        pb.Conversation.ChatMessage.newBuilder().setChatId(chatId).setMessageId(messageId)
            .setSenderId(senderId).setReceiverId(receiverId).setSource(source ?: "")
            .setSenderType(pb.Conversation.ChatSenderType.CST_User).setReceiverType(pb.Conversation.ChatReceiverType.CRT_User)
            .setSendTime(System.currentTimeMillis() / 1000).setType(pb.Conversation.ChatMessageType.CMT_Call)
            .setContent(pb.Conversation.ChatMessageContent.newBuilder().setCall(pb.Conversation.ChatCT_Call.newBuilder().setStatus(status)))
            .build()

    /** Keeps the dialog open while it counts down: back and outside taps do not close it. */
    @JvmStatic
    fun prepareDialog(dialog: DialogFragment) {
        dialog.dialog?.setCancelable(false)
        dialog.dialog?.setCanceledOnTouchOutside(false)
    }

    // payment
    /** Shows the picture at the given address in the view. */
    @JvmStatic
    fun loadImage(view: android.widget.ImageView, url: String) { glideWith(view).load(url).into(view) }

    // profile
    /** Shows the gift's picture in the view. */
    @JvmStatic
    fun loadGiftImage(view: android.widget.ImageView, giftId: String?) = loadImage(view, giftId ?: "")

    fun glideWith(context: Context): AppRequestManager = with(context)

    /** Runs a session call: its data, or the failure. */
    suspend fun <T> withToken(request: suspend (String) -> Call<out ApiResponse<T>>) = runWithSearchKey(request)

    // session
    /** A gift request is answered by the one it was sent to. */
    @JvmStatic
    fun isGiftRequestClickable(message: pb.Conversation.ChatMessage) = !message.isMe

    /** Adds the friend (AddFriendJob) in the caller's scope. */
    @JvmStatic
    @JvmName("runInScope")
    internal suspend fun runInScope(job: app.payment.AddFriendJob) = job()

    // calls
    @JvmStatic
    fun `showToast$default`(text: CharSequence?, long: Boolean, mask: Int) = showToast(text, long, mask)

    @JvmStatic
    fun <E> actor(scope: CoroutineScope, context: CoroutineContext, capacity: Int, block: suspend ActorScope<E>.() -> Unit): SendChannel<E> =
        actor(scope, context, capacity, null, null, block, 4 or 8)

    suspend fun showCharge(dialog: app.agora.call.CallDialog, context: Context, host: NavigationHost?, disableCancel: Boolean, block: suspend () -> Unit) =
        chargeVipForCall(dialog, context, host, disableCancel, block)

    /** Asks for the VIP charge a call needs (through the session dependency), then runs block. */
    @JvmStatic
    suspend fun chargeVipForCall(dialog: app.agora.call.CallDialog, context: Context, host: NavigationHost?, disableCancel: Boolean, block: suspend () -> Unit) {
        suspendCoroutineUninterceptedOrReturn<Any?> { app.chat.session.SessionHelper.dependency.checkCallPermission(context, host!!, dialog.isVideoCall(), it) }
        block()
    }

    // discover
    /** The IM chat with a user, opened on the server when there is none yet, through the host activity's IM view model. */
    @JvmStatic
    suspend fun requestChat(uid: Long, host: app.navigation.FragmentHost?) = queryChatByUser(uid, host, null)

    // session
    /** The IM chat with a user (opened on the IM server when there is none yet), asked of im, else of the host activity's IM view model. */
    @JvmStatic
    suspend fun queryChatByUser(uid: Long, host: app.navigation.FragmentHost?, im: app.im.chat.CallOptions?): Either<pub.fury.lib.meta.ApiError, pb.Conversation.Chat> {
        val im = im ?: host?.let { androidx.lifecycle.ViewModelProvider(it).get(app.im.chat.CallOptions::class.java) }
            ?: return Either.left(ApiErrorMessage("no host"))
        var chat: Either<pub.fury.lib.meta.ApiError, pb.Conversation.Chat> = Either.left(ApiErrorMessage(null))
        im.loadChatDetail(0, uid) { result ->
            chat = when (result) {
                is pub.fury.lib.meta.Result.Success -> Either.right(result.value)
                is pub.fury.lib.meta.Result.Failure -> Either.left(result.error)
            }
        }
        return chat
    }

    /** After a payment step ends (paid or left pending): the coin balance and VIP state are read again from the backend. */
    @JvmStatic
    fun onPaymentFinished(host: app.navigation.FragmentHost) {
        host.launch { app.login.LoginManager.getInstance(host).refreshProps() }
    }

    // chatlist
    /** The chat list's one-line preview of a message (app.util.Extensions.describeMessage). */
    @JvmStatic
    fun getMessagePreview(message: pb.Conversation.ChatMessage, context: Context) = app.util.Extensions.describeMessage(message, context)

    /** A chat's user as the profile screen takes one; what the IM server does not carry stays unset. */
    @JvmStatic
    fun toUserArgs(user: pb.User.UserInfo) = app.features.user.UserInfo(user.userId, user.nickname, user.avatarUrl, 0, 0,
        false, user.isVip, user.isFriend, false, false, 0, null, null, user.online)

    // payment
    /** Runs the request in the context (the caller's when null) until its response passes accept, a second apart. */
    @JvmStatic
    suspend fun <T> requestUntil(context: CoroutineContext?, accept: (ApiResponse<*>) -> Boolean,
            request: suspend CoroutineScope.() -> ApiResponse<T>): ApiResponse<T> =
        kotlinx.coroutines.withContext(context ?: kotlin.coroutines.EmptyCoroutineContext) {
            var response = request()
            while (!accept(response)) {
                kotlinx.coroutines.delay(1000)
                response = request()
            }
            response
        }

    // session
    /** Gets the chat with the user and hands it to callback: by default the screen onDone makes of it (the session screen) opens on the host. */
    @JvmStatic
    suspend fun startChat(uid: Long, host: app.navigation.FragmentHost?,
            onDone: ((pb.Conversation.Chat) -> Any?)? = app.conversation.session.ChatLockInfoMapper.INSTANCE,
            callback: ((pb.Conversation.Chat) -> Any?)? = app.chat.session.StartChatCallback(host, onDone)) =
        queryChatByUser(uid, host, null).runOnRight { callback?.invoke(it) }

    /** startChat with customer service: the config's account. */
    @JvmStatic
    suspend fun startCustomerServiceChat(host: app.navigation.FragmentHost?,
            onDone: ((pb.Conversation.Chat) -> Any?)? = app.conversation.session.ChatLockInfoMapper.INSTANCE,
            callback: ((pb.Conversation.Chat) -> Any?)? = app.chat.session.StartCustomerServiceChatCallback(host, onDone)): Either<pub.fury.lib.meta.ApiError, pb.Conversation.Chat> {
        val uid = app.config.AgoraConfigProvider.config?.account?.uid ?: return Either.left(ApiErrorMessage(null))
        return startChat(uid, host, onDone, callback)
    }

    /** The call in the chat, as the payment rules allow it (PaymentManager.call). */
    @JvmStatic
    suspend fun doRealCallRequest(context: Context, navigator: NavigationHost?, isVideo: Boolean, callStatus: app.im.chat.CallStatusManager,
            callOptions: app.im.chat.CallOptions?, self: pb.Conversation.Chat?) =
        app.payment.PaymentManager.call(context, navigator, isVideo, callStatus, callOptions, self)

    // profile
    /** apiRequest under the name the profile editor calls. */
    @JvmStatic
    suspend fun <T> requestWithToken(request: suspend (String) -> Call<out ApiResponse<T>>) = apiRequest(request)

    /** uploadPhoto under the name the profile editor calls. */
    @JvmStatic
    suspend fun uploadFile(context: Context, path: String) = uploadPhoto(context, path)

    /** runWithSearchKey under the name the user detail calls. */
    suspend fun <T> safeCall(request: suspend (String) -> Call<out ApiResponse<T>>) = runWithSearchKey(request)
}

/** Adds the fragment on top of the host's stack and waits until it is popped; resumes with its result. */
suspend fun <T> NavigationHost.navigateAwait(fragment: Fragment): T? =
    suspendCoroutineUninterceptedOrReturn { awaitAddFragment<T?>(fragment, null, it) }

// session
fun View.hide() { visibility = View.GONE }

// calls
/** The session dependency's suspending calls, made from Kotlin. */
suspend fun app.chat.session.SessionDependency.updateUnread(context: Context, host: NavigationHost?, enabled: Boolean, count: Int): Unit =
    suspendCoroutineUninterceptedOrReturn { updateUnread(context, host!!, enabled, count, it) }

suspend fun app.chat.session.SessionDependency.prepareSession(context: Context, host: NavigationHost?, enabled: Boolean): Unit =
    suspendCoroutineUninterceptedOrReturn { prepareSession(context, host!!, enabled, it) }

suspend fun app.chat.session.SessionDependency.quit(): Unit = suspendCoroutineUninterceptedOrReturn { quit(it) }

// payment
/** A small tip with the text under the anchor (beside the second anchor when given); a tap closes it. */
fun showTip(textRes: Int, secondaryAnchor: View?, activity: android.app.Activity?, anchor: View) {
    if (activity == null || activity.isFinishing) return
    val text = android.widget.TextView(activity).apply { setText(textRes) }
    val popup = android.widget.PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    text.setOnClickListener { popup.dismiss() }
    popup.showAsDropDown(secondaryAnchor ?: anchor)
}

/**
 * Starts a call in the chat: the call message goes to the other party through the IM server; the
 * call the server stored reaches the call status manager, which opens its dialog.
 */
fun NavigationHost.startCall(self: pb.Conversation.Chat?, isVideo: Boolean, callStatus: app.im.chat.CallStatusManager,
    context: Context, callOptions: app.im.chat.CallOptions?) {
    val chat = self ?: return
    callOptions?.sendMessage(pb.Conversation.ChatMessage.newBuilder()
        .setSendTime(System.currentTimeMillis() / 1000).setChatId(chat.chatId)
        .setSenderId(app.login.LoginManager.getInstance(context).getUid() ?: 0L).setReceiverId(chat.user.userId)
        .setReceiverType(pb.Conversation.ChatReceiverType.CRT_User).setSenderType(pb.Conversation.ChatSenderType.CST_User)
        .setType(pb.Conversation.ChatMessageType.CMT_Call)
        .setContent(pb.Conversation.ChatMessageContent.newBuilder().setCall(pb.Conversation.ChatCT_Call.newBuilder()
            .setIsVideo(isVideo).setStatus(pb.Conversation.ChatCallStatus.CallStatus_Normal))).build()) { sent ->
        if (sent is Either.Right) kotlinx.coroutines.withContext(Dispatchers.Main) { callStatus.onCallMessage(sent.right) }
    }
}

// profile
/** Adds the fragment on top of the host's stack. */
fun NavigationHost.navigate(fragment: Fragment, addToStack: Boolean, anim: TransitionAnim?) = CoroutineUtils.navigate(this, fragment, addToStack, anim, 0, null)

fun NavigationHost.show(dialog: DialogFragment) = showDialog(dialog, true, null)

/** Shows the dialog and waits for its result, null when it is cancelled. */
suspend fun <T> NavigationHost.showForResult(dialog: DialogFragment): T? = CoroutineUtils.showDialog(this, dialog)

/** A short tip about what the anchor did; shown as a toast. */
fun showTip(text: CharSequence?, anchor: View?, activity: android.app.Activity?, style: Int = 0) = CoroutineUtils.showToast(text)

/** Shows a failure's message; hands a success on to the block. */
inline fun <T> Either<pub.fury.lib.meta.ApiError, T>.toast(block: (T) -> Unit) {
    if (isLeft) CoroutineUtils.showError(left) else block(right)
}

/** Opens the chat with the user (CoroutineUtils.startChat). */
suspend fun startChat(uid: Long, host: app.navigation.FragmentHost?) = CoroutineUtils.startChat(uid, host)

/** Plays the gift's animation; the stand-in view shows the gift's picture. */
fun com.opensource.svgaplayer.SVGAImageView.setSvgaUrl(url: String) = CoroutineUtils.loadImage(this, url)

// start
/** Opens the chat page (ChatFragment) with customer service on the activity's stack. */
suspend fun openChatPage(activity: app.navigation.FragmentHost) =
    CoroutineUtils.startCustomerServiceChat(activity, app.conversation.session.ChatToFragmentMapper.INSTANCE)

/** Whether the message carries a call (its status or a new call). */
fun isCallMessage(message: pb.Conversation.ChatMessage) = message.type == pb.Conversation.ChatMessageType.CMT_Call

/** Whether a chat session is the screen in front. */
fun isInSessionMode(host: NavigationHost) = host.topFragment is app.chat.session.clean.BaseSessionFragment

/** The request manager of the view, for the picture it shows. */
fun View.glide() = CoroutineUtils.glideWith(this)

// payment
/** Shows the dialog on the host and waits for its result, null when it is closed without one. */
suspend fun NavigationHost.showDialog(dialog: DialogFragment): Any? = CoroutineUtils.showDialog<Any?>(this, dialog)

/** Runs onRight with the Right value; a Left or null runs nothing. */
fun <L, R> Either<L, R>?.onResult(onRight: (R) -> Unit) {
    this?.runOnRight(onRight)
}
/** Logs a step of the start route (the same as traceInitStep). */
suspend fun awaitStep(step: String) = CoroutineUtils.traceInitStep(step)

/** The fragment on top of the stack. */
fun NavigationHost.findFragment(): Fragment? = topFragment

/** Selects the home screen's current tab again, so its page shows after the activity is made again. */
fun restoreSelection(host: app.navigation.FragmentHost) {
    host.supportFragmentManager.fragments.firstNotNullOfOrNull {
        it.view?.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(app.core.ViewIds.bottomNavigation)
    }?.let { it.selectedItemId = it.selectedItemId }
}

/** Waits, as kotlinx.coroutines.delay. */
suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

/** Whether the scope's job is still active. */
val CoroutineScope.isActive: Boolean get() = coroutineContext[Job]?.isActive ?: true


/** Pops this screen, handing the result back. */
fun NavigationHost.navigateBack(result: Any?) = popTopFragment(result)

fun NavigationHost.goBack(result: Any?) = popTopFragment(result)

fun glideWith(view: View) = CoroutineUtils.glideWith(view)

fun pub.fury.lib.meta.ApiError.showError() = CoroutineUtils.showError(this)

/** Uploads a local photo: where it now stands, or the failure. */
suspend fun uploadFile(context: Context, path: String) = CoroutineUtils.uploadPhoto(context, path)

/** Runs a session call (the request gets the session id): its data, or the failure. */
suspend fun <T> withContext(block: suspend (String) -> Call<out ApiResponse<T>>) = CoroutineUtils.runWithSearchKey(block)

fun <L, R> Either<L, R>.isFailure() = isLeft
fun <L, R> Either<L, R>.isSuccess() = isRight
fun <L, R> Either<L, R>.getOrNull() = rightValue
fun <L, R> Either<L, R>.errorOrNull() = leftValue
fun <L, R> Either<L, R>.getLeft() = left

/** Pops the top screen with its result. */
fun NavigationHost.setResult(result: Any?) = popTopFragment(result)

/** A short toast of the text. */
fun quickToast(text: CharSequence?) = CoroutineUtils.showToast(text)

// start
/** Logs the failure; with show, the user sees its message too. */
fun pub.fury.lib.meta.ApiError.reportError(show: Boolean) {
    com.tencent.bugly.crashreport.BuglyLog.e("ERROR", message ?: toString())
    if (show) CoroutineUtils.showError(this)
}

/** An alert with the message and an OK button over the host. */
fun showAlert(message: String, host: app.navigation.FragmentHost?) {
    val activity = host ?: return
    androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
}

/** Verifies a completed Google Play purchase with the backend; null when the completion failed. */
suspend fun verifyOrder(orderId: String, result: Either<pub.fury.lib.meta.ApiError, app.billing.error.GPBPayResult>) =
    (result as? Either.Right)?.right?.let {
        app.billing.error.QueryGooglePayResult(it.purchase.signature, app.network.NetworkConfig.sidGetter() ?: "", orderId)(it.purchase.originalJson)
    }

// profile
/** Opens the fragment on the host. */
fun NavigationHost.navigateTo(fragment: Fragment) = addFragment(fragment, null)

/** Opens the fragment and suspends until it is popped: its result. */
suspend fun NavigationHost.navigateForResult(fragment: Fragment): Any? = navigateAwait<Any?>(fragment)

/** Runs the block with the value when the answer is one (not a failure, not a cancel). */
inline fun <L, R> Either<L, R>?.runOnRight(block: (R) -> Unit) = this?.runOnRight(block)

/** The customer-service entry: opens the chat with customer service. */
fun app.navigation.FragmentHost.openCustomService() = runOnUI { CoroutineUtils.startCustomerServiceChat(this) }

// account
/** navigateAwait for a screen whose result the caller only compares: the result as it comes. */
@JvmName("navigateAwaitScreen")
suspend fun NavigationHost.navigateAwait(fragment: app.navigation.BaseFragment): Any? = navigateAwait<Any>(fragment as Fragment)

// session
/** Opens the screen on the navigator of the activity (when it has one). */
fun android.app.Activity.showFragment(fragment: Fragment) = (this as? NavigationHostProvider)?.getNavigationHost()?.addFragment(fragment, null)

/** The chat with the user, asked of the IM view model (CoroutineUtils.requestChat). */
suspend fun Long.callApi(host: app.navigation.FragmentHost?) = CoroutineUtils.requestChat(this, host)

fun pub.fury.lib.meta.ApiError.showError(long: Boolean) = CoroutineUtils.showError(this, long)

// profile
/** Shows the dialog over the host and suspends until it is dismissed: its result. */
suspend fun <T> NavigationHost.showAndAwait(dialog: DialogFragment): T? = CoroutineUtils.showDialog(this, dialog)

/** A dialog telling the result (no message: it went through) whose OK runs the action. */
fun showDialog(context: Context, host: NavigationHost?, message: String?, action: () -> Unit) {
    androidx.appcompat.app.AlertDialog.Builder(context)
        .setMessage(message ?: context.getString(ink.fury.idateon.R.string.auth_submit_success))
        .setPositiveButton(android.R.string.ok) { _, _ -> action() }.show()
}

/** Toasts the text. */
fun CharSequence?.showToast() = CoroutineUtils.showToast(this)

/** Shows the dialog over the host. */
fun NavigationHost.showDialogFragment(dialog: DialogFragment) = show(dialog)

fun <L, R> Either<L, R>.getRight() = right

/** The value under the key, null when there is none. */
fun <K, V> Map<K, V>.valueOrNull(key: K): V? = this[key]

/** Runs the block with the value when the answer is one. */
inline fun <L, R> Either<L, R>.onSuccess(block: (R) -> Unit) = runOnRight(block)

/** A dialog with the failure's message and an OK button, over the top activity. */
fun simpleFailureDialog(error: pub.fury.lib.meta.ApiError?) {
    val activity = ActivityUtils.getTopActivity() ?: return
    androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(error?.message).setPositiveButton(android.R.string.ok, null).show()
}

/** Glide's request manager for the view. */
fun glideOf(view: View) = CoroutineUtils.glideWith(view)
