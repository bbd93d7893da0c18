// Stands in for the app's servers: the endpoints the account jobs call (captchas, SMS and voice codes,
// SMS / password login, registration, account choice, user info, token refresh with rotation, logout,
// login log, personal-information report, vieid). Sending a code is a sign-in service: the stand-in
// records the code and logs it; nothing is sent.
package com.evrovo.qsdoctor.standin

import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_FAIL
import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_NEED_CAPTCHA
import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_NOT_LOGGED_IN
import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_TOKEN_INVALID
import com.evrovo.qsdoctor.standin.BackendStandIn.log
import com.evrovo.qsdoctor.standin.BackendStandIn.newToken
import com.evrovo.qsdoctor.standin.BackendStandIn.now
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import javax.imageio.ImageIO
import kotlin.random.Random

internal object AccountEndpoints {
    private val state get() = BackendStandIn.state
    private val PHONE = Regex("^1\\d{10}$")

    val routes: Map<String, (Req) -> Reply> = mapOf(
        "POST /med-passport/v2/auth/captcha/generate" to ::captchaV2,
        "POST /v2/marketing/client/user/login/captcha" to ::loginCaptcha,
        "POST /med-passport/v2/auth/send_login_sms_code" to { req -> sendCode(req, "login") },
        "POST /med-passport/v2/auth/mobile_login" to ::smsLogin,
        "POST /v2/marketing/client/user/v2/login" to ::passwordLogin,
        "POST /v2/marketing/client/user/anonymous/register/sms-code" to { req -> sendCode(req, "register") },
        "POST /v2/marketing/client/user/anonymous/register" to ::register,
        "POST /v2/marketing/client/user/user-id/select" to ::selectUser,
        "POST /health/doctor/base/getStatus" to ::userStatus,
        "POST /med-passport/v2/auth/refresh_token" to ::refresh,
        "POST /med-passport/v2/auth/logout" to ::logout,
        "POST /client/doctor/login/log/save" to ::loginLogSave,
        "POST /centeruser/personal-collect" to ::personalCollect,
        "POST /v2/marketing/client/user-mapping/get-vieid" to ::vieid,
    )

    // ---- sessions ----

    /** The session of a qsc access token that was issued here, is not expired and not revoked. */
    fun liveSession(qscToken: String?): Session? {
        if (qscToken.isNullOrEmpty()) return null
        val t = state.tokens.lastOrNull { it.kind == "qsc" && it.accessToken == qscToken } ?: return null
        if (t.revoked != null || now() >= t.accessExpiresAt) return null
        return state.sessions.first { it.id == t.sessionId }.takeIf { !it.ended }
    }

    /** Runs [block] for the user of the qsc-token header, else answers with the auth-failure code. */
    fun signedIn(req: Req, block: (Session, User) -> Reply): Reply {
        val token = req.header("qsc-token")
        if (token.isNullOrEmpty()) return fail(CODE_NOT_LOGGED_IN, "请先登录")
        val session = liveSession(token) ?: return fail(CODE_TOKEN_INVALID, "登录已过期，请重新登录")
        return block(session, state.user(session.userId))
    }

    private fun issue(kind: String, user: User, sessionId: Int): IssuedToken {
        val t = IssuedToken(
            kind, newToken("${kind}_at_"), newToken("${kind}_rt_"), user.userId, user.phone, now(),
            now() + state.setting("accessTokenSeconds", 7200) * 1000,
            now() + state.setting("refreshTokenSeconds", 2592000) * 1000, sessionId,
        )
        state.tokens += t
        return t
    }

    private fun openSession(user: User): Session {
        val id = state.sessions.size + 1
        val session = Session(id, user.phone, user.userId, issue("med", user, id), issue("qsc", user, id))
        state.sessions += session
        return session
    }

    private fun tokenJson(t: IssuedToken) = mapOf(
        "accessToken" to t.accessToken,
        "refreshToken" to t.refreshToken,
        "expiresIn" to (t.accessExpiresAt - t.issuedAt) / 1000,
        // med is the passport of the phone, qsc the doctor account
        "userId" to if (t.kind == "med") "mp_${t.phone}" else t.userId.toString(),
        "tokenType" to "Bearer",
    )

    /** The answer of SMS login, password login and refresh. */
    private fun loginInfo(s: Session) = mapOf(
        "medToken" to tokenJson(s.med), "qscToken" to tokenJson(s.qsc),
        "grayscaleEnabled" to false, "grayscaleType" to "",
    )

    private fun tokenExpired() = fail(CODE_TOKEN_INVALID, "登录已失效，请重新登录")

    // ---- captchas and codes ----

    private fun captchaV2(req: Req) = issueCaptcha(req.int("width") ?: 130, req.int("height") ?: 58, req.int("length") ?: 4)

    private fun loginCaptcha(req: Req) = issueCaptcha(130, 58, 4)

    private fun issueCaptcha(width: Int, height: Int, length: Int): Reply {
        val text = (1..length.coerceIn(1, 8)).map { Random.nextInt(10) }.joinToString("")
        val key = newToken("cap_")
        state.captchas[key] = CaptchaEntry(text, now() + state.setting("captchaSeconds", 300) * 1000)
        return ok(mapOf("key" to key, "image" to "data:image/png;base64," + CaptchaImage.png(text, width, height)))
    }

    /** A captcha is good for one try. */
    private fun captchaSolved(key: String?, text: String?): Boolean {
        val entry = key?.let { state.captchas[it] } ?: return false
        if (entry.used) return false
        entry.used = true
        return now() < entry.expiresAt && entry.text.equals(text?.trim(), ignoreCase = true)
    }

    /** codeType 1 sends an SMS, 2 places a voice call; both only record and log the code. */
    private fun sendCode(req: Req, purpose: String): Reply {
        val phone = req.need("phone")
        if (!PHONE.matches(phone)) return fail(CODE_FAIL, "请输入正确的手机号")
        val channel = when (req.int("codeType") ?: 1) {
            1 -> "sms"
            2 -> "voice"
            else -> return fail(CODE_FAIL, "不支持的验证码类型")
        }
        if (purpose == "register" && state.accounts(phone).isNotEmpty()) return fail(CODE_FAIL, "该手机号已注册，请直接登录")
        val wait = state.setting("resendSeconds", 60) * 1000
        val last = state.sentCodes.lastOrNull { it.phone == phone && it.purpose == purpose && it.channel == channel }
        if (last != null && now() - last.sentAt < wait) {
            return fail(CODE_FAIL, "发送过于频繁，请${(wait - (now() - last.sentAt) + 999) / 1000}秒后再试")
        }
        val seconds = state.setting("codeSeconds", 300)
        val code = (1..6).map { Random.nextInt(10) }.joinToString("")
        state.sentCodes += SentCode(phone, purpose, channel, code, now(), now() + seconds * 1000)
        log("${if (channel == "sms") "SMS" else "voice call"} to $phone: $purpose code $code (recorded, nothing sent)")
        return ok(mapOf(
            "appId" to req.text("appId"), "clientId" to req.text("clientId"), "clientType" to req.text("clientType"),
            "expireSeconds" to seconds, "voiceCodeEntranceSeconds" to state.setting("voiceCodeEntranceSeconds", 30),
        ))
    }

    /**
     * The last code sent to [phone] for [purpose], unused and in time. After failuresBeforeCaptcha
     * wrong codes the picture captcha is asked for (200011) until a good code is given.
     */
    private fun codeProblem(phone: String, purpose: String, code: String, captchaKey: String?, captchaCode: String?): Reply? {
        val k = phone to purpose
        val failures = state.failures[k] ?: 0
        if (failures >= state.setting("failuresBeforeCaptcha", 3) && !captchaSolved(captchaKey, captchaCode)) {
            return fail(CODE_NEED_CAPTCHA, "请输入正确的图形验证码")
        }
        val sent = state.sentCodes.lastOrNull { it.phone == phone && it.purpose == purpose }
        val problem = when {
            sent == null -> "请先获取验证码"
            sent.used || sent.code != code -> "验证码错误"
            now() >= sent.expiresAt -> "验证码已过期，请重新获取"
            else -> null
        }
        if (problem != null) {
            state.failures[k] = failures + 1
            return fail(CODE_FAIL, problem)
        }
        sent!!.used = true
        state.failures.remove(k)
        return null
    }

    private fun createUser(phone: String, password: String): User {
        val id = (state.users.maxOfOrNull { it.userId } ?: 10000L) + 1
        val user = state.makeUser(id, phone, password, null, mapOf("registerTime" to time(now())))
        state.users += user
        log("account $id created for $phone")
        return user
    }

    // ---- endpoints ----

    /** An unregistered phone gets an account; a phone with several accounts signs in the first (see user-id/select). */
    private fun smsLogin(req: Req): Reply {
        val phone = req.need("phone")
        if (!PHONE.matches(phone)) return fail(CODE_FAIL, "请输入正确的手机号")
        codeProblem(phone, "login", req.need("smsCode"), req.text("captchaKey"), req.text("captchaCode"))?.let { return it }
        val user = state.accounts(phone).minByOrNull { it.userId } ?: createUser(phone, "")
        return ok(loginInfo(openSession(user)))
    }

    /** Needs the captcha of /v2/marketing/client/user/login/captcha (verKey/verCode) and the account's password. */
    private fun passwordLogin(req: Req): Reply {
        if (!captchaSolved(req.text("verKey"), req.text("verCode"))) return fail(CODE_FAIL, "图形验证码错误")
        val phone = req.need("phone")
        val password = req.need("password")
        val user = state.accounts(phone).firstOrNull { it.password.isNotEmpty() && it.password == password }
            ?: return fail(CODE_FAIL, "手机号或密码错误")
        return ok(loginInfo(openSession(user)))
    }

    /** The password rule is the one the register form states: 8+ characters with upper, lower, digit and special. */
    private fun register(req: Req): Reply {
        val phone = req.need("phone")
        if (!PHONE.matches(phone)) return fail(CODE_FAIL, "请输入正确的手机号")
        val smsCode = req.need("smsCode")
        val password = req.need("password")
        if (password != req.text("passwordConfirm")) return fail(CODE_FAIL, "两次输入的密码不一致")
        val strong = password.length >= 8 && password.any { it.isUpperCase() } && password.any { it.isLowerCase() } &&
            password.any { it.isDigit() } && password.any { !it.isLetterOrDigit() }
        if (!strong) return fail(CODE_FAIL, "密码至少8位，包含大小写字母、特殊字符、数字")
        if (state.accounts(phone).isNotEmpty()) return fail(CODE_FAIL, "该手机号已注册，请直接登录")
        codeProblem(phone, "register", smsCode, req.text("captchaKey"), req.text("captchaCode"))?.let { return it }
        createUser(phone, password)
        return ok()
    }

    /**
     * For the session of access_token (or the qsc-token header): without exactly one entry in
     * userList/user_list, lists the phone's accounts (each with a random_num); with one (by random_num
     * or user_id), switches the session to that account and gives it a new qsc token pair.
     */
    private fun selectUser(req: Req): Reply {
        val token = req.text("access_token")?.takeIf { it.isNotEmpty() } ?: req.header("qsc-token")
        if (token.isNullOrEmpty()) return fail(CODE_NOT_LOGGED_IN, "请先登录")
        val s = liveSession(token) ?: return fail(CODE_TOKEN_INVALID, "登录已过期，请重新登录")
        val accounts = state.accounts(s.phone)
        val picked = req.list("userList").ifEmpty { req.list("user_list") }
        if (picked.size != 1) {
            s.choices.clear()
            val list = accounts.map { u -> newToken("rn_").also { s.choices[it] = u.userId }.let { accountItem(u, it) } }
            return ok(selectInfo(s, list))
        }
        val randomNum = asText(picked[0]["random_num"])
        val chosen = randomNum?.let { s.choices[it] } ?: asLong(picked[0]["user_id"])
        val user = accounts.firstOrNull { it.userId == chosen } ?: return fail(CODE_FAIL, "该账号不属于当前手机号")
        if (user.userId != s.userId) {
            s.qsc.revoke("switched", now())
            s.userId = user.userId
            s.qsc = issue("qsc", user, s.id)
        }
        return ok(selectInfo(s, listOf(accountItem(user, randomNum))))
    }

    private fun accountItem(u: User, randomNum: String?) = mapOf(
        "avatar_thumb" to u.profile["logo"], "nickname" to u.profile["name"], "user_id" to u.userId.toString(), "random_num" to randomNum,
    )

    private fun selectInfo(s: Session, list: List<Map<String, Any?>>) = mapOf(
        "access_token" to s.qsc.accessToken, "refresh_token" to s.qsc.refreshToken, "token_type" to "Bearer",
        "expires_in" to ((s.qsc.accessExpiresAt - now()) / 1000).toString(), "srv_create_time" to time(now()),
        "user_list" to list, "userList" to list,
    )

    private fun userStatus(req: Req): Reply = signedIn(req) { _, user -> ok(user.status()) }

    /**
     * Rotation: the current refresh pair gives a new med and qsc pair and stops working. A pair
     * replaced less than refreshReuseSeconds ago (two requests refreshing at once) gets the pair that
     * replaced it.
     */
    private fun refresh(req: Req): Reply {
        val qscRt = req.text("qscRefreshToken")
        val medRt = req.text("medRefreshToken")
        val t = state.tokens.lastOrNull { it.kind == "qsc" && it.refreshToken == qscRt } ?: return tokenExpired()
        val s = state.sessions.first { it.id == t.sessionId }
        if (s.ended) return tokenExpired()
        if (t === s.qsc) {
            if (now() >= t.refreshExpiresAt || (medRt != null && medRt != s.med.refreshToken)) return tokenExpired()
            val user = state.user(s.userId)
            s.med.revoke("refreshed", now())
            s.qsc.revoke("refreshed", now())
            s.med = issue("med", user, s.id)
            s.qsc = issue("qsc", user, s.id)
            return ok(loginInfo(s))
        }
        if (t.revoked == "refreshed" && now() - t.revokedAt <= state.setting("refreshReuseSeconds", 10) * 1000) {
            return ok(loginInfo(s))
        }
        return tokenExpired()
    }

    /** Ends the session of either token; its tokens stop working. Unknown tokens: nothing to end. */
    private fun logout(req: Req): Reply {
        val qscAt = asText(req.obj("qscToken")?.get("accessToken"))
        val medAt = asText(req.obj("medToken")?.get("accessToken"))
        val s = state.sessions.firstOrNull { !it.ended && (it.qsc.accessToken == qscAt || it.med.accessToken == medAt) }
        if (s != null) {
            s.ended = true
            s.med.revoke("logout", now())
            s.qsc.revoke("logout", now())
        }
        return ok()
    }

    private fun loginLogSave(req: Req): Reply {
        req.need("phone")
        req.need("status")
        state.loginLog += req.body + ("at" to now())
        return ok()
    }

    /** Keeps each item as sent (content arrives encrypted by the app). */
    private fun personalCollect(req: Req): Reply = signedIn(req) { _, user ->
        val items = req.list("list")
        if (items.isEmpty()) return@signedIn fail(CODE_FAIL, "缺少参数 list")
        val reports = items.map {
            PersonalInfoReport(
                user.userId, req.text("app_key"),
                asText(it["personal_info_key"]) ?: return@signedIn fail(CODE_FAIL, "缺少参数 personal_info_key"),
                asText(it["scene_key"]) ?: return@signedIn fail(CODE_FAIL, "缺少参数 scene_key"),
                asText(it["content"]) ?: "", asText(it["collect_time"]),
            )
        }
        state.personalInfo += reports
        ok()
    }

    /** Claims the user's vieid: made on the first call, the same one afterwards. */
    private fun vieid(req: Req): Reply = signedIn(req) { _, user ->
        val v = user.vieid ?: newToken("").take(8).also { user.vieid = it }
        ok(mapOf("vieid" to v))
    }

    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms))
}

/** Draws captcha digits from a 5×7 dot font into a PNG (no system fonts needed), as base64. */
private object CaptchaImage {
    private val FONT = arrayOf(
        "01110100011001110101110011000101110", "00100011000010000100001000010001110",
        "01110100010000100010001000100011111", "11111000100010000010000011000101110",
        "00010001100101010010111110001000010", "11111100001111000001000011000101110",
        "00110010001000011110100011000101110", "11111000010001000100010000100001000",
        "01110100011000101110100011000101110", "01110100011000101111000010001001100",
    )

    fun png(text: String, width: Int, height: Int): String {
        val w = width.coerceIn(40, 400)
        val h = height.coerceIn(20, 200)
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) img.setRGB(x, y, 0xF2F4F7)
        repeat(w * h / 12) { img.setRGB(Random.nextInt(w), Random.nextInt(h), 0xB0B8C4) }
        val cell = w / text.length
        val dot = maxOf(1, minOf(cell / 7, h / 10))
        text.forEachIndexed { i, c ->
            val glyph = FONT[c - '0']
            val x0 = i * cell + (cell - 5 * dot) / 2
            val y0 = (h - 7 * dot) / 2 + Random.nextInt(-dot, dot + 1)
            for (row in 0 until 7) for (col in 0 until 5) {
                if (glyph[row * 5 + col] == '1') {
                    for (dx in 0 until dot) for (dy in 0 until dot) {
                        val x = x0 + col * dot + dx
                        val y = y0 + row * dot + dy
                        if (x in 0 until w && y in 0 until h) img.setRGB(x, y, 0x2B4A8A)
                    }
                }
            }
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }
}
