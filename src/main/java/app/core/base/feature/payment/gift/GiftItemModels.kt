package app.core.base.feature.payment.gift

/** The gift tile's Epoxy model (written out in app.gift.model). */
typealias GiftItemViewModel_ = app.gift.model.GiftItemViewModel
