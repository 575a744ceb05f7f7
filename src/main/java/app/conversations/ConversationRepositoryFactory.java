package app.conversations;

import remote.RemoteSource;

import local.LocalSource;

import crypto.CryptoSource;

import classes.ClassesRepository;

import push.PushTokenSource;

import session.SessionSource;

import profile.ProfileSource;

/**
 * Creates a new ConversationRepository on every get(). Each dependency is pulled from its provider
 * at that moment.
 */
public final class ConversationRepositoryFactory implements lm.a_2 {
	public final lm.a_2<RemoteSource> remoteSource;
	public final lm.a_2<LocalSource> localSource;
	public final lm.a_2<CryptoSource> cryptoSource;
	public final lm.a_2<ClassesRepository> notificationSource;
	public final lm.a_2<PushTokenSource> pushTokenSource;
	public final lm.a_2<SessionSource> sessionSource;
	public final lm.a_2<ProfileSource> profileSource;

	public ConversationRepositoryFactory(lm.a_2<RemoteSource> remoteSource, lm.a_2<LocalSource> localSource, lm.a_2<CryptoSource> cryptoSource, lm.a_2<ClassesRepository> notificationSource, lm.a_2<PushTokenSource> pushTokenSource, lm.a_2<SessionSource> sessionSource, lm.a_2<ProfileSource> profileSource) {
		this.remoteSource = remoteSource;
		this.localSource = localSource;
		this.cryptoSource = cryptoSource;
		this.notificationSource = notificationSource;
		this.pushTokenSource = pushTokenSource;
		this.sessionSource = sessionSource;
		this.profileSource = profileSource;
	}

	@Override
	public Object get() {
		// Argument order must match the ConversationRepository constructor. The provider named
		// notificationSource fills the ClassesRepository slot.
		return new ConversationRepository(this.remoteSource.get(), this.localSource.get(), this.cryptoSource.get(), this.notificationSource.get(), this.pushTokenSource.get(), this.sessionSource.get(), this.profileSource.get());
	}
}
