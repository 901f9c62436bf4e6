package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun CustomerScreen(onBackClick: () -> Unit) = CommonScreenScaffold("Master Customer", onBackClick) {}
