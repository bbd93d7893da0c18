/*
 * Holds toolbox data for Compose screens. The work-task toolbox list is fetched again each time
 * the shared login flow emits. The second toolbox list loads only when loadToolsBoxV2Data or its
 * suspend form is called. getIcon maps a title to an icon through two parallel lists.
 */
package com.evrovo.qsdoctor.feature.toolbox

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.ToolBoxResp
import com.evrovo.qsdoctor.repo.remote.model.ToolsBoxV2Item
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class ToolboxVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    val toolboxData = mutableStateOf<List<ToolBoxResp>?>(null)

    suspend fun getWorkTaskToolBox() {
        when (val resp = userRepo.getWorkTaskToolBox()) {
            else -> {
                if (resp.isOk) {
                    toolboxData.value = resp.data
                } else {
                    // On failure the stored list is kept, and the toast prefers msg, then message.
                    toast(resp.msg ?: resp.message ?: "")
                }
            }
        }
    }

    /**
     * Titles and icons pair by index, so both lists must keep the same order and length, ten each.
     */
    val toolboxTitles = listOf(
        "文献解读",
        "文章创作",
        "文献检索",
        "医药词典",
        "期刊查找",
        "临床指南",
        "医学科普",
        "脚本创作",
        "实验方案设计",
        "医学图片生成",
    )

    val toolboxIcons = listOf(
        R.mipmap.icon_toolbox_11,
        R.mipmap.icon_toolbox_12,
        R.mipmap.icon_toolbox_13,
        R.mipmap.icon_toolbox_21,
        R.mipmap.icon_toolbox_22,
        R.mipmap.icon_toolbox_31,
        R.mipmap.icon_toolbox_32,
        R.mipmap.icon_toolbox_41,
        R.mipmap.icon_toolbox_42,
        R.mipmap.icon_toolbox_43,
    )

    init {
        // Reload the toolbox whenever the login state changes
        safeLaunch {
            // collectLatest cancels a still-running load when a newer login value arrives.
            gvm.hasLogin.collectLatest {
                getWorkTaskToolBox()
            }
        }
    }

    fun getIcon(title: String): Int {
        val index = toolboxTitles.indexOf(title)
        // A title such as "文献检索" at index 2 yields icon_toolbox_13, and any unknown title falls
        // back to the first icon.
        return if (index == -1) R.mipmap.icon_toolbox_11 // 默认
        else toolboxIcons[index]
    }

    val toolsBoxData = mutableStateListOf<ToolsBoxV2Item>()

    suspend fun loadToolsBoxDataV2Async() {
        val resp = userRepo.getToolsBoxData()
        // Clearing before appending replaces the old items, and a null response or null data
        // leaves the list empty.
        toolsBoxData.clear()
        toolsBoxData += (resp?.data ?: emptyList())
    }

    fun loadToolsBoxV2Data() {
        safeLaunch {
            loadToolsBoxDataV2Async()
        }
    }
}
