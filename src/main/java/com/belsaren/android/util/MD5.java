package com.belsaren.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string as lowercase hex; the string is taken as UTF-8 bytes.
 */
public class MD5
{
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public String getMD5ofStr(String s)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++)
            {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        }
        catch (NoSuchAlgorithmException e)
        {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must provide UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
