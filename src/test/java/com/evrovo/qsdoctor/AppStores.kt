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

private val storeOwners = listOf(UserLocalService::class.java, TaskLocalService::class.java)

/**
 * Empties the app's DataStores (user_store, task_store), as on a fresh install. Each is a process-wide
 * singleton (a preferencesDataStore delegate in a companion, reached here through its generated
 * accessor) that outlives the app of one test, so without this a test starts with what an earlier
 * test of the same JVM stored (the privacy agreement, a login).
 * A store runs a write's transform in the writer's context, so a write the app began on the main thread
 * needs the main looper to finish, and this clear waits behind it: the looper runs meanwhile. A store an
 * earlier test's app left waiting on a context that no longer runs never takes the clear: it is forgotten
 * then (forgetAppStores), and the app opens a new one in this test's own, empty data directory.
 */
fun clearAppStores() {
    val context: Context = RuntimeEnvironment.getApplication()
    val stores = storeOwners.map { owner ->
        val companion = owner.getField("Companion").get(null)
        val getter = "access\$get" + owner.simpleName.removeSuffix("LocalService") + "Store"
        @Suppress("UNCHECKED_CAST")
        companion.javaClass.getMethod(getter, companion.javaClass, Context::class.java).invoke(null, companion, context) as DataStore<Preferences>
    }
    val clearing = CoroutineScope(Dispatchers.IO).launch { stores.forEach { store -> store.edit { it.clear() } } }
    val deadline = System.currentTimeMillis() + 10_000
    while (!clearing.isCompleted) {
        if (System.currentTimeMillis() > deadline) return forgetAppStores()
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        Thread.sleep(5)
    }
}

/**
 * Drops the delegates' store instances, so that the next access opens a new store in the data directory
 * of the app of that moment (Robolectric gives each test its own): what this test's app left in its
 * stores, a write still in flight included, stays with this test.
 */
fun forgetAppStores() = storeOwners.forEach { owner ->
    val delegate = owner.declaredFields.single { it.name.endsWith("Store\$delegate") }.apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}
