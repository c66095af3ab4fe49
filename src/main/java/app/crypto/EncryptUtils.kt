package app.crypto

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Encryption of the tokens handed to the web pages. */
object EncryptUtils {

    /** The 16-byte AES key shared with the web pages; a placeholder, as the other site keys are. */
    const val HJ_KEY = "YOUR_AES_KEY_16B"

    /** AES with no IV (ECB, PKCS5 padding) under [HJ_KEY], as Base64 without line breaks. */
    @JvmStatic
    fun encryptHJWithoutIV(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(HJ_KEY.toByteArray(StandardCharsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
    }
}
