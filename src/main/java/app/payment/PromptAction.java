/*
 * Action values produced by PromptSource.toAction, which yields every constant here except COIN
 * and VIP_FEMALE.
 */
package app.payment;

public enum PromptAction {
    CONTACT,
    GIFT,
    RECHARGE,
    SAYHI,
    NEARBY,
    WHO_LIKE_ME,
    FRIENDS,
    CHAT,
    CALL,
    VIDEO,
    VIP,
    COIN,
    VIP_FEMALE;

    PromptAction() {
    }
}
