/*
 * Holds the simple tables: users with their menu keys, the single company row, and work orders
 * joined to item names. Each method is one SQL statement through Database.
 */
package snr.keikopos.db

import snr.keikopos.models.Pengguna
import snr.keikopos.models.Perusahaan
import snr.keikopos.models.Spk

class PenggunaRepository {
    fun all(): List<Pengguna> = Database.query("SELECT nama, menu FROM pengguna ORDER BY nama") { Pengguna(it.getString(1), it.getString(2)) }

    fun save(p: Pengguna) {
        // The upsert on nama replaces only the menu of an existing user, and nama stays the key.
        Database.update("INSERT INTO pengguna (nama, menu) VALUES (?, ?) ON CONFLICT(nama) DO UPDATE SET menu = excluded.menu", p.nama, p.menu)
    }

    fun delete(nama: String) {
        Database.update("DELETE FROM pengguna WHERE nama = ?", nama)
    }
}

/** The company's one row (id 1). */
class PerusahaanRepository {
    /**
     * With no row yet, a default Perusahaan() is returned instead of null.
     */
    fun load(): Perusahaan = Database.query("SELECT nama, alamat, telepon FROM perusahaan WHERE id = 1") {
        Perusahaan(it.getString(1), it.getString(2), it.getString(3))
    }.firstOrNull() ?: Perusahaan()

    fun save(p: Perusahaan) {
        // The id is always 1, so saving replaces the one company row.
        Database.update("INSERT OR REPLACE INTO perusahaan (id, nama, alamat, telepon) VALUES (1, ?, ?, ?)", p.nama, p.alamat, p.telepon)
    }
}

class SpkRepository {
    /** Work orders, newest first, whose item code or name contains [cari]. */
    fun all(cari: String = ""): List<Spk> = Database.query(
        "SELECT s.id, s.kode_barang, COALESCE(b.nama, ''), s.qty, s.tanggal_target, s.selesai FROM spk s LEFT JOIN barang b ON b.kode = s.kode_barang " +
            "WHERE s.kode_barang LIKE ? OR b.nama LIKE ? ORDER BY s.id DESC", "%$cari%", "%$cari%"
    ) { Spk(it.getLong(1), it.getString(2), it.getString(3), it.getDouble(4), it.getString(5), it.getInt(6) == 1) }

    /**
     * Only the code, quantity and target date are written. The id and selesai are left to the
     * table's defaults.
     */
    fun add(kodeBarang: String, qty: Double, tanggalTarget: String) {
        Database.update("INSERT INTO spk (kode_barang, qty, tanggal_target) VALUES (?, ?, ?)", kodeBarang, qty, tanggalTarget)
    }

    /**
     * Marks an order as finished. There is no call here that sets it back to 0.
     */
    fun selesai(id: Long) {
        Database.update("UPDATE spk SET selesai = 1 WHERE id = ?", id)
    }
}
