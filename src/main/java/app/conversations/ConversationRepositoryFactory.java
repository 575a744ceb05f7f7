/*
 * Dependency-injection provider that builds a new ConversationRepository on every get call. It
 * holds one provider per dependency and asks each for an instance at build time.
 */
package app.conversations;

import remote.RemoteSource;

import local.LocalSource;

import crypto.CryptoSource;

import classes.ClassesRepository;

import push.PushTokenSource;

import session.SessionSource;

import profile.ProfileSource;

public final class ConversationRepositoryFactory implements javax.inject.Provider {
	public final javax.inject.Provider<RemoteSource> remoteSource;
	public final javax.inject.Provider<LocalSource> localSource;
	public final javax.inject.Provider<CryptoSource> cryptoSource;
	/**
	 * This provider supplies a ClassesRepository, which goes into the repository's fourth
	 * constructor slot.
	 */
	public final javax.inject.Provider<ClassesRepository> notificationSource;
	public final javax.inject.Provider<PushTokenSource> pushTokenSource;
	public final javax.inject.Provider<SessionSource> sessionSource;
	public final javax.inject.Provider<ProfileSource> profileSource;

	public ConversationRepositoryFactory(javax.inject.Provider<RemoteSource> remoteSource, javax.inject.Provider<LocalSource> localSource, javax.inject.Provider<CryptoSource> cryptoSource, javax.inject.Provider<ClassesRepository> notificationSource, javax.inject.Provider<PushTokenSource> pushTokenSource, javax.inject.Provider<SessionSource> sessionSource, javax.inject.Provider<ProfileSource> profileSource) {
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
		// The argument order must match the ConversationRepository constructor. Each get resolves
		// all seven providers again, so any sharing of instances depends on how those providers
		// are scoped.
		return new ConversationRepository(this.remoteSource.get(), this.localSource.get(), this.cryptoSource.get(), this.notificationSource.get(), this.pushTokenSource.get(), this.sessionSource.get(), this.profileSource.get());
	}
}
