package com.evrovo.qsdoctor.feature.workbench

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.base.AppEvent
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.base.msg
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.Classification
import com.evrovo.qsdoctor.repo.remote.model.ClassificationData
import com.evrovo.qsdoctor.repo.remote.model.JiFenResp
import com.evrovo.qsdoctor.repo.remote.model.ProjectLearningRecordItem
import com.evrovo.qsdoctor.repo.remote.model.UserTodosData
import com.evrovo.qsdoctor.repo.remote.model.UserTodosModal
import com.evrovo.qsdoctor.repo.remote.model.WorkTaskIconListItem
import com.evrovo.qsdoctor.repo.remote.params.ClassificationParams
import com.evrovo.qsdoctor.repo.remote.params.SaveFollowParams
import com.evrovo.qsdoctor.utils.LOG

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

/**
 * 工作台
 */
@HiltViewModel
class WorkVm @Inject constructor(
    private val userRepo: UserRepo
) : BaseVM() {

    val todoList = mutableStateListOf<UserTodosData>()
    val todoNumber = mutableIntStateOf(0)

    val workTaskList = mutableStateListOf<WorkTaskIconListItem>()

    /**
     * Set at most once while gvm.showedDialog is false, and may be set to null when the response
     * carries no modal.
     */
    val modalInfo = mutableStateOf<UserTodosModal?>(null)

    /**
     * Index into classification; it selects the column whose content is loaded.
     */
    val currentClassIndex = mutableIntStateOf(0)

    val classification = mutableStateListOf<Classification>()
    val classificationContentList = mutableStateListOf<ClassificationData>()

    val showFollowSheet = mutableStateOf(false)

    val jiFenData = mutableStateOf<JiFenResp?>(null)
    val userProjectLearningRecordList = mutableStateListOf<ProjectLearningRecordItem>()

    /**
     * Both collectors run for the lifetime of the view model; collectLatest cancels an unfinished
     * reload when a newer value arrives.
     */
    init {
        safeLaunch {
            gvm.hasLogin.collectLatest {
                LOG.d("WorkVm", "hasLogin:$it")
                if (!it) {
                    loadWorkTaskIconList()
                    todoList.clear()
                    jiFenData.value = null
                }
            }
        }
        safeLaunch {
            gvm.globalEvent.collectLatest {
                if (it is AppEvent.RefreshData) {
                    loadWorkTaskIconList()
                    loadTodos()
                    getJiFen()
                    loadUserProjectLearningRecordPage()
                }
            }
        }
    }

    suspend fun loadClassification() {
        if (!App.gvm().hasLogin.value) return
        val resp = userRepo.loadClassification()
        classification.clear()
        classification.addAll(resp.data ?: emptyList())
        if (classification.isEmpty()) return
        // The selected index is kept across reloads; one past the end of the refreshed list falls
        // back to the first column.
        if (currentClassIndex.intValue > classification.lastIndex) currentClassIndex.intValue = 0
        val id = classification[currentClassIndex.intValue].id
        loadClassificationList(
            ClassificationParams(
                columnId = id,
                type = 1,
            )
        )
    }

    /**
     * The index must lie inside classification, or the lookup below throws before any request is
     * made.
     */
    fun changeClass(index: Int) {
        currentClassIndex.intValue = index
        // The id is read before launching, so a later index change does not alter this request.
        val id = classification[currentClassIndex.intValue].id

        safeLaunch {
            loadClassificationList(
                ClassificationParams(
                    columnId = id,
                    type = 1,
                )
            )
        }
    }

    private suspend fun loadClassificationList(params: ClassificationParams) {
        val resp = userRepo.loadClassificationList(params)
        // The old content is dropped only after the request returns, so the previous column's
        // items stay visible while loading.
        classificationContentList.clear()
        classificationContentList.addAll(resp.data?.datas ?: emptyList())
    }


    suspend fun loadTodos() {
        LOG.d("WorkVm", "loadTodos")
        if (!App.gvm().hasLogin.value) return

        val resp = userRepo.loadTodoPage()

        val isFirst = resp.data?.datas?.any {
            it.status == 1L
        } ?: false

        // gvm.showedDialog limits the modal to one showing per flag reset, even across repeated
        // RefreshData events.
        if (isFirst && !gvm.showedDialog) {
            val modal = resp.data?.modals?.firstOrNull()
            modalInfo.value = modal
            LOG.d("WorkVm", "loadTodos-2 = ${modal?.modalType}")
            gvm.showedDialog = true
        }

        // A null data field resets the badge count to 0.
        todoNumber.intValue = resp.data?.todoCount ?: 0

        todoList.clear()

        todoList.addAll(resp.data?.datas ?: emptyList())

        LOG.d("WorkVm", "loadTodos-1 = $isFirst = ${gvm.showedDialog}")

    }

    suspend fun loadUserProjectLearningRecordPage() {
        if (!App.gvm().hasLogin.value) return

        val resp = userRepo.getUserProjectLearningRecordPage()

        // On a failed response the previous records are kept instead of being cleared.
        if (resp.isOk()) {
            userProjectLearningRecordList.clear()
            userProjectLearningRecordList.addAll(resp.data?.datas ?: emptyList())
        }
    }

    /**
     * Not guarded by login, because the logout collector also calls it.
     */
    suspend fun loadWorkTaskIconList() {
        val resp = userRepo.getWorkTaskIconList()
        workTaskList.clear()
        workTaskList.addAll(resp.data ?: emptyList())
    }

    suspend fun getJiFen() {
        if (!App.gvm().hasLogin.value) return
        val resp = userRepo.loadJiFen()
        // A null data field clears the points shown.
        jiFenData.value = resp.data
    }

    fun appBaseRouterTask(jumpUrl: String) {
        safeLaunch {
            startLoading()
            gvm.routerCheck(2L, jumpUrl)
            stopLoading()
        }
    }

    /**
     * Stopping the loader here keeps an indicator started by appBaseRouterTask or saveMyFollow
     * from staying on when their coroutine throws.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        exception.printStackTrace()
        stopLoading()
    }

    fun saveMyFollow(params: List<Long>) {
        // Loading starts before the coroutine, so the indicator shows right away.
        startLoading()
        safeLaunch {
            val resp = userRepo.getSaveMyFollow(SaveFollowParams(ids = params))
            stopLoading()
            if (resp.isOk()) {
                // After a successful save the sheet flag is set, and the columns are reloaded so
                // the new follows appear.
                showFollowSheet.value = true
                loadClassification()
            } else {
                toast(resp.msg())
            }
        }
    }
}
