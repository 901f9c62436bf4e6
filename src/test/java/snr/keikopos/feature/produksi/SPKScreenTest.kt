/*
 * Tests saving work orders with simpanSpk, which returns null when the order is stored or a
 * message when it is refused. It also tests how the SPK repository marks orders done and searches
 * them by item name.
 */
package snr.keikopos.feature.produksi

import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import kotlin.io.path.createTempDirectory
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class SPKScreenTest {
    private val kue = Barang("K1", "Kue Lapis")

    @BeforeTest
    fun setUp() {
        System.setProperty("keikopos.data", createTempDirectory().toString())
        RepositoryHelper.resetSwitcher()
        RepositoryHelper.getBarangRepository().save(kue)
    }

    @Test
    fun spkCreatedMarkedDoneAndFound() {
        assertNull(simpanSpk(kue, 5.0, "2025-01-10"))
        assertNull(simpanSpk(kue, 2.0, "2025-01-11"))
        val repo = RepositoryHelper.getSpkRepository()
        // all() lists the 2025-01-11 order first, so last() is the 5.0 order, which becomes the
        // only finished one.
        repo.selesai(repo.all().last().id)
        assertEquals(listOf(2.0 to false, 5.0 to true), repo.all("lapis").map { it.qty to it.selesai })
        // The search finds lapis in Kue Lapis whatever the letter case; roti matches nothing.
        assertEquals(emptyList(), repo.all("roti"))
    }

    @Test
    fun zeroQtyOrNoItemRefused() {
        assertEquals("Qty harus lebih dari 0", simpanSpk(kue, 0.0, "2025-01-10"))
        assertEquals("Pilih barang dari daftar", simpanSpk(null, 3.0, "2025-01-10"))
        assertEquals(emptyList(), RepositoryHelper.getSpkRepository().all())
    }
}
