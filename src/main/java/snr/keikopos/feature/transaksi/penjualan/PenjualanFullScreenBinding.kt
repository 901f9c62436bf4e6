/*
 * Shows the sales screen as a Voyager screen, scaled inside a responsive box over a gradient
 * background, and passes its cart-change and close hooks straight through.
 */
package snr.keikopos.feature.transaksi.penjualan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

/**
 * All parameters have defaults, so the screen can be pushed without any hooks.
 */
class PenjualanFullScreenBinding(
    private val onCartChanged: (Boolean) -> Unit = {},
    private val requestClose: MutableState<Boolean>? = null,
    private val onCloseCompleted: (() -> Unit)? = null
) : Screen {

    @Composable
    override fun Content() {
        // This throws unless the screen is hosted inside a Voyager Navigator. Back navigation pops
        // that navigator.
        val navigator = LocalNavigator.currentOrThrow

        ResponsiveScaleBox {
            CommonGradientBackground {
                PenjualanScreen(
                    onBack = { navigator.pop() },
                    onCartChanged = onCartChanged,
                    requestClose = requestClose,
                    onCloseCompleted = onCloseCompleted
                )
            }
        }
    }
}
