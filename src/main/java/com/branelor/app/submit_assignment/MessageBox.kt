package com.branelor.app.submit_assignment

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.branelor.newhope.R

/**
 * The text box of a submission, whose hint names the teacher it goes to.
 */
class MessageBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    fun setTeacherHint(teacherName: String) {
        hint = context.getString(R.string.submission_hint, teacherName)
    }
}
