package snr.keikopos.feature.laporan.hitung_kas

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun HitungKasScreen(onBackClick: () -> Unit) = CommonScreenScaffold("Hitung Kas", onBackClick) {}
