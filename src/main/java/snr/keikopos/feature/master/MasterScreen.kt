/*
 * Builds a generic master-data screen. MasterState loads rows of one table, turns each row into
 * text fields and saves the form back through build and store, refusing empty required fields or a
 * duplicate key. MasterScreen shows the form, a header and the rows. The edit icon copies a row
 * into the form and locks the key field. Saving clears the form only on success, and Pesan reports
 * the result in a snackbar. Deletion goes through a confirmation dialog.
 */
package snr.keikopos.feature.master

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import snr.keikopos.feature.tools.showToast
import snr.keikopos.global.CommonScreenScaffold
import snr.keikopos.global.CustomButton
import snr.keikopos.global.CustomDialog
import snr.keikopos.global.CustomIconButton
import snr.keikopos.global.CustomOutlinedButton
import snr.keikopos.global.ToastLevel
import java.text.NumberFormat
import java.util.Locale

/** Indonesian number text ("15.000", "1,5"), the form [snr.keikopos.feature.tools.unformatNumber] reads back. */
fun Number.angka(): String = NumberFormat.getNumberInstance(Locale.forLanguageTag("id-ID")).format(this)

/** A screen's snackbar: [tampil] shows a refusal in red, else [ok] in green. */
class Pesan(val host: SnackbarHostState, private val scope: CoroutineScope) {
    // The level is state so the scaffold can colour the snackbar to match the latest message.
    val level = mutableStateOf(ToastLevel.Info)
    fun tampil(refusal: String?, ok: String) =
        showToast(scope, level, host, refusal ?: ok, if (refusal == null) ToastLevel.Success else ToastLevel.Danger)
}

@Composable
fun rememberPesan(): Pesan {
    val scope = rememberCoroutineScope()
    // The scope comes from the composition and the host is remembered, so both last as long as the
    // screen.
    return remember { Pesan(SnackbarHostState(), scope) }
}

/**
 * Records of one master table as text fields; field 0 is the key. The first [required] fields must be filled,
 * and a new record may not reuse a listed key.
 */
class MasterState<T>(
    private val load: () -> List<T>,
    private val store: (T) -> Unit,
    private val remove: (String) -> Unit,
    val fields: (T) -> List<String>,
    private val build: (List<String>) -> T,
    private val labels: List<String>,
    private val required: Int = 2,
) {
    /**
     * Rows are loaded when the state is created. After that they are reloaded only by a successful
     * save or by delete.
     */
    var items by mutableStateOf(load())
        private set

    /** Saves [values]; returns the refusal message, or null when saved. */
    fun save(values: List<String>, isNew: Boolean): String? {
        // Values are trimmed before the checks and before they are stored.
        val v = values.map { it.trim() }
        // Only the first empty field among the first required is reported. With the default 2, an
        // empty name gives "Nama wajib diisi".
        val kosong = (0 until required).firstOrNull { v[it].isEmpty() }
        return when {
            kosong != null -> "${labels[kosong]} wajib diisi"
            // The duplicate check runs only for new records, against freshly loaded rows. For
            // example, adding kode "A1" when "A1" exists gives "Kode A1 sudah ada". Edits skip the
            // check and overwrite through store.
            isNew && load().any { fields(it)[0] == v[0] } -> "${labels[0]} ${v[0]} sudah ada"
            else -> null.also { store(build(v)); items = load() }
        }
    }

    /**
     * Removes the row by key and then reloads, so the list reflects the table.
     */
    fun delete(key: String) {
        remove(key)
        items = load()
    }
}

/** List with edit and delete per row, above it a form for [labels] (then [extra]) that adds or saves the edited row. */
@Composable
fun <T> MasterScreen(
    title: String,
    onBack: () -> Unit,
    labels: List<String>,
    state: MasterState<T>,
    header: List<String> = labels,
    extra: @Composable (MutableList<String>) -> Unit = {},
) {
    val pesan = rememberPesan()
    // The form has one slot per header column, which can be more than labels. The extra slots are
    // edited by extra, as with the hidden menu field.
    val form = remember { mutableStateListOf(*Array(header.size) { "" }) }
    var editing by remember { mutableStateOf(false) }
    var hapus by remember { mutableStateOf<String?>(null) }
    // Clears every slot and leaves edit mode, so the next save is treated as new.
    val kosongkan = { form.indices.forEach { form[it] = "" }; editing = false }
    CommonScreenScaffold(title, onBack, pesan.host, pesan.level.value) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Field 0, the key, is disabled while editing, so an edit cannot change which record
            // it saves to.
            labels.forEachIndexed { i, label ->
                OutlinedTextField(form[i], { form[i] = it }, Modifier.weight(1f), enabled = i > 0 || !editing, label = { Text(label) }, singleLine = true)
            }
        }
        extra(form)
        Row(Modifier.padding(vertical = 8.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            CustomButton(if (editing) "Simpan Perubahan" else "Tambah", {
                // When the save is refused, the form is kept so the user can correct it.
                val refusal = state.save(form, !editing)
                if (refusal == null) kosongkan()
                pesan.tampil(refusal, "Tersimpan")
            }, fillMaxWidth = false)
            CustomOutlinedButton("Baru", kosongkan)
        }
        // The 104 dp spacer lines the header up with the rows' two icon buttons.
        Row { header.forEach { Text(it, Modifier.weight(1f), fontWeight = FontWeight.Bold) }; Spacer(Modifier.width(104.dp)) }
        HorizontalDivider()
        LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
            items(state.items) { item ->
                val f = state.fields(item)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    f.forEach { Text(it, Modifier.weight(1f)) }
                    // Every field of the row is copied into the form, including fields that only
                    // extra shows.
                    CustomIconButton(Icons.Default.Edit, { f.forEachIndexed { i, s -> form[i] = s }; editing = true }, contentDescription = "Ubah ${f[0]}")
                    CustomIconButton(Icons.Default.Delete, { hapus = f[0] }, contentDescription = "Hapus ${f[0]}")
                }
            }
        }
    }
    // If the record being edited is deleted, the form is cleared, so a later save does not bring
    // it back as an edit.
    hapus?.let { key ->
        CustomDialog("Hapus $key?", "Data yang dihapus tidak bisa dikembalikan.", onConfirm = {
            state.delete(key)
            if (editing && form[0] == key) kosongkan()
            hapus = null
        }, onDeny = { hapus = null }, confirmText = "Hapus", denyText = "Batal", buttonCount = 2)
    }
}
