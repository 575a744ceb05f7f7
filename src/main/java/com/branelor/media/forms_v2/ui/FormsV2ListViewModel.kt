/*
 * Loads the first page of up to PAGE_SIZE forms and turns each raw entry into a FormV2 with Gson.
 * items derives the list rows from these forms. open finds the form behind a row and navigates to
 * the details screen, passing the form as a serializable argument.
 */
package com.branelor.media.forms_v2.ui

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.forms.repository.FormRepository
import app.ui.listeners.BaseViewModel
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.newhope.R
import com.google.gson.Gson
import common.Resource
import f1.FormItem
import forms.FormsRequest
import kotlinx.coroutines.launch

/**
 * The organization's v2 forms; opening one goes to its details screen.
 */
class FormsV2ListViewModel(private val repository: FormRepository) : BaseViewModel() {
    private val mutableForms = MutableLiveData<List<FormV2>>()
    val forms: LiveData<List<FormV2>> = mutableForms

    /** The rows of the list (EventObserver type 7 hands them to the screen's adapter). */
    val items: LiveData<List<FormItem>> = forms.map { forms ->
        forms.map { FormItem(it.id.toString(), it.name) }
    }

    fun load() {
        viewModelScope.launch {
            // Only a Success replaces the forms, so other results leave the last list in place.
            // collect suspends this coroutine for as long as the flow keeps emitting.
            FormsRequest(repository, 1, PAGE_SIZE, "").response.collect { result ->
                if (result is Resource.Success) {
                    // Each element is parsed into a FormV2 by a new Gson instance.
                    mutableForms.value = result.data.forms.map { Gson().fromJson(it, FormV2::class.java) }
                }
            }
        }
    }

    fun open(item: FormItem) {
        // Rows carry the id as text, so the match compares id.toString(). If no forms are loaded
        // or none matches, nothing happens. With duplicate ids, the first form wins.
        val form = forms.value?.firstOrNull { it.id.toString() == item.id } ?: return
        // Navigates by destination id with the form under ARG_FORM, which
        // FormV2DetailsFragment.loadData reads back.
        navigate(object : NavDirections {
            override fun getActionId() = R.id.formV2DetailsFragment
            override fun getArguments() = Bundle().apply { putSerializable(FormV2DetailsFragment.ARG_FORM, form) }
        })
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
