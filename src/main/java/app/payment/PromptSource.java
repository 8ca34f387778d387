/*
 * Source values that each map to a PromptAction through toAction; toPaymentSource and getAction
 * both return that same mapping.
 */
package app.payment;

import kotlin.NoWhenBranchMatchedException;

public enum PromptSource {
    CONTACT,
    GIFT,
    RECHARGE,
    SAYHI,
    NEARBY,
    WHO_LIKE_ME,
    FRIENDS,
    VIP,
    CHAT,
    CALL,
    VIDEO_CALL;

    PromptSource() {

    }

    /** The PromptAction of this source (toAction). */
    public final PromptAction toPaymentSource() {
        return toAction();
    }

    public final PromptAction toAction() {
        PromptAction action;
        // Every source maps to the action of the same name except VIDEO_CALL, which maps to VIDEO.
        // A constant added to this enum without a case here falls to the default and throws
        // NoWhenBranchMatchedException.
        switch (this) {
            case SAYHI:
                action = PromptAction.SAYHI;
                break;
            case RECHARGE:
                action = PromptAction.RECHARGE;
                break;
            case NEARBY:
                action = PromptAction.NEARBY;
                break;
            case GIFT:
                action = PromptAction.GIFT;
                break;
            case FRIENDS:
                action = PromptAction.FRIENDS;
                break;
            case VIP:
                action = PromptAction.VIP;
                break;
            case CHAT:
                action = PromptAction.CHAT;
                break;
            case CALL:
                action = PromptAction.CALL;
                break;
            case VIDEO_CALL:
                action = PromptAction.VIDEO;
                break;
            case CONTACT:
                action = PromptAction.CONTACT;
                break;
            case WHO_LIKE_ME:
                action = PromptAction.WHO_LIKE_ME;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return action;
    }

    // session
    /** The PromptAction of this source (toAction). */
    public final PromptAction getAction() {
        return toAction();
    }
}
