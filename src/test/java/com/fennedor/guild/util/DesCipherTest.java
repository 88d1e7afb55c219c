/*
 * Round-trips a JSON parameter string through DesCipher. The ciphertext must differ from the
 * input, and decrypting with the same key must restore it exactly. Decrypting with another key
 * must either throw BadPaddingException or give different text.
 */
package com.fennedor.guild.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GuildApi sends its parameters through DesCipher when AppConfig.ENCRYPT is on; the server reads them back. */
@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

    @Test
    public void encryptedTextDecryptsWithTheSameKeyOnly() throws Exception {
        // The Chinese nickname checks that the round trip keeps non-ASCII text intact, not only
        // ASCII.
        String params = "{\"user_id\":\"12\",\"nickname\":\"公会\"}";
        String sent = DesCipher.encryptDes(params, "guild-key");
        assertNotEquals(params, sent);
        assertEquals(params, DesCipher.decryptDes(sent, "guild-key"));
        try {
            assertNotEquals(params, DesCipher.decryptDes(sent, "otherkey"));
        } catch (javax.crypto.BadPaddingException expected) {
            // a wrong key either fails the padding check or yields other bytes
        }
    }
}
