/*
 * Tests the sales view model against a store seeded before each test with two items, one of which
 * has a second unit worth 12 pieces. A helper scans the same five codes and saves with a given
 * payment. The tests check cart grouping, totals, stock changes on sale, delete and restore, and
 * the messages for refused saves.
 */
package snr.keikopos.feature.transaksi.penjualan

import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import snr.keikopos.models.BarangUnit
import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class PenjualanViewModelTest {
    /**
     * This is a getter rather than a stored value, so each access asks RepositoryHelper again
     * after setUp has reset it.
     */
    private val barang get() = RepositoryHelper.getBarangRepository()
    private lateinit var vm: PenjualanViewModel

    @BeforeTest
    fun setUp() {
        System.setProperty("keikopos.data", Files.createTempDirectory("jual").toString())
        RepositoryHelper.resetSwitcher()
        barang.save(Barang("A", "Aqua", hargaJual = 5000.0, stok = 10.0))
        barang.save(Barang("B", "Beras", hargaJual = 2000.0, stok = 30.0))
        barang.saveUnit(BarangUnit("B", "B12", "Beras Dus", 20000.0, 12.0))
        vm = PenjualanViewModel()
    }

    private fun stok(kode: String) = barang.find(kode)!!.stok
    private val pesan get() = vm.msg?.first ?: ""

    private fun sell(bayar: String) {
        listOf("A", "B", "B", "B", "B12").forEach(vm::addCode)
        vm.state = vm.state.copy(bayar = bayar)
        vm.save()
    }

    @Test
    fun saleLowersStockAndGivesChange() {
        listOf("A", "B", "B", "B", "B12").forEach(vm::addCode)
        // Repeated scans of B add to one line, while the unit code B12 gets its own line.
        assertEquals(listOf(1.0, 3.0, 1.0), vm.state.cart.map { it.qty })
        assertEquals("Beras Beras Dus", vm.state.cart[2].nama)
        vm.state = vm.state.copy(bayar = "50.000")
        // 5000 + 3 × 2000 + 20000 for the B12 unit = 31000; paying 50.000 leaves 19000.
        assertEquals(31000.0, vm.state.total)
        assertEquals(19000.0, vm.state.kembali)
        vm.save()
        assertTrue(vm.state.cart.isEmpty())
        assertEquals(31000.0, vm.state.history.single().total)
        assertEquals(9.0, stok("A"))
        // B drops by 3 single pieces plus 12 for the B12 unit: 30 − 15 = 15.
        assertEquals(15.0, stok("B"))
    }

    @Test
    fun deleteAndRestoreMoveStockBackAndForth() {
        sell("31000")
        val h = vm.state.history.single()
        repeat(2) { vm.deleteHistory(h) }
        assertTrue(vm.state.history.single().deleted)
        // Deleting twice restores stock only once, so B is back at 30 and not 45.
        assertEquals(30.0, stok("B"))
        vm.state = vm.state.copy(isLoading = true)
        vm.undeleteHistory(h)
        // isLoading is set true before the call so that this poll waits until undeleteHistory
        // clears it.
        while (vm.state.isLoading) Thread.sleep(10)
        assertEquals(false, vm.state.history.single().deleted)
        assertEquals(15.0, stok("B"))
        Database.update("INSERT INTO retur_jual_head VALUES ('R1', '', ?, 0)", h.noTrx)
        // Once a sales return row refers to the sale, deletion throws and stock stays at 15.
        assertFailsWith<IllegalArgumentException> { vm.deleteHistory(h) }
        assertEquals(15.0, stok("B"))
    }

    @Test
    fun refusals() {
        vm.save()
        assertEquals("Keranjang masih kosong", pesan)
        vm.addCode("X9")
        assertTrue("tidak ditemukan" in pesan && vm.state.cart.isEmpty())
        sell("30000")
        assertTrue(pesan.startsWith("Bayar kurang"))
        // C404 was never saved, so this save is refused with a not-found message and nothing is
        // recorded.
        vm.state = vm.state.copy(customer = vm.state.customer.copy("C404"))
        vm.save()
        assertTrue(vm.state.history.isEmpty() && stok("B") == 30.0 && "tidak ditemukan" in pesan)
    }
}
