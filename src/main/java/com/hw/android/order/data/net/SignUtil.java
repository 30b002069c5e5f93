/*
 * Builds the common parameters sent with server requests: a millisecond timestamp, a check code
 * derived from the MD5 of a fixed salt joined with that timestamp, and the client version. When
 * the app has sub-libraries, it also adds the library code and worker identity.
 */
package com.hw.android.order.data.net;

import com.hw.android.utils.App;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 签名校验工具类。
 * 
 */
public final class SignUtil {

    /**
     * 将字符串以”32位MD5摘要”算法加密。
     * 
     * @param source 要加密的字符串，UTF-8编码。
     * @return 32位MD5字符串(hex)。
     */
    private static String md5Hex(String source) {

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(source.getBytes("UTF-8"));
        } catch (Exception e) {
            // Android平台一般不会发生异常。
        }
        byte[] digestInBytes = digest.digest();

        StringBuffer md5 = new StringBuffer();
        for (int i = 0; i < digestInBytes.length; i++) {
            // Pads single-digit bytes so each byte gives two hex characters, e.g. 0x0A gives "0a"
            // and 0xFF gives "ff", so 16 bytes give 32 characters.
            if (Integer.toHexString(0xFF & digestInBytes[i]).length() == 1)
                md5.append("0").append(Integer.toHexString(0xFF & digestInBytes[i]));
            else
                md5.append(Integer.toHexString(0xFF & digestInBytes[i]));
        }

        return md5.toString();
    }

    /**
     * 生成签名校验使用的URL参数。
     * 
     * @return Map 生成的参数
     */
    public static Map buildParams() {
        Map params = new HashMap();

        // 当前时间的毫秒数。
        String ts = Long.toString(System.currentTimeMillis());
        params.put("ts", ts);

        // crc 表示校验码。
        String crc = md5Hex("YOUR_CRC_SALT" + ts);
        // Keeps 10 of the 32 hex characters: indices 1–5, 8–10 and 12–13, which is 5 + 3 + 2.
        crc = crc.substring(1, 6) + crc.substring(8, 11) + crc.substring(12, 14);
        params.put("crc", crc);

        if (App.hasSubLibs) {
            params.put("libCode", App.instance.getSubLibCode());
            // Both wkrNo and wkr carry the same value from getWkr().
            params.put("wkrNo", App.instance.getLibState().getWkr());
            params.put("wkr", App.instance.getLibState().getWkr());
        }

        // Added whether or not sub-libraries are enabled.
        params.put("clientVersion", App.versionName);

        return params;
    }

}
