/*
 * A Classification callback that ignores its argument and does nothing.
 */
package com.evrovo.qsdoctor.feature.workbench

import com.evrovo.qsdoctor.repo.remote.model.Classification

internal object WorkPageClassificationNoOp : (Classification) -> Unit {
    override fun invoke(@Suppress("unused") it: Classification) {}
}
