package snr.keikopos.feature.produksi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.feature.master.angka
import snr.keikopos.feature.master.rememberPesan
import snr.keikopos.feature.tools.num
import snr.keikopos.global.CommonDatePickerDialog
import snr.keikopos.global.CommonScreenScaffold
import snr.keikopos.global.CustomButton
import snr.keikopos.global.CustomOutlinedButton
import snr.keikopos.global.DropdownTextField
import snr.keikopos.models.Barang
import java.time.LocalDate

/** Stores a work order; returns the refusal message, or null when stored. */
fun simpanSpk(barang: Barang?, qty: Double, tanggalTarget: String): String? = when {
    barang == null -> "Pilih barang dari daftar"
    qty <= 0 -> "Qty harus lebih dari 0"
    else -> null.also { RepositoryHelper.getSpkRepository().add(barang.kode, qty, tanggalTarget) }
}

@Composable
fun SPKScreen(onBack: () -> Unit) {
    val repo = RepositoryHelper.getSpkRepository()
    val pesan = rememberPesan()
    val barang = remember { RepositoryHelper.getBarangRepository().all() }
    var pilih by remember { mutableStateOf(TextFieldValue()) }
    var qty by remember { mutableStateOf("") }
    var tanggal by remember { mutableStateOf(LocalDate.now().toString()) }
    var pilihTanggal by remember { mutableStateOf(false) }
    var cari by remember { mutableStateOf("") }
    var versi by remember { mutableStateOf(0) }
    val daftar = remember(cari, versi) { repo.all(cari.trim()) }
    CommonScreenScaffold("SPK", onBack, pesan.host, pesan.level.value) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            DropdownTextField(pilih, { pilih = it }, barang.map { "${it.kode} - ${it.nama}" }, "Barang", Modifier.weight(2f))
            OutlinedTextField(qty, { qty = it }, Modifier.weight(1f), label = { Text("Qty") }, singleLine = true)
            CustomOutlinedButton("Target $tanggal", { pilihTanggal = true }, icon = Icons.Default.DateRange)
            CustomButton("Simpan", {
                val b = barang.firstOrNull { "${it.kode} - ${it.nama}" == pilih.text || it.kode == pilih.text.trim() }
                val refusal = simpanSpk(b, qty.num(), tanggal)
                if (refusal == null) { pilih = TextFieldValue(); qty = ""; versi++ }
                pesan.tampil(refusal, "SPK tersimpan")
            }, fillMaxWidth = false)
        }
        OutlinedTextField(cari, { cari = it }, Modifier.fillMaxWidth().padding(vertical = 8.dp), label = { Text("Cari SPK") },
            leadingIcon = ComposableSingletonsSPKScreenKt.searchIconLambda, singleLine = true)
        LazyColumn(Modifier.weight(1f)) {
            items(daftar) { s ->
                Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("SPK-${s.id}  ${s.kodeBarang} ${s.namaBarang}", Modifier.weight(2f))
                    Text("Qty ${s.qty.angka()}", Modifier.weight(1f))
                    Text("Target ${s.tanggalTarget}", Modifier.weight(1f))
                    if (s.selesai) Text("Selesai", Modifier.weight(1f))
                    else CustomOutlinedButton("Tandai Selesai", { repo.selesai(s.id); versi++ }, Modifier.weight(1f))
                }
            }
        }
    }
    if (pilihTanggal) CommonDatePickerDialog(tanggal, { tanggal = it }, { pilihTanggal = false })
}
