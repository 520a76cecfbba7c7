/*
 * Builds NFC NDEF messages from a string in one of five record forms. These are a well-known URI
 * with a one-byte abbreviation code, well-known text with a language code, an absolute URI, a MIME
 * media record and an external-type record. Each static factory assembles its NdefRecord by hand
 * from raw type and payload bytes. When asked, each factory appends an Android application record
 * naming com.renvoria.friendly, so a phone reading the tag starts that app. URI_PREFIX_MAP pairs
 * each abbreviation byte with the URI prefix it stands for.
 */
package com.renvoria.friendly.utils;

import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Build;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import java.nio.charset.Charset;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class BobNdefMessage {
   /**
    * URI_PREFIX是URI中除去actual data的部分，比如“http://”等；RTD_URI是某种类型URI的4个字节的表示；
    * TNF_ABSOLUTE_URI则是用一条NDEF Record表示一个完整的URI
    */
    private static final BiMap<Byte, String> URI_PREFIX_MAP = ImmutableBiMap.<Byte, String>builder()
            .put((byte) 0x00, "")
            .put((byte) 0x01, "http://www.")
            .put((byte) 0x02, "https://www.").put((byte) 0x03, "http://")
            .put((byte) 0x04, "https://").put((byte) 0x05, "tel:")
            .put((byte) 0x06, "mailto:").put((byte) 0x07, "ftp://anonymous:anonymous@")
            .put((byte) 0x08, "ftp://ftp.").put((byte) 0x09, "ftps://")
            .put((byte) 0x0A, "sftp://").put((byte) 0x0B, "smb://")
            .put((byte) 0x0C, "nfs://").put((byte) 0x0D, "ftp://")
            .put((byte) 0x0E, "dav://").put((byte) 0x0F, "news:")
            .put((byte) 0x10, "telnet://").put((byte) 0x11, "imap:")
            .put((byte) 0x12, "rtsp://").put((byte) 0x13, "urn:")
            .put((byte) 0x14, "pop:").put((byte) 0x15, "sip:")
            .put((byte) 0x16, "sips:").put((byte) 0x17, "tftp:")
            .put((byte) 0x18, "btspp://").put((byte) 0x19, "btl2cap://")
            .put((byte) 0x1A, "btgoep://").put((byte) 0x1B, "tcpobex://")
            .put((byte) 0x1C, "irdaobex://").put((byte) 0x1D, "file://")
            .put((byte) 0x1E, "urn:epc:id:").put((byte) 0x1F, "urn:epc:tag:")
            .put((byte) 0x20, "urn:epc:pat:").put((byte) 0x21, "urn:epc:raw:")
            .put((byte) 0x22, "urn:epc:").put((byte) 0x23, "urn:nfc:").build();

    private boolean flagVersion = false;

    /**
     * The payload is the prefixType byte followed by content, so content must omit the prefix the
     * byte stands for: code 0x05 with "123" gives 4 bytes that a reader expands to "tel:123".
     */
    public static NdefMessage getNdefMsg_from_RTD_URI(String content, byte prefixType, boolean isSupportAppLaunch) {
        // US-ASCII encoding turns any non-ASCII character into '?', because String.getBytes
        // replaces characters it can't map.
        byte[] field = content.getBytes(Charset.forName("US-ASCII"));
        byte[] payload = new byte[1 + field.length];
        payload[0] = prefixType;
        System.arraycopy(field, 0, payload, 1, field.length);
        NdefRecord rtdUriRecord = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], payload);

        String actualPrefix = URI_PREFIX_MAP.get(prefixType);
        NdefRecord.createUri(actualPrefix + content);
        NdefRecord.createUri(Uri.parse(actualPrefix + content));
        // 是否要向该ndef添加启动Android App的Record；该Record的payloadType固定为"android.com:pkg"，payload则为package name
        if(isSupportAppLaunch) {
            // The application record goes after the URI record, so the URI stays the first record
            // of the message.
            return new NdefMessage(rtdUriRecord, NdefRecord.createApplicationRecord("com.renvoria.friendly"));
        }else {
            return new NdefMessage(rtdUriRecord);
        }
    }

    public static NdefMessage getNdefMsg_from_RTD_TEXT(String content, boolean UTF8, boolean isSupportAppLaunch) {
        Locale locale = new Locale("en", "US");
        final byte[] langBytes = locale.getLanguage().getBytes(Charset.forName("US-ASCII"));
        final Charset utfEncoding = UTF8 ? Charset.forName("UTF-8") : Charset.forName("UTF-16");
        // Status byte layout: bit 7 marks UTF-16, and the low bits hold the length of the language
        // code.
        int utfBit = UTF8 ? 0 : (1 << 7);
        // Locale "en" gives a length of 2, so the status is 0x02 for UTF-8 and 0x82 for UTF-16.
        // The cast to byte keeps the bit pattern even though 0x82 is negative as a Java byte.
        char status = (char) (utfBit + langBytes.length);
        // Java's UTF-16 encoder writes a two-byte byte order mark first, so "hi" becomes 6 bytes
        // against 2 in UTF-8. The whole payload is then 9 or 5 bytes.
        final byte[] textBytes = content.getBytes(utfEncoding);
        final byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
        if(isSupportAppLaunch) {
            return new NdefMessage(record, NdefRecord.createApplicationRecord("com.renvoria.friendly"));
        }else {
            return new NdefMessage(record);
        }

    }

    public static NdefMessage getNdefMsg_from_ABSOLUTE_URI(String stringExtra, boolean isSupportAppLaunch) {
        byte[] payload = stringExtra.getBytes(Charset.forName("US-ASCII"));
        // For an absolute URI the whole string is the record's type field, and the id and payload
        // are left empty.
        NdefRecord record = new NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, payload, new byte[0], new byte[0]);
        if(isSupportAppLaunch) {
            return new NdefMessage(record, NdefRecord.createApplicationRecord("com.renvoria.friendly"));
        }else {
            return new NdefMessage(record);
        }
    }

    public static NdefMessage getNdefMsg_from_MIME_MEDIA(String stringExtra, String mimeType, boolean isSupportAppLaunch) {
        byte[] payload = stringExtra.getBytes(Charset.forName("US-ASCII"));
        byte[] mimeBytes = mimeType.getBytes(Charset.forName("US-ASCII"));
        // The MIME type string becomes the type field and content becomes the payload, both as
        // US-ASCII.
        NdefRecord mimeRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, mimeBytes, new byte[0], payload);
        NdefRecord.createMime(mimeType, payload);
        if(isSupportAppLaunch) {
            return new NdefMessage(mimeRecord, NdefRecord.createApplicationRecord("com.renvoria.friendly"));
        }else {
            return new NdefMessage(mimeRecord);
        }
    }

    public static NdefMessage getNdefMsg_from_EXTERNAL_TYPE(String stringExtra, boolean isSupportAppLaunch) {
        // Unlike the other factories, this payload uses the platform default charset, so non-ASCII
        // text is encoded rather than replaced with '?'.
        byte[] payload = stringExtra.getBytes();
        String externalType = "skyseraph.nfc_demo" + ":" + "externalType";
        // The type field is the domain and the type name joined by a colon, encoded with the
        // default charset.
        NdefRecord extRecord = new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, externalType.getBytes(),new byte[0], payload);
        NdefRecord.createExternal("skyseraph.nfc_demo", "externalType", payload);
        if(isSupportAppLaunch) {
            return new NdefMessage(extRecord, NdefRecord.createApplicationRecord("com.renvoria.friendly"));
        }else {
            return new NdefMessage(extRecord);
        }
    }


    private void checkSystemVersion() {
        String model = Build.MODEL;
        String sdkVersion = Build.VERSION.SDK;
        String releaseVersion = Build.VERSION.RELEASE;
        if (Integer.parseInt(sdkVersion) > 15) {
            flagVersion = true;
        } else {
            flagVersion = false;
        }

    }




}
