package app.analytics

/** Whether a list page comes from a refresh or from loading more. */
enum class LoadType { Refresh, Loadmore }

/** Where a purchase was offered. */
enum class EventPage { Page, Dialog }

/** What a purchase buys. */
enum class EventSource { Coin, Vip }

// payment
/** Where a gift is sent from. */
enum class ChatMessageType { Session, UserDetail }
