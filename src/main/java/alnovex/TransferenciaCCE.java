/*
 * Sends text frames to a remote transaction web service and reports the outcome as a two-digit
 * code plus a message, not as exceptions. Each realizar* method builds a frame from one of the
 * public request objects, sends it through a ServicioTxnAdquirienteServiceStub execute call, and
 * parses any non-empty reply into trmRespuesta. The synchronous methods first load the timeouts
 * and the endpoint URL from an XML parameter file into saParametros. The inner Thread classes
 * reuse that array, so a synchronous call must run before them. The generarTramaRes* methods only
 * build outbound reply frames into sTramaEnvio, and descomponerTrama parses a frame that arrives
 * from elsewhere. All paths write the same instance fields, so overlapping calls on one instance
 * overwrite each other's frames and codes.
 */
package alnovex;

import torranor.TramaISO8583;
import torranor.TramaReqConsulta;
import torranor.TramaReqConsultaEstado;
import torranor.TramaReqEchoTest;
import torranor.TramaReqNotificacion;
import torranor.TramaReqTransferencia;
import torranor.TramaResConsulta;
import torranor.TramaResConsultaEstado;
import torranor.TramaResNotificacion;
import torranor.TramaResTransferencia;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis2.AxisFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransferenciaCCE
{
    /**
     * Request objects, one per operation. Every send path calls GenerarCamposTrama and then
     * GenerarTrama on its own object before reading getTramaEnvio. The consulta, consulta-estado,
     * notificación and echo paths also set dFechaSistema; the transfer paths do not.
     */
    public TramaReqConsulta trmReqConsulta = new TramaReqConsulta();
    public TramaReqTransferencia trmReqTransferencia = new TramaReqTransferencia();
    public TramaReqConsultaEstado trmReqConsultaEstado = new TramaReqConsultaEstado();
    public TramaReqNotificacion trmReqNotificacion = new TramaReqNotificacion();
    public TramaReqEchoTest trmReqEchoTest = new TramaReqEchoTest();
    /**
     * The single parse target for replies. Every send that parses a reply, and descomponerTrama,
     * decodes into this one object whatever the operation, so it holds only the most recently
     * parsed frame.
     */
    public TramaISO8583 trmRespuesta = new TramaISO8583();
    /**
     * Reply-frame builders, used only by the generarTramaRes* methods.
     */
    public TramaResConsulta trmResConsulta = new TramaResConsulta();
    public TramaResTransferencia trmResTransferencia = new TramaResTransferencia();
    public TramaResConsultaEstado trmResConsultaEstado = new TramaResConsultaEstado();
    public TramaResNotificacion trmResNotificacion = new TramaResNotificacion();
    /**
     * The last frame built by any method, request or reply. It is public so a caller can take the
     * frame produced by generarTramaRes* and send it elsewhere.
     */
    public String sTramaEnvio;
    /**
     * Raw text of the last service reply. The synchronous send methods report an empty reply as
     * code 88 instead of parsing it.
     */
    private String lsTramaRespuesta;
    /**
     * Filled by obtenerParametros at the start of each synchronous realizar* method (not the _ant
     * variants): [0] is the synchronous timeout in ms, [1] the thread timeout in ms, [2] the
     * endpoint URL and [3] the timeouttrn value. It stays null until the first such call.
     */
    private String[] saParametros;
    
    /**
     * Result code of the last operation: 00 success, 88 empty reply, 01 AxisFault, 05 any other
     * RemoteException, 02 any other exception. Only the setter below, which is private, writes it,
     * so callers can only read it.
     */
    private String sCodRptaCliente;
    private void setCodRptaCliente(String pValor) { sCodRptaCliente = pValor; }
    public String getCodRptaCliente() { return sCodRptaCliente; }
    
    /**
     * Text paired with the code. It is empty on success; otherwise it starts with the same two
     * digits, for example "02: " followed by the exception's toString, or the fixed text for 05
     * and 88.
     */
    private String sMsjRptaCliente;
    private void setMsjRptaCliente(String pValor) { sMsjRptaCliente = pValor; }
    public String getMsjRptaCliente() { return sMsjRptaCliente; }
    
    /**
     * Synchronous query. It reloads the parameters, sends trmReqConsulta's frame with
     * saParametros[0] as the timeout, and records the outcome in the code/message pair. It also
     * measures the call in whole seconds, prints that figure, and adds it to AxisFault messages.
     */
    public void realizarConsulta() {
        // Cleared first, so a failure before any code is set (such as the parse below) leaves the
        // code empty rather than showing the previous call's result.
        setCodRptaCliente("");
        
        // The file is read again on every call, so edits to the parameter file take effect on the
        // next send without a restart.
        saParametros = obtenerParametros();
        System.out.println("sTimeOut: " + saParametros[0]);
        System.out.println("sTimeOutAxis: " + saParametros[1]);
        System.out.println("sUrlWSDL: " + saParametros[2]);
        System.out.println("sTimeOutTrn: " + saParametros[3]);
        
        String sTimeOut = saParametros[0];       
        System.out.println("tm " + sTimeOut);
        // Parsed outside the try, so a non-numeric timeout escapes to the caller as
        // NumberFormatException and the code stays empty.
        Long lTimeOut = Long.parseLong(sTimeOut);
        
        /*Fecha Inicio*/
        long init =System.currentTimeMillis();
        
        try {    
            // Fields are generated first and the frame second, the order every path here uses;
            // only then is getTramaEnvio read.
            trmReqConsulta.GenerarCamposTrama();
            trmReqConsulta.GenerarTrama();
            sTramaEnvio = trmReqConsulta.getTramaEnvio();
            // Set after sTramaEnvio has been captured, so it cannot change the frame being sent on
            // this call.
            trmReqConsulta.dFechaSistema = new Date();
            System.out.println("WSClient_CCE: erc-" + trmReqConsulta.getTerminal() + " " + new Date());
            System.out.println("[" + sTramaEnvio + "]");
            
            // A fresh stub for each call, pointed at the configured URL. The timeout set below
            // applies to this stub only.
            ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
            // The frame goes into Execute, which is wrapped in Execute0 for the call. The reply
            // comes back as ExecuteResponse1 and is unwrapped to ExecuteResponse. The r and r1
            // created here are replaced by the call's results.
            ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
            ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 
            
            // Uses saParametros[0], 60000 ms by default, so the call waits at most 60 s. The
            // thread variants use saParametros[1] instead.
            stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);
           
            e.setRequerimiento(sTramaEnvio);
            e0.setExecute(e);       
            // Blocks until a reply arrives or the call fails. Any failure jumps to the catch
            // blocks with nothing parsed, and trmRespuesta keeps its earlier content.
            r1 = stub.execute(e0); 
            /*Fecha Fin*/
            long fin =System.currentTimeMillis();
            
            // The end time is taken as soon as execute returns, so tiempo covers only the remote
            // call, not the reply handling.
            r = r1.getExecuteResponse();  
            lsTramaRespuesta = r.getRespuesta(); 
            System.out.println("[" + lsTramaRespuesta + "]");
            
            // Integer division to whole seconds: a 1999 ms call gives 1, and a 999 ms call gives
            // 0.
            long tiempo = (fin-init)/1000;
            // An empty reply gives 88 and is not parsed. A null reply would throw
            // NullPointerException here and be reported as 02 by the generic catch.
            if (lsTramaRespuesta.length() == 0) {
                setCodRptaCliente("88");
                setMsjRptaCliente("88: Trama de respuesta se encuentra vacía.");
                System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
           } else {
                // Parsing comes before the code is set to 00, so a parse failure leaves the code
                // empty and the generic catch records 02.
                trmRespuesta.descomponerTrama(lsTramaRespuesta);
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());               
            }
           
            // Printed for both the 00 and 88 outcomes.
            System.out.println("00: Tiempo " + tiempo);
        }
        catch (org.apache.axis2.AxisFault ex) {
            // Elapsed time is recomputed because fin from the try is out of scope. A fault after
            // 60000 ms gives a message starting "01: 60-" followed by the fault text.
            long fin =System.currentTimeMillis();
            long tiempo = (fin-init)/1000;
            setCodRptaCliente("01");
            setMsjRptaCliente("01: " + tiempo + "-" + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(RemoteException ex)
        {
            // AxisFault extends RemoteException, so its catch must come first to compile. This
            // block sees only other RemoteException types and reports them all with the fixed
            // timeout text.
            setCodRptaCliente("05");
            setMsjRptaCliente("05: Se ha superado el TimeOut de la transacción.");
            System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch (Exception ex) {
            // Catches everything else, including frame generation errors, parse errors and a null
            // reply.
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
    }

    /**
     * Asynchronous query that writes the same enclosing fields as realizarConsulta. It takes the
     * URL from saParametros[2] and the longer timeout from saParametros[1]. It does not clear the
     * code first and has no empty-reply check. Results are therefore meaningful only once the
     * thread has ended; until then getCodRptaCliente returns whatever the previous operation left.
     */
    public class ConsultaThread extends Thread {
        public void run() {
            try {
                trmReqConsulta.GenerarCamposTrama();
                trmReqConsulta.GenerarTrama();
                sTramaEnvio = trmReqConsulta.getTramaEnvio();
                trmReqConsulta.dFechaSistema = new Date();
                System.out.println("WSClient_CCE: erc-" + trmReqConsulta.getTerminal() + " " + new Date());
                System.out.println("[" + sTramaEnvio + "]");

                // If no synchronous method has loaded saParametros yet, this throws
                // NullPointerException, which the generic catch reports as 02.
                ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);

                ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
                ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 

                // Defaults to 120000 ms, twice the synchronous default.
                long lTimeOut = Long.parseLong(saParametros[1]);
                stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);

                e.setRequerimiento(sTramaEnvio);
                e0.setExecute(e);       
                r1 = stub.execute(e0);  
                r = r1.getExecuteResponse();  
                lsTramaRespuesta = r.getRespuesta();  
                System.out.println("[" + lsTramaRespuesta + "]");

                // An empty reply goes straight to descomponerTrama. Any exception it throws is
                // reported as 02.
                trmRespuesta.descomponerTrama(lsTramaRespuesta);
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
            } 
            catch (org.apache.axis2.AxisFault ex) { 
                setCodRptaCliente("01");
                setMsjRptaCliente("01: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            catch (Exception ex) {
                // There is no RemoteException branch here, so remote errors other than AxisFault
                // are reported as 02 rather than 05.
                setCodRptaCliente("02");
                setMsjRptaCliente("02: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }     
        }
    }

    /**
     * Query variant that reads no parameter file. The stub is built without an endpoint argument
     * and gets no timeout, so its own endpoint and client options apply. The code is not cleared
     * first, and an empty reply is parsed like any other.
     */
    public void realizarConsulta_ant() { 
        try {    
            trmReqConsulta.GenerarCamposTrama();
            trmReqConsulta.GenerarTrama();
            sTramaEnvio = trmReqConsulta.getTramaEnvio();
            System.out.println("WSClient_CCE: erc-" + trmReqConsulta.getTerminal() + " " + new Date());
            
            ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub();            
            ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
            ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 
            System.out.println(sTramaEnvio);
            e.setRequerimiento(sTramaEnvio);
            e0.setExecute(e);       
            r1 = stub.execute(e0);  
            r = r1.getExecuteResponse();  
            lsTramaRespuesta = r.getRespuesta();  
            System.out.println(lsTramaRespuesta);
            // Parsed without an empty check; a parse failure is reported as 02.
            trmRespuesta.descomponerTrama(lsTramaRespuesta);
            setCodRptaCliente("00");
            setMsjRptaCliente("");
            System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
        }
        catch(org.apache.axis2.AxisFault ex)
        {
            setCodRptaCliente("01");
            setMsjRptaCliente("01: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(Exception ex)
        {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqConsulta.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
    }

    /**
     * Transfer counterpart of realizarConsulta_ant: no parameter file, stub without an endpoint
     * argument or timeout, and no empty-reply check. It prints the outbound frame twice before
     * sending.
     */
    public void realizarTransferencia_ant() {                  
        try {    
            trmReqTransferencia.GenerarCamposTrama();
            trmReqTransferencia.GenerarTrama();
            sTramaEnvio = trmReqTransferencia.getTramaEnvio();
            System.out.println(sTramaEnvio);
            System.out.println("WSClient_CCE: ert-" + trmReqTransferencia.getTerminal() + " " + new Date());
            
            ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub();            
            ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
            ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute(); 
            ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 
            
            System.out.println(sTramaEnvio);
            e.setRequerimiento(sTramaEnvio);
            e0.setExecute(e);       
            r1 = stub.execute(e0);  
            r = r1.getExecuteResponse();  
            lsTramaRespuesta = r.getRespuesta();  
            System.out.println(lsTramaRespuesta);
            
            trmRespuesta.descomponerTrama(lsTramaRespuesta);
                
            setCodRptaCliente("00");
            setMsjRptaCliente("");
            System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
        }
        catch(org.apache.axis2.AxisFault ex)
        {
            setCodRptaCliente("01");
            setMsjRptaCliente("01: " + ex.toString());
            System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(Exception ex)
        {
            // This catch prints only the message, without the terminal log line the other catches
            // print.
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println(getMsjRptaCliente());
        }
    }

    /**
     * Parses a frame supplied by the caller into trmRespuesta and logs its origin entity. It does
     * no network call and does not use saParametros. The code is not cleared first, but both
     * branches overwrite it: 00 on success, 02 on any parse exception.
     */
    public void descomponerTrama(String psTrama) {               
        try {      
            trmRespuesta.descomponerTrama(psTrama);     
            Date dFechaSistema = new Date();
            // getEntidadOrigen is read after parsing, so it reflects psTrama and not an earlier
            // reply.
            System.out.println("WSClient_CCE: rt-" + trmRespuesta.getEntidadOrigen() + " "  +  dFechaSistema);   
            setCodRptaCliente("00");
            setMsjRptaCliente("");
        } catch (Exception ex) {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println(getMsjRptaCliente());
        }
     }

    /**
     * Builds the query reply frame into sTramaEnvio without sending it; the caller takes the text
     * from there. Both branches set the code, 00 or 02, so it never keeps an earlier value.
     */
    public void generarTramaResConsulta() {             
        try {                
            trmResConsulta.GenerarCamposTrama();
            trmResConsulta.GenerarTrama();
            sTramaEnvio = trmResConsulta.getTramaEnvio();
            
            setCodRptaCliente("00");
            setMsjRptaCliente("");
            System.out.println("WSClient_CCE: etc-" + trmResConsulta.getTerminal() + " " + new Date());
        }
        catch (Exception ex) {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println(getMsjRptaCliente());
        }
    }
    
    /**
     * Same build-only pattern as generarTramaResConsulta, for the transfer reply frame.
     */
    public void generarTramaResTransferencia() {             
        try {           
            trmResTransferencia.GenerarCamposTrama();
            trmResTransferencia.GenerarTrama();
            sTramaEnvio = trmResTransferencia.getTramaEnvio();
            
            setCodRptaCliente("00");
            setMsjRptaCliente("");
            System.out.println("WSClient_CCE: ett-" + trmResTransferencia.getTerminal() + " " + new Date());
        }
        catch (Exception ex) {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println(getMsjRptaCliente());
        }
    }

    /**
     * Same build-only pattern, for the notification reply frame.
     */
    public void generarTramaResNotificacion() {            
        try {            
            trmResNotificacion.GenerarCamposTrama();
            trmResNotificacion.GenerarTrama();
            sTramaEnvio = trmResNotificacion.getTramaEnvio();
            
            setCodRptaCliente("00");
            setMsjRptaCliente("");
            System.out.println("WSClient_CCE: etn-" + trmResNotificacion.getTerminal() + " " + new Date());
        }
        catch (Exception ex) {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println(getMsjRptaCliente());
        }
    }
    
    /**
     * Same build-only pattern, for the status-query reply frame.
     */
    public void generarTramaResConsultaEstado() {        
        try {         
            trmResConsultaEstado.GenerarCamposTrama();
            trmResConsultaEstado.GenerarTrama();
            sTramaEnvio = trmResConsultaEstado.getTramaEnvio();
            
            setCodRptaCliente("00");
            setMsjRptaCliente("");
            System.out.println("WSClient_CCE: etn-" + trmResConsultaEstado.getTerminal() + " " + new Date()); 
        }
        catch (Exception ex) {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println(getMsjRptaCliente());
        }
    }
    
    /**
     * Synchronous transfer, built like realizarConsulta with two differences. The end time is
     * taken after the reply has been unwrapped and printed. Each catch records an error only while
     * the code is still empty.
     */
    public void realizarTransferencia() {            
        setCodRptaCliente("");
        
        saParametros = obtenerParametros();
        
        String sTimeOut = saParametros[0];
        System.out.println("tm " + sTimeOut);
        Long lTimeOut = Long.parseLong(sTimeOut);
        
        /*Fecha Inicio*/
        long init =System.currentTimeMillis();
        
        try {    
            trmReqTransferencia.GenerarCamposTrama();
            trmReqTransferencia.GenerarTrama();
            sTramaEnvio = trmReqTransferencia.getTramaEnvio();
            
            System.out.println("WSClient_CCE: ert-" + trmReqTransferencia.getTerminal() + " " + new Date());
            System.out.println("[" + sTramaEnvio + "]");
            
            ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
            ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
            ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 
            
            stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);
           
            e.setRequerimiento(sTramaEnvio);
            e0.setExecute(e);       
            r1 = stub.execute(e0);  
            r = r1.getExecuteResponse();  
            lsTramaRespuesta = r.getRespuesta();             
            System.out.println("[" + lsTramaRespuesta + "]");            
            /*Fecha Fin*/
            long fin =System.currentTimeMillis();
            
            // Whole seconds, including the time spent unwrapping and printing the reply. For
            // example, 40500 ms gives 40.
            long tiempo = (fin-init)/1000;
            if (lsTramaRespuesta.length() == 0) {
                setCodRptaCliente("88");
                setMsjRptaCliente("88: Trama de respuesta se encuentra vacía.");
                System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            else {
                // A parse failure here leaves the code empty, so the guarded catch below still
                // records 02.
                trmRespuesta.descomponerTrama(lsTramaRespuesta);   
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
            }
            
            System.out.println("00: Tiempo " + tiempo);
        }
        catch(org.apache.axis2.AxisFault ex)
        {
            // The code was cleared at the start, so it is non-empty only if the try already stored
            // 88 or 00. In that case a later failure, such as in logging, keeps the recorded
            // outcome.
            if (getCodRptaCliente().equals("")) {
                long fin =System.currentTimeMillis();
                long tiempo = (fin-init)/1000;
                setCodRptaCliente("01");
                setMsjRptaCliente("01: " + tiempo + "-" + ex.toString());
                System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
        }
        catch(RemoteException ex)
        {
            // Reached only for RemoteException types other than AxisFault.
            if (getCodRptaCliente().equals("")) {
                setCodRptaCliente("05");
                setMsjRptaCliente("05: Se ha superado el TimeOut de la transacción.");
                System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
        }
        catch(Exception ex)
        {
            if (getCodRptaCliente().equals("")) {
                setCodRptaCliente("02");
                setMsjRptaCliente("02: " + ex.toString());
                System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
        }
    }

    /**
     * Asynchronous transfer. Like realizarTransferencia it clears the code first, and its catch
     * blocks record only into an empty code. Like ConsultaThread it needs saParametros already
     * loaded.
     */
    public class TransferenciaThread extends Thread {
        public void run() {                  
            // Cleared when run starts, not when the thread object is created or started.
            setCodRptaCliente("");
            try {    
                trmReqTransferencia.GenerarCamposTrama();
                trmReqTransferencia.GenerarTrama();
                sTramaEnvio = trmReqTransferencia.getTramaEnvio();
                
                System.out.println("WSClient_CCE: ert-" + trmReqTransferencia.getTerminal() + " " + new Date());
                System.out.println("[" + sTramaEnvio + "]");
                
                ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
                ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
                ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 

                // Uses the thread timeout, 120000 ms by default, against the 60000 ms that
                // realizarTransferencia uses.
                long lTimeOut = Long.parseLong(saParametros[1]);
                stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);

                e.setRequerimiento(sTramaEnvio);
                e0.setExecute(e);       
                r1 = stub.execute(e0);
                r = r1.getExecuteResponse();  
                lsTramaRespuesta = r.getRespuesta();  
                System.out.println("[" + lsTramaRespuesta + "]");                 
                
                // Every reply, empty or not, is parsed directly. A parse failure leaves the code
                // empty, and the guarded catch then records 02.
                trmRespuesta.descomponerTrama(lsTramaRespuesta);      
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
            }
            catch(org.apache.axis2.AxisFault ex)
            {
                if (getCodRptaCliente().equals("")) {
                    setCodRptaCliente("01");
                    setMsjRptaCliente("01: " + ex.toString());
                    System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
                    System.out.println(getMsjRptaCliente());
                }
            }
            catch(Exception ex)
            {
                if (getCodRptaCliente().equals("")) {
                    setCodRptaCliente("02");
                    setMsjRptaCliente("02: " + ex.toString());
                    System.out.println("WSClient_CCE: rrt-" + trmReqTransferencia.getTerminal() + " " + new Date());
                    System.out.println(getMsjRptaCliente());
                }
            }
        }
    }
    
    /**
     * Synchronous status query with the same parameter loading, per-call stub, saParametros[0]
     * timeout and 88/00/01/05/02 outcomes as realizarConsulta. It does not time the call or print
     * the frames, and its catches overwrite the code unconditionally.
     */
    public void realizarConsultaEstado() {        
        setCodRptaCliente("");
        
        saParametros = obtenerParametros();
        
        String sTimeOut = saParametros[0];
        System.out.println("tm " + sTimeOut);
        Long lTimeOut = Long.parseLong(sTimeOut);
        
        try {    
            trmReqConsultaEstado.GenerarCamposTrama();
            trmReqConsultaEstado.GenerarTrama();
            sTramaEnvio = trmReqConsultaEstado.getTramaEnvio();
            trmReqConsultaEstado.dFechaSistema = new Date();
            System.out.println("WSClient_CCE: erc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
            
            ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
            ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
            ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 
            
            stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);
           
            e.setRequerimiento(sTramaEnvio);
            e0.setExecute(e);       
            r1 = stub.execute(e0); 
            r = r1.getExecuteResponse();  
            lsTramaRespuesta = r.getRespuesta();  
             // An empty reply gives 88 without calling descomponerTrama, so trmRespuesta still
             // holds whatever an earlier call parsed. Callers should check for 00 before reading
             // it.
             if (lsTramaRespuesta.length() == 0) {
                setCodRptaCliente("88");
                setMsjRptaCliente("88: Trama de respuesta se encuentra vacía.");
                System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            else {
                trmRespuesta.descomponerTrama(lsTramaRespuesta);
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
            }
        }
        catch(org.apache.axis2.AxisFault ex)
        {
            setCodRptaCliente("01");
            setMsjRptaCliente("01: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(RemoteException ex)
        {
            setCodRptaCliente("05");
            setMsjRptaCliente("05: Se ha superado el TimeOut de la transacción.");          
            System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(Exception ex)
        {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
    }
    
    /**
     * Thread form of realizarConsultaEstado, following the ConsultaThread pattern: URL and 120000
     * ms default timeout from saParametros, no code clearing, no empty-reply check, and only 01 or
     * 02 as failure codes.
     */
    public class ConsultaEstadoThread extends Thread {
        public void run() {                      
            try {    
                trmReqConsultaEstado.GenerarCamposTrama();
                trmReqConsultaEstado.GenerarTrama();
                sTramaEnvio = trmReqConsultaEstado.getTramaEnvio();
                trmReqConsultaEstado.dFechaSistema = new Date();
                System.out.println("WSClient_CCE: erc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
                System.out.println("[" + sTramaEnvio + "]");
                
                ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
                ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
                ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 

                long lTimeOut = Long.parseLong(saParametros[1]);
                stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);

                e.setRequerimiento(sTramaEnvio);
                e0.setExecute(e);       
                r1 = stub.execute(e0); 
                r = r1.getExecuteResponse();  
                lsTramaRespuesta = r.getRespuesta();   
                System.out.println("[" + lsTramaRespuesta + "]");
                
                trmRespuesta.descomponerTrama(lsTramaRespuesta);
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
            }
            catch(org.apache.axis2.AxisFault ex)
            {
                setCodRptaCliente("01");
                setMsjRptaCliente("01: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            catch(Exception ex)
            {
                setCodRptaCliente("02");
                setMsjRptaCliente("02: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqConsultaEstado.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
        }
    }
    
    /**
     * Synchronous notification with the same flow and outcome codes as realizarConsultaEstado,
     * sending trmReqNotificacion's frame.
     */
    public void realizarNotificacion() {
        setCodRptaCliente("");
        
        saParametros = obtenerParametros();
        
        String sTimeOut = saParametros[0];
        System.out.println("tm " + sTimeOut);
        Long lTimeOut = Long.parseLong(sTimeOut);
        
        try {    
            trmReqNotificacion.GenerarCamposTrama();
            trmReqNotificacion.GenerarTrama();
            sTramaEnvio = trmReqNotificacion.getTramaEnvio();
            trmReqNotificacion.dFechaSistema = new Date();
            System.out.println("WSClient_CCE: erc-" + trmReqNotificacion.getTerminal() + " " + new Date());
            
            ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
            ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
            ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 
            
            stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);
           
            e.setRequerimiento(sTramaEnvio);
            e0.setExecute(e);       
            r1 = stub.execute(e0); 
            r = r1.getExecuteResponse();  
            lsTramaRespuesta = r.getRespuesta(); 
            // As in the other synchronous sends, 88 skips parsing and leaves trmRespuesta
            // untouched.
            if (lsTramaRespuesta.length() == 0) {
                setCodRptaCliente("88");
                setMsjRptaCliente("88: Trama de respuesta se encuentra vacía.");
                System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            else {
                trmRespuesta.descomponerTrama(lsTramaRespuesta);  
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
            }
        }
        catch(org.apache.axis2.AxisFault ex)
        {
            setCodRptaCliente("01");
            setMsjRptaCliente("01: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(RemoteException ex)
        {
            setCodRptaCliente("05");
            setMsjRptaCliente("05: Se ha superado el TimeOut de la transacción.");
            System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(Exception ex)
        {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
    }
    
    /**
     * Thread form of realizarNotificacion. It never clears the code, so a caller must wait for the
     * thread to end before reading the result.
     */
    public class NotificacionThread extends Thread {
        public void run() {                 
            try {    
                trmReqNotificacion.GenerarCamposTrama();
                trmReqNotificacion.GenerarTrama();
                sTramaEnvio = trmReqNotificacion.getTramaEnvio();
                trmReqNotificacion.dFechaSistema = new Date();
                System.out.println("WSClient_CCE: erc-" + trmReqNotificacion.getTerminal() + " " + new Date());
                System.out.println("[" + sTramaEnvio + "]");
                
                ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
                ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
                ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();
                ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 

                long lTimeOut = Long.parseLong(saParametros[1]);
                stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);

                e.setRequerimiento(sTramaEnvio);
                e0.setExecute(e);       
                r1 = stub.execute(e0); 
                r = r1.getExecuteResponse();  
                lsTramaRespuesta = r.getRespuesta();  
                System.out.println("[" + lsTramaRespuesta + "]");
                
                trmRespuesta.descomponerTrama(lsTramaRespuesta);
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
            }
            catch(org.apache.axis2.AxisFault ex)
            {
                setCodRptaCliente("01");
                setMsjRptaCliente("01: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            catch(Exception ex)
            {
                setCodRptaCliente("02");
                setMsjRptaCliente("02: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqNotificacion.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
        }
    }
    
    /**
     * Synchronous echo test with the same flow as realizarConsultaEstado, sending trmReqEchoTest's
     * frame. A 00 result means a non-empty reply came back and parsed without error.
     */
    public void realizarEchoTest() {        
        setCodRptaCliente("");
        
        saParametros = obtenerParametros();
        
        String sTimeOut = saParametros[0];
        System.out.println("tm " + sTimeOut);
        Long lTimeOut = Long.parseLong(sTimeOut);
        
        try {    
            trmReqEchoTest.GenerarCamposTrama();
            trmReqEchoTest.GenerarTrama();
            sTramaEnvio = trmReqEchoTest.getTramaEnvio();
            trmReqEchoTest.dFechaSistema = new Date();
            System.out.println("WSClient_CCE: erc-" + trmReqEchoTest.getTerminal() + " " + new Date());
            
            ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
            ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
            ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute(); 
            ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
            ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 
            
            stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);
           
            e.setRequerimiento(sTramaEnvio);
            e0.setExecute(e);       
            r1 = stub.execute(e0); 
            r = r1.getExecuteResponse();  
            lsTramaRespuesta = r.getRespuesta();  
            if (lsTramaRespuesta.length() == 0) {
                setCodRptaCliente("88");
                setMsjRptaCliente("88: Trama de respuesta se encuentra vacía.");
                System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            else {
                trmRespuesta.descomponerTrama(lsTramaRespuesta);
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
            }
        }
        catch(org.apache.axis2.AxisFault ex)
        {
            setCodRptaCliente("01");
            setMsjRptaCliente("01: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(RemoteException ex)
        {
            setCodRptaCliente("05");
            setMsjRptaCliente("05: Se ha superado el TimeOut de la transacción.");
            System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
        catch(Exception ex)
        {
            setCodRptaCliente("02");
            setMsjRptaCliente("02: " + ex.toString());
            System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
            System.out.println(getMsjRptaCliente());
        }
    }
    
    /**
     * Thread form of realizarEchoTest. It reads saParametros, which must already be loaded, and
     * reports only 00, 01 or 02.
     */
    public class EchoTestThread extends Thread {
        public void run() {                  
            try {    
                trmReqEchoTest.GenerarCamposTrama();
                trmReqEchoTest.GenerarTrama();
                sTramaEnvio = trmReqEchoTest.getTramaEnvio();
                trmReqEchoTest.dFechaSistema = new Date();
                System.out.println("WSClient_CCE: erc-" + trmReqEchoTest.getTerminal() + " " + new Date());              
                System.out.println("[" + sTramaEnvio + "]");              
                
                ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(saParametros[2]);            
                ServicioTxnAdquirienteServiceStub.Execute0 e0 = new  ServicioTxnAdquirienteServiceStub.Execute0();
                ServicioTxnAdquirienteServiceStub.Execute e = new  ServicioTxnAdquirienteServiceStub.Execute();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse r = new ServicioTxnAdquirienteServiceStub.ExecuteResponse();  
                ServicioTxnAdquirienteServiceStub.ExecuteResponse1 r1 = new ServicioTxnAdquirienteServiceStub.ExecuteResponse1(); 

                long lTimeOut = Long.parseLong(saParametros[1]);
                stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(lTimeOut);

                e.setRequerimiento(sTramaEnvio);
                e0.setExecute(e);       
                r1 = stub.execute(e0); 
                r = r1.getExecuteResponse();  
                lsTramaRespuesta = r.getRespuesta();
                System.out.println("[" + lsTramaRespuesta + "]"); 
                
                trmRespuesta.descomponerTrama(lsTramaRespuesta);
                setCodRptaCliente("00");
                setMsjRptaCliente("");
                System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
            }
            catch(org.apache.axis2.AxisFault ex)
            {
                setCodRptaCliente("01");
                setMsjRptaCliente("01: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
            catch(Exception ex)
            {
                setCodRptaCliente("02");
                setMsjRptaCliente("02: " + ex.toString());
                System.out.println("WSClient_CCE: rrc-" + trmReqEchoTest.getTerminal() + " " + new Date());
                System.out.println(getMsjRptaCliente());
            }
        }
    }
    
    /**
     * Returns the four settings in the order timeout, timeoutaxis, urlwsdl, timeouttrn. Each
     * starts from a hard-coded default that stays in place for any value the file does not supply.
     * Errors are printed, never thrown, so callers always get an array with all four slots set.
     */
    private String[] obtenerParametros() {
        // Defaults, with the timeouts as strings in milliseconds that the callers parse with
        // Long.parseLong.
        String sTimeOut = "60000";
        String sTimeOutAxis = "120000";
        String sUrlWSDL = "http://203.0.113.10:8090/ticbas/servicios/adquiriente/ServicioTxnAdquiriente";
        String sTimeOutTrn = "40000";
        
        // A new local array that shadows the field; the callers store the result in the field
        // themselves.
        String[] saParametros = new String[4];
        
        try {
            // Resolved against the parent of the process's working directory. For a working
            // directory of /srv/app/bin, the file read is
            // /srv/app/webapps/wscceonline/WEB-INF/ParametrosWSCCEOnline.xml.
            File fDirPrincipal = new File("../");
            String sRutaArchivo = fDirPrincipal.getCanonicalPath();
            sRutaArchivo += "/webapps/wscceonline/WEB-INF/ParametrosWSCCEOnline.xml";

            File fXmlFile = new File(sRutaArchivo);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // No resolver entidades externas del archivo de parametros
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // A missing or malformed file throws here, before any value is read, so all four
            // defaults are returned.
            Document doc = dBuilder.parse(fXmlFile);

            // Merges adjacent text nodes in the tree before any values are read.
            doc.getDocumentElement().normalize();

            // Every parametros element in the document is visited. If there are several, each loop
            // ends with the value from the last one.
            NodeList nList = doc.getElementsByTagName("parametros");

            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;

                    // item(0) is null when an element lacks a timeout child. The resulting
                    // NullPointerException ends all reading, and the remaining settings keep their
                    // defaults.
                    sTimeOut = eElement.getElementsByTagName("timeout").item(0).getTextContent();
                }
            }

            // Because each setting has its own pass, read order matters. If urlwsdl is missing,
            // timeout and timeoutaxis keep their file values while the URL and timeouttrn fall
            // back to defaults.
            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;

                    // Values are used as read, without trimming. A timeout written with
                    // surrounding whitespace makes the callers' Long.parseLong throw.
                    sTimeOutAxis = eElement.getElementsByTagName("timeoutaxis").item(0).getTextContent();
                }
            }

            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    // The URL is not checked here; it is passed as-is to the stub constructor.
                    sUrlWSDL = eElement.getElementsByTagName("urlwsdl").item(0).getTextContent();
                }
            }

            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;

                    sTimeOutTrn = eElement.getElementsByTagName("timeouttrn").item(0).getTextContent();
                }
            }
        }
        catch(Exception ex) {
            // Only printed. Values assigned before the failure are kept, and the rest keep their
            // defaults.
            System.out.println("Error al obtener Parametros: " + ex.toString());
        }
        
        // Callers rely on this slot order: 0 and 1 are millisecond timeouts parsed by the callers,
        // 2 is the endpoint URL and 3 is timeouttrn.
        saParametros[0] = sTimeOut;
        saParametros[1] = sTimeOutAxis; 
        saParametros[2] = sUrlWSDL;
        saParametros[3] = sTimeOutTrn;
        
        return saParametros;
    }
}
