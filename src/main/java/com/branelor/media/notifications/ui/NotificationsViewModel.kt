package com.branelor.media.notifications.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.device.DataDao
import app.device.entity.NotificationGroupEntity
import app.notifications.NotificationsAPI
import app.ui.listeners.BaseViewModel
import common.Event
import f1.FormItem
import kotlinx.coroutines.launch
import javax.inject.Provider

/**
 * The notifications screen: the organization's notification groups, stored on the device with
 * whether each is checked, and the notifications of the checked groups (of all groups while none
 * is checked) as list rows (EventObserver's default type hands them to the screen's adapter).
 */
class NotificationsViewModel(private val api: Provider<NotificationsAPI>, private val dataDao: DataDao) : BaseViewModel() {
    val groups: LiveData<List<NotificationGroupEntity>> = dataDao.observeAll().asLiveData()

    private val mutableItems = MutableLiveData<List<FormItem>>()
    val items: LiveData<List<FormItem>> = mutableItems

    /** How many notifications the checked groups have. */
    val totalCount = MutableLiveData<Int>()

    private val mutableError = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = mutableError

    /** Stores the groups not known yet (unchecked), then loads the notifications. */
    fun load() = launchCatching {
        dataDao.insertAll(api.get().groups().map { NotificationGroupEntity(it.id, it.name, false, it.orgId) })
        loadNotifications()
    }

    fun toggle(group: NotificationGroupEntity) = launchCatching {
        if (group.isChecked) dataDao.uncheckById(group.id) else dataDao.checkById(group.id)
        loadNotifications()
    }

    private suspend fun loadNotifications() {
        val checked = dataDao.getAll().filter { it.isChecked }.joinToString(",") { it.id.toString() }
        val list = api.get().notifications(1, PAGE_SIZE, checked.ifEmpty { null })
        totalCount.value = list.totalCount
        mutableItems.value = list.notifications.mapIndexed { index, it -> FormItem(index.toString(), it.message, it.date) }
    }

    private fun launchCatching(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                mutableError.value = Event(e.message.orEmpty())
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
