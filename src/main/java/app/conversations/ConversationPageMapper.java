package app.conversations;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import validation.ValidationUtils;

import nm.l_2;
import nm.p_2;

import chats.ChatWithParticipants;
import chats.ParticipantEntity;

import kotlin.jvm.internal.Intrinsics;

import crypto.CryptoSource;
import crypto.ParticipantNameFormatter;

import chat.ChatEntity;

import model.ConversationItem;
import model.ParticipantItem;

import mm.k_2;

/**
 * Maps one page of chats with their participants to ConversationItems, one item per input row and
 * in the same order.
 */
public final class ConversationPageMapper implements m.a_2 {
	public final ConversationRepository parent;

	public ConversationPageMapper(ConversationRepository repository) {
		this.parent = repository;
	}

	@Override
	public final Object a(Object obj) {
		String lastMessage;
		ConversationRepository repository = this.parent;
		Iterable<ChatWithParticipants> iterable = (List) obj;
		Intrinsics.checkNotNullParameter(repository, "this$0");
		Intrinsics.checkNotNullExpressionValue(iterable, "page");
		ArrayList conversations = new ArrayList(l_2.x(iterable, 10));
		for (ChatWithParticipants chatWithParticipants : iterable) {
			CryptoSource cryptoSource = repository.cryptoSource;
			ChatEntity chatEntity = chatWithParticipants.chat;
			Iterable<ParticipantEntity> participants = chatWithParticipants.participants;
			String userId = repository.userId;
			Objects.requireNonNull(cryptoSource);
			Intrinsics.checkNotNullParameter(participants, "participants");
			Intrinsics.checkNotNullParameter(userId, "userId");
			String lastMessageAt = null;
			// A missing chat entity does not fail the mapping. Its text fields become empty
			// strings, and its numbers and flags fall back through ValidationUtils.
			String id = chatEntity == null ? null : chatEntity.id;
			if (id == null) {
				id = "";
			}
			String name = chatEntity == null ? null : chatEntity.name;
			if (name == null) {
				name = "";
			}
			String description = chatEntity == null ? null : chatEntity.description;
			if (description == null) {
				description = "";
			}
			String imageUrl = chatEntity == null ? null : chatEntity.imageUrl;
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
				if (!Intrinsics.areEqual(participant.userId, userId)) {
					otherParticipants.add(participant);
				}
			}
			// The title is encrypted together with the other participants' names, formatted by
			// ParticipantNameFormatter and joined with ','. For example, two other participants
			// give one string containing a single comma.
			String encrypt = cryptoSource.encrypt(title, p_2.R(otherParticipants, ",", null, null, 0, null, ParticipantNameFormatter.INSTANCE, 30));
			String memberCount = String.valueOf(ValidationUtils.nonNullInt(chatEntity == null ? null : Integer.valueOf(chatEntity.memberCount)));
			if (chatEntity == null) {
				lastMessage = null;
			} else {
				lastMessage = chatEntity.lastMessage;
			}
			if (lastMessage == null) {
				lastMessage = "";
			}
			if (chatEntity != null) {
				lastMessageAt = chatEntity.lastMessageAt;
			}
			if (lastMessageAt == null) {
				lastMessageAt = "";
			}
			ArrayList participantItems = new ArrayList();
			ArrayList units = new ArrayList(l_2.x(participants, 10));
			for (ParticipantEntity participant : participants) {
				// This uses the same current-user filter as the loop above, so participantItems
				// and the encrypted names cover the same people.
				if (!Intrinsics.areEqual(participant.userId, userId)) {
					// 128 leaves the eighth argument at its default value
					participantItems.add(new ParticipantItem(participant.id, participant.userId, participant.firstName, participant.lastName, participant.role, participant.email, participant.avatarUrl, null, 128));
				}
				units.add(k_2.a);
			}
			conversations.add(new ConversationItem(id, name, description, imageUrl, encrypt, memberCount, lastMessage, participantItems, lastMessageAt, ValidationUtils.nonNullBoolean(chatEntity == null ? null : Boolean.valueOf(chatEntity.muted)), ValidationUtils.nonNullInt(chatEntity == null ? null : Integer.valueOf(chatEntity.unreadCount)), ValidationUtils.nonNullInt(chatEntity == null ? null : Integer.valueOf(chatEntity.type)), ValidationUtils.nonNullInt(chatEntity == null ? null : Integer.valueOf(chatEntity.status))));
		}
		return conversations;
	}
}
