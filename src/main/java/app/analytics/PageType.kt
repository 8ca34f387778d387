package app.analytics

/** How a list page was asked for: a fresh first page or the next one. */
enum class PageType { Refresh, Loadmore }
