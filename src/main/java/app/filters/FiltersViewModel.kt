package app.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Only this class can change the mutable backing fields. Outside code sees read-only LiveData.
 */
class FiltersViewModel : ViewModel() {
    private val mutableSelectedId = MutableLiveData<Long>()
    val selectedId: LiveData<Long> = mutableSelectedId
    private val mutableApplyEvent = MutableLiveData<Long?>()
    val applyEvent: LiveData<Long?> = mutableApplyEvent
    private val mutableResetEvent = MutableLiveData<Any>()
    val resetEvent: LiveData<Any> = mutableResetEvent

    /** A filter was checked (null: none is). */
    fun select(id: Long?) {
        mutableSelectedId.value = id
    }

    /** Done: applies the picked filter. */
    fun apply() {
        mutableApplyEvent.value = selectedId.value
    }

    /** Reset: clears the pick. */
    fun reset() {
        mutableResetEvent.value = Any()
    }
}
