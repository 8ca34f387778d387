/*
 * Turns a list of UserNotice values into one NoticeViewModel each, copying the message, timestamp
 * and title. A null list produces no models.
 */
package ink.fury.idateon.features.conversation.entrance;

import com.airbnb.epoxy.TypedEpoxyController;

import app.chat.item.NoticeViewModel;
import app.features.user.UserNotice;
import app.ui.links.CoroutineUtils;

import java.util.List;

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
                // i only turns negative after int overflow past Integer.MAX_VALUE items, and that
                // case ends in CoroutineUtils.throwIndexOverflow.
                if (i >= 0) {
                    NoticeViewModel noticeViewModel_ = new NoticeViewModel();
                    // The model id is the position in the list, so ids run 0, 1, 2 and so on, and
                    // a notice that moves position gets a different id.
                    noticeViewModel_.id(i);

                    noticeViewModel_.messageText(userNotice.messageText);
                    noticeViewModel_.timestamp(userNotice.timestamp);
                    noticeViewModel_.titleText(userNotice.titleText);
                    noticeViewModel_.addTo(this);
                    i = i2;
                } else {
                    CoroutineUtils.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }
}
