package com.branelor.media.forms_v2.details.models

/** One option of a choice question, and whether it is chosen. */
class Option(val id: Int, val label: String?, var selected: Boolean = false)
