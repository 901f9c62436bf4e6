package snr.keikopos.global

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.RotateLeft
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import snr.keikopos.theme.orangeMaterial

// ============================================================================
// MAIN DIALOG COMPOSABLE
// ============================================================================

/**
 * A responsive, flexible custom dialog with 1-3 buttons.
 *
 * ## Features:
 * - Responsive to window size (adapts to wide/narrow screens)
 * - Keyboard navigation (←→ arrow keys)
 * - Loading state management
 * - Predefined dialog types ([DialogType])
 * - Optional custom content area
 *
 * ## Usage Examples:
 *
 * ```kotlin
 * // Basic 3-button dialog (Yes, No, Cancel)
 * CustomDialog(
 *     title = "Close Dialog?",
 *     message = "Are you sure?",
 *     onConfirm = { closeDialog() },
 *     onDeny = { saveAndClose() },
 *     onCancel = { dismissDialog() },
 *     buttonCount = 3
 * )
 *
 * // 2-button dialog (Yes, No)
 * CustomDialog(
 *     title = "Delete?",
 *     onConfirm = { deleteItem() },
 *     onDeny = { cancel() },
 *     buttonCount = 2
 * )
 *
 * // 1-button dialog (OK only)
 * CustomDialog(
 *     title = "Done",
 *     onConfirm = { dismiss() },
 *     buttonCount = 1
 * )
 *
 * // With custom content
 * CustomDialog(
 *     title = "Custom",
 *     onConfirm = { save() },
 *     onDeny = { cancel() },
 *     buttonCount = 2,
 *     content = { CustomInputField() }
 * )
 * ```
 *
 * @param title Dialog title (always shown)
 * @param message Optional descriptive message
 * @param onConfirm Required confirm button callback
 * @param onDeny Optional deny button callback (required if buttonCount >= 2)
 * @param onCancel Optional cancel button callback (required if buttonCount == 3)
 * @param confirmText Label for confirm button (default: "Ya")
 * @param denyText Label for deny button (default: "Tidak")
 * @param cancelText Label for cancel button (default: "Batal")
 * @param isLoading Hide the button icons while loading
 * @param buttonCount Number of buttons to show (1-3)
 * @param dialogType Predefined type (default: INFO)
 * @param icon Custom icon (overrides dialogType icon)
 * @param iconTint Custom icon color (overrides dialogType color)
 * @param screenWidthFraction Width as fraction of screen (0.0-1.0)
 * @param dismissOnBackPress Allow dismiss on back button
 * @param dismissOnClickOutside Allow dismiss on click outside
 * @param content Optional custom content shown in place of the message
 */
@Composable
fun CustomDialog(
    title: String,
    message: String? = null,
    onConfirm: () -> Unit,
    onDeny: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    confirmText: String = "Ya",
    denyText: String = "Tidak",
    cancelText: String = "Batal",
    isLoading: Boolean = false,
    buttonCount: Int = 3,
    dialogType: DialogType = DialogType.INFO,
    icon: ImageVector? = dialogType.icon,
    iconTint: Color = if (dialogType.tint == Color.Unspecified) MaterialTheme.colorScheme.primary
    else dialogType.tint,
    screenWidthFraction: Float = if (CommonUiDimens.isWideScreen()) 0.4f else 0.9f,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    content: @Composable (() -> Unit)? = null
) {
    // Normalize button count (1-3)
    val buttonCount = buttonCount.coerceIn(1, 3)
    
    // Determine which buttons to show
    val showDeny = buttonCount >= 2 && onDeny != null
    // The three-button branch below builds the deny button too, so it needs onDeny as well.
    val showCancel = showDeny && buttonCount == 3 && onCancel != null
    
    // Keyboard navigation state
    val focusRequesterConfirm = remember { FocusRequester() }
    // All three requesters always exist. Each one is only asked for focus from a handler whose
    // target button is shown in the current mode.
    val focusRequesterDeny = remember { FocusRequester() }
    val focusRequesterCancel = remember { FocusRequester() }
    
    // Icon background color (12% alpha of tint)
    val iconBgColor = iconTint.copy(alpha = 0.12f)
    
    // A back press or an outside click, where the dismiss flags allow it, acts as cancel, or as
    // deny when there is no cancel. usePlatformDefaultWidth = false lets screenWidthFraction set
    // the width.
    Dialog(
        onDismissRequest = { (onCancel ?: onDeny)?.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false
        ),
    ) {
        // Request focus on confirm button if hardware keyboard available. It runs inside the
        // dialog's own content, after the confirm button has attached its requester.
        LaunchedEffect(Unit) {
            // Focus is requested only with a hardware keyboard, so touch users get no focus highlight.
            // Keying on Unit means it runs once each time the dialog enters composition.
            if (AppState.isHardwareKeyboardAvailable()) {
                focusRequesterConfirm.requestFocus()
            }
        }

        // The fraction applies to the window width first, then 24dp padding is taken inside it. In
        // a 1000dp window at 0.4f the surface is 400dp, and 352dp remains for the column.
        CommonDraggableSurface(
            modifier = Modifier
                .fillMaxWidth(screenWidthFraction)
                .padding(24.dp),
            shape = RoundedCornerShape(CommonUiDimens.cornerLg),
            color = MaterialTheme.colorScheme.surface,
        ) {
            // The width cap of 400dp applies after the inner padding, so text and buttons never
            // spread wider than that even with a large fraction.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 20.dp)
                    .widthIn(max = 400.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (icon != null) {
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(iconBgColor, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = icon,
                            contentDescription = "",
                            modifier = Modifier.size(28.dp),
                            tint = iconTint
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                }

                Text(
                    title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )

                // This gap is added only when a message or content follows the title.
                if (message != null || content != null) Spacer(Modifier.height(12.dp))

                // Message or custom content
                if (content != null) {
                    // When both are given, custom content replaces the message and the message is
                    // not shown.
                    content()
                } else if (message != null) {
                    Text(
                        message,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // The gap before the buttons is always 20dp. In a single-button dialog, the
                // confirm button below is labelled "OK" and confirmText is ignored.
                Spacer(Modifier.height(20.dp))

                // Buttons row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = if (buttonCount == 1) Arrangement.Center else Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Confirm button (always shown)
                    CustomOutlinedButton(
                        text = if (buttonCount == 1) "OK" else confirmText,
                        onClick = onConfirm,
                        modifier = Modifier
                            .focusRequester(focusRequesterConfirm)
                            .onPreviewKeyEvent(remember(showDeny, showCancel) { DialogRightKeyHandler(showDeny, focusRequesterDeny, showCancel, focusRequesterCancel) })
                            .height(48.dp),
                        icon = if (isLoading) null else Icons.Outlined.CheckCircle
                    )

                    // Deny + Cancel buttons (for 3-button mode)
                    if (showCancel) {
                        // SpaceBetween in the outer row pushes confirm to the left edge and this
                        // deny and cancel group to the right, 8dp apart.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Deny button
                            CustomOutlinedButton(
                                text = denyText,
                                onClick = onDeny!!,
                                modifier = Modifier
                                    .focusRequester(focusRequesterDeny)
                                    .onPreviewKeyEvent(remember { DialogCancelConfirmKeyHandler(focusRequesterCancel, focusRequesterConfirm) })
                                    .height(48.dp),
                                icon = if (isLoading) null else Icons.AutoMirrored.Outlined.RotateLeft,
                                contentColor = orangeMaterial
                            )

                            // Cancel button
                            CustomOutlinedButton(
                                text = cancelText,
                                onClick = onCancel,
                                modifier = Modifier
                                    .focusRequester(focusRequesterCancel)
                                    .onPreviewKeyEvent(remember { DialogLeftKeyDenyHandler(focusRequesterDeny) })
                                    .height(48.dp),
                                icon = if (isLoading) null else Icons.Default.Close
                            )
                        }
                    } else if (showDeny) {
                        // Deny button only (2-button mode)
                        CustomOutlinedButton(
                            text = denyText,
                            onClick = onDeny,
                            modifier = Modifier
                                .focusRequester(focusRequesterDeny)
                                .onPreviewKeyEvent(remember { DialogLeftKeyConfirmHandler(focusRequesterConfirm) })
                                .height(48.dp),
                            icon = if (isLoading) null else Icons.AutoMirrored.Outlined.RotateLeft,
                            contentColor = orangeMaterial
                        )
                    }
                }
            }
        }
    }
}

// ============================================================================
// MODAL BOTTOM SHEET
// ============================================================================

@Composable
fun CommonModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    containerColor: Color = MaterialTheme.colorScheme.surface,
    content: @Composable ColumnScope.() -> Unit
) {
    // The sheet's own container is transparent and has no drag handle. The inner column draws the
    // background and handle, leaving the top strip as a see-through, clickable scrim.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        // Box already filling the width of the sheet content
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // The top strip takes 8% of the available height and the sheet takes the rest. With
            // maxHeight 800dp, the strip is 64dp and the sheet is 736dp.
            val fullHeight = maxHeight

            // Use Column to manage vertical proportions
            Column(Modifier.fillMaxSize()) {

                // --- THE SCRIM AREA ---
                // This represents the top 8%
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(fullHeight * 0.08f)
                        .clickable(onClick = onDismissRequest) // Allow clicking here to close
                )

                // --- THE SHEET AREA ---
                // Takes the remaining height
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(
                            containerColor,
                            MaterialTheme.shapes.extraLarge // Ensures rounded corners here
                        )
                        .navigationBarsPadding()
                ) {
                    // Drag handle
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp, bottom = 0.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The handle is a drawn 36x4dp pill at 30% alpha and carries no drag
                        // behaviour of its own.
                        Surface(
                            modifier = Modifier.size(36.dp, 4.dp),
                            shape = CircleShape,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
                        ) {}
                    }
                    // Content is placed in the sheet column below the handle and above the
                    // navigation bar padding.
                    content()
                }
            }
        }
    }
}

// ============================================================================
// MANAGED MODAL BOTTOM SHEET
// ============================================================================

/**
 * Bottom sheet that is composed only while [show] is true.
 */
@Composable
fun CommonManagedModalBottomSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    content: @Composable ColumnScope.() -> Unit
) {
    // The scope is remembered before the early return, so it is kept across show toggles instead
    // of being recreated each time the sheet reappears.
    val scope = rememberCoroutineScope()
    if (!show) return

    CommonModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                // The dismiss work runs in a coroutine on the scope remembered above. That scope
                // is cancelled only when this composable leaves composition, not when show turns
                // false.
                dismissSheetAndNotify(sheetState, onDismiss)
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        containerColor = containerColor,
        content = content
    )
}

/**
 * Shows a dialog on wide screens and a bottom sheet otherwise.
 */
@Composable
fun CommonResponsiveSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    isWideScreen: Boolean = CommonUiDimens.isWideScreen(),
    dialogWidthFraction: Float = 1.0f,
    content: @Composable ColumnScope.() -> Unit
) {
    // While hidden, neither the dialog nor the sheet is composed, so no sheet state animation
    // runs.
    if (!show) return

    // isWideScreen defaults to a fresh check on every composition, so the choice between dialog
    // and sheet can switch when the window is resized.
    if (isWideScreen) {
        // This dialog passes onDismiss straight through, so a back press or an outside click
        // closes it.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // With the default fraction of 1.0, the dialog spans the window width minus 16dp on
            // each side. wrapContentHeight keeps it only as tall as its content.
            CommonDraggableSurface(
                modifier = Modifier
                    .fillMaxWidth(dialogWidthFraction)
                    .wrapContentHeight()
                    .padding(16.dp),
                shape = MaterialTheme.shapes.large,
                color = containerColor
            ) {
                Column { content() }
            }
        }
    } else {
        // show is already known to be true here. The sheet branch still goes through the managed
        // sheet so that dismissal runs via its coroutine path.
        CommonManagedModalBottomSheet(
            show = true,
            onDismiss = onDismiss,
            sheetState = sheetState,
            modifier = modifier,
            containerColor = containerColor,
            content = { content() }
        )
    }
}

/**
 * Cross-platform DatePickerDialog wrapper.
 *
 * Dates are passed in and returned as ISO strings (yyyy-MM-dd), interpreted in UTC.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommonDatePickerDialog(
    initialDate: String?,
    onDateSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // A null or unparsable initialDate falls back to now. Any exception from parsing is swallowed
    // here.
    val initialMillis = try {
        if (initialDate != null) {
            // The date is taken as midnight UTC, and the result is read back in UTC below. That
            // keeps the same calendar day on both sides regardless of the device's time zone.
            kotlinx.datetime.LocalDate.parse(initialDate)
                .atStartOfDayIn(kotlinx.datetime.TimeZone.UTC)
                .toEpochMilliseconds()
        } else {
            // This is the current instant, not midnight, so the preselected day is today's UTC
            // date. Near midnight that can differ from the local date.
            Clock.System.now().toEpochMilliseconds()
        }
    } catch (_: Exception) {
        Clock.System.now().toEpochMilliseconds()
    }
    // initialMillis only seeds the state when it is first created. A later change to initialDate
    // does not move the selection while this dialog stays composed.
    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = initialMillis)
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                datePickerState.selectedDateMillis?.let { millis ->
                    val date = kotlin.time.Instant.fromEpochMilliseconds(millis)
                        .toLocalDateTime(kotlinx.datetime.TimeZone.UTC)
                        .date
                    // The value goes back as an ISO yyyy-MM-dd string. Confirming with nothing
                    // selected skips onDateSelected but still calls onDismiss.
                    onDateSelected(date.toString())
                }
                onDismiss()
            }) { ConfirmLabel() }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { DismissLabel() }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}
