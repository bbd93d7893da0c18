package com.evrovo.qsdoctor

import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.evrovo.qsdoctor.repo.local.TaskLocalService
import com.evrovo.qsdoctor.repo.local.UserLocalService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Empties the app's DataStores (user_store, task_store), as on a fresh install. Each is a process-wide
 * singleton (a preferencesDataStore delegate in a companion, reached here through its generated
 * accessor) that outlives the app of one test, so without this a test starts with what an earlier
 * test of the same JVM stored (the privacy agreement, a login).
 * A store runs a write's transform in the writer's context, so a write the app began on the main thread
 * needs the main looper to finish, and this clear waits behind it: the looper runs meanwhile.
 */
fun clearAppStores() {
    val context: Context = RuntimeEnvironment.getApplication()
    val stores = listOf(UserLocalService::class.java to "access\$getUserStore", TaskLocalService::class.java to "access\$getTaskStore").map { (owner, getter) ->
        val companion = owner.getField("Companion").get(null)
        @Suppress("UNCHECKED_CAST")
        companion.javaClass.getMethod(getter, companion.javaClass, Context::class.java).invoke(null, companion, context) as DataStore<Preferences>
    }
    val clearing = CoroutineScope(Dispatchers.IO).launch { stores.forEach { store -> store.edit { it.clear() } } }
    val deadline = System.currentTimeMillis() + 30_000
    while (!clearing.isCompleted) {
        check(System.currentTimeMillis() < deadline) { "the app's stores did not take the clear" }
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        Thread.sleep(5)
    }
}
