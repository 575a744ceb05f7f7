/*
 * Turns a page of chats, each with its participant list, into a list of ConversationItem rows in
 * the same order as the input. apply casts its argument to a List and reads the current user id
 * and crypto source from the parent repository. For each chat it replaces null text fields with
 * "", whether the chat itself is null or only the field is. It builds an encrypted title from the
 * names of the other participants. It also copies every participant except the current user into
 * ParticipantItem objects.
 */
package app.conversations;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.ValidationUtils;

import kotlin.collections.CollectionsKt;

import relations.ChatWithParticipants;
import relations.ParticipantEntity;

import kotlin.jvm.internal.Intrinsics;

import crypto.CryptoSource;
import crypto.ParticipantNameFormatter;

import entities.ChatEntity;

import model.ConversationItem;
import model.ParticipantItem;


public final class ConversationPageMapper implements androidx.arch.core.util.Function {
	public final ConversationRepository parent;

	public ConversationPageMapper(ConversationRepository repository) {
		this.parent = repository;
	}

	@Override
	public final Object apply(Object obj) {
		String lastMessage;
		ConversationRepository repository = this.parent;
		Iterable<ChatWithParticipants> iterable = (List) obj;
		Intrinsics.checkNotNullParameter(repository, "this$0");
		Intrinsics.checkNotNullExpressionValue(iterable, "page");
		// The capacity is the page size when the input is a Collection, and 10 otherwise.
		ArrayList conversations = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
		for (ChatWithParticipants chatWithParticipants : iterable) {
			CryptoSource cryptoSource = repository.cryptoSource;
			ChatEntity chatEntity = chatWithParticipants.chat;
			Iterable<ParticipantEntity> participants = chatWithParticipants.participants;
			String userId = repository.userId;
			Objects.requireNonNull(cryptoSource);
			Intrinsics.checkNotNullParameter(participants, "participants");
			Intrinsics.checkNotNullParameter(userId, "userId");
			String lastMessageAt = null;
			String id = chatEntity == null ? null : chatEntity.chatThreadId;
			if (id == null) {
				id = "";
			}
			String name = chatEntity == null ? null : chatEntity.title;
			if (name == null) {
				name = "";
			}
			// description and imageUrl start as null, so both always end up as empty strings.
			String description = null;
			if (description == null) {
				description = "";
			}
			String imageUrl = null;
			if (imageUrl == null) {
				imageUrl = "";
			}
			String title = chatEntity == null ? null : chatEntity.title;
			if (title == null) {
				title = "";
			}
			// Everyone in the chat except the current user
			ArrayList otherParticipants = new ArrayList();
			for (ParticipantEntity participant : participants) {
				// areEqual handles null, so a participant with a null userId never matches the
				// non-null current user and is kept.
				if (!Intrinsics.areEqual(participant.userId, userId)) {
					otherParticipants.add(participant);
				}
			}
			// The other participants are joined with "," using ParticipantNameFormatter, with no
			// prefix or suffix; a limit of -1 means no truncation, so "..." is never added. For
			// example, two others formatted as "A" and "B" give "A,B", and that string is passed
			// to encrypt with the title.
			String encryptedTitle = cryptoSource.encrypt(title, CollectionsKt.joinToString(otherParticipants, ",", "", "", -1, "...", ParticipantNameFormatter.INSTANCE));
			// This counts totalParticipants as stored on the chat, not the filtered list, so it
			// can differ from the size of participantItems.
			String memberCount = String.valueOf(ValidationUtils.orZero(chatEntity == null ? null : Integer.valueOf(chatEntity.totalParticipants)));
			if (chatEntity == null) {
				lastMessage = null;
			} else {
				lastMessage = chatEntity.lastMessageContent;
			}
			if (lastMessage == null) {
				lastMessage = "";
			}
			if (chatEntity != null) {
				lastMessageAt = chatEntity.lastMessageSendAt;
			}
			if (lastMessageAt == null) {
				lastMessageAt = "";
			}
			ArrayList participantItems = new ArrayList();
			// This uses the same exclusion rule as otherParticipants, so the listed participants
			// and the encrypted title cover the same people.
			for (ParticipantEntity participant : participants) {
				if (!Intrinsics.areEqual(participant.userId, userId)) {
					// The eighth argument keeps its default value
					participantItems.add(new ParticipantItem(participant.participantId, participant.userId, participant.firstName, participant.lastName, participant.type, participant.email, participant.avatarUrl));
				}
			}
			// The false and the first 0 are fixed values; the remaining counts come from the chat
			// through ValidationUtils.orZero.
			conversations.add(new ConversationItem(id, name, description, imageUrl, encryptedTitle, memberCount, lastMessage, participantItems, lastMessageAt, false, ValidationUtils.orZero(chatEntity == null ? null : Integer.valueOf(chatEntity.unreadMessagesCount)), 0, ValidationUtils.orZero(chatEntity == null ? null : Integer.valueOf(chatEntity.flaggedMessage))));
		}
		return conversations;
	}
}
