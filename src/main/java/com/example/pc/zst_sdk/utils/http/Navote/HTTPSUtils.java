package com.example.pc.zst_sdk.utils.http.Navote;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * HTTPS helpers for the Novate clients.
 */
public class HTTPSUtils {

    /**
     * A verifier that accepts exactly the given host names, compared without regard to case. Any
     * other host, and a null host, is refused. A null or empty array refuses every host.
     */
    public static HostnameVerifier getHostnameVerifier(final String[] hosts) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (hostname == null || hosts == null) {
                    return false;
                }
                for (String host : hosts) {
                    if (host != null && host.equalsIgnoreCase(hostname)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
