/*
 * Builds one Epoxy model per consume record, copying the record's title, amount and time and using
 * the record's list position as the model id. A null list builds no models, and an empty list
 * builds none either.
 */
package ink.fury.idateon.features.user.profile;

import com.airbnb.epoxy.TypedEpoxyController;

import app.ui.links.CoroutineUtils;
import app.user.profile.ConsumeHistoryModel;
import data.api.model.user.consume.ConsumeRecord;

import java.util.List;

public final class ConsumeHistoryController extends TypedEpoxyController<List<? extends ConsumeRecord>> {
    @Override
    public void buildModels(List<? extends ConsumeRecord> list) {
        if (list != null) {
            int i = 0;
            for (ConsumeRecord t : list) {
                int i2 = i + 1;
                // The counter is negative only after the int has overflowed; that branch calls
                // throwIndexOverflow and adds no model.
                if (i >= 0) {
                    ConsumeRecord record = t;
                    ConsumeHistoryModel consumeHistoryModel = new ConsumeHistoryModel();
                    // Ids follow list order, so the first record gets 0 and the second gets 1,
                    // which keeps ids unique within one build.
                    consumeHistoryModel.modelId(i);
                    consumeHistoryModel.title(record.title);
                    consumeHistoryModel.amount(record.amount);
                    consumeHistoryModel.time(record.time);
                    addInternal(consumeHistoryModel);
                    consumeHistoryModel.validateAdd(this);
                    i = i2;
                } else {
                    CoroutineUtils.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }

    // profile: the model's addTo in its two steps
    private void addInternal(ConsumeHistoryModel model) {
        add(model);
    }
}
