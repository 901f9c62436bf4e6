package snr.keikopos.models

/** A user; [menu] holds the home-menu keys they may open, comma-separated. */
data class Pengguna(val nama: String, val menu: String = "")

data class Perusahaan(val nama: String = "", val alamat: String = "", val telepon: String = "")

/** A work order (SPK) to make [qty] of an item by [tanggalTarget] (yyyy-MM-dd). */
data class Spk(val id: Long, val kodeBarang: String, val namaBarang: String, val qty: Double, val tanggalTarget: String, val selesai: Boolean)
