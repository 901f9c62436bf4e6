package snr.keikopos.feature.tools

import androidx.compose.runtime.MutableState

/**
 * Saves the IAK and OCR settings and every upsell field through sessionManager, then reports the
 * outcome in iakStatusMsg.
 */
private fun SettingScreen.handleSaveIAK(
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
    fun toDoubleOrNullPrefer(uiValue: String, persisted: String?): Double? =
        unformatNumber(uiValue).toDoubleOrNull() ?: persisted?.takeIf { it.isNotBlank() }?.toDoubleOrNull()

    // Reset only in the finally block, so the flag clears on both success and failure.
    isIAKSaving.value = true
    try {
        // Writes run in order with no rollback; if one throws, earlier values stay saved and later
        // ones are skipped.
        sessionManager.setIakPhone(iakPhone.value)
        sessionManager.setIakApiKey(iakApiKey.value)
        sessionManager.setOcrApiKey(ocrApiKey.value)
        sessionManager.setOcrModel(ocrModel.value)
        sessionManager.setOcrProviders(ocrProviders.value)
        sessionManager.setOcrBaseUrl(ocrBaseUrl.value)
        // A blank or non-numeric entry keeps the stored upsell. A parsed value is stored as
        // Double.toString, so stored "2000" with blank input becomes "2000.0". If neither parses,
        // the stored string is written back unchanged.
        sessionManager.setPulsaUpsell(toDoubleOrNullPrefer(pulsaUpsell.value, sessionManager.getPulsaUpsell())?.toString() ?: sessionManager.getPulsaUpsell())
        sessionManager.setPostpaidUpsell(toDoubleOrNullPrefer(postpaidUpsell.value, sessionManager.getPostpaidUpsell())?.toString() ?: sessionManager.getPostpaidUpsell())
        sessionManager.setPlnUpsell(toDoubleOrNullPrefer(plnUpsell.value, sessionManager.getPlnUpsell())?.toString() ?: sessionManager.getPlnUpsell())
        sessionManager.setEtollUpsell(toDoubleOrNullPrefer(etollUpsell.value, sessionManager.getEtollUpsell())?.toString() ?: sessionManager.getEtollUpsell())
        sessionManager.setDataUpsell(toDoubleOrNullPrefer(dataUpsell.value, sessionManager.getDataUpsell())?.toString() ?: sessionManager.getDataUpsell())
        sessionManager.setGameUpsell(toDoubleOrNullPrefer(gameUpsell.value, sessionManager.getGameUpsell())?.toString() ?: sessionManager.getGameUpsell())
        sessionManager.setVoucherUpsell(toDoubleOrNullPrefer(voucherUpsell.value, sessionManager.getVoucherUpsell())?.toString() ?: sessionManager.getVoucherUpsell())
        sessionManager.setPgnUpsell(toDoubleOrNullPrefer(pgnUpsell.value, sessionManager.getPgnUpsell())?.toString() ?: sessionManager.getPgnUpsell())
        sessionManager.setEmeteraiUpsell(toDoubleOrNullPrefer(emeteraiUpsell.value, sessionManager.getEmeteraiUpsell())?.toString() ?: sessionManager.getEmeteraiUpsell())
        sessionManager.setOtherUpsell(toDoubleOrNullPrefer(otherUpsell.value, sessionManager.getOtherUpsell())?.toString() ?: sessionManager.getOtherUpsell())
        iakStatusMsg.value = "IAK berhasil disimpan."
    } catch (e: Exception) {
        iakStatusMsg.value = "Gagal menyimpan IAK: ${e.message}"
    } finally {
        isIAKSaving.value = false
    }
}
