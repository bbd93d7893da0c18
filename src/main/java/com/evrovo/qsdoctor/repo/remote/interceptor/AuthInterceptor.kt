/*
 * Adds auth and client headers to each outgoing request, reads the full response body, and handles
 * authentication failures. An HTTP 401 leads to a logout or to navigation to /login. A body whose
 * BaseResp reports an auth failure leads to a blocking token refresh through the user repository,
 * followed by a retry. State is shared through App.gvm(): addHeaders reads the token there, and
 * keepAuth stores the refreshed tokens there so the retry picks them up. The refresh endpoint is
 * excluded, so a failing refresh response cannot start another refresh.
 */
package com.evrovo.qsdoctor.repo.remote.interceptor

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.base.isAuthFail
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.repo.remote.ApiYiQuan
import com.evrovo.qsdoctor.repo.remote.model.hasAuth
import com.evrovo.qsdoctor.repo.remote.params.RefreshTokenV2Params
import com.evrovo.qsdoctor.utils.LOG
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthInterceptor(private val moshi: Moshi) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        Log.d("AuthInterceptor", "proceed - [] ${Thread.currentThread()} - ${chain.request().url}")

        val request = chain.request()
        val requestUrl = request.url.toString()
        val newRequest = request.newBuilder().apply {
            addHeaders(this, requestUrl)
        }
        Log.d("AuthInterceptor", "proceed - [] ${Thread.currentThread()}")
        val response = chain.proceed(newRequest.build())
        // string() reads the whole body into memory and closes it.
        val responseBody = response.body?.string()

        if (response.code == 401) {
            App.gvm().toast("401 授权失败")
            handleAuthFailure()
        } else if (isAuthFail(responseBody) && !requestUrl.contains("/med-passport/v2/auth/refresh_token")) {
            // intercept is synchronous, so runBlocking holds this OkHttp thread until the refresh
            // and the retry finish. The retry's response is returned as it is.
            return runBlocking {
                refreshTokenAndRetry(chain)
            }
        }

        // The body was consumed above, so it is rebuilt from the read string
        val newBody = responseBody?.toResponseBody(response.body?.contentType())
        return response.newBuilder().body(newBody).build()
    }

    private fun isAuthFail(bodyString: String?): Boolean {
        // Building BaseResp<Any> lets any payload parse generically. A non-JSON or null body
        // yields null, which is then passed to the nullable isAuthFail extension.
        val type = Types.newParameterizedType(BaseResp::class.java, Any::class.java)
        val respAdapter: JsonAdapter<BaseResp<Any>> = moshi.adapter(type)
        val resp = if (bodyString != null) runCatching { respAdapter.fromJson(bodyString) }.getOrNull() else null
        return resp.isAuthFail()
    }

    private fun addHeaders(requestBuilder: Request.Builder, requestUrl: String) {
        val authInfo = App.gvm().token
        if (requestUrl.startsWith(ApiYiQuan.BASE_URL)) {
            // The current time in milliseconds is sent, and only for requests to
            // ApiYiQuan.BASE_URL.
            requestBuilder.addHeader("Deviceid", System.currentTimeMillis().toString())
        }
        // qsc-token is always present, even as an empty string, while med-token is added only when
        // it is non-empty.
        requestBuilder.addHeader("qsc-token", authInfo?.qscToken?.accessToken ?: "")
        if ((authInfo?.medToken?.accessToken ?: "").isNotEmpty()){
            requestBuilder.addHeader("med-token", authInfo?.medToken?.accessToken ?: "")
        }
        requestBuilder.addHeader("App-Platform", "android")
        requestBuilder.addHeader("platform", "qsc_android/1.2.6")
        requestBuilder.addHeader("App-Channel", "qsc")
        requestBuilder.addHeader("App-Version", "1.2.6")
        LOG.d("AuthInterceptor", "addHeaders - [qsc-token][med-token] ${authInfo?.qscToken?.accessToken != null} - ${authInfo?.medToken?.accessToken != null} - $requestUrl")
    }

    private fun handleAuthFailure() {
        LOG.d("AuthInterceptor", "handleAuthFailure - [] ${Thread.currentThread()} = login = ${App.gvm().hasLogin.value}")
        if (App.gvm().authInfo?.hasAuth() == true) {
            App.gvm().logout()
        } else {
            // intercept runs on an OkHttp thread, so navigation is launched in the view model's
            // coroutine scope instead.
            App.gvm().viewModelScope.launch {
                App.gvm().router()?.nav("/login")
            }
        }
    }

    private suspend fun refreshTokenAndRetry(chain: Interceptor.Chain): Response {
        // With no stored auth info, nothing can be refreshed, so the original request is simply
        // sent again.
        val currentAuth = App.gvm().authInfo ?: return chain.proceed(chain.request())
        val userRepo = App.gvm().userRepo()
        // Both refresh tokens are sent, and either may be null.
        val newTokenResponse = userRepo.refreshTokenV2(RefreshTokenV2Params(App.gvm().token?.medToken?.refreshToken, App.gvm().token?.qscToken?.refreshToken))

        LOG.d("AuthInterceptor", "refreshTokenAndRetry - [qsc-token][newToken] ${newTokenResponse.data?.qscToken != null}")
        if (newTokenResponse.isOk()) {
            // copy keeps the other fields of the current auth info and replaces only the two
            // tokens.
            val newAuthInfo = currentAuth.copy(medToken = newTokenResponse.data?.medToken, qscToken = newTokenResponse.data?.qscToken)
            App.gvm().keepAuth(newAuthInfo)
            // chain.request() is the request as it reached this interceptor, without the headers
            // added earlier, so re-adding them here with the new tokens does not duplicate them.
            val newRequest = chain.request().newBuilder().apply {
                addHeaders(this, chain.request().url.toString())
            }.build()
            return chain.proceed(newRequest)
        } else {
            handleAuthFailure()
        }
        // When the refresh is not OK, handleAuthFailure runs first, and then the original request
        // is sent once more.
        return chain.proceed(chain.request())
    }
}
