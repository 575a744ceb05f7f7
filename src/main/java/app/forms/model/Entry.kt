package app.forms.model

/** One option of a choice question, and whether it is chosen. */
class Entry(val id: Int, val label: String?, var selected: Boolean = false)
