package snr.keikopos.models

data class JualHeadModel(val noTrx: String, val tanggal: String = "", val kodeCustomer: String? = null, val total: Double = 0.0, val bayar: Double = 0.0, val deleted: Boolean = false)

/** A sale line; a unit's line carries its [konversi] to the item's base stock. */
data class JualDetailModel(val kode: String, val nama: String, val satuan: String, val harga: Double, val konversi: Double = 1.0, val qty: Double = 1.0)
