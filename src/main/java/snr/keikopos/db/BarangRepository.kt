/*
 * Runs SQL for items, their extra units and customers through Database, mapping each row to a
 * model by column position. findByCode first treats its text as an item code, then as a unit
 * barcode.
 */
package snr.keikopos.db

import snr.keikopos.models.Barang
import snr.keikopos.models.BarangUnit
import snr.keikopos.models.Customer
import java.sql.ResultSet

class BarangRepository {
    /**
     * The column positions match the SELECT in columns below: kode, nama, satuan, harga_beli,
     * harga_jual, stok.
     */
    private fun barang(rs: ResultSet) = Barang(rs.getString(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getDouble(5), rs.getDouble(6))
    private val columns = "SELECT kode, nama, satuan, harga_beli, harga_jual, stok FROM barang"

    fun all(): List<Barang> = Database.query("$columns ORDER BY kode", map = ::barang)

    fun find(kode: String): Barang? = Database.query("$columns WHERE kode = ?", kode, map = ::barang).firstOrNull()

    fun save(b: Barang) {
        Database.update(
            "INSERT OR REPLACE INTO barang (kode, nama, satuan, harga_beli, harga_jual, stok) VALUES (?, ?, ?, ?, ?, ?)",
            b.kode, b.nama, b.satuan, b.hargaBeli, b.hargaJual, b.stok
        )
    }

    fun delete(kode: String) {
        Database.update("DELETE FROM barang WHERE kode = ?", kode)
    }

    /**
     * The change is made in SQL relative to the stored stok, so it needs no read first. A kode
     * with no row updates nothing and raises no error.
     */
    fun addStok(kode: String, delta: Double) {
        Database.update("UPDATE barang SET stok = stok + ? WHERE kode = ?", delta, kode)
    }

    fun saveUnit(u: BarangUnit) {
        Database.update(
            "INSERT OR REPLACE INTO barang_unit (kode_barang, barcode, nama, harga_jual, konversi) VALUES (?, ?, ?, ?, ?)",
            u.kodeBarang, u.barcode, u.nama, u.hargaJual, u.konversi
        )
    }

    /** An item by its code, or by a unit's barcode (then with that unit). */
    fun findByCode(code: String): Pair<Barang, BarangUnit?>? = find(code)?.let { it to null }
        ?: Database.query("SELECT kode_barang, barcode, nama, harga_jual, konversi FROM barang_unit WHERE barcode = ?", code) {
            // This runs only when find(code) finds nothing. A barcode row is matched and its
            // kodeBarang is then looked up, so a unit whose item row is gone gives null. For
            // example, a box barcode returns that box's item paired with the box unit, while a
            // plain item code returns the item paired with null.
            BarangUnit(it.getString(1), it.getString(2), it.getString(3), it.getDouble(4), it.getDouble(5))
        }.firstOrNull()?.let { u -> find(u.kodeBarang)?.let { it to u } }
}

class CustomerRepository {
    /**
     * The four columns map in order to Customer(kode, nama, alamat, telepon).
     */
    fun all(): List<Customer> = Database.query("SELECT kode, nama, alamat, telepon FROM customer ORDER BY kode") {
        Customer(it.getString(1), it.getString(2), it.getString(3), it.getString(4))
    }

    fun save(c: Customer) {
        Database.update("INSERT OR REPLACE INTO customer (kode, nama, alamat, telepon) VALUES (?, ?, ?, ?)", c.kode, c.nama, c.alamat, c.telepon)
    }

    fun delete(kode: String) {
        Database.update("DELETE FROM customer WHERE kode = ?", kode)
    }
}
