package app.chat.session.clean

/** The session screen the panel listeners built in createPanelSwitchHelper act on. */
class PanelListenerScope(@JvmField val `this$0`: BaseSessionFragment)

/** The session screen its panel reset acts on. */
class PanelResetScope(@JvmField val `this$0`: BaseSessionFragment)

/** The session screen whose callback a CallbackInvoker runs. */
class CallbackScope(@JvmField val `this$0`: BaseSessionFragment)

/** The session screen whose content state a ContentOffsetCalculator reads. */
class ContentOffsetScope(@JvmField val `this$0`: BaseSessionFragment)
