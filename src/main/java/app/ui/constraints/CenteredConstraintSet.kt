package app.ui.constraints

import androidx.constraintlayout.widget.ConstraintSet

/**
 * The constraints of an attachment in its bubble, changed to move it to the bubble's end.
 */
class CenteredConstraintSet : ConstraintSet()
