/*
 * Part of the stand-in for the app's own server, which can't be had: starts it in this JVM as an
 * HTTPS tunnel proxy on localhost and points the JVM's proxy and trust settings at it, so the app
 * reaches it with no change to its own code.
 */
package standin.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {
    /** Every host the app calls; the server certificate names them all. */
    static final String[] HOSTS = {"www.credit.example", "www.app.example", "api.example",
            "campaign.example", "www.creditapp.example", "campaign.creditapp.example",
            "www.creditportal.example", "app-host.example", "img.credit.example", "localhost"};
    static final String TRUST_PASSWORD = "standin";

    // Kept so the quieter level stays set.
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static StandInServer running;

    private final MockWebServer server = new MockWebServer();
    private final Data data;
    private final State state = new State();
    private final Router router = new Router();
    private final CreditCentre centre;

    private StandInServer(File dataDir) {
        data = new Data(dataDir);
        centre = new CreditCentre(state, data);
        new AccountApi(state).register(router);
        new AppApi(state, data).register(router);
        new HomeApi(state, data, centre).register(router);
        new CityApi(data).register(router);
        new CardApi(state, data).register(router);
        new LoanApi(state, data).register(router);
        new Images().register(router);
        centre.register(router);
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (running == null) {
            StandInServer s = new StandInServer(
                    new File(System.getProperty("standin.data", "stubs/server/data")));
            try {
                s.open(new File(System.getProperty("standin.out", "target/standin")));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            running = s;
        }
        return running;
    }

    private void open(File outDir) throws Exception {
        HeldCertificate ca = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .rsa2048()
                .commonName("Stand-in CA")
                .build();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder()
                .signedBy(ca)
                .rsa2048()
                .commonName(HOSTS[0]);
        for (String host : HOSTS) {
            leaf.addSubjectAlternativeName(host);
        }
        HandshakeCertificates certs = new HandshakeCertificates.Builder()
                .heldCertificate(leaf.build(), ca.certificate())
                .build();
        File store = writeTrustStore(ca, outDir);

        SERVER_LOG.setLevel(Level.WARNING);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        SSLSocketFactory tls = certs.sslSocketFactory();
        // Sets up the JDK's TLS classes now: once Robolectric puts Conscrypt first among the
        // security providers, their first use would fail on its EC parameters.
        tls.createSocket().close();
        server.useHttps(tls, true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return tunnel();
                }
                if (state.takeDrop()) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                return router.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                // Every connection opens with the proxy's CONNECT, then turns to TLS.
                return tunnel();
            }
        });
        server.start(InetAddress.getByName("localhost"), 0);

        String port = String.valueOf(server.getPort());
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static MockResponse tunnel() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    private static File writeTrustStore(HeldCertificate ca, File dir) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("standin-ca", ca.certificate());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // A file of its own: runs side by side in one tree each trust their own CA.
        File file = File.createTempFile("truststore", ".p12", dir);
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            ks.store(out, TRUST_PASSWORD.toCharArray());
        }
        return file;
    }

    /** Users, sessions, SMS outbox, log events: what a test reads and resets. */
    public State state() {
        return state;
    }

    public Data data() {
        return data;
    }

    /** The credit reference centre: its clock, and the answers its questions want. */
    public CreditCentre centre() {
        return centre;
    }

    /** Forgets users, sessions, codes and events between tests. */
    public void reset() {
        state.reset();
        centre.reset();
    }
}
