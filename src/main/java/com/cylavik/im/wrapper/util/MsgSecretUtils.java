/*
 * AES/CBC/PKCS5Padding encryption and decryption with a fixed IV, plus Base64 string wrappers on
 * top of the byte methods. A single shared instance holds session state: whether message bodies
 * need encryption, the AES key (a 16-character random key is created on first need), a trace id
 * salt and a session id. The string methods turn the key string into raw key bytes, so the key
 * must be set or generated before any encrypt or decrypt call.
 */
package com.cylavik.im.wrapper.util;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mars.xlog.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MsgSecretUtils {
    /**
     * 加解密统一使用的编码方式
     */
    public static final String CHARSET = "UTF-8";
    /**
     * aes加密向量
     */
    private static final String IV_STRING = "nvMWLnApZfGYl25C";

    /**
     * 随机密钥的字符集
     */
    private static final String RANDOM_STR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final String TAG = "Cylavik.MarsServiceStub";

    /**
     * 消息体是否需要加密
     */
    private boolean isNeedSecret;

    /**
     * The holder class is loaded on the first call here, and JVM class initialization creates
     * exactly one instance.
     */
    public static MsgSecretUtils getInstance () {
        return MsgSecretUtilsHolder.sInstance;
    }

    /**
     * aes加密
     *
     * @param content
     * @param secrectKey 密钥
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    public String aesEncryptString (String content, String secrectKey)
        throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
                IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // The key's UTF-8 bytes are the raw AES key, so they must be 16, 24 or 32 bytes long, or
        // cipher.init throws InvalidKeyException. NO_WRAP keeps the Base64 output on one line.
        byte[] b = aesEncryptBytes(content.getBytes(CHARSET), secrectKey.getBytes(CHARSET));
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }


    public String aesDecryptString (String content, String secrectKey)
        throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
                IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {

        // Expects the NO_WRAP Base64 produced by aesEncryptString. A wrong key or altered text
        // normally ends in BadPaddingException from doFinal.
        byte[] encryptBytes = Base64.decode(content, Base64.NO_WRAP);
        byte[] decryptBytes = aesDecryptBytes(encryptBytes, secrectKey.getBytes(CHARSET));
        return new String(decryptBytes, CHARSET);
    }


    public byte[] aesEncryptBytes (byte[] content, byte[] keyBytes)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
        UnsupportedEncodingException {
        return cipherOperation(content, keyBytes, Cipher.ENCRYPT_MODE);
    }

    public byte[] aesDecryptBytes (byte[] content, byte[] keyBytes)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
        UnsupportedEncodingException {
        return cipherOperation(content, keyBytes, Cipher.DECRYPT_MODE);
    }

    private byte[] cipherOperation (byte[] content, byte[] keyBytes, int encryptMode) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException,
        InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] decryptBytes = null;
        // A new Cipher is built on every call, so calls share no cipher state. PKCS5 padding
        // rounds the output up to the next multiple of 16. For example, the 3-byte "123" becomes
        // 16 bytes, which is 24 Base64 characters.
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        byte[] iv = IV_STRING.getBytes(CHARSET);
        IvParameterSpec ivParam = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(encryptMode, key, ivParam);

        decryptBytes = cipher.doFinal(content);
        return decryptBytes;
    }

    public boolean isNeedSecret() {
        Log.i(TAG, "是否需要加密="+isNeedSecret);
        return isNeedSecret;
    }

    public void setNeedSecret(boolean isNeedSecret) {
        Log.i(TAG, "设置是否需要加密="+isNeedSecret);
        this.isNeedSecret = isNeedSecret;
    }

    private String mSecretKey;
    public String getSecretKey() {
        // Logs only whether the key is empty, never the key itself.
        Log.d(TAG, "sec msg str empty="+TextUtils.isEmpty(mSecretKey));
        return mSecretKey;
    }

    public void setSecretKey(String secretKey) {
        Log.d(TAG,"设置sec msg str empty="+TextUtils.isEmpty(secretKey));
        this.mSecretKey = secretKey;
    }

    /**
     * Creates a 16-character key (AES-128) only while none is stored. After that, the same key is
     * returned here and by getSecretKey. A key given through setSecretKey is returned as it is,
     * and setting null or "" makes the next call generate a fresh key.
     */
    public String getRandomKey() {
        if (TextUtils.isEmpty(mSecretKey)) {
            mSecretKey = getRandomString(16);
        }
        Log.d(TAG,"first random str empty="+TextUtils.isEmpty(mSecretKey));
        return mSecretKey;
    }

    private static class MsgSecretUtilsHolder {
        private static final MsgSecretUtils sInstance = new MsgSecretUtils();
    }

    /**
     * 客户端生成的随机密钥
     *
     * @param length 长度
     * @return
     */
    private String getRandomString (int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Returns 0 to 61, one index into RANDOM_STR per character.
            int number = random.nextInt(62);
            sb.append(RANDOM_STR.charAt(number));
        }
        String s = sb.toString();
        Log.i(TAG,"aes length="+s.length());
        return s;
    }

    /**
     * Round-trips "123" with the current key. With no key set or generated yet, getBytes is called
     * on null and throws NullPointerException.
     */
    public void test() throws Exception {

        String str = aesEncryptString("123",getSecretKey());

        Log.i(TAG,"加密结果:"+ str);
        str = aesDecryptString(str,getSecretKey());

        Log.i(TAG,str);
    }

    /**
     * 盐值
     */
    private String mTraceIdSalt;
    /**
     * Stored and returned unchanged. Nothing in this class reads it.
     */
    public String getTraceIdSalt(){
        return mTraceIdSalt;
    }
    public void setTraceIdSalt(String traceIdSalt){
        mTraceIdSalt = traceIdSalt;
    }

    /**
     * Session id kept alongside the key, stored and returned unchanged.
     */
    private String mSessionId;

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }
}
