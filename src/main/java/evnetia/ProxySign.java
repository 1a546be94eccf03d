/*
 * Sends a sign-on or sign-off request as a JSON POST with HTTP Basic authentication to a base URL
 * joined with a method path. It returns one JSON object that wraps the server's reply under
 * responseSignOn or responseSignOff and adds a five-digit codigoRespuesta and a mensajeRespuesta.
 * Both methods take the same path: parse the request, open the connection with timeouts, write the
 * body, read the input or error stream chosen by status, then judge success from HTTP 200 together
 * with a reply field responseCode equal to "00". Each branch sets the code and message, and a
 * finally block writes them into the object that branch returns, so the caller sees them after a
 * caught exception too.
 */
package evnetia;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Objects;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxySign {
  
    /**
     * Returns a new JSONObject on every call and keeps no state between calls. Caught failures are
     * turned into codes rather than rethrown: 999 for a timeout, 998 for RemoteException and 997
     * for any other Exception. The object returned after a caught failure holds only
     * codigoRespuesta and mensajeRespuesta.
     */
    public JSONObject procesarSignOn(
                String pc_urlSTI,
    		String pc_metodo,
                String pc_request,
                String pc_username,
                String pc_password		
                ) throws Exception {
        
        String lc_codigoError = "";
        String lc_mensajeError = "";
        String lc_response = "";
        String lc_apiUrl = "";        
        // The credentials are joined as user:password and Base64-encoded with the platform default
        // charset. A colon inside the username would shift the split point on the server side.
        String lc_basicAuth = pc_username + ":" + pc_password;
        String lc_encodedAuth = "Basic " + new String(Base64.encodeBase64(lc_basicAuth.getBytes()));
                      
        JSONObject lo_jsonResponse = new JSONObject();
        JSONObject lo_jsonRequest  = new JSONObject();
        HttpURLConnection httpConnection = null;
            
        try
        {				
            // The request is parsed and then serialised again. A body that is not a JSON object
            // fails here with JSONException, before any connection exists, and ends in the 997
            // branch. The bytes sent are the reserialised form, so spacing and key order may
            // differ from pc_request.
            lo_jsonRequest = new JSONObject(pc_request);
                        
            // Plain concatenation adds no separator, so the base URL must end with a slash. main's
            // default ends with one, so "signon" is appended straight after it.
            lc_apiUrl = pc_urlSTI + pc_metodo;
            
            URL lo_url = new URL(lc_apiUrl);
            
            System.out.println("WSCliente CCE Sign On URL: " + lc_apiUrl);                        
            System.out.println("WSCliente CCE Sign On request: " + pc_request);
            
            httpConnection = (HttpURLConnection) lo_url.openConnection();
	        httpConnection.setRequestMethod("POST");
	        httpConnection.setRequestProperty("Authorization", lc_encodedAuth);
                httpConnection.setRequestProperty("Accept", "application/json");
                httpConnection.setRequestProperty("Content-Type", "application/json");	        		 
                // Connecting and each read may take up to 10 seconds. Going past either limit
                // raises SocketTimeoutException, which is reported as code 999.
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(10000);
	        httpConnection.setDoOutput(true);       			 
	    	    	 
	        // The body is written as UTF-8 bytes. The status read on the next line is obtained
	        // only after the request has gone out.
	        DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());	        
	        wr.write(lo_jsonRequest.toString().getBytes("UTF8"));
	        
	        // HttpURLConnection gives -1 when the reply is not valid HTTP. That value falls
	        // outside 200–399, so the error stream is read.
	        Integer responseCode = httpConnection.getResponseCode();	        		
			
            
			BufferedReader rd;
			// Statuses 200 through 399 are read from the input stream and all others from the
			// error stream, which is absent, and read as empty, when the error has no body.
			if ((responseCode > 199) && (responseCode < 400)) {
				rd = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF8"));
			} else {
				rd = new BufferedReader(new InputStreamReader(Objects.requireNonNullElse(httpConnection.getErrorStream(), InputStream.nullInputStream()), "UTF8"));
			}
			StringBuilder result = new StringBuilder();
			String line;
			// Every line gets a trailing newline, so the text ends in one even when the server's
			// body did not. Any CR/LF line endings become LF.
			while ((line = rd.readLine()) != null) {
				result.append(line).append("\n");
			};
                        
			rd.close();            
			lc_response = result.toString();			
			
			System.out.println("WSCliente CCE Sign On response: " + lc_response);
                        
                        // The reply is stored under responseSignOn only when it parses as a JSON
                        // object. An empty or non-JSON body, or a reply without responseCode, is
                        // ignored through the empty catch and leaves statusCodeOK false.
                        boolean statusCodeOK = false;
                        try{
                            lo_jsonResponse.put("responseSignOn", new JSONObject(lc_response));
                            String s_statusCode = lo_jsonResponse.getJSONObject("responseSignOn").getString("responseCode");
                            if (s_statusCode.equals("00")) {
                                statusCodeOK = true;
                            }
                        } catch (JSONException err){
                        }
                        
                        
                        // Both checks must pass: HTTP 200 with responseCode "00" gives "0", which
                        // is padded to "00000" with "Proceso Correcto". HTTP 201, or HTTP 200 with
                        // responseCode "05", takes the else branch instead.
                        if (responseCode.intValue() == 200 && statusCodeOK) {                            
                             lc_codigoError 	= "0";
                             lc_mensajeError 	= "Proceso Correcto";
                             return lo_jsonResponse;
                        }
                        else{
                            // The HTTP status becomes the code and the raw body the message. For
                            // example, HTTP 500 gives codigoRespuesta "00500", and HTTP 200 with a
                            // non-"00" reply gives "00200".
                            lc_codigoError = responseCode.toString();
                            lc_mensajeError = lc_response;                            
                            return lo_jsonResponse;
                        }
            
        } catch(SocketTimeoutException e) {
            System.out.println("WSCliente CCE Sign On Excepcion 1");
            lc_mensajeError = "STI - Error tiempo excedido de solicitud";
                        lc_codigoError = "999";
                        return lo_jsonResponse;
        } catch (RemoteException e) {
        	System.out.println("WSCliente CCE Sign On Excepcion 2");
        	lc_mensajeError = "STI - Error " + e.getMessage();
                        lc_codigoError  = "998";
                        return lo_jsonResponse;
		} catch (Exception e) {
			System.out.println("WSCliente CCE Sign On Excepcion 3");
			lc_mensajeError = "STI - Error " + e.getMessage();
                        lc_codigoError  = "997";
                        // Only sign-on prints the stack trace for this case; sign-off logs just
                        // the label.
                        e.printStackTrace();
                        return lo_jsonResponse;
		} finally {
			// Codigo de respuesta rellenado con ceros a la izquierda hasta 5 digitos
			lo_jsonResponse.put("codigoRespuesta","00000".substring(lc_codigoError.length()) + lc_codigoError);
			lo_jsonResponse.put("mensajeRespuesta",lc_mensajeError);
			// httpConnection is still null when the failure happened before openConnection, such
			// as a bad request JSON or URL. The disconnect runs after the two keys are written.
			if (httpConnection != null) httpConnection.disconnect();
		}
                
    }
    
    /**
     * Follows the same steps and codes as procesarSignOn. It differs in three ways: it stores the
     * reply under responseSignOff, it uses "Sign Off" log labels, and it prints no stack trace for
     * code 997.
     */
    public JSONObject procesarSignOff(
                String pc_urlSTI,
    		String pc_metodo,
                String pc_request,
                String pc_username,
                String pc_password		
                ) throws Exception {
        
        String lc_codigoError = "";
        String lc_mensajeError = "";
        String lc_response = "";
        String lc_apiUrl = "";        
        String lc_basicAuth = pc_username + ":" + pc_password;
        String lc_encodedAuth = "Basic " + new String(Base64.encodeBase64(lc_basicAuth.getBytes()));
                      
        JSONObject lo_jsonResponse = new JSONObject();
        JSONObject lo_jsonRequest  = new JSONObject();
        HttpURLConnection httpConnection = null;
            
        try
        {				
            // Malformed request JSON fails here, before any connection, and is reported as 997.
            lo_jsonRequest = new JSONObject(pc_request);
                        
            lc_apiUrl = pc_urlSTI + pc_metodo;
            
            URL lo_url = new URL(lc_apiUrl);
            
            System.out.println("WSCliente CCE Sign Off URL: " + lc_apiUrl);                        
            System.out.println("WSCliente CCE Sign Off request: " + pc_request);
            
            httpConnection = (HttpURLConnection) lo_url.openConnection();
	        httpConnection.setRequestMethod("POST");
	        httpConnection.setRequestProperty("Authorization", lc_encodedAuth);
                httpConnection.setRequestProperty("Accept", "application/json");
                httpConnection.setRequestProperty("Content-Type", "application/json");	        		 
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(10000);
	        httpConnection.setDoOutput(true);       			 
	    	    	 
	        DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());	        
	        wr.write(lo_jsonRequest.toString().getBytes("UTF8"));
	        
	        Integer responseCode = httpConnection.getResponseCode();	        		
			
            
			BufferedReader rd;
			if ((responseCode > 199) && (responseCode < 400)) {
				rd = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF8"));
			} else {
				rd = new BufferedReader(new InputStreamReader(Objects.requireNonNullElse(httpConnection.getErrorStream(), InputStream.nullInputStream()), "UTF8"));
			}
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = rd.readLine()) != null) {
				result.append(line).append("\n");
			};
                        
			rd.close();            
			lc_response = result.toString();			
			
			System.out.println("WSCliente CCE Sign Off response: " + lc_response);
                        
                        boolean statusCodeOK = false;
                        try{
                            // A body that is not a JSON object leaves responseSignOff absent and
                            // statusCodeOK false. The caller then sees the HTTP status as the code
                            // and the raw body as the message.
                            lo_jsonResponse.put("responseSignOff", new JSONObject(lc_response));
                            String s_statusCode = lo_jsonResponse.getJSONObject("responseSignOff").getString("responseCode");
                            if (s_statusCode.equals("00")) {
                                statusCodeOK = true;
                            }
                        } catch (JSONException err){
                        }
                        
                        
                        // Success needs HTTP 200 together with responseCode "00". Any other
                        // combination takes the else branch with the status as the code.
                        if (responseCode.intValue() == 200 && statusCodeOK) {                            
                             lc_codigoError 	= "0";
                             lc_mensajeError 	= "Proceso Correcto";
                             return lo_jsonResponse;
                        }
                        else{
                            lc_codigoError = responseCode.toString();
                            lc_mensajeError = lc_response;                            
                            return lo_jsonResponse;
                        }
            
        } catch(SocketTimeoutException e) {
            System.out.println("WSCliente CCE Sign Off Excepcion 1");
            lc_mensajeError = "STI - Error tiempo excedido de solicitud";
                        lc_codigoError = "999";
                        return lo_jsonResponse;
        } catch (RemoteException e) {
        	System.out.println("WSCliente CCE Sign Off Excepcion 2");
        	lc_mensajeError = "STI - Error " + e.getMessage();
                        lc_codigoError  = "998";
                        return lo_jsonResponse;
		} catch (Exception e) {
			System.out.println("WSCliente CCE Sign Off Excepcion 3");
			lc_mensajeError = "STI - Error " + e.getMessage();
                        lc_codigoError  = "997";
                        return lo_jsonResponse;
		} finally {
			// Codigo de respuesta rellenado con ceros a la izquierda hasta 5 digitos
			lo_jsonResponse.put("codigoRespuesta","00000".substring(lc_codigoError.length()) + lc_codigoError);
			lo_jsonResponse.put("mensajeRespuesta",lc_mensajeError);
			if (httpConnection != null) httpConnection.disconnect();
		}
                
    }
    
    /**
     * Runs one sign-on with fixed sample values and prints the combined JSON result. The first
     * argument, when given, replaces the base URL.
     */
    public static void main(String[] args) throws Exception{
        
        String pc_urlSTI = (args.length > 0) ? args[0] : "http://203.0.113.6:8117/sixsti/";
        String pc_metodo = "signon";
        // The sample body is an inline JSON object. procesarSignOn parses it and sends it again as
        // UTF-8.
        String pc_request = "{\"participantCode\":\"0803\",\"creationDate\":\"20231218\",\"creationTime\":\"224110\",\"trace\":\"123456\",\"usuario\":\"USR0001\"}";
        String pc_username = "usuario_demo";
        String pc_password = "CHANGE_ME";        
        
        
        ProxySign SignOn = new ProxySign();
      // The printed object always carries codigoRespuesta and mensajeRespuesta. It carries
      // responseSignOn only when the server replied with a JSON object.
      JSONObject lo_jsonResponse = SignOn.procesarSignOn(pc_urlSTI, pc_metodo, pc_request, pc_username, pc_password);
        
      System.out.println(lo_jsonResponse.toString());
        
    }

}
