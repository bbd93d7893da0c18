/*
 * Builds the single shared GlobalVm for ViewModelProvider, handing it the injected app,
 * initializer and both repositories; any other requested class fails with
 * IllegalArgumentException.
 */
package com.evrovo.qsdoctor

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evrovo.qsdoctor.base.AppInitializer
import com.evrovo.qsdoctor.repo.TaskRepo
import com.evrovo.qsdoctor.repo.UserRepo
import javax.inject.Inject

class GlobalVmFactory @Inject constructor(
    private val app: App,
    private val initializer: AppInitializer,
    private val userRepo: UserRepo,
    private val taskRepo: TaskRepo,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also accepts requests for a supertype of GlobalVm, and the
            // unchecked cast to T relies on this match.
            modelClass.isAssignableFrom(GlobalVm::class.java) -> GlobalVm(app as Application, initializer, userRepo, taskRepo)
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        } as T
    }
}
