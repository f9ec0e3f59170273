/*
 * Configures an OkHttp client's TLS: install sets a socket factory whose trust decisions come from
 * ProxyAwareTrustManager, plus a hostname verifier limited to the app's hosts. Server certificates
 * are accepted only if the platform's default trust manager accepts them. When HttpConfig reports
 * debug, validation failures and leaf issuers matching known HTTPS-proxy tool names are reported
 * through HttpConfig.logEvent. The trust manager is created once in a static field and shared by
 * every client that install configures.
 */
package com.bravirel.android.http;

import android.annotation.SuppressLint;
import android.os.Build;

import com.bravirel.android.core.DomainCookieJar;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

class SslConfig {
    private static X509TrustManager proxyAwareTrust = new ProxyAwareTrustManager();
    private static X509TrustManager trustAll = new TrustAllManager();
    private static HostnameVerifier domainHostnameVerifier = new DomainHostnameVerifier();

    static void install(OkHttpClient.Builder builder) {
        // If the TLS context can't be created or initialised, the exception is printed and the
        // builder gets neither setting, since both setters come after the calls that throw.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{proxyAwareTrust}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(socketFactory, proxyAwareTrust);
            builder.hostnameVerifier(domainHostnameVerifier);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    private static class DomainHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The session's peer host is checked against the list; a null peer host is not in it,
            // so the connection is refused.
            String sessionHost = session.getPeerHost();
            // The peer host must be one of the app's own and also pass the certificate's host
            // check (the one Android's default verifier makes; a JVM's default refuses every host).
            return DomainCookieJar.isAppHost(sessionHost)
                    && OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }

    private static class TrustAllManager implements X509TrustManager {

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Validates server certificates with the system trust manager and, in debug mode,
     * reports validation failures and known HTTPS proxy issuers.
     */
    private static class ProxyAwareTrustManager implements X509TrustManager {
        private X509TrustManager systemManager = null;
        /**
         * Uses the first X509TrustManager from the platform default factory, whose null KeyStore
         * selects the system CA store; on failure systemManager stays null and every server check
         * then throws.
         */
        ProxyAwareTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore)null);

                systemManager = findX509(factory.getTrustManagers());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The proxy check only logs, so the system check alone decides whether the handshake
            // goes on.
            if (HttpConfig.getInstance().isDebug()) {
                checkProxy(chain, authType);
            }
            checkSystem(chain, authType);
        }


        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        private void checkSystem(X509Certificate[] chain, String authType) throws CertificateException {
            if (systemManager == null) {
                throw new CertificateException("no system trust manager");
            }
            try {
                // The failure is rethrown after logging, so the handshake still fails; the issuer
                // logged is that of the leaf certificate chain[0], left blank for a missing chain.
                systemManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                e.printStackTrace();
                if (HttpConfig.getInstance().isDebug()) {
                    String issuer = "";
                    if (chain != null && chain.length > 0) {
                        issuer = chain[0].getIssuerDN().toString();
                    }
                    HttpConfig.getInstance().logEvent("X509", "X509_ERROR",
                            "model", Build.MODEL,
                            "issuerDN", issuer,
                            "exception", e.toString()
                    );
                }
                throw e;
            }
        }

        private void checkProxy(X509Certificate[] chain, String authType) throws CertificateException {
            // A null or empty chain is skipped before chain[0] is read.
            if (chain == null || chain.length <= 0) {
                return;
            }
            String issuerName = chain[0].getIssuerDN().getName();
            // Plain substring match on the leaf certificate's issuer name against two proxy tool
            // names; a match is only logged.
            if (issuerName != null && (issuerName.contains("Charles") || issuerName.contains("Fiddler"))) {
                HttpConfig.getInstance().logEvent("X509", "HTTPS_PROXY:",
                        "model", Build.MODEL,
                        "issuerName", issuerName
                );
            }
        }

        private X509TrustManager findX509(TrustManager[] trustManagers) {
            // Returns the first X509 manager in array order, or null when there is none.
            X509TrustManager manager = null;
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    manager = (X509TrustManager)trustManager;
                    break;
                }
            }
            return manager;
        }
    }
}
