/*
 * Base64-decodes an X.509 RSA public key and uses it to decrypt single PKCS#1-padded blocks, as
 * produced by encrypting with the matching private key.
 */
package com.garnedor.push.encrpty;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    //ECB decode
    public static byte[] publicDecrypt(byte[] content,PublicKey publicKey) throws Exception{
        byte[] decryptedData = null;
        // Null content returns null without creating a cipher.
        if(content != null){
            Cipher enCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");//PKCS1Padding-ecb对应mode PKCS#1 padding
            enCipher.init(Cipher.DECRYPT_MODE, publicKey);
            // doFinal handles one block; input longer than the key's modulus size throws.
            decryptedData = enCipher.doFinal(content);
        }
        return decryptedData;
    }


    public static PublicKey getPublicKey(String base64PublicKet) throws Exception {

        PublicKey publicKey=null;
        byte[] buffer= Base64.decode(base64PublicKet, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
   }
}
