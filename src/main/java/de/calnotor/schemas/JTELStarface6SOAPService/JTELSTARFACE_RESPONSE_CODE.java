/*
 * Represents the service's response codes as a closed set of shared instances instead of a Java
 * enum. Each constant registers itself in a static table keyed by its wire string. `fromValue` and
 * `fromString` use that table to turn a received string back into the same instance, which makes
 * identity comparison sufficient. `readResolve` preserves that single-instance rule across Java
 * serialization. The Axis serializer factories and the TypeDesc tie the class to its XML schema
 * type.
 */
package de.calnotor.schemas.JTELStarface6SOAPService;

public class JTELSTARFACE_RESPONSE_CODE implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants on purpose: static fields initialize in textual order, so the
     * constructors below would otherwise put into a null map.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected JTELSTARFACE_RESPONSE_CODE(String value) {
        // Every new instance, including one made by a subclass, is registered under its string,
        // and a repeated string replaces the earlier entry.
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _OK = "OK";
    public static final String _UNKNOWN_ERROR = "UNKNOWN_ERROR";
    public static final String _INTERNAL_EXCEPTION = "INTERNAL_EXCEPTION";
    public static final String _SESSION_COOKIE_INVALID = "SESSION_COOKIE_INVALID";
    public static final String _DB_CONNECTION_ERROR = "DB_CONNECTION_ERROR";
    public static final String _LOGIN_BAD_CREDENTIALS = "LOGIN_BAD_CREDENTIALS";
    public static final JTELSTARFACE_RESPONSE_CODE OK = new JTELSTARFACE_RESPONSE_CODE(_OK);
    public static final JTELSTARFACE_RESPONSE_CODE UNKNOWN_ERROR = new JTELSTARFACE_RESPONSE_CODE(_UNKNOWN_ERROR);
    public static final JTELSTARFACE_RESPONSE_CODE INTERNAL_EXCEPTION = new JTELSTARFACE_RESPONSE_CODE(_INTERNAL_EXCEPTION);
    public static final JTELSTARFACE_RESPONSE_CODE SESSION_COOKIE_INVALID = new JTELSTARFACE_RESPONSE_CODE(_SESSION_COOKIE_INVALID);
    public static final JTELSTARFACE_RESPONSE_CODE DB_CONNECTION_ERROR = new JTELSTARFACE_RESPONSE_CODE(_DB_CONNECTION_ERROR);
    public static final JTELSTARFACE_RESPONSE_CODE LOGIN_BAD_CREDENTIALS = new JTELSTARFACE_RESPONSE_CODE(_LOGIN_BAD_CREDENTIALS);
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive: "OK" yields OK, while "ok" or null finds no entry
     * and throws an IllegalArgumentException with no message.
     */
    public static JTELSTARFACE_RESPONSE_CODE fromValue(String value)
          throws IllegalArgumentException {
        JTELSTARFACE_RESPONSE_CODE enumeration = (JTELSTARFACE_RESPONSE_CODE)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static JTELSTARFACE_RESPONSE_CODE fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity is enough because each string maps to one instance; hashCode uses that string, so
     * equal objects still hash alike.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the registered constant, so == keeps working after a round
     * trip through a stream.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    /**
     * `mechType` is ignored; the Axis enum serializer writes the value string for the given Java
     * and XML types.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JTELSTARFACE_RESPONSE_CODE.class);

    static {
        // Binds the class to the schema type of this name in the service's namespace, which Axis
        // uses when mapping the XML.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://schemas.calnotor.de/JTELStarface6SOAPService", "JTELSTARFACE_RESPONSE_CODE"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
