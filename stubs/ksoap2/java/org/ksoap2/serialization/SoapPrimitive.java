// A small working replacement of ksoap2-android's org.ksoap2.serialization.SoapPrimitive (no
// registry here serves ksoap2): a reply element's text content.
package org.ksoap2.serialization;

public class SoapPrimitive {
    final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override public String toString() { return value; }
}
