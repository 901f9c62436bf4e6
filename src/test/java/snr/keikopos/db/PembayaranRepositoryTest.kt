/*
 * Tests paying purchase debt through the hutang repository, each test on a new data directory. B1
 * owes 100000 − 40000 = 60000 and B2 is fully paid, so only B1 is open.
 */
package snr.keikopos.db

import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class PembayaranRepositoryTest {
    @BeforeTest
    fun setUp() {
        System.setProperty("keikopos.data", Files.createTempDirectory("bayar").toString())
        RepositoryHelper.resetSwitcher()
        Database.update("INSERT INTO beli_head VALUES ('B1', '2026-01-02T10:00:00', 'PT Sumber', 100000, 40000), ('B2', '2026-01-03T10:00:00', 'CV Lunas', 5000, 5000)")
    }

    @Test
    fun hutangPaymentLowersRestUntilPaid() {
        val repo = RepositoryHelper.getHutangRepository()
        assertEquals(listOf("B1" to 60000.0), repo.open("sumber").map { it.noTrx to it.sisa })
        // "20.000" is read as 20000, leaving 40000; paying the full 40000 then closes B1.
        repo.bayar("B1", "20.000")
        assertEquals(40000.0, repo.open().single().sisa)
        repo.bayar("B1", "40000")
        assertTrue(repo.open().isEmpty())
    }

    @Test
    fun refusesEmptyZeroOrAboveRest() {
        val repo = RepositoryHelper.getHutangRepository()
        // "60.001" is 60001, which is above the 60000 rest; B2 has nothing left to pay, and
        // refused payments leave the rest untouched.
        listOf("", "0", "60.001", "abc").forEach { assertFailsWith<IllegalArgumentException>(it) { repo.bayar("B1", it) } }
        assertFailsWith<IllegalArgumentException> { repo.bayar("B2", "1") }
        assertEquals(60000.0, repo.open().single().sisa)
    }
}
