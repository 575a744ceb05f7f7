/*
 * Serves the conversations of the class the repository currently holds. refresh obtains the
 * repository again, switches the paged source only when the class id changes, and runs a reload
 * from the platform, reporting RUNNING, SUCCEEDED or FAILED through loadState.
 */
package com.branelor.rooms.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.conversations.ConversationRepository
import app.ui.listeners.BaseViewModel
import kotlinx.coroutines.launch
import loader.LoadResult
import model.ConversationItem
import javax.inject.Provider

/**
 * The conversations of the selected class, from the local store, refreshed from the platform.
 */
class ConversationsViewModel(private val repositoryFactory: Provider<*>) : BaseViewModel() {
    /**
     * If the provider returns anything other than a ConversationRepository, this cast throws.
     */
    private var repository = repositoryFactory.get() as ConversationRepository

    private val classId = MutableLiveData<String>()

    /**
     * Nothing is emitted until a class id is set. Each new id replaces the source with that
     * class's conversations, in pages of 20.
     */
    val conversations: LiveData<PagedList<ConversationItem>> =
        Transformations.switchMap(classId) { id -> repository.conversations(id).toLiveData(pageSize = 20) }

    val loadState = MutableLiveData<LoadResult>()

    /** Shows the selected class's conversations and loads them again from the platform. */
    fun refresh() {
        // The repository is fetched from the provider again on every refresh.
        repository = repositoryFactory.get() as ConversationRepository
        // With no class selected, refresh ends here and leaves loadState unchanged.
        val id = repository.classId ?: return
        // The id is set only when it differs, so the same class does not rebuild the paged list.
        if (classId.value != id) classId.value = id
        loadState.value = LoadResult(LoadResult.State.RUNNING)
        viewModelScope.launch {
            // Any exception from the refresh becomes FAILED with its message, and normal
            // completion becomes SUCCEEDED. The coroutine runs in viewModelScope.
            loadState.value = runCatching { repository.refresh(id) }.fold(
                { LoadResult(LoadResult.State.SUCCEEDED) }, { LoadResult(LoadResult.State.FAILED, it.message) }
            )
        }
    }
}
