/*
 * Saves sales and switches their deleted flag, keeping item stock in step inside one Database
 * transaction. A save writes a header, then one detail row per line, and lowers stock by quantity
 * times conversion. Deleting or restoring a sale adds that same stock back or takes it out again.
 */
package snr.keikopos.db

import snr.keikopos.feature.transaksi.now
import snr.keikopos.models.JualDetailModel
import snr.keikopos.models.JualHeadModel

class JualRepository {
    private val barang get() = RepositoryHelper.getBarangRepository()

    /** Stores a sale and lowers stock; the paid amount must cover the total unless a customer owes the rest. */
    fun save(lines: List<JualDetailModel>, bayar: Double, kodeCustomer: String?): JualHeadModel {
        require(lines.isNotEmpty()) { "Keranjang masih kosong" }
        // The total is the sum of price times quantity. For example, lines of 3×5000 and 1×2000
        // give 17000.
        val total = lines.sumOf { it.harga * it.qty }
        // With 17000 due, paying 10000 passes only when a customer code is given; the unpaid 7000
        // is then left on that customer's sale.
        require(bayar >= total || kodeCustomer != null) { "Bayar kurang dari total; sisa hanya boleh untuk customer" }
        return Database.transaction {
            // Numbers start from "J" plus the current milliseconds. If that number is taken, the
            // next one up is tried, until a free number is found.
            val noTrx = generateSequence(System.currentTimeMillis()) { it + 1 }.map { "J$it" }
                .first { Database.query("SELECT 1 FROM jual_head WHERE no_trx = ?", it) { 1 }.isEmpty() }
            val head = JualHeadModel(noTrx, now(), kodeCustomer, total, bayar)
            Database.update("INSERT INTO jual_head (no_trx, tanggal, kode_customer, total, bayar) VALUES (?, ?, ?, ?, ?)", noTrx, head.tanggal, kodeCustomer, total, bayar)
            lines.forEach {
                Database.update("INSERT INTO jual_detail (no_trx, kode_barang, nama, satuan, qty, konversi, harga) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    noTrx, it.kode, it.nama, it.satuan, it.qty, it.konversi, it.harga)
                // Stock is kept in base units. For example, 2 of a unit with konversi 12 lowers
                // stok by 24.
                barang.addStok(it.kode, -it.qty * it.konversi)
            }
            // The header is returned only after commit. A failure anywhere rolls back the header,
            // the details and the stock changes together.
            head
        }
    }

    fun all(): List<JualHeadModel> = Database.query("SELECT no_trx, tanggal, kode_customer, total, bayar, deleted FROM jual_head ORDER BY tanggal DESC, no_trx DESC") {
        JualHeadModel(it.getString(1), it.getString(2), it.getString(3), it.getDouble(4), it.getDouble(5), it.getInt(6) == 1)
    }

    /** Marks the sale deleted and puts its stock back; a sale with a return is refused. */
    fun deleteTransaction(noTrx: String) = setDeleted(noTrx, true)

    /** Takes a deleted sale back and lowers its stock again. */
    fun undeleteTransaction(noTrx: String) = setDeleted(noTrx, false)

    private fun setDeleted(noTrx: String, deleted: Boolean) = Database.transaction {
        // Only deleting is checked against returns. Restoring a sale skips this check.
        require(!deleted || Database.query("SELECT 1 FROM retur_jual_head WHERE no_trx_jual = ?", noTrx) { 1 }.isEmpty()) { "Transaksi $noTrx sudah diretur, tidak bisa dihapus" }
        val flag = if (deleted) 1 else 0
        // The update matches only a row whose flag differs, so a repeated call changes 0 rows and
        // stock is not moved a second time.
        if (Database.update("UPDATE jual_head SET deleted = ? WHERE no_trx = ? AND deleted <> ?", flag, noTrx, flag) > 0)
            // Deleting adds each line's qty × konversi back to stock, and restoring subtracts it
            // again.
            Database.query("SELECT kode_barang, qty * konversi FROM jual_detail WHERE no_trx = ?", noTrx) { it.getString(1) to it.getDouble(2) }
                .forEach { (kode, qty) -> barang.addStok(kode, if (deleted) qty else -qty) }
    }
}
