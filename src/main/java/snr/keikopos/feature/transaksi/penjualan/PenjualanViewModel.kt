package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.db.rp
import snr.keikopos.feature.tools.unformatNumber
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
    val kembali get() = (bayar.unformatNumber().toDoubleOrNull() ?: 0.0) - total
}

fun Customer.label() = "$kode - $nama"

/** Cart and history of sales; the DB calls are plain functions that the screen runs through [io]. */
class PenjualanViewModel : ViewModel() {
    var state by mutableStateOf(PenjualanState())
    val jualRepository = RepositoryHelper.getJualRepository()
    var onNotify: (String, ToastLevel) -> Unit = { _, _ -> }
    private val serial = Dispatchers.IO.limitedParallelism(1)

    fun notify(message: String, level: ToastLevel) = onNotify(message, level)

    fun io(block: PenjualanViewModel.() -> Unit) = viewModelScope.launch(serial) { block() }

    fun loadTransactions() {
        state = state.copy(history = jualRepository.all(), customers = RepositoryHelper.getCustomerRepository().all())
    }

    /** Adds a line for an item code or a unit barcode; the same again raises its qty. */
    fun addCode(code: String) {
        val (b, u) = RepositoryHelper.getBarangRepository().findByCode(code.trim())
            ?: return notify("Kode \"$code\" tidak ditemukan", ToastLevel.Danger)
        val line = if (u == null) JualDetailModel(b.kode, b.nama, b.satuan, b.hargaJual)
        else JualDetailModel(b.kode, u.nama, u.nama, u.hargaJual, u.konversi)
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
        val text = s.cart.joinToString("\n", postfix = "\nTotal: ${rp(s.total)}") { "${it.nama}  ${rp(it.qty)} x ${rp(it.harga)} = ${rp(it.qty * it.harga)}" }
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
            val head = jualRepository.save(s.cart, s.bayar.unformatNumber().toDoubleOrNull() ?: 0.0, kode)
            reset()
            loadTransactions()
            val d = head.bayar - head.total
            notify("Tersimpan ${head.noTrx}. " + if (d >= 0) "Kembali ${rp(d)}" else "Piutang ${rp(-d)}", ToastLevel.Success)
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
