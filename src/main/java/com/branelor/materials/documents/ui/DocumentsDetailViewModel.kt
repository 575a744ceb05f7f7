/*
 * Holds one document's state. setFile publishes the argument in data at once, then collects the
 * repository's copy into result as a flow of Resource values. download sets downloadState to
 * LOADING, saves into downloadDir, then ends at DOWNLOADED with the file in downloaded, or back at
 * IDLE with the exception message in error. delete removes the document and posts a back
 * navigation, or reports the error. All three run in viewModelScope, so work in flight is
 * cancelled when the view model is cleared.
 */
package com.branelor.materials.documents.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.download.DownloadState
import com.branelor.materials.documents.provider.domain.DocumentsFile
import common.Event
import common.Resource
import documents.DocumentsFileState
import kotlinx.coroutines.launch
import m8.DocumentsRepository
import common.resourceFlow
import ui.NavigationEvent
import viewmodel.ResultViewModel
import java.io.File

/**
 * A document's detail: data is the document shown (the argument, then the server's copy of it,
 * which CallbackObserver kind 7 publishes from result), its download into downloadDir, and deleting
 * it.
 */
class DocumentsDetailViewModel(
    private val repository: DocumentsRepository,
    private val downloadDir: File
) : ResultViewModel<DocumentsFileState>() {
    private val mutableResult = MutableLiveData<Resource<DocumentsFileState>>()
    val result: LiveData<Resource<DocumentsFileState>> = mutableResult

    val downloadState = MutableLiveData(DownloadState.IDLE)

    /** The saved copy of the document, once downloaded. */
    val downloaded = MutableLiveData<File>()

    private val mutableError = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = mutableError

    val navigation = MutableLiveData<Event<NavigationEvent>>()

    fun setFile(file: DocumentsFile) {
        // Runs once per view model: when the fragment is recreated and calls setFile again, this
        // returns early and the document is not fetched twice.
        if (data.value != null) return
        (data as MutableLiveData).value = DocumentsFileState(file)
        viewModelScope.launch {
            // Each Resource the flow emits replaces result; nothing here copies it into data.
            resourceFlow { DocumentsFileState(repository.document(file.id)) }.collect { mutableResult.value = it }
        }
    }

    fun download() {
        // Without data there is nothing to download, and downloadState is left as it was.
        val file = data.value?.file ?: return
        downloadState.value = DownloadState.LOADING
        viewModelScope.launch {
            try {
                // mkdirs runs on every download, so a folder removed between downloads is created
                // again.
                downloaded.value = repository.download(file, downloadDir.apply { mkdirs() })
                downloadState.value = DownloadState.DOWNLOADED
            } catch (e: Exception) {
                // A failure resets the state to IDLE so the button can start a new download; an
                // exception without a message reports an empty string.
                downloadState.value = DownloadState.IDLE
                mutableError.value = Event(e.message.orEmpty())
            }
        }
    }

    fun delete() {
        val file = data.value?.file ?: return
        viewModelScope.launch {
            try {
                repository.delete(file.id)
                navigation.value = Event(NavigationEvent.ActionBack)
            } catch (e: Exception) {
                mutableError.value = Event(e.message.orEmpty())
            }
        }
    }
}
