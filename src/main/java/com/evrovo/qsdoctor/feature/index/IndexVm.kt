/*
 * Backs the home screen: on creation it loads three remote sections into Compose state holders,
 * and separate calls refill the banner, function-entry and picture lists. Each of the three
 * section loads checks its repository result with isOk; on success its data replaces the matching
 * state, otherwise a toast shows the response's msg, then message, then an empty string. The scan
 * entry asks for camera permission through XXPermissions and toggles showDialog around the
 * request, calling the caller's callback only when the permission is granted. A helper splits any
 * list into even- and odd-position halves.
 */
package com.evrovo.qsdoctor.feature.index

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evrovo.qsdoctor.App
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.base.BaseVM
import com.evrovo.qsdoctor.base.isOk
import com.evrovo.qsdoctor.repo.UserRepo
import com.evrovo.qsdoctor.repo.remote.model.BannerItem
import com.evrovo.qsdoctor.repo.remote.model.FunctionItem
import com.evrovo.qsdoctor.repo.remote.model.HomeSpecializedResp
import com.evrovo.qsdoctor.repo.remote.model.PopularScienceArticlesResp
import com.evrovo.qsdoctor.repo.remote.model.SciencePopularizationTopicResp
import com.evrovo.qsdoctor.repo.remote.model.ShowPicItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IndexVm @Inject constructor(
    private val userRepo: UserRepo

) : BaseVM() {


    /**
     * The three top-action lists are read in parallel by index, so adding or reordering an entry
     * means changing titles, icons and links together to keep them aligned.
     */
    val topActionTitles = listOf("文献解读", "医学图片生成", "扫一扫", "医学工具")
    val topActionIcons = listOf(
        R.mipmap.icon_top_action_1,
        R.mipmap.icon_top_action_7,
        R.mipmap.icon_me_scan,
        R.mipmap.icon_top_action_5
    )

    /**
     * The third entry is the plain word scan rather than a web address, matching the scan title
     * and icon at the same index.
     */
    val topActionLink = listOf(
        "https://d.medapp.example/doctor-app/agent-qs/doc-interpret-assistant?rc=jk.ylqs.home.250111.page.dr",
        "https://d.medapp.example/doctor-app/agent-qs/med-image-generation",
        "scan",
        "https://d.medapp.example/doctor-app/medical-tools/science-articles?content_type=1",
    )

    /**
     * Null until the first successful load; a failed load leaves the previous value in place and
     * only shows a toast.
     */
    val homeCenterData: MutableState<List<HomeSpecializedResp>?> = mutableStateOf(null)

    val contentCenterData: MutableState<SciencePopularizationTopicResp?> = mutableStateOf(null)
    val articleData: MutableState<PopularScienceArticlesResp?> = mutableStateOf(null)

    // 用于弹窗显示控制
    val showDialog: MutableState<Boolean> = mutableStateOf(false)

    init {
        // The three loads run one after another inside a single coroutine, each suspending until
        // the previous one returns.
        safeLaunch {
            getHomeCenterList()
            getContentCenterList()
            getWorkTaskArticle()
        }
    }


    /**
     * Snapshot lists, so Compose observes each clear and refill done by loadIndexDataV2Async.
     */
    val banners = mutableStateListOf<BannerItem>()
    val funcs = mutableStateListOf<FunctionItem>()

    val showPics = mutableStateListOf<ShowPicItem>()


    suspend fun getHomeCenterList() {
        userRepo.getHomeCenterList().apply {
            if (isOk(this)) {
                homeCenterData.value = data
            } else {
                toast(msg ?: message ?: "")
            }

        }
    }

    suspend fun getContentCenterList() {
        userRepo.getContentCenterList().apply {
            if (isOk(this)) {
                contentCenterData.value = data
            } else {
                toast(msg ?: message ?: "")

            }

        }
    }

    suspend fun getWorkTaskArticle() {
        userRepo.getWorkTaskArticle().apply {
            if (isOk(this)) {
                articleData.value = data
            } else {
                toast(msg ?: message ?: "")

            }

        }
    }

    // 泛型函数，按偶数位和奇数位拆分列表
    fun <T> splitListByIndex(original: List<T>): Pair<List<T>, List<T>> {
        val evenIndexElements = mutableListOf<IndexedValue<T>>()
        val oddIndexElements = mutableListOf<IndexedValue<T>>()

        for (e in original.withIndex()) {
            if (e.index % 2 == 0) {
                evenIndexElements.add(e)
            } else {
                oddIndexElements.add(e)
            }
        }
        return Pair(evenIndexElements.map { it.value }, oddIndexElements.map { it.value })

    }

    /**
     * Wraps the caller's callback and forwards it to the private scan, which runs the camera
     * permission flow before invoking it.
     */
    fun prevScan(activity: Activity, success: () -> Unit) {
        scan(activity = activity, success = {
            success()
        })
    }

    // 渠道二维码：加入对应企业，成功后按路由配置跳转
    suspend fun toEnterprisePage(qr: String, routeCheck: Boolean) {
        gvm.qrCode(qr, routeCheck)
    }


    // 扫一扫
    private fun scan(activity: Activity, success: () -> Unit) {

        // The dialog is raised only when camera access is missing, yet the request below runs
        // either way, so an already granted permission goes straight to onGranted.
        if (!XXPermissions.isGranted(activity, Permission.CAMERA)) {
            showDialog.value = true
        }

        XXPermissions.with(activity)
            .permission(Permission.CAMERA)
            .request(
                object : OnPermissionCallback {


                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // The callback runs before the dialog is hidden.
                        success()
                        showDialog.value = false
                    }


                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        showDialog.value = false
                        App.gvm().toast("请允许相机权限")
                        // When the system will no longer prompt, the permission settings page is
                        // opened for the denied permissions.
                        if (doNotAskAgain) {

                            // 如果点击了“不再询问”，可以引导用户去设置权限
                            XXPermissions.startPermissionActivity(activity, permissions)
                        }
                    }


                })

    }

    /**
     * 加载首页数据：轮播图、功能入口、展示图片
     */
    suspend fun loadIndexDataV2Async() {
        // Only the first element of the response data is used; a null response, null data or empty
        // list leaves all three lists empty, since each is cleared before refilling and the result
        // is not checked with isOk.
        userRepo.getIndexData().also { r ->
            val data = r?.data?.firstOrNull()

            banners.clear()
            banners.addAll(data?.banner ?: emptyList())

            funcs.clear()
            funcs.addAll(data?.function ?: emptyList())


            showPics.clear()
            showPics.addAll(data?.showPic ?: emptyList())
        }
    }

    /**
     * 异步加载首页数据
     */
    fun loadIndexV2Data() {
        safeLaunch {
            loadIndexDataV2Async()
        }
    }
}
