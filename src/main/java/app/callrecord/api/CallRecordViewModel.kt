/*
 * Loads call records into LiveData for a screen. onRefresh starts a request in the view model's
 * scope and asks for the page after refreshCount. It then publishes either the returned list or an
 * empty one, and on failure it also shows the error.
 */
package app.callrecord.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.links.CoroutineUtils
import kotlinx.coroutines.launch
import pub.fury.lib.meta.Result

class CallRecordViewModel : ViewModel() {

    private var refreshCount = 0

    val records = MutableLiveData<List<CallRecordApi.CallRecord>>()

    fun onRefresh() {
        // Resetting to zero makes the request ask for page 1; a successful non-empty load then
        // raises the count to 1.
        refreshCount = 0
        viewModelScope.launch {
            // The helper supplies the session id to the request block
            val result = CoroutineUtils.apiRequest { sid ->
                CallRecordApi.getApi().fetchCallRecords(
                    sid = sid,
                    page = refreshCount + 1
                )
            }
            if (result is Result.Success) {
                // Guards against a missing "list" field as well as an empty one; both publish an
                // empty list and leave the count unchanged.
                if (result.value.recordList.isNullOrEmpty()) {
                    records.value = emptyList()
                } else {
                    refreshCount++
                    records.value = result.value.recordList
                }
            }
            if (result is Result.Failure) {
                records.value = emptyList()
                CoroutineUtils.showError(result.error)
            }
        }
    }
}
