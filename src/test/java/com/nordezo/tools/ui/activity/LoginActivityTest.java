/*
 * Drives LoginActivity under Robolectric against the stub server from AppTestBase. It checks the
 * form, SMS-code login, input errors, server failures, auto-login from a stored token, deep-link
 * login and the double-back exit. Every test starts signed out because the before-hook wipes the
 * static user and the stored preferences. Tests that change shared state, such as the server's
 * routes or the proxy port system property, put it back in finally blocks so later tests reach the
 * normal server.
 */
package com.nordezo.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.nordezo.stub.StubServer;
import com.nordezo.tools.AppTestBase;
import com.nordezo.tools.R;
import com.nordezo.tools.common.LoginInfo;
import com.nordezo.tools.manage.net.proxy.OkHttpProxy;
import com.nordezo.tools.utils.SharedPreferencesHelp;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class LoginActivityTest extends AppTestBase {

    /**
     * Clears both the in-memory user and the stored token and phone, so no test auto-logs in from
     * what an earlier test saved.
     */
    @Before
    public void clearUser() {
        LoginInfo.user = null;
        SharedPreferencesHelp.getInstance("user_file").clearData();
    }

    private LoginActivity launch(Intent intent) {
        // setup() runs create, start and resume, so the returned activity has already started any
        // auto-login check.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private LoginActivity launch() {
        // A plain launcher intent carries no deep-link data, so the activity shows the normal
        // editable form.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void launcherShowsTheLoginForm() {
        LoginActivity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.input_area_ll).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.loninCodeLin).getVisibility());
    }

    @Test
    public void smsCodeLoginOpensTheHomeScreenWithThePhone() throws Exception {
        LoginActivity a = launch();
        type(a, R.id.loginPhoneNum, PHONE);
        click(a, R.id.obtainCode);
        waitForToast("验证码发送成功");
        // The stub server records the code it sent for each phone, and the test types that same
        // code back.
        type(a, R.id.loginCode, server.codes.get(PHONE));
        click(a, R.id.login);
        // A successful login finishes the activity, so waiting for finishing waits for the whole
        // server round trip.
        waitFor(() -> a.isFinishing());
        assertEquals(PHONE, LoginInfo.user.getPhoneNum());
        MainActivity main = next(a, MainActivity.class);
        assertEquals(PHONE, ((android.widget.TextView) main.findViewById(R.id.userPhoneNum)).getText().toString());
    }

    @Test
    public void loginMistakesGiveTheirMessages() throws Exception {
        // The steps run in order, each fixing the previous mistake: no phone gives hint_1, a
        // ten-digit phone gives hint_6, a valid phone with no code gives hint_2, and a wrong code
        // gives the literal error text.
        LoginActivity a = launch();
        click(a, R.id.obtainCode);
        waitForToast(a.getString(R.string.hint_1));
        type(a, R.id.loginPhoneNum, "1380013800");
        click(a, R.id.obtainCode);
        waitForToast(a.getString(R.string.hint_6));
        type(a, R.id.loginPhoneNum, PHONE);
        click(a, R.id.login);
        waitForToast(a.getString(R.string.hint_2));
        type(a, R.id.loginCode, "000000x");
        click(a, R.id.login);
        waitForToast("验证码错误");
        // After every mistake above, no user has been set.
        assertNull(LoginInfo.user);
    }

    @Test
    public void emptyAnswerOrUnreachableServerShowsTheServerError() throws Exception {
        // The original handlers are kept so the finally block can restore them, because the routes
        // map is shared with the other tests.
        StubServer.Route code = server.routes.get("/message/sockMessage"), auth = server.routes.get("/auth");
        // An empty body from both endpoints must be handled like a server error, not parsed.
        server.routes.put("/message/sockMessage", req -> "");
        server.routes.put("/auth", req -> "");
        try {
            LoginActivity a = launch();
            type(a, R.id.loginPhoneNum, PHONE);
            click(a, R.id.obtainCode);
            waitForToast(a.getString(R.string.hint_9));
            // Resetting stops the second wait from matching the toast already shown by the code
            // request.
            ShadowToast.reset();
            type(a, R.id.loginCode, "123456");
            click(a, R.id.login);
            waitForToast(a.getString(R.string.hint_9));
            // A failed login clears the code the user typed.
            assertEquals("", text(a, R.id.loginCode));
        } finally {
            server.routes.put("/message/sockMessage", code);
            server.routes.put("/auth", auth);
        }

        // auto-login with a stored token while the server refuses the connection (kept-alive connections dropped,
        // the proxy port closed): the form and the server error show
        SharedPreferencesHelp.getInstance("user_file").putString("token", server.newToken(PHONE));
        SharedPreferencesHelp.getInstance("user_file").putString("phoneNum", PHONE);
        // The client is a private static field of OkHttpProxy, so reflection is the only way to
        // reach its connection pool.
        Field client = OkHttpProxy.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        int closedPort;
        // Binding port 0 picks a free port, and try-with-resources closes it again, leaving a port
        // nothing listens on.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // Requests go out through the HTTP proxy named by this property, and the finally block
        // points it back at the stub server's port.
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            ShadowToast.reset();
            LoginActivity b = launch();
            waitFor(() -> b.findViewById(R.id.input_area_ll).getVisibility() == View.VISIBLE);
            waitForToast(b.getString(R.string.hint_9));
            assertNull(LoginInfo.user);
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port));
        }
    }

    @Test
    public void storedTokenLogsInAndARefusedOneShowsTheForm() throws Exception {
        // The token is minted by the stub server, so the launch below auto-logs in without typing
        // anything.
        SharedPreferencesHelp.getInstance("user_file").putString("token", server.newToken(PHONE));
        SharedPreferencesHelp.getInstance("user_file").putString("phoneNum", PHONE);
        LoginActivity a = launch();
        waitFor(() -> a.isFinishing());
        assertEquals(PHONE, LoginInfo.user.getPhoneNum());
        // Auto-login starts the home screen directly.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        LoginInfo.user = null;
        // The server refuses this token, so the second launch must fall back to the form and stay
        // open.
        SharedPreferencesHelp.getInstance("user_file").putString("token", "revoked");
        LoginActivity b = launch();
        waitFor(() -> b.findViewById(R.id.input_area_ll).getVisibility() == View.VISIBLE);
        assertFalse(b.isFinishing());
        assertNull(LoginInfo.user);
    }

    @Test
    public void deepLinkLocksThePhoneAndLogsIn() throws Exception {
        // the partner encrypts with the same DES key as the app's DES class
        String data = com.nordezo.tools.utils.DES.encrypt("{\"phoneNum\":\"" + PHONE + "\"}");
        // The encrypted payload is URI-encoded so reserved characters survive inside the query
        // parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("nordezotools://login?data=" + Uri.encode(data)));
        LoginActivity a = launch(link);
        EditText phone = a.findViewById(R.id.loginPhoneNum);
        assertEquals(PHONE, phone.getText().toString());
        // The phone from the link is locked against editing, and the code row is hidden, so
        // pressing login alone completes the sign-in.
        assertFalse(phone.isFocusableInTouchMode());
        assertEquals(View.GONE, a.findViewById(R.id.loninCodeLin).getVisibility());
        click(a, R.id.login);
        waitFor(() -> a.isFinishing());
        assertEquals(PHONE, LoginInfo.user.getPhoneNum());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        LoginActivity a = launch();
        // The first back press and release leaves the activity open. A second press within the
        // two-second window exits with status 0 and finishes it.
        assertEquals(-1, exitStatus(() -> {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }));
        assertFalse(a.isFinishing());
        assertEquals(0, exitStatus(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(a.isFinishing());
    }
}
