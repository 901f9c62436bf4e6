/*
 * Tests SettingScreen's saving of general settings, IAK, OCR and the terminal check, mostly by
 * calling its methods directly and once through the UI, each test on a new data directory. A
 * SettingForm built fresh loads what was last saved, and saved values also land in SessionManager,
 * so the asserts read both. Saves are suspend calls run with runBlocking, and their snackbars go
 * to a scope on the Unconfined dispatcher.
 */
package snr.keikopos.feature.tools

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runComposeUiTest
import cafe.adriel.voyager.navigator.Navigator
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import snr.keikopos.data.SessionManager
import snr.keikopos.db.Database
import snr.keikopos.db.RepositoryHelper
import snr.keikopos.theme.KeikoTheme
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class SettingScreenTest {
    /**
     * The UI test shows this same instance, so direct calls and the Simpan button act on one
     * object.
     */
    private val screen = SettingScreen()
    // Snackbars are never shown here, so their coroutines are left waiting outside runBlocking.
    private val toastScope = CoroutineScope(Dispatchers.Unconfined)

    @BeforeTest
    fun setUp() {
        System.setProperty("keikopos.data", Files.createTempDirectory("setting").toString())
        RepositoryHelper.resetSwitcher()
    }

    /**
     * runBlocking waits only for saveSettings itself; toasts launched into toastScope are not
     * awaited.
     */
    private fun save(f: SettingForm) = runBlocking { screen.saveSettings(f, toastScope) }

    @Test
    fun savedSettingsLoadAgain() {
        val f = SettingForm()
        f.lokasi.value = "Toko Pusat"; f.themeOption.value = "DARK"; f.manualPrice.value = true
        f.mediumCpl.value = "90"; f.usePpn.value = "1"; f.printerFormat.value = "MEDIUM"
        // "1.500,5" is 1500.5, with a dot grouping thousands and a comma marking decimals.
        f.pointKonversi.value = "1.500,5"
        save(f)
        val g = SettingForm()
        assertEquals(listOf("Toko Pusat", "DARK", "90", "1", "MEDIUM"),
            listOf(g.lokasi, g.themeOption, g.mediumCpl, g.usePpn, g.printerFormat).map { it.value })
        assertTrue(g.manualPrice.value)
        // Saving the reloaded form g again still gives 1500.5, so the value survives a load and a
        // second save.
        save(g)
        assertEquals(1500.5, SessionManager.pointKonversi)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun typedChoiceIsStoredOnlyWhenItIsAnOption() = runComposeUiTest {
        setContent { KeikoTheme { Navigator(screen) } }
        // "clo" is not exactly an option, so the mode stays LOCAL; DARK is an option and is
        // stored.
        onNodeWithText("Mode Operasi").performTextReplacement("clo")
        onNodeWithText("Tema").performTextReplacement("DARK")
        onNodeWithText("Simpan Pengaturan").performScrollTo().performClick()
        // Saving from the button finishes asynchronously, so the test waits for the success
        // message before reading SessionManager.
        waitUntil { onAllNodesWithText("Pengaturan berhasil disimpan.").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("LOCAL", "DARK"), listOf(SessionManager.operationMode, SessionManager.themeOption))
    }

    @Test
    fun localLanWithBlankIpOrNoServerSavesNothing() {
        // 127.0.0.2: loopback where the stub (bound to 127.0.0.1) does not answer.
        for (ip in listOf("", "127.0.0.2")) {
            val f = SettingForm()
            // With LOCAL_LAN and a blank or unreachable IP the whole save is dropped: the mode
            // stays LOCAL and lokasi X is not stored either.
            f.operationMode.value = "LOCAL_LAN"; f.localServerIp.value = ip; f.lokasi.value = "X"
            save(f)
            assertEquals("LOCAL", SessionManager.operationMode)
            assertEquals("", SessionManager.lokasi)
        }
    }

    @Test
    fun terminalIdOfAnotherDeviceIsRefused() {
        // A row already binds T-01 to the device named Kasir 2, so saving that ID sets the form's
        // error and stores no terminal ID.
        Database.update("INSERT INTO bounded_device VALUES (?, ?, ?)", "T-01", "lain-01", "Kasir 2")
        val f = SettingForm()
        f.terminalId.value = "T-01"
        save(f)
        assertEquals("Terminal ID 'T-01' sudah digunakan oleh perangkat 'Kasir 2'", f.terminalIdError.value)
        assertEquals("", SessionManager.terminalId)
    }

    @Test
    fun iakSaveTwiceKeepsUpsellThenDeleteClears() {
        val f = SettingForm()
        f.iakPhone.value = "0812"; f.pulsaUpsell.value = "2.000"
        // "2.000" is stored as "2000". Saving a blank form afterwards keeps both the phone and the
        // upsell, and deleteIak clears them in SessionManager and in the form.
        screen.saveIak(f)
        screen.saveIak(SettingForm())
        assertEquals("2000", SessionManager.pulsaUpsell)
        assertEquals("0812", SessionManager.iakPhone)
        runBlocking { screen.deleteIak(f) }
        assertNull(SessionManager.iakPhone)
        assertEquals("", SessionManager.pulsaUpsell)
        assertEquals("", f.pulsaUpsell.value)
        assertEquals("IAK berhasil dihapus.", f.iakStatusMsg.value)
    }

    @Test
    fun ocrSaveReportsServerUpAndDown() {
        var received = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Port 0 lets the system choose a free port; the handler records the request body and
        // answers 200 with no body, which is what -1 means.
        server.createContext("/ocr/config") { ex ->
            received = ex.requestBody.readAllBytes().decodeToString()
            ex.sendResponseHeaders(200, -1); ex.close()
        }
        server.start()
        SessionManager.cloudServerUrl = "http://127.0.0.1:${server.address.port}"
        val f = SettingForm()
        f.ocrBaseUrl.value = "http://ocr.lokal"
        runBlocking { screen.saveOcr(f, toastScope) }
        server.stop(0)
        assertTrue(f.ocrServerMsg.value.startsWith("Config OCR disimpan"))
        // The body is form-encoded, so ':' and '/' in the URL arrive as %3A and %2F.
        assertTrue("baseUrl=http%3A%2F%2Focr.lokal" in received)
        assertEquals("http://ocr.lokal", SettingForm().ocrBaseUrl.value)
        // With the stub stopped, the same save fails and reports Gagal, and the saving flag is
        // cleared on failure too.
        runBlocking { screen.saveOcr(f, toastScope) }
        assertTrue(f.ocrServerMsg.value.startsWith("Gagal"))
        assertEquals(false, f.isOcrServerSaving.value)
    }
}
