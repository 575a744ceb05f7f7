package com.branelor.media.forms_v2.details.models

/** The option class under the name the question model's callers use. */
typealias Option = app.forms.model.Entry
