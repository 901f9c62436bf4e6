/*
 * Seeds a throwaway store with one item, one customer and two sales of 2 × 5000 = 10000: one paid
 * 4000 on customer C1 and one paid in full with no customer. It then drives the receivables
 * screen, checking that the credit sale is listed while the cash sale is not, and that paying the
 * remainder leaves no open transaction.
 */
package snr.keikopos.feature.transaksi.penerimaan_piutang

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import snr.keikopos.models.Customer
import snr.keikopos.models.JualDetailModel
import snr.keikopos.theme.KeikoTheme
import java.nio.file.Files
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class PenerimaanPiutangScreenTest {
    @Test
    fun receivingTheRestRemovesTheCustomerSale() = runComposeUiTest {
        // The test points keikopos.data at a new temporary directory and then resets the
        // repository switcher, so the repositories work on that empty store.
        System.setProperty("keikopos.data", Files.createTempDirectory("piutang").toString())
        RepositoryHelper.resetSwitcher()
        RepositoryHelper.getBarangRepository().save(Barang("A", "Aqua", stok = 5.0))
        RepositoryHelper.getCustomerRepository().save(Customer("C1", "Budi"))
        val jual = RepositoryHelper.getJualRepository()
        val line = listOf(JualDetailModel("A", "Aqua", "PCS", 5000.0, qty = 2.0))
        val kredit = jual.save(line, 4000.0, "C1")
        val tunai = jual.save(line, 10000.0, null)
        setContent { KeikoTheme { PenerimaanPiutangScreen {} } }
        waitUntil { onAllNodesWithText(kredit.noTrx).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText(tunai.noTrx).assertDoesNotExist()
        onNodeWithText("Budi").performClick()
        // 6.000 is the 6000 still owed (10000 less the 4000 paid), typed with a dot between the
        // thousands.
        onNodeWithText("Jumlah bayar").performTextInput("6.000")
        onNodeWithText("Bayar").performClick()
        // The emptied list is the sign that the payment went through; waitUntil polls for this
        // text rather than asserting once.
        waitUntil { onAllNodesWithText("Tidak ada transaksi", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
