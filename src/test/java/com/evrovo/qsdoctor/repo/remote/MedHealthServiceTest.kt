/*
 * Checks the SMS login call end to end: a MockWebServer replays canned JSON, a Retrofit client
 * with a plain Moshi converter sends the request, and each test inspects the recorded request or
 * the parsed response. Each test enqueues exactly one response before calling login(), which
 * blocks on the suspend call until the answer is parsed. The server starts when the test instance
 * is built and is shut down after each test.
 */
package com.evrovo.qsdoctor.repo.remote

import com.evrovo.qsdoctor.base.isAuthFail
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.repo.remote.params.SmsCaptchaLoginV2Params
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The SMS login answer travels through Retrofit and the project's generated Moshi adapters into BaseResp. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MedHealthServiceTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The base URL is the mock server's root, so request.path below is the service's own path as
     * sent.
     */
    private val service = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
        .create(MedHealthService::class.java)

    @After
    fun tearDown() = server.shutdown()

    private fun login() = runBlocking {
        service.smsLoginV2(SmsCaptchaLoginV2Params(clientId = "c1", phone = "13800000000", smsCode = "1234"))
    }

    @Test
    fun smsLoginSendsTheParamsWithTheirDefaultsAndParsesBothTokens() {
        server.enqueue(MockResponse().setBody(
            """{"code":0,"data":{"medToken":{"accessToken":"m1","expiresIn":7200,"refreshToken":"r1","userId":"u1"},
               "qscToken":{"accessToken":"q1","expiresIn":3600,"refreshToken":"qr1","tokenType":"Bearer"},
               "grayscaleEnabled":false}}"""))
        val resp = login()

        val request = server.takeRequest()
        assertEquals("/med-passport/v2/auth/mobile_login", request.path)
        val body = request.body.readUtf8()
        // Checks only by substring, so field order and extra fields don't matter; appId,
        // clientType and forceQscToken are not passed by login(), so they must come from the
        // params' defaults.
        listOf("\"appId\":\"med-marketing\"", "\"clientType\":\"103\"", "\"forceQscToken\":true",
            "\"phone\":\"13800000000\"", "\"smsCode\":\"1234\"").forEach { assertTrue(body, body.contains(it)) }
        assertTrue(resp.isOk())
        assertEquals("q1", resp.data?.qscToken?.accessToken)
        assertEquals("r1", resp.data?.medToken?.refreshToken)
        // unionId is absent from the JSON, so it parses to null.
        assertNull(resp.data?.medToken?.unionId)
        assertEquals(false, resp.data?.grayscaleEnabled)
    }

    @Test
    fun anAuthFailureCodeIsNotOkAndAsksForLogin() {
        server.enqueue(MockResponse().setBody("""{"code":1004,"msg":"token expired"}"""))
        val resp = login()
        assertFalse(resp.isOk())
        assertTrue(resp.isAuthFail())
        // The message comes from the code, not the server's "token expired".
        assertEquals("请先登录后使用此功能", resp.msg())
    }

    @Test(expected = JsonDataException::class)
    fun aTokenWithoutItsRequiredTypeIsRejected() {
        // This qscToken lacks the tokenType field the first test sends, and the test passes only
        // if parsing throws JsonDataException out of login().
        server.enqueue(MockResponse().setBody(
            """{"code":0,"data":{"qscToken":{"accessToken":"q1","expiresIn":1,"refreshToken":"r"}}}"""))
        login()
    }
}
