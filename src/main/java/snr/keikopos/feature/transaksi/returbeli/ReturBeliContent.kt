package snr.keikopos.feature.transaksi.returbeli

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snr.keikopos.feature.transaksi.Tip
import snr.keikopos.feature.transaksi.returjual.ReturBody
import snr.keikopos.feature.transaksi.returjual.ReturTrxSheet
import snr.keikopos.feature.transaksi.returjual.ReturViewModel

@Composable
fun ReturBeliScreen(onBackPressed: () -> Unit) {
    val vm = remember { ReturBeliViewModel() }
    ReturBody(vm, "Retur Beli", onBackPressed, { i, onBatch ->
        Tip(ComposableSingletonsReturBeliScreen.deleteTooltip) { ReturBeliDeleteButton(vm, i)() }
        Tip(ComposableSingletonsReturBeliScreen.batchTooltip) { ReturBeliBatchButton(onBatch, i)() }
    }) { show, dismiss ->
        ReturTrxSheet(vm, show, dismiss, ComposableSingletonsReturBeliModals.searchIcon, ComposableSingletonsReturBeliModals.searchIconAlt)
    }
}

class ReturBeliViewModel : ReturViewModel(false)
