// Stand-in for the in-house video tool library's PhotoView (com.duoerehospital.devideotool, not
// served by any registry): shows the image at `url` (a web address or a local content/file uri),
// fitted into the space it is given, through coil's AsyncImage.
package com.duoerehospital.devideotool.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
fun PhotoView(url: String, modifier: Modifier) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}
