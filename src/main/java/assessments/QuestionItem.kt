package assessments

import app.api.dto.QuestionDTO
import app.api.dto.SubmissionAnswerDTO

/** A question of an assessment with the student's answer once it was submitted. */
data class QuestionItem(val question: QuestionDTO, val answer: SubmissionAnswerDTO? = null)
