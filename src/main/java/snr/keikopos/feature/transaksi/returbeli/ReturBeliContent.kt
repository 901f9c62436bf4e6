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
        Tip(ComposableSingletonsReturBeliScreen.lambda2027799891) { ReturBeliDeleteButton(vm, i)() }
        Tip(ComposableSingletonsReturBeliScreen.lambdaMinus250041960) { ReturBeliBatchButton(onBatch, i)() }
    }) { show, dismiss ->
        ReturTrxSheet(vm, show, dismiss, ComposableSingletonsReturBeliModals.lambda1698804232, ComposableSingletonsReturBeliModals.lambda1528492941)
    }
}

class ReturBeliViewModel : ReturViewModel(false)
