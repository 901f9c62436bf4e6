/*
 * Wraps PenerimaanPiutangScreen in ResponsiveScaleBox and CommonGradientBackground and passes it a
 * back callback that pops the navigator.
 */
package snr.keikopos.feature.transaksi.penerimaan_piutang

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

/**
 * Screen Voyager yang menampilkan PenerimaanPiutangScreen dalam layar penuh.
 */
class PenerimaanPiutangFullScreenBinding : Screen {

    @Composable
    override fun Content() {
        // The navigator is read from the composition local once per composition. The onBack lambda
        // closes over it, so back pops this screen's stack.
        val navigator = LocalNavigator.currentOrThrow
        ResponsiveScaleBox {
            CommonGradientBackground {
                // Memanggil Screen Composable terpisah
                val onBack: () -> Unit = {
                    // Pop keluar dari navigator
                    navigator.pop()
                }
                // onBack is passed by position as the screen's first parameter.
                PenerimaanPiutangScreen(onBack)
            }
        }
    }
}
