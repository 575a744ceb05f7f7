package app.forms.details

import common.Event
import common.Resource
import com.branelor.media.forms_v2.details.models.QuestionUI as FormQuestion
import com.branelor.media.forms_v2.provider.repository.models.Answer
import com.branelor.media.forms_v2.provider.repository.models.Attributes
import com.branelor.media.forms_v2.provider.repository.models.Data
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SubmitFormAction(
    private val viewModel: FormV2DetailsViewModel
) {

    /**
     * Nothing is sent while questions has no value.
     */
    suspend fun execute() {
        viewModel.questions.value?.let { items ->
            val request = viewModel.repository.submitForm(
                viewModel.form?.uniqueId ?: "",
                SubmitFormBody(
                    data = Data(
                        attributes = Attributes(
                            answers = buildList {
                                // Unanswered questions are left out entirely, and the answers keep
                                // the question order.
                                items.forEach { item ->
                                    if (item.isAnswered()) {
                                        // Text, phone and email questions send their answer as
                                        // shortAnswer, and date-time questions send
                                        // formattedDate(). Single-choice questions send one
                                        // choice. Scale questions add nothing even when answered.
                                        when (item) {
                                            is FormQuestion.TextQuestion ->
                                                Answer(
                                                    questionId = item.id,
                                                    shortAnswer = item.answer
                                                ).let { add(it) }
                                            is FormQuestion.PhoneNumberQuestion ->
                                                Answer(
                                                    questionId = item.id,
                                                    shortAnswer = item.answer
                                                ).let { add(it) }
                                            is FormQuestion.EmailQuestion ->
                                                Answer(
                                                    questionId = item.id,
                                                    shortAnswer = item.answer
                                                ).let { add(it) }
                                            is FormQuestion.DateTimeQuestion ->
                                                Answer(
                                                    questionId = item.id,
                                                    shortAnswer = item.formattedDate()
                                                ).let { add(it) }
                                            is FormQuestion.SingleOptionQuestion ->
                                                Answer(
                                                    questionId = item.id,
                                                    choice = item.selectedChoice()
                                                ).let { add(it) }
                                            is FormQuestion.SingleSelectionQuestion ->
                                                Answer(
                                                    questionId = item.id,
                                                    choice = item.selectedChoice()
                                                ).let { add(it) }
                                            is FormQuestion.MultipleOptionQuestion ->
                                                item.selection().options.forEach {
                                                    // Each selected option becomes its own Answer with
                                                    // the same questionId, so three selected options
                                                    // give three entries.
                                                    Answer(
                                                        questionId = item.id,
                                                        choice = it.id
                                                    )
                                                        .let { answer -> add(answer) }
                                                }
                                            is FormQuestion.MultipleSelectionQuestion ->
                                                item.selection().options.forEach {
                                                    Answer(
                                                        questionId = item.id,
                                                        choice = it.id
                                                    )
                                                        .let { answer -> add(answer) }
                                                }
                                            is FormQuestion.ScaleQuestion -> {}
                                        }
                                    }
                                }
                            }
                        )
                    )
                )
            )
            // The response flow is collected in this coroutine, so execute returns only after it
            // completes.
            val response = request.flowOn(Dispatchers.IO)
            response.collect(SubmitFormCollector(viewModel))
        }
    }

    private class SubmitFormCollector(
        private val viewModel: FormV2DetailsViewModel
    ) : FlowCollector<Resource<Any?>> {

        /**
         * submitEvent carries false on success and true on error. Other results emit nothing.
         */
        override suspend fun emit(value: Resource<Any?>) {
            when (value) {
                is Resource.Success -> {
                    val success = value.data()
                    viewModel.mutableSubmitEvent.value = Event(false)
                }

                is Resource.Error -> {
                    val error = value.data()
                    viewModel.mutableSubmitEvent.value = Event(true)
                }

                else -> {}
            }
        }
    }
}
