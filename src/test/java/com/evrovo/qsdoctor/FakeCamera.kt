// Stands in for the camera (a device) under Robolectric: a shadow of CameraHelper.create that hands out a
// FakeCamera, fed with frames by the tests; registered in src/test/resources/robolectric.properties.
package com.evrovo.qsdoctor

import android.graphics.Rect
import android.media.Image
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import androidx.activity.ComponentActivity
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.view.PreviewView
import com.evrovo.qsdoctor.feature.videotask.utils.CameraHelper
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The camera is a device and CameraX has no camera here: CameraHelper.create (the seam between the
 * recording page and the camera) hands out a [FakeCamera]. The view model wires it as it wires the CameraX
 * helper; the test feeds frames into the analyzer callback the view model gave it, as RGBA ImageProxy frames
 * like CameraX's ImageAnalysis, and a recording writes the task's file, as the Recorder would.
 */
@Implements(className = "com.evrovo.qsdoctor.feature.videotask.utils.CameraHelper\$Companion", isInAndroidSdk = false)
class ShadowCameraHelperFactory {
    @Implementation
    fun create(context: ComponentActivity, previewView: PreviewView?, textureView: TextureView?, cameraExecutor: ExecutorService): CameraHelper =
        FakeCamera().also { FakeCamera.last = it }
}

class FakeCamera : CameraHelper {
    private var analyzer: ((Image?, ImageProxy?, Int, Boolean) -> Unit)? = null
    private var finish: ((Boolean, Uri?) -> Unit)? = null
    private var file: File? = null

    override fun setupCamera(onCameraInitialized: () -> Unit, onFailure: (e: Exception) -> Unit, onResults: ((Image?, ImageProxy?, Int, Boolean) -> Unit)?) {
        analyzer = onResults
        onCameraInitialized()
    }

    override fun startRecording(context: android.content.Context, file: File, onRecordingStarted: () -> Unit, onRecordingFinished: (Boolean, Uri?) -> Unit, onDetectedLongSilent: () -> Unit) {
        file.parentFile?.mkdirs()
        file.writeBytes(ByteArray(4096) { it.toByte() })
        this.file = file
        finish = onRecordingFinished
        main.post(onRecordingStarted)
    }

    override fun stopRecording() {
        val done = finish ?: return
        finish = null
        main.post { done(true, Uri.fromFile(file)) }
    }

    override fun releaseCamera() = Unit

    /** One 64×48 frame of one grey level (0 black … 255 white). */
    fun frame(grey: Int) = analyzer!!(null, Frame(grey), 0, true)

    private class Frame(grey: Int) : ImageProxy {
        private val pixels = ByteBuffer.allocate(64 * 48 * 4).apply {
            repeat(64 * 48) { put(grey.toByte()); put(grey.toByte()); put(grey.toByte()); put(-1) }
            rewind()
        }

        override fun close() = Unit
        override fun getCropRect() = Rect(0, 0, 64, 48)
        override fun setCropRect(rect: Rect?) = Unit
        override fun getFormat() = android.graphics.PixelFormat.RGBA_8888
        override fun getHeight() = 48
        override fun getWidth() = 64
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = 64 * 4
            override fun getPixelStride() = 4
            override fun getBuffer() = pixels
        })
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }
        override fun getImage(): Image? = null
    }

    companion object {
        var last: FakeCamera? = null
        private val main = Handler(Looper.getMainLooper())
    }
}
