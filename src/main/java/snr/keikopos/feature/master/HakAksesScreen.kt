package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun HakAksesScreen(onBack: () -> Unit) = CommonScreenScaffold("Hak Akses", onBack) {}
