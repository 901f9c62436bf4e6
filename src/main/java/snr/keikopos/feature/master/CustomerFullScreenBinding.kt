/*
 * Wraps CustomerScreen as a Voyager screen in the same layering as BarangFullScreenBinding:
 * ResponsiveScaleBox outside, gradient background inside, and a back action that pops the
 * navigator.
 */
package snr.keikopos.feature.master

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class CustomerFullScreenBinding : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        ResponsiveScaleBox {
            CommonGradientBackground {
                // pop() removes only the top screen, which is this one, so the user returns to the
                // screen that pushed it.
                CustomerScreen(onBackClick = { navigator.pop() })

            }
        }
    }
}
