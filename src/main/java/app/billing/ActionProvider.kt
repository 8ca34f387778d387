package app.billing

/** Makes the Action of one pay type; the actions made are kept by pay type. */
interface ActionProvider {
  fun createAction(): Action?

  companion object {
    @JvmField val actions = mutableMapOf<String, Action>()
    @JvmField val factories = mutableMapOf<String, ActionProvider>()
  }
}
