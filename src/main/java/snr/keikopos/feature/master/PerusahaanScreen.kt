package snr.keikopos.feature.master

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.global.CommonScreenScaffold
import snr.keikopos.global.CustomButton
import snr.keikopos.models.Perusahaan

/** Saves the company data; an empty name is refused (returns the message). */
fun simpanPerusahaan(p: Perusahaan): String? =
    if (p.nama.isBlank()) "Nama wajib diisi" else null.also { RepositoryHelper.getPerusahaanRepository().save(p) }

@Composable
fun PerusahaanScreen(onBack: () -> Unit) {
    val pesan = rememberPesan()
    val form = remember { RepositoryHelper.getPerusahaanRepository().load().run { mutableStateListOf(nama, alamat, telepon) } }
    CommonScreenScaffold("Perusahaan", onBack, pesan.host, pesan.level.value) {
        listOf("Nama", "Alamat", "Telepon").forEachIndexed { i, label ->
            OutlinedTextField(form[i], { form[i] = it }, Modifier.fillMaxWidth(), label = { Text(label) })
        }
        CustomButton("Simpan", { pesan.tampil(simpanPerusahaan(form.map { it.trim() }.let { Perusahaan(it[0], it[1], it[2]) }), "Tersimpan") }, Modifier.padding(top = 8.dp))
    }
}
