/*
 * Gives screens shared sizes and building blocks on top of Compose foundation and Material 3:
 * corner radii, a width test, full-size boxes, a backdrop coloured by the theme, a surface the
 * user can drag, and a clickable card for menus. Only the draggable surface keeps state; its
 * offset is remembered where the surface is called and is lost when it leaves composition.
 */
package snr.keikopos.global

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

object CommonUiDimens {
    val cornerMd = 8.dp
    val cornerLg = 16.dp

    @Composable
    fun isWideScreen(): Boolean = LocalWindowInfo.current.containerSize.width >= 900
}

object AppState {
    // Desktop builds always run with a physical keyboard.
    fun isHardwareKeyboardAvailable(): Boolean = true
}

@Composable
fun ResponsiveScaleBox(content: @Composable BoxScope.() -> Unit) {
    // Only fills the available size; content is placed at the top-start unless it aligns itself.
    Box(Modifier.fillMaxSize(), content = content)
}

@Composable
fun CommonGradientBackground(content: @Composable BoxScope.() -> Unit) {
    // The gradient runs from primaryContainer at the top to surface at the bottom and follows
    // whichever colour scheme the theme supplies.
    val scheme = MaterialTheme.colorScheme
    Box(
        Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(scheme.primaryContainer, scheme.surface))),
        content = content
    )
}

@Composable
fun CommonDraggableSurface(modifier: Modifier, shape: Shape, color: Color, content: @Composable () -> Unit) {
    // Drag deltas in pixels add up across gestures, with no limit applied. offset comes before
    // pointerInput, so the touch area moves along with the drawn surface, and the lambda form
    // applies the offset at placement without recomposing. pointerInput(Unit) keeps one gesture
    // handler for the surface's whole lifetime.
    var offset by remember { mutableStateOf(Offset.Zero) }
    Surface(
        modifier = modifier
            .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
            .pointerInput(Unit) { detectDragGestures { _, drag -> offset += drag } },
        shape = shape,
        color = color,
        shadowElevation = 8.dp,
        content = content
    )
}

@Composable
fun MenuCard(
    title: String,
    description: String,
    icon: ImageVector,
    badges: List<String>,
    color: Color,
    descriptionMaxLines: Int,
    onClick: () -> Unit
) {
    // padding comes before clickable, so the 6 dp ring around the card does not react to clicks.
    Card(
        modifier = Modifier.fillMaxWidth().padding(6.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(CommonUiDimens.cornerLg),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // The accent colour appears at 15% alpha behind the icon and at 10% behind each badge,
            // and at full strength for the icon and the badge text.
            Box(Modifier.size(44.dp).background(color.copy(alpha = 0.15f), RoundedCornerShape(CommonUiDimens.cornerMd)), Alignment.Center) {
                Icon(icon, contentDescription = null, tint = color)
            }
            Column(Modifier.padding(start = 12.dp)) {
                Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                // descriptionMaxLines must be at least 1, since Text rejects a lower limit.
                Text(
                    description,
                    maxLines = descriptionMaxLines,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
                // Badges sit in one row and never wrap to a new line; an empty list leaves the row
                // with no height.
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    badges.forEach {
                        Text(
                            it,
                            color = color,
                            style = MaterialTheme.typography.labelSmall,
                            modifier = Modifier.background(color.copy(alpha = 0.1f), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp)
                        )
                    }
                }
            }
        }
    }
}
