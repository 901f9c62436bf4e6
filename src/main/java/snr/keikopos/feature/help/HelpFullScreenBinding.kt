/*
 * Voyager screen that shows HelpScreen, optionally opened with a keyword, inside the shared
 * responsive scaling box and gradient background.
 */
package snr.keikopos.feature.help

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import snr.keikopos.global.CommonGradientBackground
import snr.keikopos.global.ResponsiveScaleBox

class HelpFullScreenBinding(
    private val keyword: String? = null,
    private val onCloseCompleted: (() -> Unit)? = null
) : Screen {

    @Composable
    override fun Content() {
        ResponsiveScaleBox {
            CommonGradientBackground {
                // Closing does not pop the navigator; it only calls onCloseCompleted, and does
                // nothing when that is null.
                HelpScreen(
                    onClose = { onCloseCompleted?.invoke() },
                    keyword = keyword
                )
            }
        }
    }
}
