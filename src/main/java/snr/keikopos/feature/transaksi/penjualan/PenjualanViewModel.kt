package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.feature.transaksi.TrxViewModel
import snr.keikopos.feature.tools.num
import snr.keikopos.feature.tools.plain
import snr.keikopos.feature.transaksi.rupiah
import snr.keikopos.global.ToastLevel
import snr.keikopos.models.Customer
import snr.keikopos.models.JualDetailModel
import snr.keikopos.models.JualHeadModel
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection

data class PenjualanState(
    val isLoading: Boolean = false,
    val cart: List<JualDetailModel> = emptyList(),
    val history: List<JualHeadModel> = emptyList(),
    val customers: List<Customer> = emptyList(),
    val customer: TextFieldValue = TextFieldValue(),
    val bayar: String = "",
) {
    val total get() = cart.sumOf { it.harga * it.qty }
    val kembali get() = bayar.num() - total
}

fun Customer.label() = "$kode - $nama"

/** Cart and history of sales; the DB calls are plain functions that the screen runs through [io]. */
class PenjualanViewModel : TrxViewModel() {
    var state by mutableStateOf(PenjualanState())
    val jualRepository = RepositoryHelper.getJualRepository()

    fun loadTransactions() {
        state = state.copy(history = jualRepository.all(), customers = RepositoryHelper.getCustomerRepository().all())
    }

    /** Adds a line for an item code or a unit barcode; the same again raises its qty. */
    @Synchronized
    fun addCode(code: String) {
        val (b, u) = RepositoryHelper.getBarangRepository().findByCode(code.trim())
            ?: return notify("Kode \"$code\" tidak ditemukan", ToastLevel.Danger)
        val line = if (u == null) JualDetailModel(b.kode, b.nama, b.satuan, b.hargaJual)
        else JualDetailModel(b.kode, "${b.nama} ${u.nama}", u.nama, u.hargaJual, u.konversi)
        val i = state.cart.indexOfFirst { it.copy(qty = 1.0) == line }
        setCart(if (i < 0) state.cart + line else state.cart.mapIndexed { j, l -> if (j == i) l.copy(qty = l.qty + 1) else l })
    }

    fun setQty(index: Int, qty: Double) = setCart(state.cart.mapIndexed { j, l -> if (j == index) l.copy(qty = qty) else l })

    fun remove(index: Int) = setCart(state.cart.filterIndexed { j, _ -> j != index })

    private fun setCart(cart: List<JualDetailModel>) { state = state.copy(cart = cart) }

    fun reset() { state = state.copy(cart = emptyList(), customer = TextFieldValue(), bayar = "") }

    fun copyCart() {
        val s = state
        if (s.cart.isEmpty()) return notify("Keranjang masih kosong", ToastLevel.Danger)
        val text = s.cart.joinToString("\n", postfix = "\nTotal: ${rupiah(s.total)}") { "${it.nama}  ${it.qty.plain()} x ${rupiah(it.harga)} = ${rupiah(it.qty * it.harga)}" }
        Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
        notify("Keranjang disalin", ToastLevel.Info)
    }

    /** Saves the cart as a sale; refusals come back as a toast. */
    fun save() {
        val s = state
        val c = s.customer.text.trim()
        val kode = s.customers.firstOrNull { it.label() == c || it.kode == c }?.kode
        try {
            require(c.isEmpty() || kode != null) { "Customer \"$c\" tidak ditemukan" }
            val head = jualRepository.save(s.cart, s.bayar.num(), kode)
            reset()
            loadTransactions()
            val d = head.bayar - head.total
            notify("Tersimpan ${head.noTrx}. " + if (d >= 0) "Kembali ${rupiah(d)}" else "Piutang ${rupiah(-d)}", ToastLevel.Success)
        } catch (e: IllegalArgumentException) {
            notify(e.message ?: "Gagal menyimpan", ToastLevel.Danger)
        }
    }

    fun deleteHistory(item: JualHeadModel) {
        jualRepository.deleteTransaction(item.noTrx)
        notify("Transaksi ${item.noTrx} dihapus", ToastLevel.Info)
        loadTransactions()
    }
}
