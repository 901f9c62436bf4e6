package snr.keikopos.feature.transaksi.pembelian.ocr

import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/**
 * Talks to the cloud server's OCR config endpoint for one tenant (the user's e-mail).
 */
class OcrClient(private val baseUrl: String, private val muEmail: String) {
    private var connection: HttpURLConnection? = null

    fun saveConfigToServer(apiKey: String, model: String, providers: String, baseUrl: String): Boolean {
        fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)
        val body = "email=${enc(muEmail)}&apiKey=${enc(apiKey)}&model=${enc(model)}&providers=${enc(providers)}&baseUrl=${enc(baseUrl)}"
        val c = URI("${this.baseUrl}/ocr/config").toURL().openConnection() as HttpURLConnection
        connection = c
        c.requestMethod = "POST"
        c.doOutput = true
        c.connectTimeout = 5000
        c.readTimeout = 5000
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.responseCode in 200..299
    }

    fun close() {
        connection?.disconnect()
    }
}
