package com.renvoria.friendly.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scanned and copied links are told apart by these checks (QR exchange, clipboard, auto-login). */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void shareLinksAreRecognisedAndTemplateLinksSetApart() {
        String card = Utils.getShareUrl() + MyEncrypt.encrypt("u9@c1@00@1");
        assertTrue(Utils.isCardShareLink(card));
        assertTrue(Utils.isStartWithCardShareLink(card));
        assertFalse(Utils.isCardModelShareLink(card));

        String secure = Var.globals_share_url + "abc";
        assertTrue(Utils.isStartWithCardShareLink(secure));

        // A template link is a share link too, so callers test it first.
        String template = Utils.getShareUrl() + Var.card_model_url + "abc";
        assertTrue(Utils.isCardModelShareLink(template));
        assertTrue(Utils.isCardShareLink(template));

        String pasted = "See my card: " + card;
        assertTrue(Utils.isCardShareLink(pasted));
        assertFalse(Utils.isStartWithCardShareLink(pasted));

        assertFalse(Utils.isCardShareLink("https://other.example/abc"));
        assertFalse(Utils.isCardShareLink(null));
    }
}
