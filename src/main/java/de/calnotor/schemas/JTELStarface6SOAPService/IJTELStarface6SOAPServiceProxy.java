/*
 * Wraps the SOAP client stub produced by JTELStarface6SOAPServiceLocator and forwards every
 * service operation to it unchanged. Construction builds the stub and keeps `_endpoint` in step
 * with the stub's standard JAX-RPC endpoint-address property. A given address is pushed onto the
 * stub; otherwise the stub's default address is read back. Each forwarding method first re-runs
 * initialization while the stub field is still null, so building the stub is retried on later
 * calls.
 */
package de.calnotor.schemas.JTELStarface6SOAPService;

public class IJTELStarface6SOAPServiceProxy implements IJTELStarface6SOAPService {
  /**
   * Address the stub talks to: set by the caller or copied from the stub's default, and null until
   * one of those happens.
   */
  private String _endpoint = null;
  /**
   * Stub that all operations delegate to; stays null while the locator has not produced one.
   */
  private IJTELStarface6SOAPService iJTELStarface6SOAPService = null;
  
  /**
   * Without an argument the stub keeps its default address, which initialization then copies into
   * `_endpoint`.
   */
  public IJTELStarface6SOAPServiceProxy() {
    _initIJTELStarface6SOAPServiceProxy();
  }
  
  /**
   * The address is stored before initialization so that the init step applies it to the stub
   * instead of reading the default.
   */
  public IJTELStarface6SOAPServiceProxy(String endpoint) {
    _endpoint = endpoint;
    _initIJTELStarface6SOAPServiceProxy();
  }
  
  /**
   * A ServiceException from the locator is caught here and leaves the stub null, which is what
   * makes the null checks in the other methods try again.
   */
  private void _initIJTELStarface6SOAPServiceProxy() {
    try {
      iJTELStarface6SOAPService = (new JTELStarface6SOAPServiceLocator()).getBasicHttpBinding_IJTELStarface6SOAPService();
      if (iJTELStarface6SOAPService != null) {
        // A caller-supplied address wins over the stub's default; otherwise the default is read
        // back so getEndpoint reports where calls actually go.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)iJTELStarface6SOAPService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)iJTELStarface6SOAPService)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * The field is updated even when no stub exists yet, so a later initialization finds it non-null
   * and applies it to the new stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (iJTELStarface6SOAPService != null)
      ((javax.xml.rpc.Stub)iJTELStarface6SOAPService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Builds the stub on first demand, so callers can use it directly with the same endpoint as the
   * proxy.
   */
  public IJTELStarface6SOAPService getIJTELStarface6SOAPService() {
    if (iJTELStarface6SOAPService == null)
      _initIJTELStarface6SOAPServiceProxy();
    return iJTELStarface6SOAPService;
  }
  
  /**
   * Results come back only through the three holders, which the stub fills; nothing is returned.
   */
  public void requestHeartbeat(java.lang.String sessionCookie, java.lang.String groupsChecksum, java.lang.String usersChecksum, de.calnotor.schemas.JTELStarface6SOAPService.holders.JTELSTARFACE_RESPONSE_CODEHolder requestHeartbeatResult, javax.xml.rpc.holders.BooleanWrapperHolder sendUpdateGroups, javax.xml.rpc.holders.BooleanWrapperHolder sendUpdateUsers) throws java.rmi.RemoteException{
    if (iJTELStarface6SOAPService == null)
      _initIJTELStarface6SOAPServiceProxy();
    iJTELStarface6SOAPService.requestHeartbeat(sessionCookie, groupsChecksum, usersChecksum, requestHeartbeatResult, sendUpdateGroups, sendUpdateUsers);
  }
  
  /**
   * The response code and session cookie are delivered through the two holder arguments rather
   * than a return value.
   */
  public void login(java.lang.String RID, java.lang.String CID, java.lang.String UID, java.lang.String password, de.calnotor.schemas.JTELStarface6SOAPService.holders.JTELSTARFACE_RESPONSE_CODEHolder loginResult, javax.xml.rpc.holders.StringHolder sessionCookie) throws java.rmi.RemoteException{
    if (iJTELStarface6SOAPService == null)
      _initIJTELStarface6SOAPServiceProxy();
    iJTELStarface6SOAPService.login(RID, CID, UID, password, loginResult, sessionCookie);
  }
  
  public de.calnotor.schemas.JTELStarface6SOAPService.JTELSTARFACE_RESPONSE_CODE logout(java.lang.String sessionCookie) throws java.rmi.RemoteException{
    if (iJTELStarface6SOAPService == null)
      _initIJTELStarface6SOAPServiceProxy();
    return iJTELStarface6SOAPService.logout(sessionCookie);
  }
  
  public de.calnotor.schemas.JTELStarface6SOAPService.JTELSTARFACE_RESPONSE_CODE sendUserConfiguration(java.lang.String sessionCookie, de.calnotor.schemas.JTELStarface6SOAPService.User[] users, java.lang.String checksum) throws java.rmi.RemoteException{
    if (iJTELStarface6SOAPService == null)
      _initIJTELStarface6SOAPServiceProxy();
    return iJTELStarface6SOAPService.sendUserConfiguration(sessionCookie, users, checksum);
  }
  
  public de.calnotor.schemas.JTELStarface6SOAPService.JTELSTARFACE_RESPONSE_CODE sendGroupConfiguration(java.lang.String sessionCookie, de.calnotor.schemas.JTELStarface6SOAPService.ACDGroup[] groups, java.lang.String checksum) throws java.rmi.RemoteException{
    if (iJTELStarface6SOAPService == null)
      _initIJTELStarface6SOAPServiceProxy();
    return iJTELStarface6SOAPService.sendGroupConfiguration(sessionCookie, groups, checksum);
  }
  
  public de.calnotor.schemas.JTELStarface6SOAPService.JTELSTARFACE_RESPONSE_CODE sendEvents(java.lang.String sessionCookie, de.calnotor.schemas.JTELStarface6SOAPService.EventData[] eventList) throws java.rmi.RemoteException{
    if (iJTELStarface6SOAPService == null)
      _initIJTELStarface6SOAPServiceProxy();
    return iJTELStarface6SOAPService.sendEvents(sessionCookie, eventList);
  }
  
  
}
