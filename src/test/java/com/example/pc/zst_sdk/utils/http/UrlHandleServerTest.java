/*
 * Exercises UrlHandle's account, recharge-card and goods-search requests end to end against the
 * ZstServer that ServerTest starts. Each outcome is read through an Answer, and substring(3)
 * strips the "ok:" prefix before the data is parsed as JSON. Steps build on the server's state in
 * order: a phone must get a code and register before it can log in. Login stores a token and the
 * phone, which later requests in the same test use.
 */
package com.example.pc.zst_sdk.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.testutil.ServerTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account, money and goods requests of UrlHandle against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class UrlHandleServerTest extends ServerTest {
    /**
     * Unlike ServerTest.signIn, this returns the registration answer without asserting it, so a
     * test can check a refusal. The code request must still succeed first.
     */
    private String register(String password) {
        Answer code = new Answer();
        UrlHandle.GetCode(context, PHONE, 1, 1, code);
        String sent = code.await();
        assertTrue(sent, sent.startsWith("ok:"));
        Answer registered = new Answer();
        UrlHandle.Register(context, PHONE, password, server.lastSmsCode(PHONE), registered);
        return registered.await();
    }

    @Test
    public void registerLoginInfoChangePasswordAndLogout() throws Exception {
        assertTrue(register("secret1").startsWith("ok:"));
        assertEquals("ok:ok", login("secret1"));
        // Login leaves a non-empty token in ProfileDo and stores the phone in the app's shared
        // preferences.
        String token = ProfileDo.getInstance().getToken();
        assertFalse(token.isEmpty());
        assertEquals(PHONE, CsipSharedPreferences.getString("phone", ""));

        Answer info = new Answer();
        UrlHandle.getUserInfo(info);
        JSONObject data = new JSONObject(info.await().substring(3)).getJSONObject("data");
        assertEquals(PHONE, data.getString("phone"));

        Answer modify = new Answer();
        UrlHandle.MotifyPass(context, "secret1", "secret2", modify);
        assertTrue(modify.await().startsWith("ok:"));
        // After the change only the new password logs in, and the old one fails.
        assertTrue(login("secret1").startsWith("failed:"));
        assertEquals("ok:ok", login("secret2"));

        Answer logout = new Answer();
        UrlHandle.LoginOut(context, logout);
        assertTrue(logout.await().startsWith("ok:"));
        Answer ended = new Answer();
        UrlHandle.getUserInfo(ended);
        // Once logged out, the same user-info request fails.
        assertTrue(ended.await().startsWith("failed:"));
    }

    @Test
    public void aWrongCodeOrPasswordFailsWithTheServersMessage() {
        Answer code = new Answer();
        UrlHandle.GetCode(context, PHONE, 1, 1, code);
        code.await();
        Answer wrongCode = new Answer();
        // Picks whichever of the two six-digit codes differs from the one the server sent, so the
        // code is wrong whatever was sent.
        UrlHandle.Register(context, PHONE, "secret1", "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000", wrongCode);
        String refused = wrongCode.await();
        // A length above 7 means a non-empty server message follows the 7-character "failed:".
        assertTrue(refused, refused.startsWith("failed:") && refused.length() > 7);

        assertTrue(register("secret1").startsWith("ok:"));
        String wrongPassword = login("nope");
        assertTrue(wrongPassword, wrongPassword.startsWith("failed:") && wrongPassword.length() > 7);
    }

    @Test
    public void aRechargeCardAddsItsAmountOnce() throws Exception {
        signIn("secret1");
        Answer first = new Answer();
        // On first use the card adds 10.0, returned in the money field; a second use of the same
        // card is refused.
        UrlHandle.RechargeCard(context, "8800000001", "100001", first);
        assertEquals(10.0, new JSONObject(first.await().substring(3)).getDouble("money"), 0.001);

        Answer again = new Answer();
        UrlHandle.RechargeCard(context, "8800000001", "100001", again);
        assertTrue(again.await().startsWith("failed:"));
    }

    @Test
    public void goodsSearchFiltersByKeywordAndPages() throws Exception {
        String[] titles = new String[2];
        // With one item per page, pages 1 and 2 each return one different match containing the
        // keyword, and page 3 returns none.
        for (int page = 1; page <= 3; page++) {
            Answer answer = new Answer();
            UrlHandle.goodSertch("1", "", page, 1, false, "连衣裙", answer);
            JSONArray items = new JSONArray(answer.await().substring(3));
            if (page == 3) {
                assertEquals(0, items.length());
            } else {
                assertEquals(1, items.length());
                titles[page - 1] = items.getJSONObject(0).getString("title");
                assertTrue(titles[page - 1], titles[page - 1].contains("连衣裙"));
            }
        }
        assertNotNull(titles[1]);
        assertNotEquals(titles[0], titles[1]);
    }
}
