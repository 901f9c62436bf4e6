/*
 * Provides three composable buttons (a filled one, an icon-only one and an outlined one) that
 * share the rounded corner size from CommonUiDimens and an optional tooltip. Each one builds its
 * button as a local composable lambda. When tooltipDescription is given, that lambda is wrapped in
 * a TooltipBox whose PlainTooltip shows a title line above the description; otherwise it is called
 * directly. The filled and outlined variants read interaction state from their own remembered
 * MutableInteractionSource to drive the shadow or the background. A loading flag disables the
 * filled and icon buttons and shows a small spinner in place of their icon.
 */
package snr.keikopos.global

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.awt.Cursor
import snr.keikopos.theme.KeikoTheme

/**
 * Filled button whose shadow grows when it is pressed, focused or hovered. While isLoading is set,
 * clicks are blocked because the Button gets enabled && !isLoading, and a 16dp spinner takes the
 * icon's place while the text label stays visible.
 */
@Composable
fun CustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f),
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    tooltipDescription: String? = null,
    fillMaxWidth: Boolean = true,
) {
    // The same source is passed to the Button below, so these three states follow that button's
    // real interactions. Remember keeps the source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    // This is the backdrop for the disabled fill. copy(alpha = 0.5f) replaces the alpha rather
    // than multiplying it, so the default primary at 0.8 becomes 0.5. It is then composited over
    // surface, which gives an even blend of the two colours.
    val surfaceColor = MaterialTheme.colorScheme.surface

    // The enabled check comes first, so a disabled button never lifts. Pressed, focused and
    // hovered all target 12dp, and every other case targets 0dp.
    val targetElevation = when {
        !enabled -> 0.dp
        isPressed -> 12.dp
        isFocused || isHovered -> 12.dp
        else -> 0.dp
    }
    // Animates between 0dp and 12dp instead of jumping. Material's own elevation is set to zero
    // for all five states, so the shadow modifier drawn with this value, in the same rounded
    // shape, is the only elevation seen.
    val animatedElevation by animateDpAsState(targetValue = targetElevation)

    // With a tooltip the outer modifier goes on the wrapping Box instead of the button itself.
    val button = @Composable { btnModifier: Modifier ->
        Button(
            onClick = onClick,
            modifier = btnModifier
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
                .defaultMinSize(
                    minHeight = if (CommonUiDimens.isWideScreen()) {
                        // Wide screens get a 40dp minimum height and others get 50dp. Vertical
                        // content padding is 0, so this minimum sets the button's height for
                        // single-line text.
                        40.dp
                    } else {
                        50.dp
                    }
                )
                .shadow(
                    elevation = animatedElevation,
                    shape = RoundedCornerShape(CommonUiDimens.cornerMd),
                    clip = false
                ),
            enabled = enabled && !isLoading,
            shape = RoundedCornerShape(CommonUiDimens.cornerMd),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = containerColor.copy(alpha = 0.5f).compositeOver(surfaceColor),
            ),
            elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            interactionSource = interactionSource,
        ) {
            // Loading takes priority over the icon. If both are set, only the spinner is shown.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = contentColor,
                    strokeWidth = 2.dp
                )
                Spacer(Modifier.width(8.dp))
            } else if (icon != null) {
                // The icon has no content description because the Text beside it already labels
                // the button.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(4.dp))
            }

            Text(
                text = text,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    if (tooltipDescription != null) {
        // propagateMinConstraints passes the Box's minimum size down to the TooltipBox and the
        // button. A minimum width or height set through modifier therefore still reaches the
        // button.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = true) {
            TooltipBox(
                positionProvider = TooltipDefaults.rememberTooltipPositionProvider(),
                tooltip = {
                    PlainTooltip {
                        // The tooltip repeats the button text as a labelMedium title, with the
                        // description under it in bodySmall.
                        Column {
                            Text(text = text, style = MaterialTheme.typography.labelMedium)
                            Spacer(Modifier.height(2.dp))
                            Text(text = tooltipDescription, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                },
                state = rememberTooltipState(),
            ) {
                // An empty Modifier is passed because modifier is already on the Box. Applying it
                // a second time would double effects such as padding.
                button(Modifier)
            }
        }
    } else {
        button(modifier)
    }
}

/**
 * Icon-only button with no custom elevation or interaction tracking. Unlike CustomButton, modifier
 * is applied to the IconButton itself even when a tooltip wraps it.
 */
@Composable
fun CustomIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String,
    tint: Color = KeikoTheme.extraColors.textDefault,
    containerSize: Dp = 52.dp,
    padding: Dp = 8.dp,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    tooltipDescription: String? = null
) {
    val button = @Composable {
        // Size is applied before padding, so the padding eats into containerSize. With the
        // defaults, 52dp minus 8dp on each side leaves 36dp, which the Icon fills through
        // fillMaxSize. The hover pointer is set to the default arrow cursor.
        IconButton(
            onClick = onClick,
            modifier = modifier
                .size(containerSize)
                .padding(padding)
                .pointerHoverIcon(PointerIcon(Cursor(Cursor.DEFAULT_CURSOR))),
            enabled = enabled && !isLoading,
        ) {
            // The spinner takes the tint colour and a 24dp size whatever enabled is.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = tint,
                    strokeWidth = 2.dp
                )
            } else {
                // Only enabled dims the icon. isLoading never reaches this branch because the
                // spinner replaces the icon.
                val iconTint = if (enabled) {
                    tint
                } else {
                    MaterialTheme.colorScheme.outline.copy(alpha = 0.45f)
                }
                Icon(
                    imageVector = icon,
                    contentDescription = contentDescription,
                    modifier = Modifier.fillMaxSize(),
                    tint = iconTint
                )
            }
        }
    }

    if (tooltipDescription != null) {
        TooltipBox(
            positionProvider = TooltipDefaults.rememberTooltipPositionProvider(),
            tooltip = {
                PlainTooltip {
                    Column {
                        // The tooltip title is contentDescription, the same text that is given to
                        // accessibility services.
                        Text(text = contentDescription, style = MaterialTheme.typography.labelMedium)
                        Spacer(Modifier.height(2.dp))
                        Text(text = tooltipDescription, style = MaterialTheme.typography.bodySmall)
                    }
                }
            },
            state = rememberTooltipState(),
        ) {
            button()
        }
    } else {
        button()
    }
}

/**
 * Outlined button with a transparent fill and no loading state or custom elevation. enabled is
 * passed straight through to OutlinedButton.
 */
@Composable
fun CustomOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    contentColor: Color = KeikoTheme.extraColors.textSecondary,
    containerColor: Color = MaterialTheme.colorScheme.onSurface,
    @Suppress("UNUSED_PARAMETER") borderWidth: Int = 0,
    tooltipDescription: String? = null,
) {
    // Only focus is collected here. Hover and press do not change this button's fill.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val surfaceColor = MaterialTheme.colorScheme.surface

    // While focused, the fill is containerColor at 10% alpha composited over surface. With the
    // default onSurface, this gives a faint tint of that colour over surface. Otherwise the fill
    // is fully transparent.
    val button = @Composable {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.defaultMinSize(minHeight = 36.dp),
            enabled = enabled,
            shape = RoundedCornerShape(CommonUiDimens.cornerMd),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (isFocused) containerColor.copy(alpha = 0.1f).compositeOver(surfaceColor) else Color.Transparent,
                contentColor = contentColor,
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            interactionSource = interactionSource
        ) {
            // The icon is 18dp, smaller than the filled button's 24dp, to suit the lower 36dp
            // minimum height.
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.width(4.dp))
            }

            Text(
                text = text,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    // Same tooltip layout as CustomButton, but with no wrapping Box: modifier stays on the
    // OutlinedButton in both branches.
    if (tooltipDescription != null) {
        TooltipBox(
            positionProvider = TooltipDefaults.rememberTooltipPositionProvider(),
            tooltip = {
                PlainTooltip {
                    Column {
                        Text(text = text, style = MaterialTheme.typography.labelMedium)
                        Spacer(Modifier.height(2.dp))
                        Text(text = tooltipDescription, style = MaterialTheme.typography.bodySmall)
                    }
                }
            },
            state = rememberTooltipState(),
        ) {
            button()
        }
    } else {
        button()
    }
}
