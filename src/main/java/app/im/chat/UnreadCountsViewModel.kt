package app.im.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The unread badges of the home tabs, each a count mapped from the IM view model's unread counts.
 */
class UnreadCountsViewModel : ViewModel() {
    lateinit var friendTab: LiveData<Int>
    lateinit var unreadTab: LiveData<Int>
    lateinit var chatTab: LiveData<Int>
    lateinit var messageTab: LiveData<Int>
    lateinit var chatTopTab: LiveData<Int>
}
