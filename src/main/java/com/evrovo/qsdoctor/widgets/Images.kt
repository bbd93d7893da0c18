package com.evrovo.qsdoctor.widgets

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * Image loaded from a URL by coil. c, contentScale and scale name the same scaling, url and link
 * the same address.
 */
@Composable
fun NetImage(
    url: String? = "",
    c: ContentScale = ContentScale.Fit,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = c, scale: ContentScale = contentScale, link: String? = url,
) {
    AsyncImage(model = link, contentDescription = null, modifier = modifier, contentScale = scale)
}

/**
 * Image loaded from a URL, with the bundled copy imageID shown while it loads and when it fails.
 */
@Composable
fun NetImageV2(url: String?, modifier: Modifier = Modifier, @DrawableRes imageID: Int) {
    val local = painterResource(imageID)
    AsyncImage(model = url, contentDescription = null, modifier = modifier, placeholder = local, error = local)
}

/**
 * Round image (an avatar) of the given diameter, cropped to fill the circle. size, w and s name the
 * same diameter; url, img and source the same address.
 */
@Composable
fun CircleImage(
    modifier: Modifier? = null,
    size: Dp = Dp.Unspecified,
    url: String? = "",
    w: Dp = size, s: Dp = w, img: String? = url, source: String? = img,
) {
    AsyncImage(
        model = source,
        contentDescription = null,
        modifier = (modifier ?: Modifier).size(s).clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}

/**
 * Image decoded from base64 text, with or without a "data:image/...;base64," prefix. data, base64
 * and base64String name the same text. Text that is no image leaves only the modifier's box, so a
 * click on it (a captcha to reload) still works.
 */
@Composable
fun Base64Image(
    data: String = "",
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    base64: String = data, base64String: String = base64,
) {
    val bitmap = remember(base64String) {
        val bytes = try {
            Base64.decode(base64String.substringAfter("base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            ByteArray(0)
        }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
    }
    if (bitmap != null) {
        Image(bitmap = bitmap, contentDescription = null, modifier = modifier, colorFilter = colorFilter)
    } else {
        Box(modifier)
    }
}
