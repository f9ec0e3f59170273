/*
 * Runs CreditApi calls made through HttpClient, and RequestManager requests, against AppTest's
 * test server. answer(...) gives back whatever the call delivered, a bean or a Throwable. The
 * tests check bean decoding, a non-zero status surfacing as JTApiException, retry counts and
 * refusal of a foreign host.
 */
package com.bravirel.android.http;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.loaction.CityInfo;

import org.junit.Test;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpClientTest extends AppTest {
    private static CreditApi api() {
        return HttpClient.create(CreditApi.class);
    }

    @Test
    public void apiCallGivesTheBean() {
        // The server's answer for these coordinates names the city 上海.
        CityInfo city = (CityInfo) answer(api().getLocation("31.23", "121.47"));
        assertEquals("上海", city.city_info.name);
    }

    @Test
    public void nonZeroStatusReachesTheObserverAsJTApiException() {
        // sync's answer carries status 4010 with a message, which arrives as the exception's code
        // and msg.
        JTApiException e = (JTApiException) answer(api().sync());
        assertEquals(4010, e.code);
        assertEquals("请先登录", e.msg);
    }

    @Test
    public void networkFailureIsTriedAgainAsRetrySays() {
        // sync has @Retry(count = 1). Fresh connections, so OkHttp's own retry of a pooled one
        // adds no try.
        HttpCall.client().connectionPool().evictAll();
        // One dropped connection is covered by the single retry, so the 4010 answer still arrives;
        // two drops use up the retry and the IOException comes through.
        server.state().dropNext(1);
        assertEquals(4010, ((JTApiException) answer(api().sync())).code);

        HttpCall.client().connectionPool().evictAll();
        server.state().dropNext(2);
        assertTrue(answer(api().sync()) instanceof IOException);
    }

    @Test
    public void hostRuleRefusesAForeignHostAndAcceptsTheApps() {
        String path = "/cxy/mapi/zhengxin/proxyv100/getViewReportInfo";
        Object foreign = answer(RequestManager.getInstance().url("https://campaign.example" + path)
                .requestType(1).build().request(String.class));
        // The foreign host is refused during the TLS handshake, before any answer is read.
        assertTrue(foreign instanceof SSLPeerUnverifiedException);
        Object own = answer(RequestManager.getInstance().url("https://www.app.example" + path)
                .requestType(1).build().request(String.class));
        // The app's host gets through to the server, which answers 4010.
        assertEquals(4010, ((JTApiException) own).code);
    }
}
