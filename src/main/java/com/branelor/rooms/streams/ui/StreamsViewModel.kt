package com.branelor.rooms.streams.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.ui.listeners.BaseViewModel
import classes.ClassesRepository
import kotlinx.coroutines.flow.map
import posts.Post
import posts.PostCount
import posts.PostsAPI
import javax.inject.Provider

/**
 * The stream of the selected class: its posts and how many there are. A failed load shows none.
 */
class StreamsViewModel(classesRepository: ClassesRepository, private val api: Provider<PostsAPI>) : BaseViewModel() {
    val posts: LiveData<List<Post>> = classesRepository.selection
        .map { runCatching { api.get().posts(it.id) }.getOrDefault(emptyList()) }
        .asLiveData()

    val postCount: LiveData<PostCount> = posts.map { PostCount(it.size) }
}
