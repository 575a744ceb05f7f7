package app.network;

import auth.AuthTokenInterceptor;

import java.util.Objects;

import qq.a0_2;

import vp.x_2;

import profiler.ProfilerInterceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a fresh Retrofit instance on each get() from the injected base URL, converter factory and
 * interceptor. Nothing is cached between calls.
 */
public final class RetrofitProvider implements javax.inject.Provider {
	public final AuthConfig module;
	public final javax.inject.Provider<String> baseUrl;
	public final javax.inject.Provider<rq.a_2> gsonConverterFactory;
	public final javax.inject.Provider<AuthTokenInterceptor> authTokenInterceptor;
	public final javax.inject.Provider<ProfilerInterceptor> profilerInterceptor;

	public RetrofitProvider(AuthConfig module, javax.inject.Provider<String> baseUrl, javax.inject.Provider<rq.a_2> gsonConverterFactory, javax.inject.Provider<AuthTokenInterceptor> authTokenInterceptor, javax.inject.Provider<ProfilerInterceptor> profilerInterceptor) {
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
		rq.a_2 gsonConverterFactory = this.gsonConverterFactory.get();
		AuthTokenInterceptor authTokenInterceptor = this.authTokenInterceptor.get();
		ProfilerInterceptor profilerInterceptor = this.profilerInterceptor.get();
		Objects.requireNonNull(authConfig);
		Intrinsics.checkNotNullParameter(url, "url");
		Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
		Intrinsics.checkNotNullParameter(authTokenInterceptor, "authTokenInterceptor");
		Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
		a0_2.b_2 builder = new a0_2.b_2();
		builder.a(url);
		builder.d.add(gsonConverterFactory);
		x_2.a_2 clientBuilder = new x_2.a_2();
		clientBuilder.a(authTokenInterceptor);
		// The auth token interceptor sits on this client, so every request made through the built
		// instance passes through it.
		builder.c(new x_2(clientBuilder));
		return builder.b();
	}
}
