/*
 * Keeps a per-user list of tasks waiting to be committed, stored as one JSON array in a
 * Preferences DataStore that all users share. A read decodes the whole array and keeps only the
 * signed-in user's entries. An update decodes the array, replaces or removes one entry by id, and
 * writes the whole array back inside a single edit. Both calls need a signed-in user; without one
 * they return an empty list or false.
 */
package com.evrovo.qsdoctor.repo.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.feature.videotask.base.params.VideoPageParams
import com.evrovo.qsdoctor.utils.LOG
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TaskLocalService @Inject constructor(private val context: Context, moshi: Moshi) {
    companion object {
        /**
         * The delegate gives one DataStore per file name for the whole process, so every instance
         * of this class shares it.
         */
        private val Context.taskStore by preferencesDataStore("task_store")
        val TASK_WAIT_COMMIT_LIST = stringPreferencesKey("TASK_WAIT_COMMIT_LIST")
    }

    /**
     * Moshi needs the parameterized type to decode into a list of VideoPageParams rather than a
     * list of raw maps.
     */
    private val jsonAdapter = moshi.adapter<List<VideoPageParams>>(Types.newParameterizedType(List::class.java, VideoPageParams::class.java))

    suspend fun loadWaitCommitList(): List<VideoPageParams> {
        // With no signed-in user there is nothing to show, so the store is not read.
        val userId = (App.gvm().userInfo.value ?: return emptyList()).userID
        val flow = context.taskStore.data.map { prefs ->
            prefs[TASK_WAIT_COMMIT_LIST]
        }
        // first() takes the current stored value. A missing key skips to the empty result, and bad
        // JSON is caught and also gives an empty list.
        flow.first()?.let { json ->
            try {
                val list = jsonAdapter.fromJson(json)?.filter { it.userId == userId }.also { LOG.d("[TaskLocal]", "###>loadWaitCommitList 【$userId】 $it") }
                return list ?: emptyList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return emptyList()
    }

    suspend fun updateWaitCommitTask(task: VideoPageParams, isRemove: Boolean = false): Boolean {
        // Without a user nothing is written and false is returned.
        val userId = (App.gvm().userInfo.value ?: return false).userID
        LOG.d("[TaskLocal]", "###>updateWaitCommitTask [${userId}] ① $task")
        if (!isRemove) {  // 非移除的，则添加新项目
            // On removal the entry is matched by id among this user's entries, so the task's own
            // userId is not needed.
            task.userId = userId
        }
        try {
            context.taskStore.edit { prefs ->
                // Read inside the edit, so two updates at once do not lose each other's change. The
                // current user's entries lose the old copy of the task; the other users' entries are
                // written back beside them.
                val stored = prefs[TASK_WAIT_COMMIT_LIST]?.let { jsonAdapter.fromJson(it) }.orEmpty()
                val others = stored.filter { it.userId != userId }
                // Example: the store holds u1/id5, u2/id5 and u1/id7. Saving id5 for u1 keeps
                // u2/id5 in others and u1/id7 in list, then appends the new id5. An updated task
                // therefore moves to the end.
                val list = stored.filter { it.userId == userId && it.id != task.id }.toMutableList()
                if (!isRemove) list.add(task)
                LOG.d("[TaskLocal]", "updateWaitCommitTask ② $list")
                prefs[TASK_WAIT_COMMIT_LIST] = jsonAdapter.toJson(others + list)
            }
        } catch (e: Exception) {
            LOG.d("[TaskLocal]", "updateWaitCommitTask: ③ $task")
            return false
        }
        return true
    }
}
