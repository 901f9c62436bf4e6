package snr.keikopos.feature.transaksi.penerimaan_piutang

import androidx.compose.runtime.Composable
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.feature.transaksi.pembayaran_hutang.TagihanScreen

@Composable
fun PenerimaanPiutangScreen(onBack: () -> Unit) = with(`ComposableSingletons$PenerimaanPiutangScreenKt`) {
    TagihanScreen(
        "Penerimaan Piutang", onBack, RepositoryHelper.getPiutangRepository(), "Customer",
        topBarHelpButton, searchIcon18, searchIconDefault
    )
}
