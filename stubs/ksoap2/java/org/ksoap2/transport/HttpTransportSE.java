// A small working replacement of ksoap2-android's org.ksoap2.transport.HttpTransportSE (no registry
// here serves ksoap2): POSTs the envelope with HttpURLConnection and parses the reply into it.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) { this(url, 20000); }

    public HttpTransportSE(String url, int timeoutMillis) {
        this.url = url;
        this.timeout = timeoutMillis;
    }

    /** Sends the envelope's request; throws IOException on a network error, a non-200 reply or a Fault (SoapFault). */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        envelope.bodyIn = null;
        byte[] request = envelope.writeRequest().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setDoOutput(true);
            c.setUseCaches(false);
            c.setRequestMethod("POST");
            c.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            if (envelope.version >= SoapEnvelope.VER12) {
                c.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                c.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
            }
            c.setRequestProperty("Accept-Encoding", "identity");
            c.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = c.getOutputStream()) { out.write(request); }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (code != HttpURLConnection.HTTP_OK) {
                try {
                    envelope.parseResponse(new ByteArrayInputStream(reply));
                } catch (SoapFault fault) {
                    throw fault;
                } catch (IOException notSoap) {
                    // not a SOAP reply; reported below
                }
                envelope.bodyIn = null;
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            envelope.parseResponse(new ByteArrayInputStream(reply));
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
