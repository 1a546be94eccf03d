package alnovex;

/**
 *  ServicioTxnAdquirienteServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class ServicioTxnAdquirienteServiceCallbackHandler {
    /**
     * Kept as given, possibly null, and returned unchanged by getClientData. The result and error
     * handlers below do nothing by default, so a subclass sees neither a response nor a failure
     * unless it overrides them.
     */
    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished and appropriate method of this CallBack is called.
     *
     * @param clientData Object mechanism by which the user can pass in user data
     *                   that will be avilable at the time this callback is called.
     */
    public ServicioTxnAdquirienteServiceCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public ServicioTxnAdquirienteServiceCallbackHandler() {
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        return clientData;
    }

    /**
     * auto generated Axis2 call back method for execute method
     * override this method for handling normal response from execute operation
     */
    public void receiveResultexecute(
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 result
            ) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from execute operation
     */
    public void receiveErrorexecute(Exception e) {
    }
}
