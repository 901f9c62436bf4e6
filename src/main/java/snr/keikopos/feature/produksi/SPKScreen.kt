package snr.keikopos.feature.produksi

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun SPKScreen(onBack: () -> Unit) = CommonScreenScaffold("SPK", onBack) {}
