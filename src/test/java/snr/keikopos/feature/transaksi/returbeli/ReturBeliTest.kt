/*
 * Seeds stock of 10 for A1 and a purchase B1 of 5 units at a buying price of 1000 from PT Maju,
 * then returns 2 through the view model. The lowercase search term still finds the supplier, and
 * stock falls to 8. The return total is 2 × 1000 = 2000, taken from the buying price and not the
 * 1500 selling price.
 */
package snr.keikopos.feature.transaksi.returbeli

import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ReturBeliTest {
    @Test
    fun purchaseReturnLowersStock() {
        System.setProperty("keikopos.data", Files.createTempDirectory("returbeli").toString())
        RepositoryHelper.resetSwitcher()
        RepositoryHelper.getBarangRepository().save(Barang("A1", "Sabun", stok = 10.0))
        Database.update("INSERT INTO beli_head (no_trx, tanggal, supplier, total, bayar) VALUES ('B1', '2025-01-02T10:00:00', 'PT Maju', 5000, 0)")
        Database.update("INSERT INTO beli_detail (no_trx, kode_barang, nama, qty, harga_beli, harga_jual) VALUES ('B1', 'A1', 'Sabun', 5, 1000, 1500)")
        val vm = ReturBeliViewModel()
        vm.search("maju")
        vm.pick(vm.daftar.single()[0])
        vm.setQty(0, "2")
        assertTrue(vm.save())
        assertEquals(8.0, RepositoryHelper.getBarangRepository().find("A1")!!.stok)
        assertEquals(listOf(2000.0), Database.query("SELECT total FROM retur_beli_head WHERE no_trx_beli = 'B1'") { it.getDouble(1) })
    }
}
