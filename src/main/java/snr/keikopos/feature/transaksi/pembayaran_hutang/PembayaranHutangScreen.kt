package snr.keikopos.feature.transaksi.pembayaran_hutang

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun PembayaranHutangScreen(onBack: () -> Unit) = CommonScreenScaffold("Pembayaran Hutang", onBack) {}
