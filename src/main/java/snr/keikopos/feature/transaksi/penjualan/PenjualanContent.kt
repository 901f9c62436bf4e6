package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import snr.keikopos.feature.transaksi.QtyField
import snr.keikopos.feature.transaksi.TrxField
import snr.keikopos.feature.transaksi.TrxScaffold
import snr.keikopos.feature.tools.num
import snr.keikopos.feature.transaksi.onEnter
import snr.keikopos.feature.transaksi.rupiah
import snr.keikopos.global.CustomButton
import snr.keikopos.global.CustomDialog
import snr.keikopos.global.DropdownTextField

/** Cashier screen: cart on the left, customer, payment and history on the right. */
@Composable
fun PenjualanScreen(onBack: () -> Unit, onCartChanged: (Boolean) -> Unit, requestClose: MutableState<Boolean>?, onCloseCompleted: (() -> Unit)?) {
    val vm = remember { PenjualanViewModel() }
    val s = vm.state
    val p = ComposableSingletonsPenjualanContentPanelsKt
    LaunchedEffect(s.cart.isNotEmpty()) { onCartChanged(s.cart.isNotEmpty()) }
    DisposableEffect(Unit) {
        vm.io(vm::loadTransactions)
        onDispose { onCartChanged(false) }
    }
    var code by remember { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { focus.requestFocus() }
    if (requestClose?.value == true) CustomDialog(
        "Keranjang masih berisi barang. Tutup program?", onConfirm = { onCloseCompleted?.invoke() },
        onDeny = { requestClose.value = false }, buttonCount = 2
    )
    TrxScaffold("Penjualan", onBack, vm, backIcon = ComposableSingletonsPenjualanScreenKt.backIcon) {
        Row(Modifier.fillMaxSize(), Arrangement.spacedBy(16.dp)) {
            Column(Modifier.weight(3f)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TrxField(code, { code = it }, "Kode / Barcode (Enter)", Modifier.weight(1f).focusRequester(focus), onEnter {
                        val c = code
                        code = ""
                        if (c.isNotBlank()) vm.io { vm.addCode(c) }
                    })
                    OutlinedButton(vm::reset, content = p.resetButtonContent)
                    OutlinedButton(vm::copyCart, content = p.copyButtonContent)
                }
                LazyColumn(Modifier.weight(1f)) {
                    itemsIndexed(s.cart) { i, l ->
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(l.nama, Modifier.weight(1f))
                            Text(rupiah(l.harga), Modifier.width(100.dp))
                            QtyField(l.qty, { it.num().takeIf { q -> q > 0 }?.let { q -> vm.setQty(i, q) } }, "Qty", Modifier.width(90.dp))
                            Text(rupiah(l.qty * l.harga), Modifier.width(110.dp))
                            IconButton({ vm.remove(i) }) { Icon(Icons.Default.Delete, "Hapus ${l.nama}") }
                        }
                    }
                }
            }
            Column(Modifier.weight(2f), Arrangement.spacedBy(8.dp)) {
                DropdownTextField(s.customer, { vm.state = vm.state.copy(customer = it) }, s.customers.map { it.label() }, "Customer", leadingIcon = p.personIcon)
                OutlinedTextField(s.bayar, { vm.state = vm.state.copy(bayar = it) }, Modifier.fillMaxWidth(), label = { Text("Bayar") }, leadingIcon = p.paymentsIcon, singleLine = true)
                Text("Total: ${rupiah(s.total)}", style = MaterialTheme.typography.titleLarge)
                Text(if (s.kembali >= 0) "Kembali: ${rupiah(s.kembali)}" else "Kurang: ${rupiah(-s.kembali)}")
                CustomButton("Simpan", { vm.io(vm::save) }, isLoading = s.isLoading)
                Text("Riwayat", style = MaterialTheme.typography.titleMedium)
                LazyColumn(Modifier.weight(1f)) {
                    items(s.history, key = { it.noTrx }) { h ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                "${h.noTrx}  ${h.tanggal.replace('T', ' ')}\n${h.kodeCustomer ?: "Umum"} · ${rupiah(h.total)}" + if (h.deleted) " · DIHAPUS" else "",
                                Modifier.weight(1f), if (h.deleted) MaterialTheme.colorScheme.error else Color.Unspecified, style = MaterialTheme.typography.bodySmall
                            )
                            if (h.deleted) TextButton({ vm.state = vm.state.copy(isLoading = true); vm.undeleteHistory(h) }, enabled = !s.isLoading) { Text("Pulihkan") }
                            else TextButton({ vm.io { vm.deleteHistory(h) } }) { Text("Hapus") }
                        }
                    }
                }
            }
        }
    }
}
