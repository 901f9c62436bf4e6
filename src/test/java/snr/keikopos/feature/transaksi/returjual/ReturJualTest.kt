/*
 * Each test starts from sale J1, with 3 of A1 at 1500 and 1 of B1 at 2000; only A1 has a stock
 * row, at 10. The view-model tests return one A1 with a batch and check stock and the stored line.
 * They also check that quantities are capped at what was sold and that a return with no quantity
 * is not saved. The UI test edits the quantity field directly.
 */
package snr.keikopos.feature.transaksi.returjual

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runComposeUiTest
import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.feature.transaksi.rupiah
import snr.keikopos.models.Barang
import snr.keikopos.theme.KeikoTheme
import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class ReturJualTest {
    @BeforeTest
    fun setUp() {
        System.setProperty("keikopos.data", Files.createTempDirectory("returjual").toString())
        RepositoryHelper.resetSwitcher()
        RepositoryHelper.getBarangRepository().save(Barang("A1", "Sabun", stok = 10.0))
        Database.update("INSERT INTO jual_head (no_trx, tanggal, kode_customer, total, bayar) VALUES ('J1', '2025-01-02T10:00:00', NULL, 4500, 4500)")
        Database.update("INSERT INTO jual_detail (no_trx, kode_barang, nama, satuan, qty, harga) VALUES ('J1', 'A1', 'Sabun', 'PCS', 3, 1500), ('J1', 'B1', 'Kopi', 'PCS', 1, 2000)")
    }

    @Test
    fun returnOfOneWithBatchRaisesStock() {
        val vm = ReturJualViewModel()
        vm.search("J1")
        vm.pick(vm.daftar.single()[0])
        // Removes the Kopi line at index 1, so only the A1 line is saved.
        vm.deleteCartItem(1)
        vm.setQty(0, "1")
        vm.setBatch(0, "B01")
        assertTrue(vm.save())
        assertEquals(11.0, RepositoryHelper.getBarangRepository().find("A1")!!.stok)
        assertEquals(listOf("A1 1.0 B01"), Database.query("SELECT kode_barang, qty, batch FROM retur_jual_detail") { "${it.getString(1)} ${it.getDouble(2)} ${it.getString(3)}" })
        vm.pick("J1")
        // Picking J1 again shows the 3 sold less the 1 already returned.
        assertEquals(2.0, vm.cart[0].terjual)
    }

    @Test
    fun qtyBoundedBySoldAndReturnWithoutQtyNotSaved() {
        val vm = ReturJualViewModel()
        vm.pick("J1")
        vm.setQty(0, "9")
        // Requests above the sold quantity are capped, so 9 becomes 3.
        assertEquals(3.0, vm.cart[0].qty)
        vm.setQty(0, "0")
        vm.setQty(1, "")
        // With 0 on one line and an empty quantity on the other, nothing is left to return, so
        // save gives false and no head row is written.
        assertFalse(vm.save())
        assertEquals(listOf(0), Database.query("SELECT COUNT(*) FROM retur_jual_head") { it.getInt(1) })
    }

    @Test
    fun deleteButtonRemovesLineAndQtyKeepsDecimalComma() = runComposeUiTest {
        setContent { KeikoTheme { ReturJualScreen {} } }
        onNodeWithText("Pilih Transaksi").performClick()
        onNodeWithText("J1").performClick()
        onAllNodesWithContentDescription("Hapus item")[1].performClick()
        onNodeWithText("B1  Kopi").assertDoesNotExist()
        // Replacing the text with "1," and then appending 5 gives "1,5", which works only if the
        // trailing comma survives the first edit; 1.5 × 1500 = 2250.
        onNodeWithText("Qty retur").performTextReplacement("1,")
        onNodeWithText("Qty retur").performTextInput("5")
        onNodeWithText("Total retur: ${rupiah(2250.0)}").assertExists()
    }
}
