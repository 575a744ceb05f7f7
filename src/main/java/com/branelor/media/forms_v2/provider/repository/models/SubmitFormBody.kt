package com.branelor.media.forms_v2.provider.repository.models

/** The body of a form submission: data.attributes.answers. */
data class SubmitFormBody(val data: Data)

data class Data(val attributes: Attributes)

data class Attributes(val answers: List<Answer>)

/** One answer: a short answer (text, phone, email, date) or a chosen option's id. */
data class Answer(
    val questionId: Int,
    val shortAnswer: String? = null,
    val choice: Int? = null,
)
