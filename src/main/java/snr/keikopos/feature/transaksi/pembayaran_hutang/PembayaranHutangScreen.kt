package snr.keikopos.feature.transaksi.pembayaran_hutang

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snr.keikopos.db.PembayaranRepository
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.db.Tagihan
import snr.keikopos.feature.transaksi.Cells
import snr.keikopos.feature.transaksi.TrxField
import snr.keikopos.feature.transaksi.TrxScaffold
import snr.keikopos.feature.transaksi.TrxViewModel
import snr.keikopos.feature.transaksi.rupiah
import snr.keikopos.global.CustomButton
import snr.keikopos.global.ToastLevel

@Composable
fun PembayaranHutangScreen(onBack: () -> Unit) = TagihanScreen(
    "Pembayaran Hutang", onBack, RepositoryHelper.getHutangRepository(), "Supplier",
    ComposableSingletons.topBarHelpButton, ComposableSingletons.searchIcon18, ComposableSingletons.searchIconDefault
)

/** Open rests of [repo], searchable; pick one and pay an amount on it. Shared with Penerimaan Piutang. */
@Composable
fun TagihanScreen(
    title: String, onBack: () -> Unit, repo: PembayaranRepository, namaLabel: String,
    actions: @Composable RowScope.() -> Unit, searchIcon: @Composable () -> Unit, emptyIcon: @Composable () -> Unit
) {
    val vm = remember { TrxViewModel() }
    var cari by remember { mutableStateOf("") }
    var refresh by remember { mutableIntStateOf(0) }
    val list by produceState(emptyList<Tagihan>(), cari, refresh) { value = withContext(Dispatchers.IO) { repo.open(cari) } }
    var pilih by remember { mutableStateOf<String?>(null) }
    var jumlah by remember { mutableStateOf("") }
    TrxScaffold(title, onBack, vm, actions) {
        OutlinedTextField(cari, { cari = it }, Modifier.fillMaxWidth(), label = { Text("Cari no. transaksi / ${namaLabel.lowercase()}") }, leadingIcon = searchIcon, singleLine = true)
        if (list.isEmpty()) Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            emptyIcon()
            Text("  Tidak ada transaksi dengan sisa")
        }
        list.firstOrNull { it.noTrx == pilih }?.let { t ->
            Row(Modifier.padding(vertical = 8.dp), Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
                Text("${t.noTrx} · sisa ${rupiah(t.sisa)}", Modifier.weight(1f))
                TrxField(jumlah, { jumlah = it }, "Jumlah bayar", Modifier.width(220.dp))
                CustomButton("Bayar", {
                    vm.io {
                        repo.bayar(t.noTrx, jumlah)
                        vm.notify("Pembayaran ${t.noTrx} tersimpan", ToastLevel.Success)
                        jumlah = ""
                        refresh++
                    }
                }, Modifier.width(140.dp), fillMaxWidth = false)
            }
        }
        Cells(listOf("No. Transaksi", "Tanggal", namaLabel, "Total", "Sisa"), Modifier.padding(horizontal = 8.dp))
        LazyColumn(Modifier.weight(1f)) {
            items(list, key = { it.noTrx }) { t ->
                Cells(
                    listOf(t.noTrx, t.tanggal.replace('T', ' '), t.nama, rupiah(t.total), rupiah(t.sisa)),
                    Modifier.clickable { pilih = t.noTrx; jumlah = "" }
                        .background(if (pilih == t.noTrx) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent).padding(horizontal = 8.dp)
                )
            }
        }
    }
}
