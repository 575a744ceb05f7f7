package app.network;

import auth.AuthTokenInterceptor;

import java.util.Objects;

import qq.a0_2;

import vp.x_2;

import profiler.ProfilerInterceptor;

import ym.i_2;

/**
 * Builds a fresh Retrofit instance on each get() from the injected base URL, converter factory and
 * interceptor. Nothing is cached between calls.
 */
public final class RetrofitProvider implements lm.a_2 {
	public final AuthConfig module;
	public final lm.a_2<String> baseUrl;
	public final lm.a_2<rq.a_2> gsonConverterFactory;
	public final lm.a_2<AuthTokenInterceptor> authTokenInterceptor;
	public final lm.a_2<ProfilerInterceptor> profilerInterceptor;

	public RetrofitProvider(AuthConfig module, lm.a_2<String> baseUrl, lm.a_2<rq.a_2> gsonConverterFactory, lm.a_2<AuthTokenInterceptor> authTokenInterceptor, lm.a_2<ProfilerInterceptor> profilerInterceptor) {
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
		i_2.e(url, "url");
		i_2.e(gsonConverterFactory, "gsonConverterFactory");
		i_2.e(authTokenInterceptor, "authTokenInterceptor");
		i_2.e(profilerInterceptor, "profilerInterceptor");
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
