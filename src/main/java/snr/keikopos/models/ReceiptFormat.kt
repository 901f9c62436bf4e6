/*
 * Names the three receipt layouts that printing can be set to.
 */
package snr.keikopos.models

enum class ReceiptFormat { POS, MEDIUM, WARTEL }
