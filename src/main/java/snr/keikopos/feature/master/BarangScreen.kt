package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun BarangScreen(onBackClick: () -> Unit) = CommonScreenScaffold("Master Barang", onBackClick) {}
