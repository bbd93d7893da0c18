/*
 * Supplies the body of a DisposableEffect that sets nothing up on entry. Its dispose only logs
 * "onDispose" when the effect leaves composition or its keys change.
 */
package com.evrovo.qsdoctor.feature.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.evrovo.qsdoctor.utils.LOG

object HomePageEffectLambda : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                LOG.d("HomePage", "onDispose")
            }
        }
    }
}
