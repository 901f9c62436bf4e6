package snr.keikopos.feature.transaksi.returjual

import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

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
        vm.deleteCartItem(1)
        vm.setQty(0, "1")
        vm.setBatch(0, "B01")
        assertTrue(vm.save())
        assertEquals(11.0, RepositoryHelper.getBarangRepository().find("A1")!!.stok)
        assertEquals(listOf("A1 1.0 B01"), Database.query("SELECT kode_barang, qty, batch FROM retur_jual_detail") { "${it.getString(1)} ${it.getDouble(2)} ${it.getString(3)}" })
    }

    @Test
    fun qtyBoundedBySoldAndDeletedLinesLeaveNothingToSave() {
        val vm = ReturJualViewModel()
        vm.pick("J1")
        vm.setQty(0, "9")
        assertEquals(3.0, vm.cart[0].qty)
        RemoveCartItemAction(vm, 0)()
        assertEquals(listOf("B1"), vm.cart.map { it.kode })
        vm.deleteCartItem(0)
        assertFalse(vm.save())
        assertEquals(listOf(0), Database.query("SELECT COUNT(*) FROM retur_jual_head") { it.getInt(1) })
    }
}
