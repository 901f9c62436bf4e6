/*
 * Three message levels, each fixing the snackbar colour that CommonScreenScaffold uses.
 */
package snr.keikopos.global

import androidx.compose.ui.graphics.Color

enum class ToastLevel(val color: Color) {
    Info(Color(0xFF1565C0)),
    Success(Color(0xFF2E7D32)),
    Danger(Color(0xFFC62828))
}
