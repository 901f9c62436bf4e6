package snr.keikopos.feature.transaksi.returbeli

import androidx.compose.runtime.Composable
import snr.keikopos.global.CommonScreenScaffold

@Composable
fun ReturBeliScreen(onBackPressed: () -> Unit) = CommonScreenScaffold("Retur Beli", onBackPressed) {}

class ReturBeliViewModel : androidx.lifecycle.ViewModel() {
    fun deleteCartItem(index: Int) {}
}
