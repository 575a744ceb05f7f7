package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.listeners.BaseViewModel

/**
 * A view model publishing the data of its last successful load (app.observers.CallbackObserver kind
 * 7 writes it).
 */
open class ResultViewModel<T> : BaseViewModel() {
    @JvmField
    val data: LiveData<T> = MutableLiveData()
}
