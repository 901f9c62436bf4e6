package snr.keikopos.db

import snr.keikopos.feature.transaksi.now
import snr.keikopos.feature.tools.num
import snr.keikopos.feature.transaksi.rupiah

/** A purchase or a customer's sale with its unpaid rest. */
data class Tagihan(val noTrx: String, val tanggal: String, val nama: String, val total: Double, val sisa: Double)

/** Debts of purchases (`beli_head`/`pembayaran_hutang`) or, with [piutang], receivables of sales (`jual_head`/`penerimaan_piutang`). */
class PembayaranRepository(piutang: Boolean) {
    private val head = if (piutang) "jual_head" else "beli_head"
    private val pay = if (piutang) "penerimaan_piutang" else "pembayaran_hutang"
    private val fk = if (piutang) "no_trx_jual" else "no_trx_beli"
    private val nama = if (piutang) "COALESCE((SELECT nama FROM customer c WHERE c.kode = h.kode_customer), h.kode_customer)" else "h.supplier"
    private val where = if (piutang) "h.deleted = 0 AND h.kode_customer IS NOT NULL" else "1"

    /** Those with a rest, whose number or name contains [cari]. */
    fun open(cari: String = ""): List<Tagihan> = Database.query(
        "SELECT * FROM (SELECT h.no_trx, h.tanggal, $nama AS nama, h.total, h.total - h.bayar - COALESCE((SELECT SUM(jumlah) FROM $pay p WHERE p.$fk = h.no_trx), 0) AS sisa " +
            "FROM $head h WHERE $where) WHERE sisa > 0.005 AND (no_trx LIKE ? OR nama LIKE ?) ORDER BY tanggal", "%$cari%", "%$cari%"
    ) { Tagihan(it.getString(1), it.getString(2), it.getString(3) ?: "", it.getDouble(4), it.getDouble(5)) }

    /** Stores a payment of [jumlah] text; refuses an empty or zero amount or one above the rest. */
    fun bayar(noTrx: String, jumlah: String) {
        val n = jumlah.num()
        require(n > 0) { "Jumlah harus diisi dan lebih dari 0" }
        val sisa = open(noTrx).firstOrNull { it.noTrx == noTrx }?.sisa ?: 0.0
        require(n <= sisa + 0.005) { "Jumlah melebihi sisa ${rupiah(sisa)}" }
        Database.update("INSERT INTO $pay ($fk, tanggal, jumlah) VALUES (?, ?, ?)", noTrx, now(), n)
    }
}
