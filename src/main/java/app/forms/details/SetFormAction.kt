/*
 * Loads a form's elements from the repository and turns them into the question models the view
 * model shows. execute collects the repository flow and hands each Resource to SetFormCollector.
 * Only a Success carrying a non-empty list changes state. That list is mapped element by element
 * according to its type string, then published as the question list and the required subset, with
 * the first question selected. Any other result leaves the view model untouched.
 */
package app.forms.details

import common.Resource
import app.forms.elements.FormV2Element
import com.branelor.media.forms_v2.details.models.QuestionUI as FormQuestion
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import util.ValidationUtils

class SetFormAction(
    private val viewModel: FormV2DetailsViewModel,
    private val form: FormV2
) {

    suspend fun execute() {
        val request = viewModel.repository.getFormElements(form.id)
        // flowOn moves only the upstream request to the IO dispatcher. SetFormCollector still runs
        // in the caller's context, which must be the main thread for its LiveData value writes.
        request.flowOn(Dispatchers.IO)
            .collect(SetFormCollector(viewModel))
    }

    private class SetFormCollector(
        private val viewModel: FormV2DetailsViewModel
    ) : FlowCollector<Resource<List<FormV2Element>>> {

        override suspend fun emit(value: Resource<List<FormV2Element>>) {
            when (value) {
                is Resource.Success -> with(viewModel) {
                    val items = value.data()
                    // Null or empty data leaves every view model field as it was.
                    if (!items.isNullOrEmpty()) {
                        val mappedQuestions = mutableListOf<FormQuestion>()
                        // Each element yields exactly one question, so mappedQuestions keeps the
                        // element order and its indexes line up with the server list. For every
                        // kind, title becomes type and description becomes placeholder.
                        items.map { item ->
                            mappedQuestions.add(
                                when (item.type) {
                                    "DATE_TIME" -> FormQuestion.DateTimeQuestion(
                                        id = item.id.toInt(),
                                        type = item.title,
                                        placeholder = item.description,
                                        required = item.required,
                                        maxLength = item.maxLength
                                    )

                                    "SINGLE_CHOICE" -> {
                                        // Missing options map to an empty list, so the question
                                        // always receives a list.
                                        val options = item.options?.let {
                                            mapper.mapOptions(it)
                                        } ?: emptyList()
                                        // More than four options picks the Option variant: 5
                                        // options give SingleOptionQuestion, while 4 or fewer give
                                        // SingleSelectionQuestion.
                                        if (ValidationUtils.orZero(item.options?.size) > 4) {
                                            FormQuestion.SingleOptionQuestion(
                                                id = item.id.toInt(),
                                                type = item.title,
                                                placeholder = item.description,
                                                options = options,
                                                required = item.required
                                            )
                                        } else FormQuestion.SingleSelectionQuestion(
                                            id = item.id.toInt(),
                                            type = item.title,
                                            placeholder = item.description,
                                            options = options,
                                            required = item.required
                                        )
                                    }

                                    "PHONE_NUMBER" ->
                                        FormQuestion.PhoneNumberQuestion(
                                            id = item.id.toInt(),
                                            type = item.title,
                                            placeholder = item.description,
                                            required = item.required,
                                            maxLength = item.maxLength
                                        )

                                    "EMAIL" -> FormQuestion.EmailQuestion(
                                        id = item.id.toInt(),
                                        type = item.title,
                                        placeholder = item.description,
                                        required = item.required,
                                        maxLength = item.maxLength
                                    )

                                    "MULTIPLE_CHOICE" -> {
                                        val options = item.options?.let {
                                            mapper.mapOptions(it)
                                        } ?: emptyList()
                                        // The dropdown flag forces the Option variant whatever the
                                        // count. 3 options with dropdown give
                                        // MultipleOptionQuestion, 3 without give
                                        // MultipleSelectionQuestion, and 6 give
                                        // MultipleOptionQuestion either way.
                                        if (item.dropdown || ValidationUtils.orZero(
                                                item.options?.size
                                            ) > 4
                                        ) {
                                            FormQuestion.MultipleOptionQuestion(
                                                id = item.id.toInt(),
                                                type = item.title,
                                                placeholder = item.description,
                                                options = options,
                                                required = item.required
                                            )
                                        } else {
                                            FormQuestion.MultipleSelectionQuestion(
                                                id = item.id.toInt(),
                                                type = item.title,
                                                placeholder = item.description,
                                                options = options,
                                                required = item.required
                                            )
                                        }
                                    }

                                    "SHORT_ANSWER" -> FormQuestion.TextQuestion(
                                        id = item.id.toInt(),
                                        type = item.title,
                                        placeholder = item.description,
                                        required = item.required,
                                        maxLength = item.maxLength.takeIf {
                                            // Only short answers get this fallback: a maxLength
                                            // that isValid rejects becomes 100. Other types,
                                            // including any unknown type string mapped to a plain
                                            // text question, pass maxLength through unchanged.
                                            ValidationUtils.isValid(
                                                it
                                            )
                                        } ?: 100
                                    )

                                    else -> FormQuestion.TextQuestion(
                                        id = item.id.toInt(),
                                        type = item.title,
                                        placeholder = item.description,
                                        required = item.required,
                                        maxLength = item.maxLength
                                    )
                                }
                            )
                        }
                        // Questions are published before the required list and the selection,
                        // because selectQuestionAt reads questions.value and selectQuestion reads
                        // requiredQuestions.value.
                        mutableQuestions.value = mappedQuestions
                        // The required questions, with their place in the list, for the navigation
                        mutableRequiredQuestions.value = mappedQuestions.mapIndexedNotNull { index, question ->
                            if (question.required) FormV2DetailsViewModel.RequiredQuestion(question, index) else null
                        }
                        // The list is non-empty here, so index 0 exists. Example: questions A
                        // (required), B and C (required) give required entries (A, 0) and (C, 2),
                        // and selecting C later sets requiredIndex to 2. allRequiredAnswered is
                        // not touched here.
                        selectQuestionAt(0)
                    }
                }

                else -> {}
            }
        }
    }
}
