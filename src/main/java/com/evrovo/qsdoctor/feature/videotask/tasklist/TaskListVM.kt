/*
 * Keeps the selected tab and per-tab badge counts for a task list with one tab per TaskStatus
 * entry. The badge list pairs a count string with a tab title, and every count starts empty.
 * loadRedDot fetches counts from the repository only when logged in, and handRedResult then
 * rewrites just the unfinished and rejected entries, matched by title. changeTab stores any index
 * but calls gvm.logout() first when a logged-out user switches to a different tab.
 */
package com.evrovo.qsdoctor.feature.videotask.tasklist

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import com.evrovo.qsdoctor.base.BaseResp
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.repo.TaskRepo
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskRedDot
import com.evrovo.qsdoctor.repo.remote.model.videotask.TaskStatus
import com.evrovo.qsdoctor.utils.LOG
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class TaskListVM @Inject constructor(
    private val taskRepo: TaskRepo
) : BaseVM() {
    companion object {
        private const val TAG = "TaskListVM"
    }

    val titles = TaskStatus.entries.map { it.title }

    // Pairs of (red dot count, tab title)
    private val _redDotCount = MutableStateFlow(titles.map { "" to it })
    /**
     * Starts at 0, so the first TaskStatus entry's tab is selected until changeTab runs.
     */
    private val _tabIndex = mutableIntStateOf(0)

    val tabIndex: State<Int> = _tabIndex

    val redDotCount: StateFlow<List<Pair<String, String>>> = _redDotCount

    fun changeTab(tabIndex: Int) {
        // Reselecting the current tab while logged out does not log out; the index is stored in
        // both branches.
        if (!gvm.hasLogin.value) {
            if (_tabIndex.intValue != tabIndex) {
                gvm.logout()
            }
        }
        _tabIndex.intValue = tabIndex
    }

    fun loadRedDot() {
        if (!gvm.hasLogin.value) {
            return
        }

        // handRedResult is passed as the succeed callback, so badges change only through it; when
        // logged out the previous counts stay untouched.
        execute(succeed = ::handRedResult, task = { taskRepo.getTaskRedDot() })
    }

    private fun handRedResult(result: BaseResp<TaskRedDot>) {
        // Null data or a null field becomes an empty string, so that tab's badge is cleared rather
        // than left at its old value.
        val inCompleteCount = result.data?.incompleteRedDot ?: ""
        val rejectCount = result.data?.auditRejectRedDot ?: ""
        LOG.d(TAG, "handRedResult = $inCompleteCount $rejectCount")

        // Rebuilds the list in the same order and size; for example, incomplete "3" with reject
        // null gives the unfinished tab "3", the rejected tab "", and all others unchanged.
        _redDotCount.update {
            buildList(it.size) {
                it.forEach { pair ->
                    if (pair.second == TaskStatus.UNFINISHED.title) {
                        add(pair.copy(first = inCompleteCount))
                    } else if (pair.second == TaskStatus.REJECTED.title) {
                        add(pair.copy(first = rejectCount))
                    } else {
                        add(pair)
                    }
                }
            }
        }
    }
}
