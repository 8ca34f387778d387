package app.conversation.session

/** The session screen the panel listeners built in createPanelSwitchHelper act on. */
class PanelSetup(@JvmField val `this$0`: SessionFragment)
