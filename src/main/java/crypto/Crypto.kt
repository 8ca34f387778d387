package crypto

import android.content.Context
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts a request payload for the backend: AES/CBC/PKCS5 under a key made from the app's
 * package name (the first 16 bytes of its SHA-256), a random IV before the cipher text, Base64.
 */
fun encrypt(context: Context, plain: String): String {
    val key = MessageDigest.getInstance("SHA-256").digest(context.packageName.toByteArray()).copyOf(16)
    val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
    return Base64.getEncoder().encodeToString(iv + cipher.doFinal(plain.toByteArray()))
}
