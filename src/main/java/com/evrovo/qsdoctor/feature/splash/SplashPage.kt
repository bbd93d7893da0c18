package com.evrovo.qsdoctor.feature.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrovo.qsdoctor.R
import com.evrovo.qsdoctor.utils.getW

/**
 * Launch screen: shows the logo while SplashVm decides where to go (protocol page or home).
 */
@Composable
fun SplashPage(vm: SplashVm = hiltViewModel()) {
    // Runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        vm.autoNav()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.mipmap.logo),
            contentDescription = null,
            modifier = Modifier.size(getW(180))
        )
    }
}
