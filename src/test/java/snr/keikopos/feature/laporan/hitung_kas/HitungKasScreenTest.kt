/*
 * Checks the cash count screen: counted amounts are totalled and set against today's cash from
 * sales. That cash takes each sale's total or what was paid, whichever is smaller, and skips
 * deleted sales and sales from earlier days. Here J1 gives 30000 and J2 gives 5000, so 35000.
 */
package snr.keikopos.feature.laporan.hitung_kas

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import java.time.LocalDate
import kotlin.io.path.createTempDirectory
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class HitungKasScreenTest {
    @Test
    fun countedTotalAgainstTodaysSales() = runComposeUiTest {
        System.setProperty("keikopos.data", createTempDirectory().toString())
        RepositoryHelper.resetSwitcher()
        val today = LocalDate.now()
        // counted: J1 its total (change given), J2 what was paid; not J3 (deleted) nor J4 (yesterday)
        Database.update(
            "INSERT INTO jual_head (no_trx, tanggal, total, bayar, deleted) VALUES ('J1', ?, ?, ?, 0), ('J2', ?, ?, ?, 0), ('J3', ?, ?, ?, 1), ('J4', ?, ?, ?, 0)",
            "${today}T09:00:00", 30000, 50000, "${today}T10:00:00", 20000, 5000,
            "${today}T11:00:00", 10000, 10000, "${today.minusDays(1)}T12:00:00", 10000, 10000
        )
        setContent { HitungKasScreen {} }
        // Inputs are picked by position, so adding or reordering a field on the screen changes
        // which field each index reaches.
        onAllNodes(hasSetTextAction())[0].performTextInput("1")
        onAllNodes(hasSetTextAction())[6].performTextInput("2")
        onNodeWithText("Total hitungan: Rp 102.000").assertExists()
        onNodeWithText("Kas penjualan hari ini: Rp 35.000").assertExists()
        // Selisih is counted minus sales cash: 102000 − 35000 = 67000, shown with dots grouping
        // thousands.
        onNodeWithText("Selisih: Rp 67.000").assertExists()
    }
}
