/*
 * Draws as a content-drawing callback, so a modifier such as drawWithContent can take the object
 * itself and needs no lambda.
 */
package com.evrovo.qsdoctor.feature.login

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

import com.evrovo.qsdoctor.theme.contentTitleColor

// Draws the content, then an underline along its bottom edge.
internal object DividerDrawAction : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // The content is drawn first so that the line lies on top of it.
        scope.drawContent()
        // The 2px stroke is centered on the bottom edge, at y equal to the height.
        scope.drawLine(
            color = contentTitleColor,
            start = Offset(x = 0f, y = scope.size.height),
            end = Offset(x = scope.size.width, y = scope.size.height),
            strokeWidth = 2f,
        )
    }
}
