/*
 * Voyager Screen that places PembayaranHutangScreen inside scaling and gradient wrappers and makes
 * back pop the navigator.
 */
package snr.keikopos.feature.transaksi.pembayaran_hutang

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class PembayaranHutangFullScreenBinding : Screen {
    @Composable
    override fun Content() {
        // Throws if no Voyager navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        ResponsiveScaleBox {
            CommonGradientBackground {
                // Keyed on navigator, the lambda stays the same instance across recompositions and
                // is rebuilt only when the navigator changes.
                val onBack: () -> Unit = remember(navigator) { { navigator.pop() } }
                PembayaranHutangScreen(onBack = onBack)
            }
        }
    }
}
