package ink.fury.idateon.features.conversation.entrance;

import com.airbnb.epoxy.TypedEpoxyController;

import app.chat.item.NoticeViewModel_;
import app.features.user.UserNotice;
import app.util.Extensions;

import java.util.List;

/**
 * Adds one notice row per UserNotice, in list order. A null list adds nothing.
 */
public final class NoticeListController extends TypedEpoxyController {
    @Override
    public void buildModels(Object obj) {
        buildModels((List<UserNotice>) obj);
    }

    public void buildModels(List<UserNotice> list) {
        if (list != null) {
            int i = 0;
            for (UserNotice userNotice : list) {
                int i2 = i + 1;
                // i counts up from 0, so it is negative only after wrapping past
                // Integer.MAX_VALUE. That branch then throws.
                if (i >= 0) {
                    NoticeViewModel_ noticeViewModel_ = new NoticeViewModel_();
                    // Ids are list positions, so a notice's id changes when earlier entries are
                    // added or removed.
                    noticeViewModel_.setId(i);

                    noticeViewModel_.setMessageText(userNotice.messageText);
                    noticeViewModel_.setTimestamp(userNotice.timestamp);
                    noticeViewModel_.setAvatarUrl(userNotice.avatarUrl);
                    noticeViewModel_.addTo(this);
                    i = i2;
                } else {
                    Extensions.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }
}
