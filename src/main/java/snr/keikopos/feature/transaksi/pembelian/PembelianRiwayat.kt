package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import snr.keikopos.feature.transaksi.Cells
import snr.keikopos.feature.transaksi.rupiah

/** Saved purchases, searchable by number or supplier, with the unpaid rest (debt). */
@Composable
fun PembelianRiwayat(vm: PembelianViewModel) {
    OutlinedTextField(
        vm.cari, { vm.cari = it; vm.io(vm::loadHistory) }, Modifier.fillMaxWidth(),
        label = { Text("Cari no. transaksi / supplier") }, singleLine = true,
        leadingIcon = `ComposableSingletons$PembelianHistoryKt`.searchIcon,
        trailingIcon = { IconButton({ vm.io(vm::loadHistory) }, content = `ComposableSingletons$PembelianHistoryKt`.searchIconAlt) }
    )
    LazyColumn {
        item { Cells(listOf("No. Transaksi", "Tanggal", "Supplier", "Total", "Bayar", "Hutang")) }
        items(vm.riwayat) { h ->
            HorizontalDivider()
            Cells(listOf(h.noTrx, h.tanggal.replace('T', ' '), h.supplier, rupiah(h.total), rupiah(h.bayar), rupiah(h.total - h.bayar)))
        }
    }
}
