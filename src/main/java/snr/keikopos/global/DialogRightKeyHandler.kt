package snr.keikopos.global

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Right-arrow key strategy for dialogs.
 *
 * Moves focus to the deny button (if visible) or otherwise to the cancel
 * button (if visible). The right-arrow key-down event is consumed either way.
 *
 * @param showDeny Whether the deny button is currently visible.
 * @param focusRequesterDeny [FocusRequester] attached to the deny button.
 * @param showCancel Whether the cancel button is currently visible.
 * @param focusRequesterCancel [FocusRequester] attached to the cancel button.
 */
internal class DialogRightKeyHandler(
    private val showDeny: Boolean,
    private val focusRequesterDeny: FocusRequester,
    private val showCancel: Boolean,
    private val focusRequesterCancel: FocusRequester
) : (KeyEvent) -> Boolean {
    /**
     * Only the right-arrow key-down is handled. Its key-up and all other keys return false, so
     * they reach other handlers.
     */
    override fun invoke(event: KeyEvent): Boolean = when {
        event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight -> {
            when {
                // Deny wins when both buttons are shown. The flags are fixed at construction, so a
                // visibility change needs a new handler.
                showDeny -> focusRequesterDeny.requestFocus()
                showCancel -> focusRequesterCancel.requestFocus()
            }
            // Consumed even when neither button is shown, so the arrow never moves focus
            // elsewhere.
            true
        }

        else -> false
    }
}
