/*
 * Holds basic profile info in one LiveData that both fields share. The constructor posts a
 * starting BasicInfo, which reaches observers on the main thread.
 */
package app.profile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class StateViewModel extends ViewModel {
    public final MutableLiveData<BasicInfo> items = new MutableLiveData<>();

    /** items, under the name the editor reads. */
    public final MutableLiveData<BasicInfo> basicInfo = items;

    public StateViewModel() {
        items.postValue(new BasicInfo(null, null, null, null, 15));
    }
}
