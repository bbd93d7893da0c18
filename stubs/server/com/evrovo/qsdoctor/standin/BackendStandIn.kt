// Stands in for the app's servers (the eight Retrofit base URLs: health, med, med-qs, center, yiquan,
// ai-face, med-passport and med-health2), which are out of reach here. One local MockWebServer answers,
// with in-memory state seeded from stubs/server/standin-seed.json, the endpoints the start-up and
// account jobs call. Envelope: {"code":0,"msg":..,"data":..}; codes 1004/4003 are the auth failures the
// app's AuthInterceptor refreshes on.
package com.evrovo.qsdoctor.standin

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.util.UUID
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

object BackendStandIn {
    const val CODE_OK = 0
    /** A business rule refused the request (wrong code, bad input, unknown item). */
    const val CODE_FAIL = 1
    /** No qsc-token was sent to an endpoint that needs a signed-in user. */
    const val CODE_NOT_LOGGED_IN = 1004
    /** The qsc-token (or refresh token) is unknown, expired or revoked. */
    const val CODE_TOKEN_INVALID = 4003
    /** The picture captcha must be solved before this request is accepted. */
    const val CODE_NEED_CAPTCHA = 200011

    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val anyAdapter = moshi.adapter(Any::class.java)

    private var server: MockWebServer? = null
    private var seedText = ""
    internal var state = State(emptyMap())
        private set
    private val routes: Map<String, (Req) -> Reply> = StartupEndpoints.routes + AccountEndpoints.routes + YiQuanEndpoints.routes + SettingsEndpoints.routes + HomeEndpoints.routes + VideoEndpoints.routes
    private val received = mutableListOf<ReceivedCall>()
    private val faults = mutableMapOf<String, Int>()
    private var clockOffsetMs = 0L

    /** Starts the server on 127.0.0.1 ([port] 0 picks a free one) and returns its base URL. */
    @Synchronized
    fun start(port: Int = 0, seed: File = File(System.getProperty("qsdoctor.standin.seed", "stubs/server/standin-seed.json"))): String {
        check(server == null) { "the stand-in is already running at $baseUrl" }
        seedText = seed.readText()
        reset()
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        s.start(java.net.InetAddress.getByName("127.0.0.1"), port)
        server = s
        log("listening at $baseUrl (seed ${seed.path})")
        return baseUrl
    }

    val baseUrl: String
        get() = server?.let { "http://127.0.0.1:${it.port}" } ?: error("the stand-in is not running")

    /** Stops the server (outside the lock, so that requests in flight can finish). */
    fun shutdown() {
        val s = synchronized(this) { server.also { server = null } }
        s?.shutdown()
    }

    /** Back to the seed state: forgets sessions, codes, reports, received requests and the clock shift. */
    @Synchronized
    fun reset() {
        state = State(mapAdapter.fromJson(seedText) ?: emptyMap())
        received.clear()
        faults.clear()
        clockOffsetMs = 0L
    }

    // ---- read access for tests ----

    /** The requests received, oldest first; only those to [path] when given. */
    @Synchronized
    fun requests(path: String? = null): List<ReceivedCall> = received.filter { path == null || it.path == path }

    /** The code last sent (by SMS or voice call, for login or registration) to [phone]. */
    @Synchronized
    fun lastSmsCode(phone: String): String? = state.sentCodes.lastOrNull { it.phone == phone }?.code

    /** Every code sent, oldest first. */
    @Synchronized
    fun sentCodes(): List<SentCode> = state.sentCodes.toList()

    /** The text of the captcha last issued (the one the app shows now), used or not. */
    @Synchronized
    fun lastCaptchaText(): String? = state.captchas.values.lastOrNull()?.text

    /** Every token pair issued, oldest first, with its user and whether it still works. */
    @Synchronized
    fun issuedTokens(): List<IssuedToken> = state.tokens.map { it.copy() }

    @Synchronized
    fun protocolReports(): List<ProtocolReport> = state.protocolReports.toList()

    @Synchronized
    fun jpushReports(): List<JpushReport> = state.jpushReports.toList()

    @Synchronized
    fun loginLog(): List<Map<String, Any?>> = state.loginLog.toList()

    @Synchronized
    fun personalInfoReports(): List<PersonalInfoReport> = state.personalInfo.toList()

    @Synchronized
    fun siteMessages(userId: Long): List<SiteMessage> = state.siteMessages.filter { it.userId == userId }.map { it.copy() }

    @Synchronized
    fun users(): List<Map<String, Any?>> = state.users.map { it.status() }

    // ---- what the servers' operators would do ----

    /** Publishes an app release; an app older than [minSupportedVersion] is asked to update by force. */
    @Synchronized
    fun publishAppVersion(latestVersion: String, minSupportedVersion: String, desc: String = "", platform: String = "android") {
        state.appVersions[platform] = mutableMapOf(
            "latestVersion" to latestVersion, "minSupportedVersion" to minSupportedVersion,
            "latestVersionDesc" to desc, "latestVersionSize" to "", "latestVersionTime" to ""
        )
    }

    /** Sets a dictionary entry ([value] is the JSON text the app will parse). */
    @Synchronized
    fun putDict(label: String, value: String) {
        state.dicts[label] = value
    }

    /** Removes a dictionary entry, so asking for it fails. */
    @Synchronized
    fun removeDict(label: String) {
        state.dicts.remove(label)
    }

    /** Adds an unread site message for [userId] and returns its id. */
    @Synchronized
    fun sendSiteMessage(userId: Long, title: String): Int {
        val id = (state.siteMessages.maxOfOrNull { it.id } ?: 0) + 1
        state.siteMessages += SiteMessage(id, userId, title, false)
        return id
    }

    /** Moves the stand-in's clock on, so that codes, captchas and tokens can expire. */
    @Synchronized
    fun advanceClock(seconds: Long) {
        clockOffsetMs += seconds * 1000
    }

    /** The next request to [path] is answered with HTTP [httpStatus] and no handling. */
    @Synchronized
    fun failNext(path: String, httpStatus: Int) {
        faults[path] = httpStatus
    }

    // ---- inside ----

    internal fun now(): Long = System.currentTimeMillis() + clockOffsetMs

    internal fun log(line: String) = println("[backend stand-in] $line")

    internal fun newToken(prefix: String) = prefix + UUID.randomUUID().toString().replace("-", "")

    @Synchronized
    internal fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: request.path.orEmpty().substringBefore('?')
        val method = request.method ?: "GET"
        val bytes = request.body.readByteArray()
        val raw = String(bytes)
        received += ReceivedCall(method, path, request.headers, raw)
        faults.remove(path)?.let { status ->
            log("$method $path -> HTTP $status (failNext)")
            return json(status, mapOf("code" to status, "msg" to "HTTP $status"))
        }
        val handler = routes["$method $path"] ?: VideoEndpoints.objectRoute(method, path)
        if (handler == null) {
            log("$method $path -> 404, not an endpoint of the stand-in")
            return json(404, mapOf("code" to 404, "msg" to "not found: $method $path"))
        }
        val reply = try {
            val type = request.getHeader("Content-Type").orEmpty()
            val body = if (raw.isBlank() || type.startsWith("multipart/") || method == "PUT") emptyMap()
                else if (type.startsWith("application/x-www-form-urlencoded")) formFields(raw)
                else mapAdapter.fromJson(raw) ?: emptyMap()
            handler(Req(method, path, request.headers, body, bytes, request.requestUrl))
        } catch (e: BadRequest) {
            fail(CODE_FAIL, e.message ?: "参数错误")
        } catch (e: Exception) {
            // A body that is not a JSON object, or a field of the wrong type.
            fail(CODE_FAIL, "参数错误: ${e.message}")
        }
        return json(reply.status, reply.body)
    }

    private fun formFields(raw: String): Map<String, Any?> = raw.split('&').filter { it.contains('=') }
        .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun json(status: Int, body: Map<String, Any?>) = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(toJson(body))

    /** Whole numbers (the seed's are read as Double) are written without ".0". */
    internal fun toJson(value: Any?): String = anyAdapter.toJson(plain(value))

    private fun plain(v: Any?): Any? = when (v) {
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.mapValues { plain(it.value) }
        is List<*> -> v.map { plain(it) }
        else -> v
    }
}

/** One request as the stand-in received it. */
data class ReceivedCall(val method: String, val path: String, val headers: Headers, val body: String)

/** A request body read as a JSON object, with the headers. */
internal class Req(
    val method: String, val path: String, private val headers: Headers, val body: Map<String, Any?>,
    val bytes: ByteArray = ByteArray(0), private val url: okhttp3.HttpUrl? = null,
) {
    fun header(name: String): String? = headers[name]

    /** A query parameter of the URL. */
    fun query(name: String): String? = url?.queryParameter(name)

    /** A string field; numbers are given without a trailing ".0". */
    fun text(key: String): String? = asText(body[key])

    fun need(key: String): String = text(key)?.takeIf { it.isNotEmpty() } ?: throw BadRequest("缺少参数 $key")

    fun int(key: String): Int? = when (val v = body[key]) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    fun list(key: String): List<Map<String, Any?>> = (body[key] as? List<*>)?.filterIsInstance<Map<String, Any?>>() ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    fun obj(key: String): Map<String, Any?>? = body[key] as? Map<String, Any?>
}

internal class Reply(val status: Int, val body: Map<String, Any?>)

internal class BadRequest(message: String) : Exception(message)

internal fun ok(data: Any? = null) = Reply(200, mapOf("code" to BackendStandIn.CODE_OK, "msg" to "success", "data" to data))

internal fun fail(code: Int, msg: String) = Reply(200, mapOf("code" to code, "msg" to msg))

internal fun asText(v: Any?): String? = when (v) {
    null -> null
    is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
    else -> v.toString()
}

internal fun asLong(v: Any?): Long? = when (v) {
    is Number -> v.toLong()
    is String -> v.toLongOrNull()
    else -> null
}
