/*
 * Tests master-data saving and the access-rights screen, each test on a new data directory. Forms
 * pass their fields as strings in screen order. save returns null when the record is stored or an
 * Indonesian message when it is refused, and its flag is true when adding a code and false when
 * editing one.
 */
package snr.keikopos.feature.master

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.models.Barang
import snr.keikopos.models.Customer
import snr.keikopos.models.Pengguna
import snr.keikopos.models.Perusahaan
import kotlin.io.path.createTempDirectory
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

@OptIn(ExperimentalTestApi::class)
class MasterTest {
    @BeforeTest
    fun setUp() {
        System.setProperty("keikopos.data", createTempDirectory().toString())
        RepositoryHelper.resetSwitcher()
    }

    @Test
    fun barangAddedEditedDeleted() {
        val s = barangState()
        assertNull(s.save(listOf("B1", "Gula", "KG", "12.000", "15.000", "10"), true))
        assertNull(s.save(listOf("B2", "Kopi", "", "", "", ""), true))
        // "12.000" reads as 12000 and "1,5" as 1.5, because a dot groups thousands and a comma
        // marks decimals; false edits B1 in place instead of adding it.
        assertNull(s.save(listOf("B1", "Gula Pasir", "KG", "12.000", "15.500", "1,5"), false))
        s.delete("B2")
        // A fresh barangState() is used, so the edit and the delete are checked as stored rather
        // than only in memory.
        assertEquals(listOf(Barang("B1", "Gula Pasir", "KG", 12000.0, 15500.0, 1.5)), barangState().items)
    }

    @Test
    fun customerSaved() {
        assertNull(customerState().save(listOf("C1", "Budi", "Jl. Mawar 1", "0812"), true))
        assertEquals(listOf(Customer("C1", "Budi", "Jl. Mawar 1", "0812")), RepositoryHelper.getCustomerRepository().all())
    }

    @Test
    fun hakAksesTicksStored() = runComposeUiTest {
        setContent { HakAksesScreen {} }
        onNode(hasSetTextAction()).performTextInput("ani")
        onNodeWithText("Master Barang").performClick()
        onNodeWithText("Penjualan").performClick()
        onNodeWithText("Tambah").performClick()
        // The stored menu keys are penjualan,barang even though Master Barang was ticked first, so
        // the stored order is not the click order.
        assertEquals(listOf(Pengguna("ani", "penjualan,barang")), RepositoryHelper.getPenggunaRepository().all())
    }

    @Test
    fun perusahaanSavedAndLoaded() {
        assertNull(simpanPerusahaan(Perusahaan("Toko Keiko", "Jl. Melati 2", "021-555")))
        RepositoryHelper.resetSwitcher()
        assertEquals(Perusahaan("Toko Keiko", "Jl. Melati 2", "021-555"), RepositoryHelper.getPerusahaanRepository().load())
    }

    @Test
    fun emptyNameAndDuplicateCodeRefused() {
        val s = customerState()
        // A name of only spaces counts as empty, and a duplicate code is refused when adding;
        // refused saves leave only Budi stored.
        assertEquals("Nama wajib diisi", s.save(listOf("C1", " ", "", ""), true))
        assertNull(s.save(listOf("C1", "Budi", "", ""), true))
        assertEquals("Kode C1 sudah ada", s.save(listOf("C1", "Ani", "", ""), true))
        assertEquals("Nama wajib diisi", simpanPerusahaan(Perusahaan("")))
        assertEquals(listOf(Customer("C1", "Budi")), s.items)
    }
}
