/*
 * Starts the desktop program with one 1200×800 window showing HomeScreen inside a navigator, and
 * hands HomeScreen a lambda that builds the sales binding. The sales binding reports whether its
 * cart has items. A close request exits at once when the cart is empty. With a filled cart it only
 * sets requestClose, and exiting is left to the binding's onCloseCompleted.
 */
package snr.keikopos

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import cafe.adriel.voyager.navigator.Navigator
import snr.keikopos.data.SessionManager
import snr.keikopos.feature.sections.HomeScreen
import snr.keikopos.feature.transaksi.penjualan.PenjualanFullScreenBinding
import snr.keikopos.theme.KeikoTheme

fun main() = application {
    var cartFilled by remember { mutableStateOf(false) }
    val requestClose = remember { mutableStateOf(false) }
    // requestClose is passed as the state object itself, not its value, so the binding sees the
    // flag change when the window's close handler sets it.
    Window(
        onCloseRequest = { if (cartFilled) requestClose.value = true else exitApplication() },
        title = "POS",
        state = rememberWindowState(size = DpSize(1200.dp, 800.dp))
    ) {
        // remember reads the theme setting only once, so a changed theme shows only when the
        // window is created again.
        KeikoTheme(darkTheme = remember { SessionManager.themeOption == "DARK" }) {
            Navigator(HomeScreen {
                PenjualanFullScreenBinding(
                    onCartChanged = { cartFilled = it },
                    requestClose = requestClose,
                    onCloseCompleted = ::exitApplication
                )
            })
        }
    }
}
