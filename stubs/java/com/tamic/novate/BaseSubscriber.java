/*
 * Stand-in for Novate's subscriber (see Novate.java): turns a failure into a coded
 * com.tamic.novate.Throwable: 1002 a refused connection, 1005 a TLS handshake failure, the
 * status for an HTTP error, 1000 anything else.
 */
package com.tamic.novate;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    public abstract void onError(Throwable e);

    @Override
    public void onError(java.lang.Throwable e) {
        int code = Throwable.UNKNOWN;
        if (e instanceof Novate.HttpException) {
            code = ((Novate.HttpException) e).code;
        } else if (e instanceof ConnectException) {
            code = Throwable.NETWORD_ERROR;
        } else if (e instanceof SSLHandshakeException) {
            code = Throwable.SSL_ERROR;
        }
        onError(new Throwable(e, code));
    }

    @Override
    public void onCompleted() {
    }
}
