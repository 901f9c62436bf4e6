package snr.keikopos.feature.transaksi.returjual

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.feature.transaksi.TrxViewModel
import snr.keikopos.feature.transaksi.now
import snr.keikopos.feature.tools.num
import snr.keikopos.feature.transaksi.rupiah
import snr.keikopos.global.ToastLevel

/** A line of the return cart: [terjual] is the qty of the original transaction less earlier returns, the bound of [qty]. */
data class ReturLine(val kode: String, val nama: String, val terjual: Double, val konversi: Double, val harga: Double, val qty: Double = minOf(1.0, terjual), val batch: String = "")

/** Return of lines of a saved sale ([jual]: stock raised) or purchase (stock lowered). */
open class ReturViewModel(val jual: Boolean) : TrxViewModel() {
    private val t = if (jual) "jual" else "beli"
    /** Found transactions: number, date, customer or supplier, total. */
    var daftar by mutableStateOf(listOf<List<String>>())
    var noTrx by mutableStateOf<String?>(null)
    val cart = mutableStateListOf<ReturLine>()

    fun search(q: String) {
        val pihak = if (jual) "COALESCE(c.nama, h.kode_customer, '')" else "h.supplier"
        val from = if (jual) "jual_head h LEFT JOIN customer c ON c.kode = h.kode_customer WHERE h.deleted = 0 AND" else "beli_head h WHERE"
        daftar = Database.query("SELECT h.no_trx, h.tanggal, $pihak, h.total FROM $from (h.no_trx LIKE ? OR $pihak LIKE ?) ORDER BY h.tanggal DESC", "%$q%", "%$q%") {
            listOf(it.getString(1), it.getString(2).replace('T', ' '), it.getString(3), rupiah(it.getDouble(4)))
        }
    }

    /** Fills the cart with the lines of transaction [no]. */
    fun pick(no: String) {
        val diretur = "SELECT COALESCE(SUM(r.qty), 0) FROM retur_${t}_detail r JOIN retur_${t}_head h ON h.no_retur = r.no_retur " +
            "WHERE h.no_trx_$t = d.no_trx AND r.kode_barang = d.kode_barang AND r.nama = d.nama"
        val lines = Database.query("SELECT kode_barang, nama, MAX(0, qty - ($diretur)), ${if (jual) "konversi, harga" else "1, harga_beli"} FROM ${t}_detail d WHERE no_trx = ?", no) {
            ReturLine(it.getString(1), it.getString(2), it.getDouble(3), it.getDouble(4), it.getDouble(5))
        }
        cart.clear()
        cart += lines
        noTrx = no
    }

    fun setQty(index: Int, text: String) {
        cart[index] = cart[index].copy(qty = text.num().coerceIn(0.0, cart[index].terjual))
    }

    fun setBatch(index: Int, batch: String) {
        cart[index] = cart[index].copy(batch = batch.trim())
    }

    fun deleteCartItem(index: Int) {
        cart.removeAt(index)
    }

    /** Stores the return with its batches and moves stock; a return with no qty is refused. */
    fun save(): Boolean {
        val no = noTrx
        val lines = cart.filter { it.qty > 0 }
        if (no == null || lines.isEmpty()) return false.also { notify("Retur kosong, tidak disimpan", ToastLevel.Danger) }
        val nr = "R" + t[0].uppercase() + System.currentTimeMillis()
        Database.transaction {
            Database.update("INSERT INTO retur_${t}_head (no_retur, tanggal, no_trx_$t, total) VALUES (?, ?, ?, ?)", nr, now(), no, lines.sumOf { it.qty * it.harga })
            lines.forEach { l ->
                if (jual) Database.update(
                    "INSERT INTO retur_jual_detail (no_retur, kode_barang, nama, qty, konversi, harga, batch) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    nr, l.kode, l.nama, l.qty, l.konversi, l.harga, l.batch
                ) else Database.update(
                    "INSERT INTO retur_beli_detail (no_retur, kode_barang, nama, qty, harga, batch) VALUES (?, ?, ?, ?, ?, ?)",
                    nr, l.kode, l.nama, l.qty, l.harga, l.batch
                )
                RepositoryHelper.getBarangRepository().addStok(l.kode, (if (jual) 1 else -1) * l.qty * l.konversi)
            }
        }
        cart.clear()
        noTrx = null
        notify("Retur $nr tersimpan", ToastLevel.Success)
        return true
    }
}

class ReturJualViewModel : ReturViewModel(true)

class RemoveCartItemAction(private val viewModel: ReturJualViewModel, private val index: Int) : () -> Unit {
    override fun invoke() = viewModel.deleteCartItem(index)
}

class BatchItemAction(private val onBatch: (Int) -> Unit, private val index: Int) : () -> Unit {
    override fun invoke() = onBatch(index)
}
