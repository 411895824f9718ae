/*
 * Turns text into one Base64 string that the holder of the matching EC private key can open, and
 * back. encrypt makes a throwaway key pair for each message, gets the AES key from aesKey and
 * packs everything decrypt needs into the string. decrypt unpacks the parts in the same order and
 * calls aesKey with the opposite two keys, which yields the same AES key. readPublicKey and
 * readPrivateKey turn stored Base64 keys into JCA keys, and getInstance hands out one shared
 * object that keeps no state between calls.
 */
package com.prisavan.xxgram.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cryptos {

    /**
     * ECIES-style text encryption on JCA. Keys are Base64 text: X.509 for public keys, PKCS#8 for
     * private keys. A cipher text is Base64 of: length of the ephemeral public key (int), that
     * key (X.509), a 12-byte IV and the AES-GCM output; the AES key is SHA-256 of the ECDH secret.
     */
    public static class ECDHCrypto {
        private static ECDHCrypto mInstance;

        /**
         * Lazily creates the one shared instance; it is synchronized so two first calls cannot
         * create two.
         */
        public static synchronized ECDHCrypto getInstance() {
            if (mInstance == null) {
                mInstance = new ECDHCrypto();
            }
            return mInstance;
        }

        public PublicKey readPublicKey(String key) {
            try {
                return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            } catch (GeneralSecurityException e) {
                // Bad key bytes surface as IllegalArgumentException, so callers need not handle
                // checked exceptions.
                throw new IllegalArgumentException(e);
            }
        }

        public PrivateKey readPrivateKey(String key) {
            try {
                return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public String encrypt(String text, PublicKey publicKey) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                // The throwaway pair is generated on the recipient's curve, because ECDH needs
                // both keys on the same curve. A key that is not an ECPublicKey fails here with
                // ClassCastException.
                generator.initialize(((ECPublicKey) publicKey).getParams());
                KeyPair ephemeral = generator.generateKeyPair();
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, aesKey(ephemeral.getPrivate(), publicKey), new GCMParameterSpec(128, iv));
                byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] ephemeralKey = ephemeral.getPublic().getEncoded();
                // Worked size: the 128-bit tag adds 16 bytes to the UTF-8 bytes, so "hi" seals to
                // 18 bytes and the buffer is 4 + key length + 12 + 18 bytes.
                ByteBuffer buffer = ByteBuffer.allocate(4 + ephemeralKey.length + iv.length + sealed.length);
                buffer.putInt(ephemeralKey.length).put(ephemeralKey).put(iv).put(sealed);
                return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        public String decrypt(String text, PrivateKey privateKey) {
            try {
                ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(text, Base64.DEFAULT));
                // Reads the fields in exactly the order encrypt wrote them. The leading int says
                // how many key bytes follow, and whatever is left after the 12-byte IV is the GCM
                // output.
                byte[] ephemeralKey = new byte[buffer.getInt()];
                buffer.get(ephemeralKey);
                byte[] iv = new byte[12];
                buffer.get(iv);
                byte[] sealed = new byte[buffer.remaining()];
                buffer.get(sealed);
                PublicKey ephemeral = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(ephemeralKey));
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, aesKey(privateKey, ephemeral), new GCMParameterSpec(128, iv));
                // doFinal checks the tag, so a wrong private key or altered text throws, and that
                // is rethrown as IllegalArgumentException.
                return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private SecretKeySpec aesKey(PrivateKey privateKey, PublicKey publicKey) throws GeneralSecurityException {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            // Hashing the raw shared secret with SHA-256 gives 32 bytes, so the cipher runs as
            // AES-256. Both sides reach the same secret from opposite halves of the two key pairs.
            byte[] secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            return new SecretKeySpec(secret, "AES");
        }
    }
}
