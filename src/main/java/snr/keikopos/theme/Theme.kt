/*
 * Builds the app theme from Material colour schemes with fixed brand colours, plus two extra text
 * colours passed down in a composition local. The object and the function share the name
 * KeikoTheme: KeikoTheme { } applies the theme, while KeikoTheme.extraColors reads the extra
 * colours from the nearest call.
 */
package snr.keikopos.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val orangeMaterial = Color(0xFFFF9800)

data class ExtraColors(val textDefault: Color, val textSecondary: Color)

private val lightExtra = ExtraColors(Color(0xFF1C1B1F), Color(0xFF5F5B66))

/**
 * Outside any KeikoTheme call, readers get the light colours.
 */
private val LocalExtraColors = staticCompositionLocalOf { lightExtra }

object KeikoTheme {
    val extraColors: ExtraColors
        @Composable get() = LocalExtraColors.current
}

@Composable
fun KeikoTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    val extra = if (darkTheme) ExtraColors(Color(0xFFECE6F0), Color(0xFFB5AFBC)) else lightExtra
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme(primary = Color(0xFF7FB2F0))
        else lightColorScheme(primary = Color(0xFF1565C0), secondary = Color(0xFF00796B), tertiary = Color(0xFF6A1B9A))
    ) {
        CompositionLocalProvider(LocalExtraColors provides extra, content = content)
    }
}
