/*
 * Composes the sales-return screen and the return body it plugs into. ReturJualScreen creates its
 * view model once and gives ReturBody per-row delete and batch buttons, each wrapped in a tooltip,
 * plus the transaction picker sheet. ReturBody lists cart lines with a qty field and a batch
 * label, shows the summed total and saves through the view model. Two local states drive the
 * overlays: cari shows the picker sheet, and a non-negative batchIndex opens the batch dialog for
 * that cart line.
 */
package snr.keikopos.feature.transaksi.returjual

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.feature.transaksi.QtyField
import snr.keikopos.feature.transaksi.Tip
import snr.keikopos.feature.transaksi.TrxField
import snr.keikopos.feature.transaksi.TrxScaffold
import snr.keikopos.feature.tools.plain
import snr.keikopos.feature.transaksi.rupiah
import snr.keikopos.global.CustomButton
import snr.keikopos.global.CustomDialog

@Composable
private fun TooltipScope.DeleteTooltip() {
    PlainTooltip { Text("Hapus item (Del)") }
}

@Composable
private fun TooltipScope.BatchTooltip() {
    PlainTooltip { Text("Atur batch (Ctrl+B)") }
}

@Composable
fun ReturJualScreen(onBack: () -> Unit) {
    // With no keys, remember keeps one view model for as long as the screen stays in composition.
    val vm = remember { ReturJualViewModel() }
    ReturBody(vm, "Retur Jual", onBack, { i, onBatch ->
        Tip({ DeleteTooltip() }) { ReturJualCartDeleteButton(vm, i)() }
        Tip({ BatchTooltip() }) { ReturJualCartBatchButton(onBatch, i)() }
    }) { show, dismiss -> ReturTrxSheet(vm, show, dismiss) }
}

/** The return screen shared by Retur Jual and Retur Beli: pick a transaction, set qty and batch per line, save. */
@Composable
fun ReturBody(
    vm: ReturViewModel,
    title: String,
    onBack: () -> Unit,
    buttons: @Composable (index: Int, onBatch: (Int) -> Unit) -> Unit,
    sheet: @Composable (show: Boolean, onDismiss: () -> Unit) -> Unit,
) {
    // True while the picker sheet is shown; the sheet's dismiss callback sets it back to false.
    var cari by remember { mutableStateOf(false) }
    // A value of -1 means no batch dialog; a row's batch button sets it to that row's index.
    var batchIndex by remember { mutableStateOf(-1) }
    TrxScaffold(title, onBack, vm) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The empty search runs before the sheet is shown, so the sheet opens on the results
            // for an empty query.
            CustomButton("Pilih Transaksi", { vm.search(""); cari = true }, icon = Icons.Default.Search, fillMaxWidth = false)
            Text(vm.noTrx?.let { "Transaksi: $it" } ?: "Belum ada transaksi dipilih", Modifier.padding(start = 16.dp))
        }
        LazyColumn(Modifier.weight(1f)) {
            itemsIndexed(vm.cart) { i, l ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("${l.kode}  ${l.nama}", Modifier.weight(1f))
                    Text("${if (vm.jual) "Terjual" else "Dibeli"} ${l.terjual.plain()} x ${rupiah(l.harga)}", Modifier.weight(1f))
                    QtyField(l.qty, { vm.setQty(i, it) }, "Qty retur", Modifier.width(110.dp))
                    Text("Batch: ${l.batch}", Modifier.width(130.dp))
                    // The second argument is the onBatch callback the row buttons receive; calling
                    // it with an index opens the batch dialog for that line.
                    buttons(i) { batchIndex = it }
                }
            }
        }
        Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Sums qty times harga over every line; for example, lines of 2 at 5000 and 1 at 3000
            // total 13000.
            Text("Total retur: ${rupiah(vm.cart.sumOf { it.qty * it.harga })}", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            // The save call is passed to vm.io as a block instead of being called directly.
            CustomButton("Simpan", { vm.io { vm.save() } }, fillMaxWidth = false)
        }
    }
    sheet(cari) { cari = false }
    if (batchIndex >= 0) {
        // Keyed on batchIndex, so the draft is seeded again from the chosen line, and edits stay
        // local until confirmed.
        var batch by remember(batchIndex) { mutableStateOf(vm.cart[batchIndex].batch) }
        val close = { batchIndex = -1 }
        // Confirm writes the draft through setBatch before resetting the index; Batal only closes
        // the dialog and drops the draft.
        CustomDialog("Atur Batch", onConfirm = { vm.setBatch(batchIndex, batch); close() }, onDeny = close, denyText = "Batal", buttonCount = 2) {
            TrxField(batch, { batch = it }, "Batch")
        }
    }
}
