/*
 * Models a phone line's state (idle, busy, ringing) as a fixed trio of shared objects.
 * Construction puts each one into a static table keyed by its string. `fromValue` and `fromString`
 * therefore return the very same object for a given wire value. `equals` compares references,
 * `hashCode` follows the string, and `readResolve` maps a deserialized copy back to its constant.
 * Static Axis hooks provide the enum serializer, the enum deserializer and the XML type metadata.
 */
package de.calnotor.schemas.JTELStarface6SOAPService;

public class USER_TELEPHONE_STATUS implements java.io.Serializable {
    private String _value_;
    /**
     * Filled only by the constructor; it must exist before IDLE, BUSY and RINGING are created
     * below it.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected USER_TELEPHONE_STATUS(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _IDLE = "IDLE";
    public static final String _BUSY = "BUSY";
    public static final String _RINGING = "RINGING";
    public static final USER_TELEPHONE_STATUS IDLE = new USER_TELEPHONE_STATUS(_IDLE);
    public static final USER_TELEPHONE_STATUS BUSY = new USER_TELEPHONE_STATUS(_BUSY);
    public static final USER_TELEPHONE_STATUS RINGING = new USER_TELEPHONE_STATUS(_RINGING);
    public String getValue() { return _value_;}
    /**
     * Case-sensitive exact lookup: "RINGING" gives RINGING, while an unknown string or null raises
     * IllegalArgumentException.
     */
    public static USER_TELEPHONE_STATUS fromValue(String value)
          throws IllegalArgumentException {
        USER_TELEPHONE_STATUS enumeration = (USER_TELEPHONE_STATUS)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static USER_TELEPHONE_STATUS fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Safe to compare by identity only because each value string has a single registered instance.
     */
    public boolean equals(Object obj) {return (obj == this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Keeps deserialized objects identical to the constants, so equals still holds after
     * serialization.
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
        new org.apache.axis.description.TypeDesc(USER_TELEPHONE_STATUS.class);

    static {
        // Names the schema type in the service namespace that Axis maps to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://schemas.calnotor.de/JTELStarface6SOAPService", "USER_TELEPHONE_STATUS"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
