/*
 * Loads paged tasks for one TaskStatus tab, picked by the assisted id used as an index into
 * TaskStatus.entries. loadList either refreshes from page 1 or asks for currentPage + 1, sets
 * loading states in beforeWork, and in succeed replaces or appends to taskList. Calls share
 * currentPage and uiState, and a load-more is dropped while uiState is LoadingMore.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist.components

import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.BaseViewState
import com.evrovo.qsdoctor.repo.TaskRepo
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskItem
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskStatus
import com.evrovo.qsdoctor.repo.remote.model.videotask.PaginationResult
import com.evrovo.qsdoctor.utils.LOG
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel(assistedFactory = TaskListSectionVm.Factory::class)
class TaskListSectionVm @AssistedInject constructor(
    private val taskRepo: TaskRepo,
    @Assisted id: String
) : BaseVM() {

    /**
     * For example, id "1" selects entries[1]; a non-numeric or out-of-range id throws while the
     * view model is being built.
     */
    private val type = TaskStatus.entries[id.toInt()]

    /**
     * Changes only after a non-empty response, so a failed or empty load-more asks for the same
     * page number again.
     */
    private var currentPage: Int = 1

    private val _taskList = MutableStateFlow(listOf<TaskItem>())
    val taskList: StateFlow<List<TaskItem>> = _taskList.asStateFlow()

    fun loadList(isLoadMore: Boolean = false, checkLogin: Boolean = false, showFirstLoading: Boolean = true) {
        LOG.d("TaskListSectionVm", "loadList = $type , isLoadMore = $isLoadMore")
        // With checkLogin true, the login test is skipped and the request is sent anyway;
        // otherwise a logged-out user gets the Empty state and no request.
        if (!checkLogin) {
            if (!gvm.hasLogin.value) {
                LOG.d("TaskListSectionVm", "loadList = $type , isLoadMore = $isLoadMore  未登录...")
                setState(BaseViewState.Empty)
                return
            }
        }

        // With currentPage 3, a load-more asks for page 4; a refresh asks for page 1, but
        // currentPage is not reset until a non-empty response arrives.
        val page = if (isLoadMore) currentPage + 1 else 1

        execute(
            beforeWork = {
                if (!isLoadMore) {
                    // Returning true lets the request run; a refresh with showFirstLoading false
                    // keeps the current state on screen.
                    if (showFirstLoading) setState(BaseViewState.ListLoading(5))
                    true
                } else {
                    // Skip the request while a load-more is already running
                    if (uiState.value is BaseViewState.LoadingMore) {
                        false
                    } else {
                        setState(BaseViewState.LoadingMore)
                        true
                    }
                }
            },
            succeed = { result: BaseResp<PaginationResult<TaskItem>> ->
                val list = result.data

                _taskList.update {
                    // An empty or null page leaves currentPage alone; a load-more keeps the
                    // existing items, while a refresh clears them.
                    if (list != null && !list.datas.isNullOrEmpty()) {
                        // If pagination is missing, currentPage stays as it was, so the next
                        // load-more asks for the same page number again.
                        currentPage = list.pagination?.page ?: currentPage
                        if (isLoadMore) {
                            it + list.datas
                        } else {
                            list.datas
                        }
                    } else {
                        if (isLoadMore) {
                            it
                        } else {
                            emptyList()
                        }
                    }
                }
                setState(BaseViewState.ShowData)
            },
            task = { taskRepo.getTasks(page, type) }
        )
    }

    /**
     * Supplies the assisted id that chooses this instance's TaskStatus tab.
     */
    @AssistedFactory
    interface Factory : BaseVM.BaseFactory<TaskListSectionVm>
}
