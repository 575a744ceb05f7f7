package app.attachments.model

/** The same class under the name this package's callers use. */
typealias MessageAttachment = app.attachments.Attachment
