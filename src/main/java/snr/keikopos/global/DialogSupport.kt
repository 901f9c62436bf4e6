/*
 * Gives dialogs and bottom sheets a shared icon type, Indonesian button labels and a helper for
 * closing a sheet.
 */
package snr.keikopos.global

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

enum class DialogType(val icon: ImageVector?, val tint: Color) {
    INFO(Icons.Outlined.Info, Color.Unspecified)
}

@Composable
fun ConfirmLabel() = Text("Pilih")

@Composable
fun DismissLabel() = Text("Batal")

suspend fun dismissSheetAndNotify(sheetState: SheetState, onDismiss: () -> Unit) {
    // hide suspends until the sheet has closed, so onDismiss runs after that; if the coroutine is
    // cancelled meanwhile, onDismiss is skipped.
    sheetState.hide()
    onDismiss()
}
