/*
 * Holds a Wi-Fi network card's credentials, filled either by parsing the text of a WIFI: QR code
 * or by copying values from a Bundle. The text parser extracts each field with parseField. Every
 * field except ssid can be written only by the two parse methods. On absent values the paths
 * differ: the QR parser leaves identity, anonymousIdentity and eapMethod null, while the Bundle
 * path stores empty strings.
 */
package com.vivo.livetextsdk.bean.cardbean

import android.os.Bundle
import com.vivo.livetextsdk.bean.cardbean.basebean.BaseEntry
import org.json.JSONObject

class WifiEntry(obj: JSONObject, cardType: Int) : BaseEntry(obj, cardType) {

    var rawText: String = ""
        private set
    var ssid = ""
    var networkEncryption = ""
        private set
    var password = ""
        private set
    private var hidden = false
    var identity: String? = null
        private set
    var anonymousIdentity: String? = null
        private set
    var eapMethod: String? = null
        private set
    var phase2Method: String? = null
        private set

    /**
     *   Parses the text of a "WIFI:" QR code.
     */
    fun parse(source: String) {
        // Drops the first five characters unconditionally, so source must start with WIFI: and be
        // at least that long; otherwise substring throws.
        rawText = source
        val wifi = source.substring("WIFI:".length)
        val ssid = parseField("S:", wifi)
        // An absent S: or P: keeps the previous ssid or password.
        if (ssid != null) {
            this.ssid = ssid
        }

        val pass = parseField("P:", wifi)
        if (pass != null) {
            password = pass
        }

        val type = parseField("T:", wifi)
        // With no T: field the encryption defaults to nopass.
        networkEncryption = type ?: "nopass"

        // An absent H: gives null, which toBoolean turns into false; only a case-insensitive
        // "true" sets hidden.
        hidden = (parseField("H:", wifi).toBoolean())
        identity = (parseField("I:", wifi))
        anonymousIdentity = (parseField("A:", wifi))
        eapMethod = (parseField("E:", wifi))
        phase2Method = (parseField("H:", wifi))
    }

    fun parse(entry: Bundle) {
        // Missing keys become empty strings and hidden defaults to false.
        rawText = entry.getString("rawData") ?: ""
        ssid = entry.getString("ssid") ?: ""
        networkEncryption = entry.getString("networkEncryption") ?: ""
        password = entry.getString("password") ?: ""
        hidden = entry.getBoolean("hidden")
        identity = entry.getString("identity") ?: ""
        anonymousIdentity = entry.getString("anonymousIdentity") ?: ""
        eapMethod = entry.getString("eapMethod") ?: ""
        phase2Method = entry.getString("phase2Method") ?: ""
    }

    fun isHidden(): Boolean {
        return hidden
    }

    override fun toString(): String {
        return "[rawText = $rawText, networkEncryption = $networkEncryption, ssid = $ssid, password = $password, hidden = ${hidden.toString()}]"
    }

    companion object {
        // Returns the text after the prefix up to the next unescaped ';', or null when the prefix is absent
        fun parseField(prefix: String, text: String): String? {
            // Uses the first occurrence of prefix anywhere in text.
            val start = text.indexOf(prefix)
            if (start < 0) {
                return null
            }
            val value = StringBuilder()
            var i = start + prefix.length
            while (i < text.length) {
                val c = text[i]
                if (c == ';') {
                    break
                }
                // A backslash copies the next character literally, so an escaped ';' stays in the
                // value; e.g. P:a\;b;T:WPA yields a;b. A trailing backslash with nothing after it
                // is kept as is.
                if (c == '\\' && i + 1 < text.length) {
                    i++
                    value.append(text[i])
                } else {
                    value.append(c)
                }
                i++
            }
            return value.toString()
        }
    }
}
