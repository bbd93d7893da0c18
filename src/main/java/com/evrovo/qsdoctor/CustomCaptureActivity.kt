/*
 * Adds a gallery path to the camera capture activity. initializeContent installs a layout with a
 * picker button, and the picked image comes back in onActivityResult. decodeImage samples that
 * image down, converts it to luminance and runs the multi-format reader. A decoded code ends the
 * activity the same way a camera scan does; a failed decode shows a toast and leaves the scanner
 * open.
 */
package com.evrovo.qsdoctor

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageButton
import android.widget.Toast
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * 扫码页: the camera scanner with a button that decodes a code from a gallery image instead.
 * Either way the text comes back as RESULT_OK with the "SCAN_RESULT" extra.
 */
class CustomCaptureActivity : CaptureActivity() {

    companion object {
        /**
         * This request code lets onActivityResult tell the gallery pick apart from other results.
         */
        private const val REQUEST_GALLERY = 1001

        // Images are scaled down to at most this many pixels on the long side before decoding.
        private const val MAX_DECODE_SIDE = 1600
    }

    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.activity_custom_capture)
        findViewById<ImageButton>(R.id.button_gallery)!!.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY)
        }
        // The returned view is the one the base activity drives for camera scanning. Both lookups
        // throw if the layout lacks these ids.
        return findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so the base activity still receives results meant for it.
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_GALLERY || resultCode != RESULT_OK || uri == null) return
        val result = decodeImage(uri)
        if (result == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show()
            return
        }
        // Wraps the decoded result in the scanner library's own result intent with no saved image
        // path, so callers read it exactly as they would a camera scan.
        setResult(RESULT_OK, CaptureManager.resultIntent(BarcodeResult(result, null), null))
        finish()
    }

    private fun decodeImage(uri: Uri): Result? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass reads only the image bounds, no pixels; the stream is opened again below
        // for the real decode.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles the sample size until the long side fits. For 4000×3000, 4000 > 1600 and then
        // 2000 > 1600, and at 1000 the loop stops, giving sampleSize 4. Bounds that could not be
        // read stay non-positive and leave it at 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_DECODE_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null
        // One ARGB int per pixel of the sampled bitmap, the form RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            // TRY_HARDER spends more time searching the image for a code.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: ReaderException) {
            // If no code is found, or one fails its checksum or format checks, null is returned
            // and the caller shows the toast.
            null
        }
    }
}
