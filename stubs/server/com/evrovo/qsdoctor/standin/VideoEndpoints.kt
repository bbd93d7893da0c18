// Stands in for the app's servers: the endpoints the video-task jobs call (task list, red dots, task
// detail, title checks, OSS STS credentials, the AI host's detection config, environment check and
// task submission) and the OSS bucket the Aliyun SDK puts objects into. Tasks, their states and the
// objects put live in VideoState; a submitted task is "待审核" (2) in later lists.
package com.evrovo.qsdoctor.standin

import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_FAIL
import com.evrovo.qsdoctor.standin.BackendStandIn.CODE_TOKEN_INVALID
import com.evrovo.qsdoctor.standin.BackendStandIn.log
import com.evrovo.qsdoctor.standin.BackendStandIn.newToken
import com.evrovo.qsdoctor.standin.BackendStandIn.now
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import javax.imageio.ImageIO
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

internal object VideoEndpoints {
    private val video get() = BackendStandIn.state.video

    val routes: Map<String, (Req) -> Reply> = mapOf(
        "POST /marketing/client/user/task/red-dot" to ::redDot,
        "POST /marketing/client/user/task/detail/page" to ::page,
        "POST /marketing/client/user/task/detail/get" to ::detail,
        "POST /marketing/client/user/task/detail/title-check" to ::titleCheck,
        "POST /v2/marketing/client/user/task/detail/title-sensitive" to ::titleSensitive,
        "POST /med-file-gateway/file/getBusinessOssSTS" to ::sts,
        "GET /med/detection_config" to ::detectionConfig,
        "POST /med/environment_detection" to ::environment,
        "POST /med/submit_video_task" to ::submit,
    )

    /** A PUT of an object into the bucket (any path): the OSS endpoint. */
    fun objectRoute(method: String, path: String): ((Req) -> Reply)? = if (method == "PUT") ::putObject else null

    private fun mine(req: Req, block: (User) -> Reply) = AccountEndpoints.signedIn(req) { _, user -> block(user) }

    private fun redDot(req: Req) = mine(req) { user ->
        val tasks = video.tasks.filter { asLong(it["userId"]) == user.userId }
        fun count(status: Int) = tasks.count { asLong(it["taskStatus"])?.toInt() == status }.let { if (it == 0) "" else "$it" }
        ok(mapOf("incompleteRedDot" to count(1), "auditRejectRedDot" to count(4)))
    }

    private fun page(req: Req) = mine(req) { user ->
        val status = req.need("taskStatus").toInt()
        val page = req.int("page") ?: 1
        val size = video.pageSize
        val all = video.tasks.filter { asLong(it["userId"]) == user.userId && asLong(it["taskStatus"])?.toInt() == status }
        val rows = all.drop((page - 1) * size).take(size).map {
            mapOf("id" to asText(it["id"]), "taskId" to asText(it["taskId"]), "deadline" to it["deadline"], "taskName" to it["taskName"],
                "taskStatus" to it["taskStatus"], "project" to null, "isCanSubmitTask" to it["isCanSubmitTask"])
        }
        ok(mapOf("datas" to rows, "pagination" to mapOf("page" to page, "size" to size, "total" to all.size)))
    }

    private fun task(user: User, id: String?) =
        video.tasks.firstOrNull { asText(it["id"]) == id && asLong(it["userId"]) == user.userId } ?: throw BadRequest("任务不存在")

    private fun detail(req: Req) = mine(req) { user ->
        val t = task(user, req.need("id"))
        ok(mapOf(
            "id" to t["id"], "contentId" to asText(t["contentId"]), "taskName" to t["taskName"], "deadline" to t["deadline"],
            "taskStatus" to asText(t["taskStatus"]), "isCanSubmitTask" to t["isCanSubmitTask"], "plan" to null,
            "businessContent" to t["businessContent"],
            "task" to mapOf("projectId" to t["projectId"], "isUploadImgPhoto" to t["isUploadImgPhoto"], "isFillCloudLink" to 0,
                "isUploadVideo" to 1, "isRelateScript" to 0, "displayPeopleDailyOption" to 0, "isCommitScript" to 0),
        ))
    }

    @Suppress("UNCHECKED_CAST")
    private fun content(t: Map<String, Any?>) = t["businessContent"] as MutableMap<String, Any?>

    /** true: another task's video already has this title. */
    private fun titleCheck(req: Req) = mine(req) { _ ->
        val title = req.need("title")
        ok(video.tasks.any { t -> asText(content(t)["id"]) != req.text("id") && content(t)["title"] == title && asLong(t["taskStatus"]) != 1L })
    }

    private fun titleSensitive(req: Req) = mine(req) { _ ->
        req.need("userId")
        val word = video.sensitiveWords.firstOrNull { req.need("title").contains(it) }
        if (word == null) Reply(200, mapOf("code" to 0, "success" to true, "msg" to "success"))
        else Reply(200, mapOf("code" to CODE_FAIL, "success" to false, "msg" to "标题含有敏感词：$word"))
    }

    private fun sts(req: Req) = mine(req) { user ->
        if (req.need("businessType") !in video.businessTypes) throw BadRequest("未知业务类型")
        val cred = OssCredential(newToken("STS."), newToken("sk_"), newToken("st_"), user.userId, now() + 3600_000)
        video.credentials += cred
        ok(mapOf("accessKeyId" to cred.accessKeyId, "accessKeySecret" to cred.secret, "securityToken" to cred.securityToken,
            "expiration" to "${cred.expiresAt}", "requestId" to newToken("req_"), "bucketName" to video.bucket))
    }

    /** The SDK signs with "OSS <accessKeyId>:<signature>" and sends the STS token beside it. */
    private fun putObject(req: Req): Reply {
        val keyId = req.header("Authorization")?.removePrefix("OSS ")?.substringBefore(':')
        // Only the key id before the colon and the x-oss-security-token are matched against an
        // issued credential; the signature after the colon is never checked, unlike Aliyun OSS,
        // which recomputes the signature and refuses a mismatch with 403.
        val cred = video.credentials.firstOrNull { it.accessKeyId == keyId && it.securityToken == req.header("x-oss-security-token") }
        if (cred == null || now() > cred.expiresAt) return Reply(403, mapOf("code" to "AccessDenied", "msg" to "invalid STS credential"))
        val url = "https://${req.header("Host")}${req.path}"
        video.objects[url] = req.bytes
        log("PUT object $url (${req.bytes.size} bytes)")
        return Reply(200, emptyMap())
    }

    private fun detectionConfig(req: Req): Reply {
        if (req.query("platform") != "android") throw BadRequest("未知平台")
        return ok(video.detectionConfig)
    }

    /** The picture's mean brightness (0..255) against the seed's minimum: too dark is refused with a reason. */
    private fun environment(req: Req): Reply {
        val start = (0 until req.bytes.size - 1).firstOrNull { req.bytes[it] == 0xFF.toByte() && req.bytes[it + 1] == 0xD8.toByte() }
            ?: throw BadRequest("缺少图片")
        val img = ImageIO.read(ByteArrayInputStream(req.bytes, start, req.bytes.size - start)) ?: throw BadRequest("图片无法读取")
        var sum = 0L
        for (y in 0 until img.height) for (x in 0 until img.width) {
            val p = img.getRGB(x, y)
            sum += ((p shr 16 and 0xFF) * 299 + (p shr 8 and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
        }
        val mean = sum / (img.width * img.height)
        video.envChecks += mean
        return if (mean >= video.minBrightness) ok(mapOf("result" to null))
        else Reply(200, mapOf("code" to CODE_FAIL, "msg" to "环境检测未通过", "data" to mapOf("result" to "光线过暗，请到明亮处拍摄")))
    }

    private fun submit(req: Req): Reply {
        val session = AccountEndpoints.liveSession(req.text("user_qsc_token")) ?: return fail(CODE_TOKEN_INVALID, "登录已过期，请重新登录")
        val user = BackendStandIn.state.user(session.userId)
        if (req.text("user_qsc_id") != "${user.userId}") throw BadRequest("用户不匹配")
        val t = task(user, req.need("task_id"))
        if (asLong(t["taskStatus"])?.toInt() !in setOf(1, 4) || asLong(t["isCanSubmitTask"]) != 1L) return fail(CODE_FAIL, "任务已失效")
        val videoUrl = req.need("video_url")
        if (videoUrl !in video.objects) return fail(CODE_FAIL, "视频不存在")
        if (asLong(t["isUploadImgPhoto"]) == 1L && req.text("doctor_image_url") !in video.objects) return fail(CODE_FAIL, "形象照不存在")
        val c = content(t)
        c["title"] = req.need("video_title")
        c["description"] = req.text("video_desc")
        c["imagePhoto"] = req.text("doctor_image_url")
        c["videos"] = listOf(mapOf("id" to video.submissions.size + 1, "title" to c["title"], "description" to c["description"],
            "fileName" to videoUrl.substringAfterLast('/'), "mediaUrl" to videoUrl, "publishStatus" to 0))
        t["taskStatus"] = 2
        video.submissions += req.body
        return ok(null)
    }
}

internal class OssCredential(val accessKeyId: String, val secret: String, val securityToken: String, val userId: Long, val expiresAt: Long)

/** The video tasks (seed key "videoTasks"), the STS credentials issued and the objects put into the bucket. */
@Suppress("UNCHECKED_CAST")
internal class VideoState(seed: Map<String, Any?>) {
    val pageSize = asLong(seed["pageSize"])?.toInt() ?: 10
    val bucket = seed["bucket"]?.toString() ?: ""
    val businessTypes = seed["businessTypes"] as? List<String> ?: emptyList()
    val sensitiveWords = seed["sensitiveWords"] as? List<String> ?: emptyList()
    val minBrightness = asLong(seed["minBrightness"]) ?: 0L
    val detectionConfig = seed["detectionConfig"]
    val tasks: List<MutableMap<String, Any?>> = (seed["tasks"] as? List<Map<String, Any?>> ?: emptyList()).map { t ->
        (t + ("businessContent" to (t["businessContent"] as? Map<String, Any?> ?: emptyMap()).toMutableMap())).toMutableMap()
    }
    val credentials = mutableListOf<OssCredential>()
    /** URL → bytes of each object put. */
    val objects = mutableMapOf<String, ByteArray>()
    val envChecks = mutableListOf<Long>()
    val submissions = mutableListOf<Map<String, Any?>>()
}

/**
 * The OSS bucket's endpoint. The app's STS credentials carry no endpoint (OssInfo keeps its fixed
 * https://<bucket>.oss-cn-hangzhou.aliyuncs.com), so the Aliyun SDK is routed here as through an HTTPS proxy:
 * [routeOssHere] sends *.aliyuncs.com through a CONNECT tunnel to a local TLS server whose certificate the JVM
 * trusts; every other host goes direct. Its requests are answered by the stand-in (VideoEndpoints.objectRoute).
 */
object OssStandIn {
    private var server: MockWebServer? = null

    @Synchronized
    fun routeOssHere() {
        if (server != null) return
        val cert = HeldCertificate.Builder().addSubjectAlternativeName("*.aliyuncs.com").build()
        val certs = HandshakeCertificates.Builder().heldCertificate(cert).build()
        val s = MockWebServer()
        s.useHttps(certs.sslSocketFactory(), true)
        s.protocols = listOf(Protocol.HTTP_1_1) // the Host header names the bucket
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.method == "CONNECT") MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                else BackendStandIn.answer(request)

            // MockWebServer reads the tunnel's requests until the policy peeked is the upgrade to TLS.
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("oss", cert.certificate) }
        val file = File.createTempFile("oss-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "standin".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        val direct = ProxySelector.getDefault()
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", s.port))
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host.orEmpty().endsWith(".aliyuncs.com")) listOf(proxy) else direct.select(uri)

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
        })
        log("OSS endpoint: *.aliyuncs.com through 127.0.0.1:${s.port}")
    }
}
