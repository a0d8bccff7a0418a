/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, using one fixed key
 * and IV held as constants. Ciphertext is written either as hex, through byteToHex and hexToByte,
 * or through a Base64 helper. Each call builds a fresh Cipher, so the single lazily created
 * instance carries no state between calls. The encryption methods let cipher exceptions propagate,
 * while the decryption methods turn any Exception into null. Hex output must be read back with
 * decryptWithHex and Base64 output with decryptWithBase64.
 */
package com.normevia.tool.encry;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESOperator {

	/*你自己的AES秘钥*/
	private static final String SECRET_KEY = "YOUR_AES_KEY_16B";
	/*偏移量*/
	private static final String IV_PARAMETER = "ABCDEF1234123412";
	/*算法*/
	private static final String CIPHER_MODE = "AES/CBC/PKCS5Padding";

	private static AESOperator instance = null;

	private AESOperator(){

	}

	public static AESOperator getInstance(){
		if(instance == null){
			instance = new AESOperator();
		}
		return instance;
	}

	/**
	 * Description :加密  转换成hex格式
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public String encryptWithHex(String data) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER_MODE);
		// These key bytes become the raw AES key, so their count must be 16, 24 or 32 or init
		// throws; decryption reads the same string as US-ASCII, so both reads must give identical
		// bytes.
		byte[] raw = SECRET_KEY.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// CBC needs an IV of exactly 16 bytes; with key and IV fixed, the same input always yields
		// the same ciphertext.
		IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		// Padding rounds up to the next 16-byte block and adds a full block when already aligned:
		// 5 UTF-8 bytes give 32 hex characters, and 16 bytes give 64. Upper-casing does no harm
		// because Integer.decode in hexToByte accepts either case.
		return byteToHex(encrypted).toUpperCase();
	}


	/**
	 * Description :解密    转换成hex格式
	 * @param cipherText
	 * @return
	 * @throws Exception
	 */

	@SuppressWarnings("restriction")
	public String decryptWithHex(String cipherText) throws Exception {
		try {
			byte[] raw = SECRET_KEY.getBytes(StandardCharsets.US_ASCII); //把字符串转换成字节数组
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance(CIPHER_MODE);
			IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			byte[] encrypted = hexToByte(cipherText);
			byte[] original = cipher.doFinal(encrypted);
			return new String(original, StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// Bad hex, a wrong key or IV and a failed padding check all end here, so null stands
			// for every decryption failure.
			return null;
		}
	}

	/**
	 * Description :加密       转换成Base64格式
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public String encryptWithBase64(String data) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER_MODE);
		byte[] raw = SECRET_KEY.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		//此处使用BASE64做转码。
		Base64 encoder = new Base64();
		return encoder.encode(encrypted);
	}


	/**
	 * Description :解密  转换成Base64格式
	 * @param cipherText
	 * @return
	 * @throws Exception
	 */

	@SuppressWarnings("restriction")
	public String decryptWithBase64(String cipherText) throws Exception {
		try {
			byte[] raw = SECRET_KEY.getBytes(StandardCharsets.US_ASCII); //把字符串转换成字节数组
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance(CIPHER_MODE);
			IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			Base64 decoder = new Base64();
			byte[] encrypted = decoder.decode(cipherText);

			byte[] original = cipher.doFinal(encrypted);
			return new String(original, StandardCharsets.UTF_8);
		} catch (Exception ex) {
			return null;
		}
	}

	public static String byteToHex(byte[] bytes) {
		String strHex = "";
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < bytes.length; n++) {
			// The mask maps a negative byte to 0..255, so -1 prints "ff" instead of "ffffffff",
			// while 10 prints "a" and is padded to "0a".
			strHex = Integer.toHexString(bytes[n] & 0xFF);
			sb.append((strHex.length() == 1) ? "0" + strHex : strHex); // 每个字节由两个字符表示，位数不够，高位补0
		}
		return sb.toString().trim();
	}

	public static byte[] hexToByte(String hex)	{
		int m = 0, n = 0;
		// An odd-length string drops its last character, so "0A1" yields one byte; a non-hex pair
		// makes Integer.decode throw NumberFormatException.
		int byteLen = hex.length() / 2; // 每两个字符描述一个字节
		byte[] ret = new byte[byteLen];
		for (int i = 0; i < byteLen; i++) {
			m = i * 2 + 1;
			n = m + 1;
			// The two substrings are characters 2i and 2i+1; "FF" decodes to 255, and the cast
			// stores -1.
			int intVal = Integer.decode("0x" + hex.substring(i * 2, m) + hex.substring(m, n));
			ret[i] = (byte) intVal;
		}
		return ret;
	}

	// 每个字节的高、低四位各映射为一个 'a'~'p' 的字符
	public static String encodeBytes(byte[] bytes) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// A right shift of a negative byte sign-extends, so the 0xF mask keeps only four bits:
			// 0x3C becomes "dm", and -1 becomes "pp".
			strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
			strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
		}

		return strBuf.toString();
	}



	/**
	 * Decrypts a fixed hex ciphertext and prints the text, or null if decryption failed.
	 */
	public static void main(String[] args) throws Exception {
		String DeString = AESOperator.getInstance().decryptWithHex("74c2b85e9334d80f49c72d70dac5ce84df1d42defce18333e7993e54e7f8e7e5e932e5d49485047e34a836db815fa25f72185908b70b64745a5c373ed8877ef1");
		System.out.println("解密后的字串是：" + DeString);
	}

}
