package members

import adapters.RecipientsAdapter

/**
 * The members of a thread, shown as recipient rows that nothing can be chosen from.
 */
class MembersAdapter : RecipientsAdapter(null)
