package review

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branelor.attachments.provider.domain.Attachment

/**
 * The state of the review screen: its title and status bar colour, whether an upload runs, and the
 * files chosen (those given to it and those uploaded from it).
 */
class ReviewViewModel : ViewModel() {
    @JvmField
    val title = MutableLiveData<String>()
    val statusBarColor = MutableLiveData<Int>()
    val loading = MutableLiveData(false)
    val selected = ArrayList<Attachment>()
    val uploaded = ArrayList<Attachment>()
}
