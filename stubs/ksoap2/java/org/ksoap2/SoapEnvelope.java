// A small working replacement of ksoap2-android's org.ksoap2.SoapEnvelope (no registry here serves
// ksoap2): the SOAP version constants and the request/response bodies of one call.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    /** What was sent (set by setOutputSoapObject) and what came back (set by the transport). */
    public Object bodyOut, bodyIn;

    public SoapEnvelope(int version) { this.version = version; }

    public String envelopeNamespace() { return version >= VER12 ? ENV2003 : ENV; }

    /** The whole request document. */
    public abstract String writeRequest();

    /** Reads a reply document into bodyIn; throws SoapFault if the body holds a Fault. */
    public abstract void parseResponse(InputStream in) throws IOException;
}
