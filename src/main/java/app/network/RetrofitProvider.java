/*
 * Dependency-injection provider that assembles a Retrofit instance. It combines the injected base
 * URL and Gson converter with a freshly built OkHttpClient that carries the auth token
 * interceptor. Each get call builds a new client and a new Retrofit.
 */
package app.network;

import auth.AuthTokenInterceptor;

import java.util.Objects;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import profiler.ProfilerInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

public final class RetrofitProvider implements javax.inject.Provider {
	/**
	 * The module is only null-checked in get; nothing else is read from it.
	 */
	public final AuthConfig module;
	public final javax.inject.Provider<String> baseUrl;
	public final javax.inject.Provider<GsonConverterFactory> gsonConverterFactory;
	public final javax.inject.Provider<AuthTokenInterceptor> authTokenInterceptor;
	public final javax.inject.Provider<ProfilerInterceptor> profilerInterceptor;

	public RetrofitProvider(AuthConfig module, javax.inject.Provider<String> baseUrl, javax.inject.Provider<GsonConverterFactory> gsonConverterFactory, javax.inject.Provider<AuthTokenInterceptor> authTokenInterceptor, javax.inject.Provider<ProfilerInterceptor> profilerInterceptor) {
		this.module = module;
		this.baseUrl = baseUrl;
		this.gsonConverterFactory = gsonConverterFactory;
		this.authTokenInterceptor = authTokenInterceptor;
		this.profilerInterceptor = profilerInterceptor;
	}

	@Override
	public Object get() {
		AuthConfig authConfig = this.module;
		String url = this.baseUrl.get();
		GsonConverterFactory gsonConverterFactory = this.gsonConverterFactory.get();
		AuthTokenInterceptor authTokenInterceptor = this.authTokenInterceptor.get();
		ProfilerInterceptor profilerInterceptor = this.profilerInterceptor.get();
		// These checks make get fail immediately when any provider yields null, before a builder
		// is created.
		Objects.requireNonNull(authConfig);
		Intrinsics.checkNotNullParameter(url, "url");
		Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
		Intrinsics.checkNotNullParameter(authTokenInterceptor, "authTokenInterceptor");
		Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
		Retrofit.Builder builder = new Retrofit.Builder();
		// Retrofit rejects a base URL that does not end in "/", so a URL without the trailing
		// slash fails here.
		builder.baseUrl(url);
		builder.addConverterFactory(gsonConverterFactory);
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		// As an application interceptor it sees every call made through this client.
		clientBuilder.addInterceptor(authTokenInterceptor);
		builder.client(clientBuilder.build());
		return builder.build();
	}
}
