package app.user.session;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire encoding of request and response bodies ({"encryptContent": ...}, see EncryptRequestInterceptor,
 * DecryptResponseInterceptor, EncryptLogger). The original cipher is not in the tree; this is the project's
 * own choice, shared with the backend stand-in (stubs/java/stub/backend): AES-128/CBC/PKCS5Padding
 * with a fixed key and IV over the UTF-8 text, the ciphertext in standard Base64 (java.util.Base64,
 * so the same class runs on a plain JVM; on a device it needs API 26+).
 */
public final class CryptoUtils {

    private static final byte[] KEY = "qszxckdTaxiKey16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "qszxckdTaxiIv016".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CryptoUtils() {
    }

    /** Encrypts UTF-8 text; null stays null. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /** Decrypts what {@link #encrypt} produced; null stays null, bad input throws IllegalArgumentException. */
    public static String decrypt(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] in = Base64.getMimeDecoder().decode(encoded.trim());
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
