package app.store

import app.di3.Mapper
import app.forms.repository.FormRepository

/** The forms and the mapper of files kept together, as AppProviders type 3 provides them. */
class Store(val formRepository: FormRepository, val mapper: Mapper)
