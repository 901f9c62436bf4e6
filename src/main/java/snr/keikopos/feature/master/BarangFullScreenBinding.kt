/*
 * Wraps BarangScreen as a Voyager screen, with ResponsiveScaleBox outermost, the gradient
 * background inside it, and a back action that pops this screen off the navigator stack.
 */
package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class BarangFullScreenBinding : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow


        // HitungKasFullScreenBinding has no ResponsiveScaleBox; here both the background and
        // BarangScreen sit inside it.
        ResponsiveScaleBox {
            CommonGradientBackground {

                // Panggil Screen Asli (BarangScreen)
                // Kita oper 'onBackClick' agar nanti tombol kembalinya jalan
                BarangScreen(onBackClick = {
                    navigator.pop()
                })
            }
        }
    }
}
