/*
 * Voyager screen that shows HelpScreen without a keyword inside the shared scaling box and
 * gradient background, and closes by popping itself off the navigator.
 */
package snr.keikopos.feature.help

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class HelpScreenBinding() : Screen {

    @Composable
    override fun Content() {
        // currentOrThrow throws if this screen is shown outside a Voyager Navigator, which the
        // close action needs.
        val nav = LocalNavigator.currentOrThrow

        ResponsiveScaleBox {
            CommonGradientBackground {
                HelpScreen(
                    onClose = { nav.pop() }
                )
            }
        }
    }
}
