package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun PerusahaanScreen(onBack: () -> Unit) = CommonScreenScaffold("Perusahaan", onBack) {}
