// A small working replacement of ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope
// (no registry here serves ksoap2): writes a SoapObject as a SOAP 1.1/1.2 request and reads the
// reply's result element back as a SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the method's children take the method's namespace (the app always sets it). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) { super(version); }

    public void setOutputSoapObject(Object soapObject) { bodyOut = soapObject; }

    /** The first child of the reply's method element, as a SoapPrimitive of its text (or null). */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        return bodyIn;
    }

    @Override public String writeRequest() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
          .append("\" xmlns:v=\"").append(envelopeNamespace()).append("\"><v:Header /><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject o = (SoapObject) bodyOut;
            String tag = dotNet ? o.name : "n0:" + o.name;
            sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
              .append(escape(o.namespace, true)).append("\">");
            String nil = version >= VER12 ? "i:nil" : "i:null";
            for (int k = 0; k < o.names.size(); k++) {
                String n = o.names.get(k);
                Object v = o.values.get(k);
                sb.append('<').append(n);
                if (v == null) { sb.append(' ').append(nil).append("=\"true\" />"); continue; }
                sb.append(" i:type=\"d:").append(type(v)).append("\">")
                  .append(escape(String.valueOf(v), false)).append("</").append(n).append('>');
            }
            sb.append("</").append(tag).append('>');
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private static String type(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return "int";
        if (v instanceof Long) return "long";
        if (v instanceof Boolean) return "boolean";
        if (v instanceof Double) return "double";
        if (v instanceof Float) return "float";
        return "string";
    }

    private static String escape(String s, boolean attr) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append(attr ? "&quot;" : "\""); break;
                case '\r': sb.append("&#13;"); break;
                default: if (c >= 0x20 || c == '\n' || c == '\t') sb.append(c); // drop XML-illegal controls
            }
        }
        return sb.toString();
    }

    @Override public void parseResponse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            try { f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
            catch (Exception ignored) { }
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler()); // no console noise; fatal errors still throw
            doc = b.parse(in);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        Element body = child(doc.getDocumentElement(), "Body");
        if (body == null) throw new IOException("SOAP reply without Body");
        Element method = child(body, null);
        bodyIn = null;
        if (method == null) return;
        if ("Fault".equals(local(method))) {
            Element code = child(method, "faultcode"), reason = child(method, "faultstring");
            if (code == null) code = child(method, "Code");     // SOAP 1.2
            if (reason == null) reason = child(method, "Reason");
            SoapFault fault = new SoapFault(code == null ? "" : code.getTextContent().trim(),
                    reason == null ? "" : reason.getTextContent().trim());
            bodyIn = fault;
            throw fault;
        }
        Element result = child(method, null);
        if (result != null) bodyIn = new SoapPrimitive(result.getTextContent());
    }

    private static String local(Node n) { return n.getLocalName() != null ? n.getLocalName() : n.getNodeName(); }

    /** First child element, with the given local name if one is given. */
    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(local(n)))) return (Element) n;
        return null;
    }
}
