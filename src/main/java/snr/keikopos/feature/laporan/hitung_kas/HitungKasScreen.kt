/*
 * Counts the cash in the drawer by denomination and compares it with what today's sales took in.
 * kasPenjualan sums, over today's non-deleted sales, the smaller of the paid amount and the total,
 * so change given back is not counted. The screen multiplies each typed count by its note value,
 * totals them, and shows the difference against that sales cash, in red when the drawer is short.
 */
package snr.keikopos.feature.laporan.hitung_kas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.db.Database
import snr.keikopos.feature.master.angka
import snr.keikopos.global.CommonScreenScaffold
import snr.keikopos.global.ToastLevel
import java.time.LocalDate

/**
 * Denominations from largest to smallest. Index i here pairs with jumlah[i] on the screen.
 */
val pecahan = listOf(100000, 50000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100)

/** Cash taken by the saved, not deleted sales of [tanggal] (yyyy-MM-dd): each counts what was paid, at most its total. */
fun kasPenjualan(tanggal: String): Double = Database.query(
    "SELECT COALESCE(SUM(MIN(bayar, total)), 0) FROM jual_head WHERE deleted = 0 AND substr(tanggal, 1, 10) = ?", tanggal
) { it.getDouble(1) }.first()

@Composable
fun HitungKasScreen(onBackClick: () -> Unit) = CommonScreenScaffold("Hitung Kas", onBackClick) {
    // Holds one text per denomination, starting empty. An empty text counts as 0.
    val jumlah = remember { mutableStateListOf(*Array(pecahan.size) { "" }) }
    // Worked out once when the screen opens, so sales saved while it stays open are not included.
    val kas = remember { kasPenjualan(LocalDate.now().toString()) }
    // Example: 3 of 100000 and 4 of 5000 give 320000.
    val total = pecahan.indices.sumOf { pecahan[it] * (jumlah[it].toLongOrNull() ?: 0) }
    Row(horizontalArrangement = Arrangement.spacedBy(32.dp)) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            pecahan.forEachIndexed { i, p ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Rp ${p.angka()}", Modifier.width(110.dp))
                    // Only digits are kept, so toLongOrNull fails only on empty text or a count
                    // too large for a Long, and both count as 0.
                    OutlinedTextField(jumlah[i], { jumlah[i] = it.filter(Char::isDigit) }, Modifier.width(140.dp), label = { Text("Jumlah") }, singleLine = true)
                    Text("= Rp ${(p * (jumlah[i].toLongOrNull() ?: 0)).angka()}", Modifier.padding(start = 12.dp))
                }
            }
        }
        Column(Modifier.weight(1f), Arrangement.spacedBy(12.dp)) {
            val style = MaterialTheme.typography.titleMedium
            Text("Total hitungan: Rp ${total.angka()}", style = style)
            Text("Kas penjualan hari ini: Rp ${kas.angka()}", style = style)
            // Example: a count of 320000 against 335000 of sales cash gives -15000, shown in red.
            // Zero or more is shown in green.
            Text("Selisih: Rp ${(total - kas).angka()}", style = MaterialTheme.typography.titleLarge,
                color = if (total - kas < 0) ToastLevel.Danger.color else ToastLevel.Success.color)
        }
    }
}
