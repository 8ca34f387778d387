/*
 * Keeps the app's login state: the user id, session id, device auth code and password are cached
 * in memory and backed by the private "login" SharedPreferences file. Getters read preferences
 * only while the cached field is still null. A device must be registered through reportUUID, which
 * stores a uid and authCode, before loginByMobile or quickRegister can call the backend; both run
 * that registration first when either value is missing. A successful login stores the session and
 * fires loginCallback. getLoginInfo then loads the profile, updates props, notifies both data
 * callbacks and starts the billing connection the first time.
 */
package app.login

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import app.R
import app.adid.UuidProvider
import app.analytics.Analytics
import app.analytics.LoginType
import app.billing.error.BillingErrorHandler
import app.core.LocationInfo
import app.core.TypeMapSetter
import app.core.util.withBackground
import app.core.util.withSession
import app.error.either.ApiErrorMessage
import app.error.either.Either
import app.error.either.Left
import app.error.either.Right
import app.features.user.LoginApi
import app.features.user.ProfileApi
import app.features.user.ProfileInfo
import app.features.user.RegisterDeviceResult
import app.features.user.RegisterQuickResult
import app.features.user.UserCoins
import app.features.user.UserSession
import app.home.coroutines.RecommendUserDialog
import pub.fury.lib.meta.ApiError
import com.android.billingclient.api.BillingClient
import com.blankj.utilcode.util.ToastUtils
import java.util.Locale
import java.util.TimeZone

class LoginManager(val context: Context) {
    /**
     * Receives true after each successful login or quick registration, and false from logout,
     * together with the stored context.
     */
    @JvmField
    var loginCallback: ((Boolean, Context) -> Unit)? = null
    /**
     * Each of these caches stays null until its getter reads preferences or a backend call fills
     * it.
     */
    private var authCode: String? = null
    private var password: String? = null
    private var uid: Long? = null
    private var sid: String? = null
    private var account: String? = null
    /**
     * Replaced by getLoginInfo and refreshProps and cleared by logout; propsCallback receives
     * every new value, including null.
     */
    var props: UserCoins? = null
    @JvmField
    var propsCallback: ((UserCoins?) -> Unit)? = null
    var loginInfo: ProfileInfo? = null
    @JvmField
    var loginInfoCallback: ((ProfileInfo?) -> Unit)? = null

    companion object {
        @JvmField
        var instance: LoginManager? = null
        @JvmStatic
        fun getInstance(context: Context): LoginManager {
            // The first caller's context is kept for the instance; later contexts are ignored.
            return instance ?: LoginManager(context).also { instance = it }
        }

        fun getInstanceOrNull(context: Context?): LoginManager? {
            // Returns null only when no instance exists yet and the context is null.
            return instance ?: context?.let { getInstance(it) }
        }
    }
    /**
     * Looked up again on each access; mode 0 is the private mode.
     */
    val loginPrefs : SharedPreferences
        get() = context.getSharedPreferences("login", 0)

    fun getPassword():String?{
        if (password == null){
            password = loginPrefs.getString("pwd",null)
        }
        return password
    }

    /**
     * A null session leaves both memory and preferences unchanged.
     */
    private fun saveSession(sessionId:UserSession?){
        if (sessionId != null){
            uid = sessionId.uid
            setSid(sessionId.sid)
            RecommendUserDialog.setShowRecommendUser(context, false)
            val editor = loginPrefs.edit()
            editor.putString("sid",sessionId.sid)
            editor.putLong("uid",sessionId.uid)
            editor.apply()
        }
    }

    /**
     * A null result is not cached, so every call reads preferences again until a sid exists.
     */
    fun getSid() : String?{
        var current = sid
        if (current == null){
            current = loginPrefs.getString("sid",null)
            setSid(current)
        }
        return current
    }

    fun getAuthCode() : String?{
        if (authCode == null){
            authCode = loginPrefs.getString("authCode",null)
        }
        return authCode
    }

    /**
     * -1 marks an absent uid: a stored 42 gives 42, while nothing stored, or a stored -1, gives
     * null.
     */
    fun getUid(): Long? {
        if (uid == null){
            val id = loginPrefs.getLong("uid",-1)
            uid = if (id==(-1L)) {
                null
            } else{
                id
            }
        }
        return uid
    }

    suspend fun getDeviceId():String = UuidProvider.getUuid(context)

    /**
     * withSession supplies the current sid to the profile request; state changes only on a Right
     * result.
     */
    suspend fun getLoginInfo(): Either<ApiError, ProfileInfo?> {
        val result = withSession { sid ->
            val api = ProfileApi.getApi()
            api.getInfo(sid)
        }
        if (result.isRight) {
            val info = result.rightValue
            loginInfo = info
            // Must run after loginInfo is assigned, since loginAccount reads its session; a
            // profile without a session sets uid to null, so getUid falls back to preferences.
            uid = loginAccount?.uid
            props = info?.coins
            val editor = loginPrefs.edit()
            editor.putLong("loginTime",System.currentTimeMillis())
            editor.apply()
            // A hidden recommendation turns the recommend-user dialog flag back on; otherwise the
            // flag is left as it was.
            if (info?.recommend?.hidden == true) RecommendUserDialog.setShowRecommendUser(context, true)
            propsCallback?.invoke(props)
            loginInfoCallback?.invoke(info)
            // Create the billing client only once
            if (BillingErrorHandler.client == null) {
                // BillingErrorHandler is both the holder of the client and its purchase listener.
                BillingErrorHandler.client = BillingClient.newBuilder(context).setListener(BillingErrorHandler).enablePendingPurchases().build()
                BillingErrorHandler.startConnection()
            }
        }
        if (result.isLeft) {
            println("getLoginInfo : ${result.leftValue}")
        }
        return result
    }

    /**
     * The toast shows only on success; failures are returned to the caller without a message.
     */
    suspend fun getSmsCode(phone: String, country: String, type: Int) = withBackground {
        val api = LoginApi.getApi()
        api.sendSmsCode(phone, country, type)
    }.also { result ->
        if (result.isRight) {
            ToastUtils.showShort(R.string.verification_code_sent)
        }
    }

    /**
     * The loginInfo parameter is the location sent if device registration is needed, not the
     * cached profile.
     */
    suspend fun loginByMobile(mobile: String, code: String, countryCode: Int, gender: Int, loginInfo: LocationInfo): Either<ApiError, UserSession?> {
        // Register the device first when no credentials are stored
        if (getAuthCode() == null || getUid() == null) {
            val reportResult = reportUUID(loginInfo)
            if (reportResult.isLeft) {
                return Left(reportResult.left)
            }
        }
        // Read again because reportUUID may have just filled both fields; if either is still null
        // the call fails without contacting the backend.
        val authCode = getAuthCode()
        val uid = getUid()
        if (authCode == null || uid == null) {
            return Left(ApiErrorMessage("Unknown failure"))
        }
        val result = withBackground {
            LoginApi.getApi().authPhone(mobile, code, uid, getDeviceId(), authCode, countryCode, gender)
        }
        if (result.isRight) {
            saveSession(result.rightValue)
            loginCallback?.invoke(true, context)
            Analytics.event.logEvent("af_login", TypeMapSetter(LoginType.Mobile)::invoke)
            // Records which uid signed in by sms code, so isPhoneBound can compare it with the
            // current uid.
            loginPrefs.edit().putLong("phoneUid", result.rightValue!!.uid).apply()
        }
        return result
    }

    /**
     * Uses the uid given by the caller, not the stored one, but still needs an authCode from an
     * earlier device registration.
     */
    suspend fun loginById(uid: Long, password: String): Either<ApiError, UserSession?> {
        val authCode = getAuthCode() ?: return Left(ApiErrorMessage("authCode can not be null"))
        val result = withBackground {
            LoginApi.getApi().login(uid, password, getDeviceId(), authCode, "user_id")
        }
        if (result.isRight) {
            saveSession(result.rightValue)
            loginCallback?.invoke(true, context)
            Analytics.event.logEvent("af_login", TypeMapSetter(LoginType.Id)::invoke)
        }
        return result
    }

    /**
     * Unlike the other logins, the backend returns a password here, which is cached and persisted
     * under "pwd" for getPassword.
     */
    suspend fun quickRegister(chid: Int, location: LocationInfo): Either<ApiError, RegisterQuickResult?> {
        // Register the device first when no credentials are stored
        if (getAuthCode() == null || getUid() == null) {
            val reportResult = reportUUID(location)
            if (reportResult.isLeft) {
                return Left(reportResult.left)
            }
        }
        val authCode = getAuthCode()
        val uid = getUid()
        if (authCode == null || uid == null) {
            return Left(ApiErrorMessage("Unknown failure"))
        }
        val result = withBackground {
            LoginApi.getApi().registerQuick(authCode, uid, getDeviceId(), chid, "")
        }
        if (result.isRight) {
            result.rightValue?.let {
                // Qualified because the local uid above shadows the field.
                this@LoginManager.uid = it.uid
                setSid(it.sid)
                RecommendUserDialog.setShowRecommendUser(context, false)
                password = it.password
                val editor = loginPrefs.edit()
                editor.putLong("uid", it.uid)
                editor.putString("sid",it.sid)
                editor.putString("pwd",it.password)
                editor.apply()
                loginCallback?.invoke(true, context)
                Analytics.event.logEvent("af_login", TypeMapSetter(LoginType.Guest)::invoke)
            }
        }
        return result
    }

    suspend fun refreshProps(): Either<ApiError, UserCoins?> {
        // fold keeps any error and reduces a successful profile response to its coins, possibly
        // null.
        val result: Either<ApiError, UserCoins?> = withSession { sid ->
            ProfileApi.getApi().getProps(sid)
        }.fold({ Left(it) }, { Right(it?.coins) })
        if (result.isRight) {
            props = result.rightValue
            propsCallback?.invoke(props)
        }
        return result
    }
    /**
     * Without loaded props, the level reads 0 and vip reads false.
     */
    val propsLevel get() = props?.level ?: 0
    val loginAccount get() = loginInfo?.session
    val isVip get() = props?.vip ?: false

    /**
     * Missing location fields are sent as empty strings; the time zone is sent as its display name
     * in the US locale.
     */
    suspend fun reportUUID(location: LocationInfo): Either<ApiError, RegisterDeviceResult?> {
        val result = withBackground {
            val api = LoginApi.getApi()
            val deviceId = getDeviceId()
            api.registerDevice(deviceId, location.systemLanguageCode ?: "", location.systemCountryCode ?: "", location.longitude ?: "", location.latitude ?: "", TimeZone.getDefault().getDisplayName(Locale.US), Build.BRAND, Build.MODEL)
        }
        if (result.isRight) {
            val registered = result.rightValue!!
            uid = registered.uid
            authCode = registered.authCode
            // The account is kept only in memory, not in preferences.
            account = registered.account

            val editor = loginPrefs.edit()
            editor.putString("authCode",registered.authCode)
            editor.putLong("uid",registered.uid)
            editor.apply()
        }
        return result
    }

    /**
     * Only the sid is removed; uid, authCode and pwd stay stored, so a later login can skip device
     * registration.
     */
    fun logout(){
        setSid(null)
        RecommendUserDialog.setShowRecommendUser(context, true)
        loginInfo = null
        loginInfoCallback?.invoke(null)
        props = null
        propsCallback?.invoke(null)
        val editor = loginPrefs.edit()
        editor?.remove("sid")
        editor?.apply()
        loginCallback?.invoke(false, context)
    }

    /**
     * Every call is logged, but the field is assigned only when the value differs.
     */
    fun setSid(sid: String?) {
        Log.i("SID","set sid")
        if (sid != this.sid){
            this.sid = sid
            Log.i("SID","notify sid change")
        }
    }

    // start
    /** As the one-argument constructor; the second argument is not used. */
    constructor(context: Context, unused: Any?) : this(context)

    /** The account the backend gave this device, as text. */
    val loginAccountText get() = account

    /** The own profile's user, once loaded. */
    fun currentUser() = loginInfo?.user

    /** The signed-in user's id while a session is stored; null when logged out. */
    fun getLoggedInUser() = if (getSid() != null) getUid() else null

    // account
    /** Whether the account signed in has a phone: it was last signed in by an sms code. */
    fun isPhoneBound() = getUid() != null && loginPrefs.getLong("phoneUid", -1) == getUid()

    // session
    /** Whether a session is stored. */
    fun isLoggedIn() = getSid() != null
}

// payment
/** The coin level the pay flows compare prices against (propsLevel). */
fun LoginManager.getPropsLevel() = propsLevel
