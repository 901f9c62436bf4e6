package snr.keikopos.global

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Left-arrow key strategy that moves focus to the confirm button.
 *
 * @param focusRequesterConfirm [FocusRequester] attached to the confirm button.
 */
internal class DialogLeftKeyConfirmHandler(
    private val focusRequesterConfirm: FocusRequester
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean = when {
        // Only the left-arrow key-down is consumed. Its key-up and other keys return false. The
        // requester must already be attached, or requestFocus throws.
        event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft -> {
            focusRequesterConfirm.requestFocus()
            true
        }

        else -> false
    }
}
