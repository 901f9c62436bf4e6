/*
 * Sets up the item master screen with MasterState over BarangRepository. Rows show prices and
 * stock as Indonesian number text, and the form's number fields are read back with num().
 */
package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.feature.tools.num
import snr.keikopos.models.Barang

private val labels = listOf("Kode", "Nama", "Satuan", "Harga Beli", "Harga Jual", "Stok")

fun barangState() = RepositoryHelper.getBarangRepository().let { repo ->
    MasterState(repo::all, repo::save, repo::delete, { listOf(it.kode, it.nama, it.satuan, it.hargaBeli.angka(), it.hargaJual.angka(), it.stok.angka()) }, { v ->
        val n = { i: Int -> v[i].num() }
        // A blank unit becomes "PCS".
        Barang(v[0], v[1], v[2].ifEmpty { "PCS" }, n(3), n(4), n(5))
    }, labels)
}

@Composable
fun BarangScreen(onBackClick: () -> Unit) = MasterScreen("Master Barang", onBackClick, labels, remember { barangState() })
