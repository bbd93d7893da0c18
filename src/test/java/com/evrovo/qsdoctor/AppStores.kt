package com.evrovo.qsdoctor

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.evrovo.qsdoctor.repo.local.TaskLocalService
import com.evrovo.qsdoctor.repo.local.UserLocalService
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/**
 * Empties the app's DataStores (user_store, task_store), as on a fresh install. Each is a process-wide
 * singleton (a preferencesDataStore delegate in a companion, reached here through its generated
 * accessor) that outlives the app of one test, so without this a test starts with what an earlier
 * test of the same JVM stored (the privacy agreement, a login).
 */
fun clearAppStores() = runBlocking {
    val context: Context = RuntimeEnvironment.getApplication()
    for ((owner, getter) in listOf(UserLocalService::class.java to "access\$getUserStore", TaskLocalService::class.java to "access\$getTaskStore")) {
        val companion = owner.getField("Companion").get(null)
        @Suppress("UNCHECKED_CAST")
        val store = companion.javaClass.getMethod(getter, companion.javaClass, Context::class.java)
            .invoke(null, companion, context) as DataStore<Preferences>
        store.edit { it.clear() }
    }
}
