package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import snr.keikopos.global.CommonScreenScaffold
import snr.keikopos.global.ToastLevel
import snr.keikopos.models.JualHeadModel

@Composable
fun PenjualanScreen(onBack: () -> Unit, onCartChanged: (Boolean) -> Unit, requestClose: MutableState<Boolean>?, onCloseCompleted: (() -> Unit)?) =
    CommonScreenScaffold("Penjualan", onBack, backIcon = ComposableSingletonsPenjualanScreenKt.backIcon) {}

data class PenjualanState(val isLoading: Boolean = false)

class JualRepository { fun undeleteTransaction(noTrx: String) {} }

class PenjualanViewModel : androidx.lifecycle.ViewModel() {
    var state = PenjualanState()
    val jualRepository = JualRepository()
    fun notify(message: String, level: ToastLevel) {}
    fun loadTransactions() {}
}
