package ink.fury.idateon.features.home

/** An activity showing the notice banner (MainActivity); the pay screens hide it while they show. */
interface NoticeBannerHost {
    fun hideNoticeBanner()

    fun hideNoticeAnimated()
}
