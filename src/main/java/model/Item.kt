package model

/** The same class under the name this package's callers use. */
typealias Item = app.attachments.Attachment
