/*
 * Manages user access as a master screen with the name as key. A second, hidden form field holds
 * the allowed menu keys as comma-joined text, and the checkboxes read and rewrite that field.
 */
package snr.keikopos.feature.master

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.feature.sections.homeMenuItems
import snr.keikopos.models.Pengguna

/**
 * required = 1, so only the name must be filled and an empty menu list is allowed.
 */
fun penggunaState() = RepositoryHelper.getPenggunaRepository().let { repo ->
    MasterState(repo::all, repo::save, repo::delete, { listOf(it.nama, it.menu) }, { Pengguna(it[0], it[1]) }, listOf("Nama"), required = 1)
}

/** Users, each with a tick box per home-menu screen they may open (no login uses it yet). */
@Composable
fun HakAksesScreen(onBack: () -> Unit) = MasterScreen("Hak Akses", onBack, listOf("Nama"), remember { penggunaState() }, listOf("Nama", "Menu")) { form ->
    val menu = form[1].split(",")
    // The menu field is split on commas. An empty field splits to a single empty string, so no box
    // is ticked.
    FlowRow {
        // Toggling a box rebuilds the list in homeMenuItems order, keeping only the keys that are
        // already ticked plus this one if it is switched on. Keys that are not home-menu items are
        // dropped.
        homeMenuItems.forEach { m ->
            Row(Modifier.toggleable(m.key in menu) { on -> form[1] = homeMenuItems.map { it.key }.filter { if (it == m.key) on else it in menu }.joinToString(",") }
                .padding(end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(m.key in menu, null)
                Text(m.title)
            }
        }
    }
}
