package snr.keikopos.feature.transaksi.returjual

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun ReturJualScreen(onBack: () -> Unit) = CommonScreenScaffold("Retur Jual", onBack) {}

class ReturJualViewModel : androidx.lifecycle.ViewModel()

class RemoveCartItemAction(private val viewModel: ReturJualViewModel, private val index: Int) : () -> Unit {
    override fun invoke() {}
}

class BatchItemAction(private val onBatch: (Int) -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() = onBatch(index)
}
