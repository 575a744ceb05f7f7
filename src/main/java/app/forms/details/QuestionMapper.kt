package app.forms.details

import app.forms.elements.FormV2Element
import com.branelor.media.forms_v2.details.models.Option

/**
 * Maps a form element's options to the options a question shows, none chosen.
 */
class QuestionMapper {
    fun mapOptions(options: List<FormV2Element.Choice>): List<Option> =
        options.map { Option(it.id, it.label) }
}
