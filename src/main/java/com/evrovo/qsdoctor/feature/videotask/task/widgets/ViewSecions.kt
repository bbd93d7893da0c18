/*
 * Builds the supplementary-information part of a video task screen in Compose: title, description,
 * optional promotion choice, optional script fields and an optional profile photo. AdditionPart
 * reads the state holders on TaskDetailVm and passes each value with a setter lambda to
 * InputSection, RadioSection or PickImageSection, so the view model owns the data. The sections
 * keep no state of their own, apart from the local URI that the picker remembers. One isPreview
 * flag switches every section between editable controls and read-only display. PickImageSection
 * opens the system content picker, filters results by supportsPhotoType, copies the image into the
 * external cache through saveImageToCacheDir and reports the cached file path back up.
 */
package com.evrovo.qsdoctor.feature.videotask.task.widgets

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import com.evrovo.qsdoctor.feature.videotask.task.TaskDetailVm
import com.evrovo.qsdoctor.theme.QsDoctorTheme
import com.evrovo.qsdoctor.theme.getPageBodyBackgroundColor
import com.evrovo.qsdoctor.utils.LOG
import com.evrovo.qsdoctor.utils.getSpa
import com.evrovo.qsdoctor.utils.getW
import com.evrovo.qsdoctor.widgets.Divider
import com.evrovo.qsdoctor.widgets.HSpace
import com.evrovo.qsdoctor.widgets.NetImage
import com.evrovo.qsdoctor.widgets.WSpace
import java.io.File
import java.io.FileOutputStream

/***
 * 该分类下把补充信息部分放进去了
 */

val supportsPhotoType = listOf(
    "image/jpeg",
    "image/jpg",
    "image/png"
)

@Composable
fun AdditionPart(vm: TaskDetailVm) {
    // collectAsState subscribes to vm.task so the conditional sections below recompose when task
    // data arrives; while task.value or its task is null the ?. chains give null, the comparisons
    // with 1 are false and those sections stay hidden.
    val task = vm.task.collectAsState()
    Divider()
    InputSection(
        isPreview = vm.isOnlyReview.value,
        title = "视频标题",
        input = vm.inputTitle.value,
        focus = vm.inputTitleFocus,
        onValueChange = { vm.inputTitle.value = it })

    Divider()
    InputSection(
        isPreview = vm.isOnlyReview.value,
        title = "视频介绍",
        input = vm.inputDescription.value,
        focus = vm.inputDescriptionFocus,
        onValueChange = { vm.inputDescription.value = it })

    // Shown only when displayPeopleDailyOption is exactly 1; unlike the other sections it gets no
    // Divider before it.
    if (task.value?.task?.displayPeopleDailyOption == 1) {
        RadioSection(
            isPreview = vm.isOnlyReview.value,
            title = "是否推广到人民日报",
            isPositive = vm.isUploadToPD.value,
            onValueChange = { vm.isUploadToPD.value = it })
    }

    // Script fields appear if the view model's isRelateScript flag is set or the task reports
    // isCommitScript == 1. Either condition is enough.
    if (vm.isRelateScript.value || task.value?.task?.isCommitScript == 1) {
        Divider()
        InputSection(
            isPreview = vm.isOnlyReview.value,
            title = "脚本标题",
            input = vm.scriptTitle.value,
            focus = vm.scriptTitleFocus,
            onValueChange = { vm.scriptTitle.value = it })
        Divider()
        InputSection(
            isPreview = vm.isOnlyReview.value,
            title = "脚本内容",
            input = vm.scriptContent.value,
            maxLines = 10,
            onValueChange = { vm.scriptContent.value = it })
    }

    if (vm.isUploadImgPhoto.value) {
        Divider()
        PickImageSection(
            isPreview = vm.isOnlyReview.value,
            title = "${if (vm.isOnlyReview.value) "" else "上传"}形象照",
            url = vm.photoLocalUri.value ?: "",
            onShowPhoto = { vm.isShowBigPhoto.value = true },
            onValueChange = { vm.photoLocalUri.value = it })
    }
}

/***
 *  @param isPreview 用于界面控件都使用，区分是编辑用途还是只是显示使用
 */
@Composable
fun InputSection(
    isPreview: Boolean, title: String, input: String,
    maxLines: Int = 1,
    focus: FocusRequester? = null, //是否直接聚焦获得
    onValueChange: (String) -> Unit
) {

    HSpace(getW(20))
    Text(
        text = title,
        style = TextStyle(
            color = Color(0xFF252830),
            fontSize = getSpa(32),
            fontWeight = FontWeight(500)
        )
    )
    HSpace(getW(10))
    if (!isPreview) {
        // maxLines decides the field's shape: the default 1 gives a single-line field of natural
        // height, while 10 turns singleLine off and fixes the height at getW(400). The focus
        // modifier is attached only when a requester is passed.
        OutlinedTextField(
            value = input,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth()
                .then(if (maxLines > 1) Modifier.height(getW(400)) else Modifier)
                .then(if (focus != null) Modifier.focusRequester(focus) else Modifier),
            textStyle = TextStyle(
                color = Color(0xFF717583),
                fontSize = getSpa(26),
                fontWeight = FontWeight(400)
            ),
            singleLine = maxLines <= 1,
            maxLines = maxLines,
        )
    } else {
            // Read-only mode shows plain text; multi-line content is capped at getW(400) in height
            // and made scrollable so long text cannot stretch the page.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .then(
                        if (maxLines > 1) {
                            Modifier.heightIn(max = getW(400)).verticalScroll(rememberScrollState())
                        } else Modifier),
            ) {
                Text(
                    text = input, style = TextStyle(
                        color = Color(0xFF717583),
                        fontSize = getSpa(26),
                        fontWeight = FontWeight(400)
                    )
                )
            }
    }

    HSpace(getW(20))
}

/**
 * Two radio buttons share one Boolean: the first is selected when isPositive is true and the
 * second when it is false, so exactly one is always selected. labs supplies the labels, first for
 * the first button and last for the second; a one-element list puts the same label on both, and an
 * empty list falls back to the defaults.
 */
@Composable
fun RadioSection(
    isPreview: Boolean, title: String, isPositive: Boolean,
    labs: List<String> = listOf(), onValueChange: (Boolean) -> Unit
) {
    HSpace(getW(20))
    Text(
        text = title,
        style = TextStyle(
            color = Color(0xFF252830),
            fontSize = getSpa(32),
            fontWeight = FontWeight(500)
        )
    )
    HSpace(getW(10))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // In preview mode the button is disabled and the click handler is also guarded, so
        // onValueChange is never called.
        RadioButton(
            selected = isPositive,
            onClick = { if (!isPreview) onValueChange(true) },
            modifier = Modifier.width(getW(32)).height(getW(32)),
            enabled = !isPreview
        )
        WSpace(getW(10))
        Text(text = labs.firstOrNull() ?: "是")
        WSpace(getW(50))

        RadioButton(
            selected = !isPositive,
            onClick = { if (!isPreview) onValueChange(false) },
            modifier = Modifier.width(getW(32)).height(getW(32)),
            enabled = !isPreview
        )
        WSpace(getW(10))
        Text(text = labs.lastOrNull() ?: "否")
    }
    HSpace(getW(20))
}

/**
 * Copies the picked content into a new file in externalCacheDir named after the current time in
 * milliseconds, and returns its absolute path. It returns null if the resolver gives no stream or
 * any exception is thrown, so the caller's ?.let leaves state unchanged. use closes both streams
 * on success or failure.
 */
private fun saveImageToCacheDir(uri: Uri, context: Context): String? {
    return try {
        var inputStream = context.getContentResolver().openInputStream(uri) ?: return null
        inputStream.use { input ->
            val file = File(
                context.externalCacheDir,
                "${System.currentTimeMillis()}.jpg"
            )
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
            LOG.d("ImagePicker", "Image saved to cache: ${file.absolutePath}")
            file.absolutePath
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@Composable
fun PickImageSection(
    isPreview: Boolean,
    title: String, url: String, onShowPhoto: () -> Unit, onValueChange: (String) -> Unit
) {
    var context = LocalContext.current
    // Holds the content URI of the last successful pick, for display only. It is not initialised
    // from url and is lost when the section leaves composition.
    var selectedImageUri = remember { mutableStateOf<Uri?>(null) }
    // A null uri (the user cancelled) is ignored. The MIME type is lowercased before the check, so
    // "image/PNG" is accepted as "image/png", while "image/gif" or an unknown type is dropped
    // silently.
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { selectedUri ->
            context.contentResolver.getType(selectedUri)?.lowercase()?.let { mimeType ->
                if (supportsPhotoType.contains(mimeType)) {
                    // Local state and the parent are updated only after the copy succeeds. The
                    // parent receives the cached file path, not the content URI.
                    saveImageToCacheDir(selectedUri, context)?.let {
                        selectedImageUri.value = uri
                        onValueChange(it)
                    }
                }
            }
        }
    }

    // 水平分隔线
    Divider()
    // 顶部间距
    HSpace(getW(20))
    // 标题文字
    Text(
        text = title,
        style = TextStyle(
            color = Color(0xFF252830),
            fontSize = getSpa(32),
            fontWeight = FontWeight(500)
        )
    )
    // 中间间距
    HSpace(getW(10))
    Column {
        // 提示文字
        if (!isPreview) {
            Text(
                text = "支持png、jpeg、jpg格式，建议形象照不超5MB",
                style = TextStyle(
                    color = Color.LightGray,
                    fontSize = getSpa(20)
                )
            )
        }
        // 底部间距
        HSpace(getW(10))
        // 照片上传控件
        Box(
            modifier = Modifier
                .background(getPageBodyBackgroundColor())
                .width(getW(200))
                .height(getW(200))
                .clickable {
                    // The picker is opened for any image type, so the result callback may still
                    // reject what the user picks.
                    if (!isPreview) imagePickerLauncher.launch("image/*")
                }
        ) {
            // 相机icon
            Image(
                painter = rememberVectorPainter(Icons.Default.Camera),
                contentDescription = "Camera Icon",
                modifier = Modifier.size(getW(50)).align(Alignment.Center),
                colorFilter = ColorFilter.tint(Color.Gray)
            )

            // 照片地址为网络地址时
            if (url.startsWith("http")) {
                // Tapping the network image calls onShowPhoto; because the camera icon is drawn
                // first in the Box, the images drawn after it sit on top of it.
                Box(modifier = Modifier.clickable { onShowPhoto() }) {
                    NetImage(url, contentScale = ContentScale.Inside)
                }
            }
            // A locally picked image is drawn last and fills the box, covering both the icon and
            // any network image.
            if (selectedImageUri.value != null) {
                Image(
                    painter = rememberAsyncImagePainter(selectedImageUri.value),
                    contentDescription = "Selected Image",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        HSpace(getW(20))
    }
}

/**
 * Sample state lives in remember so the preview stays interactive; both radio sections are
 * read-only, while the script input is editable with maxLines 200 to show the fixed-height
 * multi-line field.
 */
@Composable
@Preview(showSystemUi = true)
fun preview() {
    // Many repeated lines exceed the getW(400) field height, which exercises the multi-line
    // layout.
    val input = remember { mutableStateOf("脚本内容\n脚本内容\n" +
            "脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚" +
            "本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚本内容\n脚" +
            "本内容\n脚本内容\n脚本内容\n脚本内容\n") }
    val isPositive = remember { mutableStateOf(false) }
    QsDoctorTheme {
        Box(
            modifier = Modifier
                .background(getPageBodyBackgroundColor())
                .fillMaxSize()
                .padding(getW(30))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(getW(30))
            ) {
                RadioSection(
                    isPreview = true,
                    title = "是否推广到人民日报",
                    isPositive = isPositive.value,
                    onValueChange = { isPositive.value = it })
                Divider()
                InputSection(
                    isPreview = false,
                    title = "脚本内容",
                    input = input.value,
                    maxLines = 200,
                    onValueChange = { input.value = it })
                Divider()
                RadioSection(
                    isPreview = true,
                    title = "是否关联脚本",
                    isPositive = isPositive.value,
                    onValueChange = { isPositive.value = it })
                Divider()
                // An http url is passed so the network-image branch renders, and isPreview is
                // true, so tapping the box does not open the picker.
                PickImageSection(
                    isPreview = true,
                    title = "上传形象照",
                    url = "https://developer.android.google.cn/static/develop/ui/compose/images/graphics-roundedcorners.png?hl=zh-cn",
                    onShowPhoto = {},
                    onValueChange = {})
            }
        }
    }
}
