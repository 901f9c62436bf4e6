package snr.keikopos.feature.transaksi.penerimaan_piutang

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun PenerimaanPiutangScreen(onBack: () -> Unit) = CommonScreenScaffold("Penerimaan Piutang", onBack) {}
