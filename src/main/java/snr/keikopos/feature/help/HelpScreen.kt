/*
 * Shows help texts loaded once from bantuan.txt. Each line with a colon is split at its first
 * colon into a title and a trimmed text, and lines without a colon are dropped. HelpScreen filters
 * these cards by a keyword field. HelpButton opens a separate window that hosts the help binding,
 * and closing that window only resets its open flag.
 */
package snr.keikopos.feature.help

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.rememberWindowState
import snr.keikopos.data.SessionManager
import snr.keikopos.global.CommonScreenScaffold
import snr.keikopos.theme.KeikoTheme

/** Help texts of bantuan.txt, one "Judul: teks" line per menu screen. */
private val bantuan = HelpFullScreenBinding::class.java.getResource("/bantuan.txt")!!.readText().lines()
    .filter { ':' in it }.map { it.substringBefore(':') to it.substringAfter(':').trim() }

/**
 * The list shown is recomputed from cari on each recomposition.
 */
@Composable
fun HelpScreen(onClose: () -> Unit, keyword: String? = null) = CommonScreenScaffold("Bantuan", onClose) {
    // The keyword only seeds the field, and later edits do not change the caller's keyword.
    var cari by remember { mutableStateOf(keyword.orEmpty()) }
    OutlinedTextField(cari, { cari = it }, Modifier.fillMaxWidth(), label = { Text("Kata kunci") }, leadingIcon = { Icon(Icons.Default.Search, null) }, singleLine = true)
    LazyColumn {
        // The match ignores letter case and surrounding spaces. An empty keyword matches every
        // entry, because contains("") is true.
        items(bantuan.filter { (judul, teks) -> judul.contains(cari.trim(), true) || teks.contains(cari.trim(), true) }) { (judul, teks) ->
            Card(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Text(judul, Modifier.padding(12.dp, 8.dp, 12.dp, 0.dp), fontWeight = FontWeight.Bold)
                Text(teks, Modifier.padding(12.dp), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** Opens the help for [keyword] in its own window; closing that window leaves the program running. */
@Composable
fun HelpButton(keyword: String) {
    var open by remember { mutableStateOf(false) }
    // Each button keeps its own open flag, so several help windows can be open at once.
    IconButton(onClick = { open = true }) { Icon(Icons.AutoMirrored.Filled.Help, "Bantuan $keyword") }
    // The window exists only while open is true, and its close request sets the flag back to
    // false.
    if (open) Window({ open = false }, rememberWindowState(size = DpSize(640.dp, 600.dp)), title = "Bantuan - $keyword") {
        // remember keeps the same binding across recompositions of this window. The theme is read
        // from the session each time this content recomposes.
        KeikoTheme(SessionManager.themeOption == "DARK") { remember { HelpFullScreenBinding(keyword) { open = false } }.Content() }
    }
}
