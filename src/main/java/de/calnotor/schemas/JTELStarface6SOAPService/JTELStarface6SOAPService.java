/*
 * Declares the JAX-RPC service factory for the BasicHttpBinding port: its default address, plus
 * stub getters for that address or for an explicit URL.
 */
package de.calnotor.schemas.JTELStarface6SOAPService;

public interface JTELStarface6SOAPService extends javax.xml.rpc.Service {
  public java.lang.String getBasicHttpBinding_IJTELStarface6SOAPServiceAddress();
  
  public IJTELStarface6SOAPService getBasicHttpBinding_IJTELStarface6SOAPService() throws javax.xml.rpc.ServiceException;
  
  public IJTELStarface6SOAPService getBasicHttpBinding_IJTELStarface6SOAPService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
