package picker

/** The same class under the name this package's callers use. */
typealias ReviewFragment = review.ReviewFragment
