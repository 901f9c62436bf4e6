package snr.keikopos.models

data class Barang(
    val kode: String,
    val nama: String,
    val satuan: String = "PCS",
    val hargaBeli: Double = 0.0,
    val hargaJual: Double = 0.0,
    val stok: Double = 0.0
)

/** A further selling unit of an item (for example DUS of 12), with its own barcode and price. */
data class BarangUnit(val kodeBarang: String, val barcode: String, val nama: String, val hargaJual: Double, val konversi: Double)

data class Customer(val kode: String, val nama: String, val alamat: String = "", val telepon: String = "")
