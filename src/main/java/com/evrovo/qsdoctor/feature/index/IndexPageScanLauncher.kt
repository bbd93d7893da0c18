package com.evrovo.qsdoctor.feature.index

import androidx.compose.runtime.MutableState
import com.evrovo.qsdoctor.utils.valOrEmpty

class IndexPageScanLauncher(private val vm: IndexVm, private val scanResult: MutableState<String?>) {

    // Hands the scanned QR text to the global view model
    suspend fun run() {
        // A null scan result goes through valOrEmpty() before reaching qrCode.
        vm.gvm.qrCode(scanResult.value.valOrEmpty())
    }
}
