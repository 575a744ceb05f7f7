package app.forms.details

import common.Resource

/** A Resource's data, in the call form SetFormAction and SubmitFormAction read it. */
internal fun <T> Resource<T>.data(): T? = data
