/*
 * Checks that MyEncrypt output decrypts back to the same text and is not just the Base64 of that
 * text, using a phone number in the form sent for verification codes.
 */
package com.renvoria.friendly.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share links, QR codes and the phone sent to user/sendCode travel through MyEncrypt. */
@RunWith(RobolectricTestRunner.class)
public class MyEncryptTest {

    @Test
    public void encryptedTextDecryptsBackAndIsNotPlainBase64() {
        String mobile = "886-912345678";
        String sent = MyEncrypt.encrypt(mobile);
        assertNotEquals(Base64.encodeToString(mobile.getBytes(), Base64.NO_WRAP), sent);
        assertEquals(mobile, MyEncrypt.decrypt(sent));
    }
}
