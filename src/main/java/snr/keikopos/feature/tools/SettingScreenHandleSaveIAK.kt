package snr.keikopos.feature.tools

import androidx.compose.runtime.MutableState

/**
 * Saves the IAK and OCR settings and every upsell field through sessionManager, then reports the
 * outcome in iakStatusMsg.
 */
fun SettingScreen.handleSaveIAK(
    isIAKSaving: MutableState<Boolean>,
    iakPhone: MutableState<String>,
    iakApiKey: MutableState<String>,
    ocrApiKey: MutableState<String>,
    ocrModel: MutableState<String>,
    ocrProviders: MutableState<String>,
    ocrBaseUrl: MutableState<String>,
    pulsaUpsell: MutableState<String>,
    postpaidUpsell: MutableState<String>,
    plnUpsell: MutableState<String>,
    etollUpsell: MutableState<String>,
    dataUpsell: MutableState<String>,
    gameUpsell: MutableState<String>,
    voucherUpsell: MutableState<String>,
    pgnUpsell: MutableState<String>,
    emeteraiUpsell: MutableState<String>,
    otherUpsell: MutableState<String>,
    iakStatusMsg: MutableState<String>
) {
    // Parses the UI input; if it is not a number, falls back to the persisted value when that is not blank.
    // The result is plain text without a trailing ".0", so unformatNumber reads it back unchanged.
    fun toPlainNumberOrNullPrefer(uiValue: String, persisted: String?): String? =
        (unformatNumber(uiValue).toDoubleOrNull() ?: persisted?.takeIf { it.isNotBlank() }?.toDoubleOrNull())
            ?.toBigDecimal()?.stripTrailingZeros()?.toPlainString()

    // Reset only in the finally block, so the flag clears on both success and failure.
    isIAKSaving.value = true
    try {
        // Writes run in order with no rollback; if one throws, earlier values stay saved and later
        // ones are skipped.
        sessionManager.iakPhone = iakPhone.value
        sessionManager.iakApiKey = iakApiKey.value
        sessionManager.ocrApiKey = ocrApiKey.value
        sessionManager.ocrModel = ocrModel.value
        sessionManager.ocrProviders = ocrProviders.value
        sessionManager.ocrBaseUrl = ocrBaseUrl.value
        // A blank or non-numeric entry keeps the stored upsell. A parsed value is stored as plain
        // text, so "2.000" is stored as "2000". If neither parses, the stored string is written back unchanged.
        sessionManager.pulsaUpsell = toPlainNumberOrNullPrefer(pulsaUpsell.value, sessionManager.pulsaUpsell) ?: sessionManager.pulsaUpsell
        sessionManager.postpaidUpsell = toPlainNumberOrNullPrefer(postpaidUpsell.value, sessionManager.postpaidUpsell) ?: sessionManager.postpaidUpsell
        sessionManager.plnUpsell = toPlainNumberOrNullPrefer(plnUpsell.value, sessionManager.plnUpsell) ?: sessionManager.plnUpsell
        sessionManager.etollUpsell = toPlainNumberOrNullPrefer(etollUpsell.value, sessionManager.etollUpsell) ?: sessionManager.etollUpsell
        sessionManager.dataUpsell = toPlainNumberOrNullPrefer(dataUpsell.value, sessionManager.dataUpsell) ?: sessionManager.dataUpsell
        sessionManager.gameUpsell = toPlainNumberOrNullPrefer(gameUpsell.value, sessionManager.gameUpsell) ?: sessionManager.gameUpsell
        sessionManager.voucherUpsell = toPlainNumberOrNullPrefer(voucherUpsell.value, sessionManager.voucherUpsell) ?: sessionManager.voucherUpsell
        sessionManager.pgnUpsell = toPlainNumberOrNullPrefer(pgnUpsell.value, sessionManager.pgnUpsell) ?: sessionManager.pgnUpsell
        sessionManager.emeteraiUpsell = toPlainNumberOrNullPrefer(emeteraiUpsell.value, sessionManager.emeteraiUpsell) ?: sessionManager.emeteraiUpsell
        sessionManager.otherUpsell = toPlainNumberOrNullPrefer(otherUpsell.value, sessionManager.otherUpsell) ?: sessionManager.otherUpsell
        iakStatusMsg.value = "IAK berhasil disimpan."
    } catch (e: Exception) {
        iakStatusMsg.value = "Gagal menyimpan IAK: ${e.message}"
    } finally {
        isIAKSaving.value = false
    }
}
