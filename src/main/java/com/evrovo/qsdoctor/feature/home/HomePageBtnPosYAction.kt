/*
 * When called with a layout's coordinates, writes that layout's Y offset within its parent, in
 * pixels, into the shared float state that other code can read.
 */
package com.evrovo.qsdoctor.feature.home

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

class HomePageBtnPosYAction(
    private val btnPosY: MutableFloatState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        btnPosY.floatValue = coordinates.positionInParent().y
    }
}
