/*
 * Times each request with System.nanoTime around chain.proceed and logs its URL and the elapsed
 * time under the tag Profiler.
 */
package profiler

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs how long each request takes.
 */
class ProfilerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.nanoTime()
        val response = chain.proceed(chain.request())
        // Integer division truncates, so 1,999,999 ns logs as 1 ms; if proceed throws, nothing is
        // logged.
        Log.d("Profiler", "${chain.request().url} ${(System.nanoTime() - start) / 1_000_000} ms")
        return response
    }
}
