package crypto

import relations.ParticipantEntity

/** A participant's name as the conversation titles show it. */
object ParticipantNameFormatter : (ParticipantEntity) -> CharSequence {
    override fun invoke(participant: ParticipantEntity): CharSequence =
        listOfNotNull(participant.firstName, participant.lastName).joinToString(" ")
}
