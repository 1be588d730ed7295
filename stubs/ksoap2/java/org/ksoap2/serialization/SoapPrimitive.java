// A small working replacement of ksoap2-android's org.ksoap2.serialization.SoapPrimitive (no
// registry here serves ksoap2): a reply element's text content.
package org.ksoap2.serialization;

public class SoapPrimitive {
    final String namespace, name, value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }
    public Object getValue() { return value; }

    @Override public String toString() { return value; }
}
