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
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import snr.keikopos.db.rp
import snr.keikopos.feature.tools.showToast
import snr.keikopos.global.CommonScreenScaffold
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
    val snackbar = remember { SnackbarHostState() }
    val level = remember { mutableStateOf(ToastLevel.Info) }
    val scope = rememberCoroutineScope()
    var cari by remember { mutableStateOf("") }
    var refresh by remember { mutableIntStateOf(0) }
    val list by produceState(emptyList<Tagihan>(), cari, refresh) { value = withContext(Dispatchers.IO) { repo.open(cari) } }
    var pilih by remember { mutableStateOf<String?>(null) }
    var jumlah by remember { mutableStateOf("") }
    CommonScreenScaffold(title, onBack, snackbar, level.value, actions = actions) {
        OutlinedTextField(cari, { cari = it }, Modifier.fillMaxWidth(), label = { Text("Cari no. transaksi / ${namaLabel.lowercase()}") }, leadingIcon = searchIcon, singleLine = true)
        if (list.isEmpty()) Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            emptyIcon()
            Text("  Tidak ada transaksi dengan sisa")
        }
        list.firstOrNull { it.noTrx == pilih }?.let { t ->
            Row(Modifier.padding(vertical = 8.dp), Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
                Text("${t.noTrx} · sisa Rp ${rp(t.sisa)}", Modifier.weight(1f))
                OutlinedTextField(jumlah, { jumlah = it }, Modifier.width(220.dp), label = { Text("Jumlah bayar") }, singleLine = true)
                CustomButton("Bayar", {
                    try {
                        repo.bayar(t.noTrx, jumlah)
                        showToast(scope, level, snackbar, "Pembayaran ${t.noTrx} tersimpan", ToastLevel.Success)
                        jumlah = ""
                        refresh++
                    } catch (e: IllegalArgumentException) {
                        showToast(scope, level, snackbar, e.message ?: "Gagal", ToastLevel.Danger)
                    }
                }, Modifier.width(140.dp), fillMaxWidth = false)
            }
        }
        LazyColumn(Modifier.weight(1f)) {
            item { Row(Modifier.padding(8.dp)) { listOf("No. Transaksi", "Tanggal", namaLabel, "Total", "Sisa").forEach { Text(it, Modifier.weight(1f), style = MaterialTheme.typography.labelLarge) } } }
            items(list, key = { it.noTrx }) { t ->
                Row(Modifier.fillMaxWidth().clickable { pilih = t.noTrx; jumlah = "" }
                    .background(if (pilih == t.noTrx) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent).padding(8.dp)) {
                    listOf(t.noTrx, t.tanggal.replace('T', ' '), t.nama, rp(t.total), rp(t.sisa)).forEach { Text(it, Modifier.weight(1f)) }
                }
            }
        }
    }
}
