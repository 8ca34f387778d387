/*
 * A panel view where the user picks a gift from the app config, chooses a quantity, tops up coins
 * and sends the gift to a partner in a conversation. The init block inflates the layout, shows the
 * coin balance from LoginManager, wires the recharge, quantity and send buttons to conflated
 * actors, and fills an Epoxy list through GiftPanelController with the first gift selected. The
 * selection fields are written by the list, the quantity popup and callers, and are read when send
 * is clicked. Sending does nothing until partnerId and conversationId are set to values other than
 * -1.
 */
package ink.fury.idateon.features.payment.gifts

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.core.base.common.R
import app.core.base.common.ext.onComplete
import app.core.base.common.ext.then
import app.login.LoginManager
import app.payment.GiftPurchaseParams
import app.payment.PaymentManager
import app.payment.PromptSource
import app.payment.PurchaseParams
import app.payment.TargetTypeParams
import app.gift.model.GiftCountClickListener
import app.core.base.feature.payment.gift.GiftItemViewModel_
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.Typed2EpoxyController
import com.effective.android.panel.view.panel.IPanelView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import app.analytics.Analytics
import app.analytics.ChatMessageType
import app.config.AgoraConfigProvider
import app.gift.GiftSpec
import app.navigation.NavigationHost

class GiftPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
  LinearLayout(context, attrs, defStyleAttr), CoroutineScope by MainScope()
                                             , IPanelView
{
  override fun getBindingTriggerViewId(): Int = R.id.gift_panel_view

  override fun isTriggerViewCanToggle(): Boolean = true

  // View.isShown is true only when this view and every ancestor are visible.
  override fun isShowing(): Boolean = isShown

  var userInfo: NavigationHost? = null

  var onGiftSent: ((Context, GiftSpec) -> Unit)? = null

  var giftType: ChatMessageType? = null

  val giftController = GiftPanelController()

  // -1 marks the id as unset; the send handler skips sending while either id is -1.
  var partnerId: Long = -1

  var conversationId: Long = -1

  var selectedGift: GiftSpec? = null

  // @JvmField exposes this as a plain field; it starts at 1, is shown in giftCountView and is
  // passed to analytics and sendGift.
  @JvmField
  var selectedCount: Int = 1

  // These lazy lookups resolve on first access, so they must not be read before the layout is
  // inflated at the top of init.
  private val coinsLeftView by lazy { findViewById<TextView>(R.id.coinsLeft) }

  private val giftCountView by lazy { findViewById<TextView>(R.id.giftCount) }

  init {
    inflate(context, R.layout.layout_gift_panel, this)
    // Creates the shared LoginManager on first use so propsLevel can be read; the elvis throw
    // covers the instance reading back as null.
    if (LoginManager.instance == null) {
      LoginManager.instance = LoginManager(context)
    }
    val loginManager = LoginManager.instance ?: throw UninitializedPropertyAccessException("instance")
    coinsLeftView.text = loginManager.propsLevel.toString()

    // Each click disables the button and is handled by a conflated actor on the main thread;
    // the button is enabled again 500 ms after the click was handled.
    findViewById<FrameLayout>(R.id.recharge)?.also { v ->
      val action = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (clicked in channel) {
          Analytics.logEvent("click_gift_recharge", TargetTypeParams(partnerId, giftType!!))
          // Uses the count of the first configured recharge level, or 0 when config, recharge or
          // levels is missing or empty; for example, levels with counts 100 and 500 give 100.
          val level = AgoraConfigProvider.config?.recharge?.levels.orEmpty().firstOrNull()?.count ?: 0
          PaymentManager.chargeCoins(
              context, userInfo, level, promptSource = PromptSource.RECHARGE).then {
            com.blankj.utilcode.util.ToastUtils.showShort(R.string.charge_successful)
            if (LoginManager.instance == null) {
              LoginManager.instance = LoginManager(context)
            }
            val loginManager = LoginManager.instance ?: throw UninitializedPropertyAccessException("instance")
            coinsLeftView.text = loginManager.propsLevel.toString()
          }
          delay(500)
          v.isClickable = true
        }
      }
      // With a CONFLATED channel, offer always accepts the click, and a newer click replaces one
      // still waiting.
      v.setOnClickListener { v.isClickable = false;action.offer(v) }
    }

    giftCountView.text = "$selectedCount"
    findViewById<LinearLayout>(R.id.giftNumberContainer)?.also { v ->
      val action = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (clicked in channel) {
          // The quantities map by position to the popup's four text views, so the list needs at
          // least four entries.
          showCountPopup(this@GiftPanelView, arrayListOf(10, 30, 66, 99))
          delay(500)
          v.isClickable = true
        }
      }
      v.setOnClickListener { v.isClickable = false;action.offer(v) }
    }

    findViewById<TextView>(R.id.send)?.also { v ->
      val action = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (clicked in channel) {
          // Local copies give the check and the calls below one consistent snapshot, even if the
          // properties change while the send is running.
          val selectedGift = selectedGift
          val partnerId = partnerId
          val conversationId = conversationId
          // With no gift selected or an unset id, no send happens, but the button is still
          // re-enabled after the delay.
          if (selectedGift != null && partnerId != -1L && conversationId != -1L) {
            Analytics.logEvent("click_gift_send",
                PurchaseParams(partnerId, giftType!!, selectedGift.sn, selectedGift.price, selectedCount))
            PaymentManager.sendGift(
                context, userInfo, selectedGift, partnerId, conversationId,
                selectedCount, onBalanceChanged = { count: Int ->
              coinsLeftView?.text = count.toString()
            }).then {
              Log.i("Gift", "Send Gift ${selectedGift.sn} success!!")
              onGiftSent?.invoke(context, selectedGift)
              Analytics.logEvent("gift_sent",
                  GiftPurchaseParams(partnerId, giftType!!, selectedGift.sn, selectedGift.price, selectedCount))
              if (LoginManager.instance == null) {
                LoginManager.instance = LoginManager(context)
              }
              val loginManager = LoginManager.instance ?: throw UninitializedPropertyAccessException("instance")
              // After a successful send, refreshProps runs, and once it completes the label shows
              // the refreshed propsLevel.
              loginManager.refreshProps().onComplete {
                coinsLeftView?.let { view ->
                  if (LoginManager.instance == null) {
                    LoginManager.instance = LoginManager(context)
                  }
                  val refreshedManager = LoginManager.instance ?: throw UninitializedPropertyAccessException("instance")
                  view.text = refreshedManager.propsLevel.toString()
                }
              }
            }
          }
          delay(500)
          v.isClickable = true
        }
      }
      v.setOnClickListener { v.isClickable = false;action.offer(v) }
    }

    // Missing config yields an empty list; then only an error is logged, selectedGift stays null
    // and send never fires.
    val gifts = AgoraConfigProvider.config?.gifts ?: emptyList()
    if (gifts.isEmpty()) {
      Log.e("CONFIG", "gift config error")
    } else {
      selectedGift = gifts[0]
      // Tapping a gift stores it and rebuilds with its index as the selector; for example, the
      // third gift gives setData(2, gifts). indexOf returns the first equal entry, so a duplicate
      // highlights its first copy.
      giftController.OnGiftClick { gift ->
        selectedGift = gift
        giftController.setData(gifts.indexOf(gift), gifts)
      }
      findViewById<EpoxyRecyclerView>(R.id.gifts).setController(giftController)
      // The first build highlights index 0, matching selectedGift set above.
      giftController.setData(0, gifts)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancels the MainScope this view delegates CoroutineScope to.
    cancel()
  }

  companion object {
    /** The panel's count label. */
    @JvmStatic
    fun giftCountOf(panel: GiftPanelView): TextView = panel.giftCountView

    fun showCountPopup(giftPanelView: GiftPanelView, countList: ArrayList<Int>) {
      // The layout is inflated without a parent; the popup is WRAP_CONTENT wide, 180 dp tall and
      // focusable.
      val dialogSelectView = LayoutInflater.from(giftPanelView.context!!).inflate(R.layout.dialog_gift_number_select, null)
      val window = PopupWindow(dialogSelectView, ViewGroup.LayoutParams.WRAP_CONTENT, com.blankj.utilcode.util.ConvertUtils.dp2px(180f),
          true)
      Log.d("panelView", "dialog select view height -> ${dialogSelectView.height} width -> ${dialogSelectView.width}")
      val textViews = arrayListOf(dialogSelectView.findViewById<TextView>(R.id.x10),
          dialogSelectView.findViewById<TextView>(R.id.x30),
          dialogSelectView.findViewById<TextView>(R.id.x66),
          dialogSelectView.findViewById<TextView>(R.id.x99))

      // Text view i shows "x " plus countList[i], so index 2 shows "x 66"; its listener gets that
      // index, the panel, the list and the window.
      textViews.withIndex().forEach { tex ->
        tex.value.text = "x ${countList[tex.index]}"
        tex.value.setOnClickListener(GiftCountClickListener(tex.index, giftPanelView, countList, window))
      }
      // Drops the popup below the quantity container, shifted 20 px up, with BOTTOM|START gravity.
      window.showAsDropDown(giftPanelView.findViewById<LinearLayout>(R.id.giftNumberContainer), 0, -20, Gravity.BOTTOM or Gravity.START)
    }
  }

  // Builds the gift list from two typed inputs: the index of the highlighted gift and the gifts
  // themselves.
  class GiftPanelController : Typed2EpoxyController<Int, List<GiftSpec>>() {

    var onGiftItemPressed: ((GiftSpec) -> Unit)? = null

    fun OnGiftClick(onGiftItemPressed: ((GiftSpec) -> Unit)? = null) {
      this.onGiftItemPressed = onGiftItemPressed
    }

    /**
     * Each model is keyed by gift.sn for diffing across rebuilds; only the entry whose index
     * equals selector is marked selected, so a selector of -1 marks none.
     */
    public override fun buildModels(selector: Int, gifts: List<GiftSpec>?) {

      gifts?.forEachIndexed { index, gift ->
        GiftItemViewModel_()
                .apply {
                    id(gift.sn)
                    setGiftId(gift.sn)
                    setTitle(gift.title)
                    setPrice(gift.price)
                    setSelected(selector == index)
                    // Each click forwards the gift to the callback set through OnGiftClick, and
                    // does nothing when no callback is set.
                    setOnClickListener { onGiftItemPressed?.invoke(gift) }
                }
                .addTo(this)

      }
    }
  }


}
