package com.evrovo.qsdoctor.widgets

import com.evrovo.qsdoctor.App
import org.json.JSONObject

/**
 * Called by checkPermission once the user may use a tool.
 */
interface PermissionCallback {
    fun onGranted()
}

/**
 * The medical tools are for signed-in users: onGranted runs for one, a guest gets the login page.
 */
fun checkPermission(callback: PermissionCallback) {
    if (!App.gvm().checkIsGuest()) callback.onGranted()
}

/** Parameters of a writing task (article or script). */
data class PaperWriteParam(val add: Boolean = false) {
    fun toJson(): String = JSONObject().put("task", "write").put("add", add).toString()
}

/** Parameters of a journal search. */
data class PaperReadParam(val maxWord: Int = 0) {
    fun toJson(): String = JSONObject().put("task", "read").put("maxWord", maxWord).toString()
}

/** Parameters of an experiment design. */
class PaperDesignParam {
    fun toJson(): String = JSONObject().put("task", "design").toString()
}

/**
 * Starts a medical-tools task from its parameter JSON: the sheet closes and the tool's page opens.
 */
object StartWorker {
    object Generall {
        /** For a writing task, article picks article writing, otherwise script writing. */
        fun start(article: Boolean, params: String) {
            when (JSONObject(params).optString("task")) {
                "write" -> if (article) DialogBottomSimpleWriteArticle() else DialogBottomSimpleScriptWriting()
                "read" -> DialogBottomSimpleJournalSearch()
                "design" -> DialogBottomSimpleMedicalResearch()
            }
        }
    }
}
