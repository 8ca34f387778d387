package app.chat.session.clean

/** The session screen the panel listeners built in createPanelSwitchHelper act on. */
class PanelListenerScope(@JvmField val `this$0`: BaseSessionFragment)

/** The session screen its panel reset acts on. */
class PanelResetScope(@JvmField val `this$0`: BaseSessionFragment)
