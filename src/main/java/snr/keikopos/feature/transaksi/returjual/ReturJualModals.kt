/*
 * Provides the transaction picker sheet for return screens, with two private search-icon
 * composables as its default leading and trailing icons. Typing updates a local query and calls
 * the view model's search, and the view model's daftar list is drawn row by row. Clicking a row
 * passes its first cell to pick and then dismisses the sheet. The search label reads customer or
 * supplier, depending on the view model's jual flag.
 */
package snr.keikopos.feature.transaksi.returjual

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snr.keikopos.feature.transaksi.Cells
import snr.keikopos.global.CommonResponsiveSheet

@Composable
private fun SearchIcon() {
    Icon(Icons.Default.Search, contentDescription = null)
}

@Composable
private fun SearchIconAlt() {
    Icon(Icons.Default.Search, contentDescription = null)
}

/** Sheet listing saved transactions, searched by number or name; a click fills the return cart. */
@Composable
fun ReturTrxSheet(
    vm: ReturViewModel,
    show: Boolean,
    onDismiss: () -> Unit,
    icon: @Composable () -> Unit = { SearchIcon() },
    iconAlt: @Composable () -> Unit = { SearchIconAlt() },
) {
    // Keyed on show, so the query resets to empty each time the sheet opens or closes instead of
    // keeping the last search.
    var q by remember(show) { mutableStateOf("") }
    CommonResponsiveSheet(show, onDismiss, rememberModalBottomSheetState(), dialogWidthFraction = 0.7f) {
        Column(Modifier.padding(16.dp)) {
            // Each edit searches right away; the trailing button repeats the search with the
            // current text.
            OutlinedTextField(
                q, { q = it; vm.search(it) }, Modifier.fillMaxWidth(), singleLine = true, leadingIcon = icon,
                label = { Text("Cari no. transaksi / ${if (vm.jual) "customer" else "supplier"}") },
                trailingIcon = { IconButton({ vm.search(q) }, content = iconAlt) }
            )
            // Height is capped at 420 dp, so a long result list scrolls inside the sheet.
            LazyColumn(Modifier.heightIn(max = 420.dp)) {
                items(vm.daftar) { r ->
                    Cells(r, Modifier.clickable { vm.pick(r[0]); onDismiss() })
                    HorizontalDivider()
                }
            }
        }
    }
}
