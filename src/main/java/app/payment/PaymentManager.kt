/*
 * Handles in-app spending: coin recharges, VIP purchases, paid voice and video calls, and gift
 * sending. Each flow is a suspend function returning an Either-wrapped result, where null means a
 * dialog returned nothing, no navigator was given, or the purchase step returned null. Purchases
 * go through buyProductRefreshProps, which runs BuyProductCoroutine and then reloads the user's
 * props from LoginManager. chargeCoins and sendGift reach it after a ChargeDialog yields the
 * chosen product. call and sendGift compare LoginManager's props level against a price to decide
 * whether to proceed or to prompt a recharge.
 */
package app.payment

import android.content.Context
import android.util.Log
import android.view.View
import app.config.AgoraConfigProvider
import app.gift.GiftSpec
import app.error.either.ApiError as BackendError
import app.error.either.Either
import app.error.either.Left
import app.error.either.LocalError
import app.error.either.Right
import app.features.payment.PaymentApi
import app.features.user.UserCoins
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import app.lib.meta.ApiError
import app.login.LoginManager
import app.login.getPropsLevel
import app.navigation.NavigationHost
import app.charge.dialog.ChargeDialog
import app.product.SnValidator
import app.ui.links.CoroutineUtils
import app.ui.links.onResult
import app.ui.links.showDialog
import app.ui.links.showTip
import app.ui.links.startCall
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import pb.Conversation

object PaymentManager {
    /**
     * Exposes the object to Java callers as a static field, alongside getInstance.
     */
    @JvmField val instance = this

    fun getInstance() = this

    /**
     * Buys the product described by requestProps and returns the refreshed coins on success, a
     * Left on failure, or null when the purchase step returned null.
     */
    suspend fun buyProductRefreshProps(
        context: Context, navigator: NavigationHost?,
        requestProps: PurchaseProps, source: PromptAction, successCallback: () -> Unit = {}
    ): Either<ApiError, UserCoins?>? = coroutineScope {
        val chargeResult = BuyProductCoroutine(context, requestProps, navigator, source).buyProduct() as Either<ApiError, Any?>?
        val refreshResult = LoginManager.getInstance(context).refreshProps()
        if (chargeResult == null) {
            null
        } else if (chargeResult.isLeft()) {
            // Re-wraps the left value because the Right type changes from Any? to UserCoins?.
            Left(chargeResult.left)
        } else {
            // successCallback runs only on a Right charge result, and before the refresh result is
            // returned.
            successCallback()
            refreshResult
        }
    }

    /**
     * Shows a ChargeDialog for the given price. The dialog's ChargeCoinsResult is then handed to
     * buyProductRefreshProps as the purchase props.
     */
    suspend fun chargeCoins(context: Context, navigator: NavigationHost?,
        price: Int, kind: PromptSource = PromptSource.FRIENDS, source: PromptAction = kind.toAction(),
        successCallback: () -> Unit = {}
    ): Either<ApiError, Int?>? = coroutineScope {
        // Without a navigator no dialog can be shown, so the result is null and is handled like a
        // dismissed dialog.
        val chargeResult = if (navigator == null) {
            null
        } else {
            val chargeDialog = ChargeDialog.factory.newInstance(kind, price, source)
            navigator.showDialog(chargeDialog) as ChargeCoinsResult?
        }
        if (chargeResult == null) {
            Log.i("PaymentManager", "User canceled")
            return@coroutineScope null
        }
        val result = buyProductRefreshProps(context, navigator, chargeResult, source, successCallback)
        // Keeps only the balance. For example, Right(coins with balance 1500) becomes Right(1500),
        // and Right(null) becomes Right(null).
        result?.fold({ Left(it) }, { Right(it?.balance) })
    }

    /**
     * Starts a paid call for VIP users whose props level covers the per-minute price. Other VIP
     * users are sent to a coin recharge, and non-VIP users are sent to the VIP purchase.
     */
    suspend fun call(context: Context, navigator: NavigationHost?, isVideo: Boolean, callStatus: CallStatusManager,
        callOptions: CallOptions?, self: Conversation.Chat?) {
        val callPrice = if (isVideo) {
            // The fallbacks of 700 and 260 apply only when the config or its call entry is
            // missing.
            AgoraConfigProvider.agoraConfig?.videoCall?.price ?: 700
        } else {
            AgoraConfigProvider.agoraConfig?.voiceCall?.price ?: 260
        }
        val loginManager = LoginManager.getInstance(context)
        val source = if (isVideo) PromptSource.VIDEO_CALL else PromptSource.CALL
        if (loginManager.isVip) {
            if (loginManager.getPropsLevel() >= callPrice) {
                val callTypeText = if (isVideo) "Video" else "Voice"
                val message = "For $callTypeText calls\n${callPrice}Coins/Minute"
                val dialog = DiamondPurchaseDialog.FACTORY.newInstance(message, 2131231248)
                if (navigator == null) {
                    return
                }
                // A null dialog result and a false result both end the method without starting the
                // call.
                val confirmed = navigator.showDialog(dialog) as Boolean? ?: return
                if (!confirmed) {
                    return
                }
                navigator.startCall(self, isVideo, callStatus, context, callOptions)
            } else {
                // A successful recharge only shows a toast. The call is not started from this
                // branch.
                chargeCoins(context, navigator, callPrice, source).onResult(onRight = {
                    com.blankj.utilcode.util.ToastUtils.showShort(2131755429)
                })
            }
        } else {
            chargeVip(context, navigator, source).onResult(onRight = { })
        }
    }

    /**
     * Prices for SNs accepted by SnValidator come from the product lists. All other SNs are looked
     * up in the separate prices list.
     */
    fun getProductPrice(productSN: String): Float {
        return if (SnValidator.snTypeChecker(productSN)) {
            val config = AgoraConfigProvider.config
            // The products list is placed before extraProducts, so an SN present in both resolves
            // to its entry in products.
            val products = listOf(
                *(config?.payment?.products ?: emptyList()).toTypedArray(),
                *(config?.payment?.extraProducts ?: emptyList()).toTypedArray()
            )
            // first throws NoSuchElementException when nothing matches, which includes a missing
            // config because the lists then default to empty.
            products.first { it.sn == productSN }.price
        } else {
            val config = AgoraConfigProvider.config
            val prices = config?.payment?.prices ?: emptyList()
            val targetPrice = prices.first { it.sn == productSN }
            targetPrice.price
        }
    }

    /**
     * Picks one of four tip strings from two flags: whether loginAccount is non-null and VIP, and
     * LoginManager.isVip.
     */
    fun showPaymentHint(context: Context, anchor: View, secondaryAnchor: View?) {
        val session = LoginManager.getInstance(context).loginAccount
        val isEducation = session != null && session.isVip
        val shouldHideHint = !isEducation
        val vip = LoginManager.getInstance(context).isVip
        showTip(
            if (shouldHideHint) (if (vip) 2131755043 else 2131755040)
            else (if (vip) 2131755042 else 2131755041),
            secondaryAnchor,
            com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
            anchor
        )
    }

    /**
     * Sends count gifts to targetUid. Only backend error 60041 leads into the recharge loop. Every
     * other result is returned as it came back.
     */
    suspend fun sendGift(context: Context, navigator: NavigationHost? = null,
        gift: GiftSpec, targetUid: Long, chatSn: Long, count: Int = 1,
        successCallback: (suspend (Context) -> ChargeCoinsResult?)? = null,
        countChangeCallback : ((Int) -> Unit)? = null,
        successCallback400: () -> Unit = {}): Either<ApiError, Any?>? = coroutineScope {
        val sid = LoginManager.getInstance(context).getSid()
        // A null or empty sid fails locally with LocalError, and no request is made.
        if (sid.isNullOrEmpty()) {
            return@coroutineScope Left(LocalError("sid == null"))
        }
        val sendResult = CoroutineUtils.runWithSearchKey { _: String ->
            PaymentApi.getInstance().sendGift(sid, targetUid.toInt(), chatSn, gift.id, count)
        }
        // Right results, and Left values that are not backend errors, return unchanged.
        if (!sendResult.isLeft() || sendResult.leftValue() !is BackendError) {
            return@coroutineScope sendResult
        }
        if ((sendResult.leftValue() as BackendError).code != 60041) {
            return@coroutineScope sendResult
        }
        // Not enough coins: recharge until the balance covers the gift, then send it again
        while (LoginManager.getInstance(context).getPropsLevel() < gift.price * count) {
            // When successCallback is given, it is called for the ChargeCoinsResult in place of
            // the dialog. The dialog is priced at gift.price for a single gift, not for the whole
            // count.
            val chargeResult = if (successCallback == null) {
                if (navigator == null) {
                    null
                } else {
                    val chargeDialog = ChargeDialog.factory.newInstance(
                        PromptSource.GIFT, gift.price, PromptSource.GIFT.toAction())
                    navigator.showDialog(chargeDialog) as ChargeCoinsResult?
                }
            } else {
                successCallback(context)
            }
            if (chargeResult == null) {
                Log.i("PaymentManager", "user canceled")
                return@coroutineScope null
            }
            // The purchase is tagged PromptAction.GIFT, and successCallback400 runs as its success
            // callback.
            val buyResult = buyProductRefreshProps(context, navigator, chargeResult, PromptAction.GIFT,
                successCallback400) ?: return@coroutineScope null
            if (buyResult.isLeft()) {
                return@coroutineScope Left(buyResult.left)
            }
            // Reports the refreshed props level after each successful purchase.
            countChangeCallback?.invoke(LoginManager.getInstance(context).getPropsLevel())
        }
        // Sends again by recursion once the balance covers the gift. For example, with price 100,
        // count 3 and balance 120, the loop prompts until the balance reaches at least 300, then
        // calls sendGift again.
        sendGift(context, navigator, gift, targetUid, chatSn, count,
            successCallback, countChangeCallback, successCallback400)
    }

    /**
     * The fully qualified name is required here. Inside the object, an unqualified chargeVip would
     * resolve to this member and call itself.
     */
    suspend fun chargeVip(
        context: Context,
        navigator: NavigationHost? = null,
        kind: PromptSource,
        action: PromptAction = kind.toAction(),
        female: Boolean = false,
        successCallback: () -> Unit = {}
    ): Either<ApiError, Boolean>? =
        app.payment.chargeVip(context, navigator, kind, action, female, successCallback)

    /**
     * Buys VIP with the WHO_LIKE_ME kind, so the action defaults to that kind's toAction().
     */
    suspend fun chargeWhoLikeMe(
        context: Context,
        navigator: NavigationHost? = null,
        successCallback: () -> Unit = {}
    ): Either<ApiError, Boolean>? {
        return chargeVip(
            context = context,
            navigator = navigator,
            kind = PromptSource.WHO_LIKE_ME,
            female = false,
            successCallback = successCallback
        )
    }

    // payment: the argument names the gift panel calls with
    suspend fun chargeCoins(context: Context, navigator: NavigationHost?, price: Int, promptSource: PromptSource) =
        chargeCoins(context, navigator, price, kind = promptSource)

    /**
     * Passes null for successCallback, so a recharge always goes through ChargeDialog.
     * successCallback400 stays a no-op.
     */
    suspend fun sendGift(context: Context, navigator: NavigationHost?, gift: GiftSpec, targetUid: Long, chatSn: Long,
        count: Int, onBalanceChanged: (Int) -> Unit): Either<ApiError, Any?>? =
        sendGift(context, navigator, gift, targetUid, chatSn, count, null, onBalanceChanged)

    /** Makes the backend order of the product with the pay method, for the scene it was bought in. */
    suspend fun makeOrder(sid: String, productSn: String, payTypeSn: String, scene: String) =
        CoroutineUtils.runWithSearchKey { _: String -> PaymentApi.getApi().makeOrder(sid, productSn, payTypeSn, scene, 1) }

    // payment: the VIP page's form
    suspend fun pay(context: Context, navigator: NavigationHost?, props: PurchaseProps, source: PromptAction) =
        buyProductRefreshProps(context, navigator, props, source)

    /**
     * Same forwarding as pay: no success callback is passed, so the default no-op applies.
     */
    suspend fun purchase(context: Context, navigator: NavigationHost?, props: PurchaseProps, source: PromptAction) =
        buyProductRefreshProps(context, navigator, props, source)

    // profile: the Me page's who-likes-me entry (a VIP page)
    suspend fun call(context: Context, onCharge: NavigationHost?) = chargeWhoLikeMe(context, onCharge)

    // session: the default-argument forms the session hooks call (mask bits: 16 the action, 32 the
    // callback for chargeCoins; 64 the success callback, 256 the 400 callback for sendGift)
    @JvmStatic
    fun `chargeCoins$default`(manager: PaymentManager, context: Context, navigator: NavigationHost?, price: Int,
        kind: PromptSource, source: PromptAction?, successCallback: (() -> Unit)?, continuation: Continuation<*>, mask: Int): Any? =
        suspend {
            // A null source or callback is replaced by its default even when its mask bit is
            // clear. startCoroutineUninterceptedOrReturn returns either the result or
            // COROUTINE_SUSPENDED to the continuation's caller.
            manager.chargeCoins(context, navigator, price, kind,
                if (mask and 16 != 0 || source == null) kind.toAction() else source,
                if (mask and 32 != 0 || successCallback == null) ({}) else successCallback)
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

    @JvmStatic
    fun `sendGift$default`(manager: PaymentManager, context: Context, navigator: NavigationHost?, gift: GiftSpec, targetUid: Long,
        chatSn: Long, count: Int, successCallback: (suspend (Context) -> ChargeCoinsResult?)?, countChangeCallback: ((Int) -> Unit)?,
        successCallback400: (() -> Unit)?, continuation: Continuation<*>, mask: Int): Any? =
        suspend {
            // Mask bit 64 forces a null successCallback, which selects the dialog path.
            // countChangeCallback is passed through as given.
            manager.sendGift(context, navigator, gift, targetUid, chatSn, count,
                if (mask and 64 != 0) null else successCallback, countChangeCallback,
                if (mask and 256 != 0 || successCallback400 == null) ({}) else successCallback400)
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
