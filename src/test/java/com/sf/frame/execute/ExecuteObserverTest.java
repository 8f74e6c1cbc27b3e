/*
 * Checks how TaskExecutor delivers the outcome of an Observable call to an ExecuteObserver. Each
 * test builds a real API call through ApiManager against the local StationServer and runs it via
 * Executor. Executor hands an Outcome observer to execute and then pumps the main looper until
 * onSuccess or onFail has recorded something. The tests cover a dictionary query, a rejected
 * login, and a call made after the server expires its access tokens. That last call must still
 * succeed, and UserSession must then hold a new token.
 */
package com.sf.frame.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.user.session.UserSession;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.api.http.ApiManager;
import com.sf.api.http.RsaUtil;
import com.sf.frame.base.TaskExecutor;

import io.reactivex.Observable;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * Calls go through the real ApiManager, Retrofit and SignInterceptor to the server stand-in, and
 * their outcome reaches the ExecuteObserver that TaskExecutor runs them with.
 */
@RunWith(RobolectricTestRunner.class)

public class ExecuteObserverTest {
    /**
     * Set before each test by pointAppAtServer; login reads its RSA public key from it.
     */
    private static StationServer server;

    /** What reached the observer: the result, or the code and message. */
    static class Outcome<T> extends ExecuteObserver<T> {
        T data;
        Integer code;
        String msg;

        @Override
        protected void onSuccess(T data) {
            this.data = data;
        }

        @Override
        protected void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        Outcome<T> await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about five seconds. After that it returns anyway, so the
            // callers' assertions see null fields. A success whose result is null keeps the loop
            // going until the limit.
            for (int i = 0; i < 500 && data == null && code == null; i++) {
                // Runs whatever the call's outcome has posted to the main thread, so the
                // observer's callbacks can fire.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    /**
     * Gives the tests access to TaskExecutor's execute and blocks until an outcome is recorded.
     */
    static class Executor extends TaskExecutor {
        <T> Outcome<T> run(Observable<T> call) throws InterruptedException {
            Outcome<T> outcome = new Outcome<>();
            execute(call, outcome);
            return outcome.await();
        }
    }

    @Before
    public void pointAppAtServer() {
        // Resets the server's data and the app's base URL before each test, so tokens expired in
        // one test do not carry into the next.
        server = AppRun.server();
    }

    private Outcome<Boolean> login(String password) throws Exception {
        LoginBean bean = new LoginBean();
        bean.userName = "13800000000";
        // The password is RSA-encrypted with the public key held in the server's store.
        bean.password = RsaUtil.encryptRsa(password, RsaUtil.loadPublicKey(server.store().rsaPublicKey));
        bean.grant_type = "password";
        bean.deviceId = "robolectric-device";
        // The encrypted password goes both inside the bean and as a separate argument to login.
        return new Executor().run(ApiManager.getInstance().getEUcApi().login(bean, bean.password));
    }

    @Test
    public void resultReachesOnSuccess() throws Exception {
        Outcome<BaseResultBean<List<DictTypeBean>>> outcome =
                new Executor().run(ApiManager.getInstance().getSystemApi().queryGlobalConfigs());

        assertEquals("200", outcome.data.code);
        // The expected size is the number of server dictionaries whose dictType is
        // app_global_configs.
        assertEquals(server.store().dicts.stream().filter(d -> "app_global_configs".equals(d.get("dictType").getAsString())).count(),
                outcome.data.data.size());
    }

    @Test
    public void wrongPasswordReachesOnFailWithServerMessage() throws Exception {
        Outcome<Boolean> outcome = login("not-the-password");

        // A rejected login reaches onFail with code 0 and the server's own message text.
        assertEquals(Integer.valueOf(0), outcome.code);
        assertEquals("账号或密码错误", outcome.msg);
    }

    @Test
    public void expiredTokenIsRefreshedAndCallRetried() throws Exception {
        // The login must succeed, which stores a token in UserSession that is captured next.
        assertTrue(login("station123").data);
        String oldToken = UserSession.getInstance().getToken();
        server.store().expireAccessTokens();

        Outcome<BaseResultBean<LoginStationInfoBean>> outcome =
                new Executor().run(ApiManager.getInstance().getStationApi().getLoginStationInfo());

        assertEquals("200", outcome.data.code);
        assertEquals("20001", outcome.data.data.stationId);
        // The station info call succeeded even though the old token had been expired, and the
        // token in UserSession has changed, so the call was retried with a refreshed token.
        assertNotEquals(oldToken, UserSession.getInstance().getToken());
    }
}
