/*
 * Holds process-wide state. onCreate publishes the instance and application context in static
 * fields, opens the greenDAO database "zst-db" and keeps one DaoSession, and the static location
 * fields carry the current place between screens. getSSlSocketFactory builds, on first use, a TLS
 * socket factory whose trust store holds only the bundled certificate. The static getters return
 * null until onCreate has run, and CsipSharedPreferences relies on that context.
 */
package com.example.pc.zst_sdk;

import android.app.Application;
import android.content.Context;

import com.example.pc.zst_sdk.db.DaoMaster;
import com.example.pc.zst_sdk.db.DaoSession;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The application: the app context, the server certificate, the database and the last location.
 */
public class CsipApp extends Application {
    public static Context applicationContext;
    private static CsipApp instance;

    /** 当前位置，由定位或选择城市写入 */
    public static double latitude;
    public static double longitude;
    public static String province = "";
    public static String city = "";
    public static String district = "";
    public static String cityCode = "";

    /**
     * Built by the first call to getSSlSocketFactory and reused by every later call.
     */
    private SSLSocketFactory sslSocketFactory;
    private static DaoSession daoSession;

    public static CsipApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "zst-db", null);
        // getWritableDb opens or creates the database file at startup, and the resulting session
        // is what getDaoSession hands out.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Trusts only the certificate in raw/tenzhao.
     */
    public SSLSocketFactory getSSlSocketFactory() {
        if (sslSocketFactory == null) {
            try (InputStream in = getResources().openRawResource(R.raw.tenzhao)) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, and setCertificateEntry would throw on
                // a KeyStore that was never loaded.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("tenzhao", CertificateFactory.getInstance("X.509").generateCertificate(in));
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // With no key managers, no client certificate is offered. The null SecureRandom
                // lets the provider pick its default.
                sslContext.init(null, tmf.getTrustManagers(), null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                // Any failure is rethrown unchecked before the field is assigned, so
                // sslSocketFactory stays null and the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }

    public String getDataDirApp() {
        return getApplicationInfo().dataDir;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
