/*
 * Lists an agent's login state (logged out, logged in, on pause) as three shared instances built
 * on the same self-registering pattern as the response codes. The constructor records each
 * instance in a static map from its string. `fromValue` maps a received string back to that
 * instance, and `readResolve` ensures deserialization yields it too. Axis gets an enum serializer,
 * an enum deserializer and a TypeDesc naming the schema type.
 */
package de.calnotor.schemas.JTELStarface6SOAPService;

public class USER_LOGIN_STATUS implements java.io.Serializable {
    private String _value_;
    /**
     * Must initialize ahead of the three constants, whose constructors write into it during class
     * loading.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected USER_LOGIN_STATUS(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _LOGGED_OUT = "LOGGED_OUT";
    public static final String _LOGGED_IN = "LOGGED_IN";
    public static final String _PAUSE = "PAUSE";
    public static final USER_LOGIN_STATUS LOGGED_OUT = new USER_LOGIN_STATUS(_LOGGED_OUT);
    public static final USER_LOGIN_STATUS LOGGED_IN = new USER_LOGIN_STATUS(_LOGGED_IN);
    public static final USER_LOGIN_STATUS PAUSE = new USER_LOGIN_STATUS(_PAUSE);
    public String getValue() { return _value_;}
    /**
     * Looks the string up as is: "PAUSE" returns PAUSE, anything else, including "pause" or null,
     * throws IllegalArgumentException.
     */
    public static USER_LOGIN_STATUS fromValue(String value)
          throws IllegalArgumentException {
        USER_LOGIN_STATUS enumeration = (USER_LOGIN_STATUS)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static USER_LOGIN_STATUS fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Comparison by reference relies on fromValue and readResolve always handing out the
     * registered instance.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the canonical constant for the deserialized string, discarding the freshly created
     * copy.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    /**
     * `mechType` plays no part; the deserializer maps XML text back through this class's values.
     */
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
        new org.apache.axis.description.TypeDesc(USER_LOGIN_STATUS.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://schemas.calnotor.de/JTELStarface6SOAPService", "USER_LOGIN_STATUS"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
