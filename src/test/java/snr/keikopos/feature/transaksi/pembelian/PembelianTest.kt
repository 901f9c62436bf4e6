/*
 * Tests the purchase view model against a new data directory holding item A1, Sabun, with stock 5.
 * Codes go into the cart through addCode, and an unknown code takes its name from namaBaru on a
 * second addCode. Extra selling units go through the qty field's Enter handler, and
 * saveTransaction returns a job that the test joins before checking stored items, units and debt.
 */
package snr.keikopos.feature.transaksi.pembelian

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import kotlinx.coroutines.runBlocking
import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(InternalComposeUiApi::class)
class PembelianTest {
    /**
     * A getter, so each use calls getBarangRepository again instead of keeping one result.
     */
    private val repo get() = RepositoryHelper.getBarangRepository()
    private val enter = KeyEvent(Key.Enter, KeyEventType.KeyDown)

    @BeforeTest
    fun setUp() {
        System.setProperty("keikopos.data", Files.createTempDirectory("beli").toString())
        RepositoryHelper.resetSwitcher()
        repo.save(Barang("A1", "Sabun", stok = 5.0))
    }

    private fun PembelianViewModel.unit(qty: String, index: Int) {
        unitBarcode = "899"; unitNama = "DUS"; unitHarga = "28.000"; unitQty = qty
        // The handler is given unitQty's text when it is built, so the qty must be set before this
        // line.
        QtyEnterKeyHandler(unitQty, ::addUnit, index)(enter)
    }

    @Test
    fun purchaseRaisesStockStoresPricesUnitsAndDebt() {
        val vm = PembelianViewModel()
        vm.kode = "A1"; vm.addCode()
        vm.kode = "N1"; vm.addCode()
        vm.namaBaru = "Kopi"; vm.addCode()
        vm.cart[0] = vm.cart[0].copy(qty = "12", hargaBeli = "1.000", hargaJual = "1.500")
        vm.cart[1] = vm.cart[1].copy(qty = "24", hargaBeli = "2000", hargaJual = "2500")
        vm.unit("12", 1)
        vm.bayar = "30.000"
        runBlocking { saveTransaction(vm).join() }

        // A1 now has 5 + 12 = 17 in stock, with the new prices. The total is 12 × 1000 + 24 × 2000
        // = 60000 and 30000 was paid, so 30000 is owed; paying it later raises bayar to 60000.
        assertEquals(Barang("A1", "Sabun", "PCS", 1000.0, 1500.0, 17.0), repo.find("A1"))
        assertEquals(Barang("N1", "Kopi", "PCS", 2000.0, 2500.0, 24.0), repo.find("N1"))
        val (item, unit) = repo.findByCode("899")!!
        assertEquals("N1", item.kode)
        assertEquals(listOf("DUS", 28000.0, 12.0), listOf(unit!!.nama, unit.hargaJual, unit.konversi))
        assertEquals(listOf(30000.0), Database.query("SELECT total - bayar FROM beli_head") { it.getDouble(1) })
        assertTrue(vm.cart.isEmpty())
        RepositoryHelper.getHutangRepository().bayar(vm.riwayat.single().noTrx, "30.000")
        vm.loadHistory()
        assertEquals(60000.0, vm.riwayat.single().bayar)
    }

    @Test
    fun unitWithQtyZeroNotAddedAndEmptyCartNotSaved() {
        val vm = PembelianViewModel()
        vm.kode = "A1"; vm.addCode()
        // Qty 0 adds no unit; saving an empty cart writes no beli_head row and sets the message
        // shown.
        vm.unit("0", 0)
        assertTrue(vm.cart[0].units.isEmpty())
        vm.cart.clear()
        runBlocking { saveTransaction(vm).join() }
        assertEquals(listOf(0), Database.query("SELECT COUNT(*) FROM beli_head") { it.getInt(1) })
        assertEquals("Keranjang kosong, tidak disimpan", vm.msg?.first)
    }

    @Test
    fun sameCodeAgainAddsOneToDecimalQty() {
        val vm = PembelianViewModel()
        vm.kode = "A1"; vm.addCode()
        vm.cart[0] = vm.cart[0].copy(qty = "1,5", hargaBeli = "1000")
        vm.kode = "A1"; vm.addCode()
        // Adding A1 again adds one to 1.5, and 2.5 × 1000 = 2500.
        assertEquals(2500.0, vm.total)
    }
}
