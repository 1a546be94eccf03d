package talbevan;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Objects;

import org.json.JSONObject;

public class ProxyCCEQR {

	
	public static void main(String[] args) {

	}
	
	/**
	 * Posts pc_Datos as JSON to pc_UrlPrx + pc_Metodo and returns the reply with codigoRespuesta
	 * and mensajeRespuesta added. A status outside 200 through 399 gives that status as the code
	 * and the raw body as the message. If an exception is caught, the returned object holds only
	 * those two keys.
	 */
	public JSONObject procesarpeticion(
		String pc_UrlPrx,
		String pc_Metodo,
		String pc_Datos
	) throws Exception {
		        
		System.out.println("WSCliente CCE QR pc_UrlPrx: " + pc_UrlPrx);
		System.out.println("WSCliente CCE QR pc_Metodo: " + pc_Metodo);
		System.out.println("WSCliente CCE QR pc_Datos: " + pc_Datos);
		    
	    String lcCodigoError 	= "";
	    String lcMensajeError 	= "";
	    String lcResponse		= "";	    
	    String lcToken			= "";
		String lcURL			= "";

		JSONObject lsJsonReq 		 	= new JSONObject();

		JSONObject lsJsonRes 		 	= new JSONObject();
		
		BufferedReader rd 			 	= null;
		
		URL url						 	= null;
		StringBuilder result 		 	= null;
		HttpURLConnection httpConnection= null;
		DataOutputStream printout		= null;
		String line						= null;
		try {
						
			// Parsing comes first, so malformed pc_Datos fails before any connection is opened and
			// ends as code 997.
			lsJsonReq = new JSONObject(pc_Datos);			
			
			// Plain concatenation, so pc_UrlPrx must already end with its separator.
			lcURL = pc_UrlPrx + pc_Metodo;
			
			url = new URL(lcURL);
			
			httpConnection = (HttpURLConnection) url.openConnection();
	        httpConnection.setDoOutput(true);	        
	        httpConnection.setRequestMethod("POST");
	        httpConnection.setRequestProperty("Authorization", lcToken);
	        httpConnection.setRequestProperty("Content-Type", "application/json");
	        // As in ProxySign, connecting and each read are limited to 10 seconds; going past
	        // either raises SocketTimeoutException, which is reported as 999.
	        httpConnection.setConnectTimeout(10000);
	        httpConnection.setReadTimeout(10000);
	        
	        printout = new DataOutputStream(httpConnection.getOutputStream());	        
	        printout.write(lsJsonReq.toString().getBytes("UTF8"));

	        Integer responseCode = httpConnection.getResponseCode();	        		 
			// Statuses 200 through 399 are read from the input stream and all others from the
			// error stream, which is absent, and read as empty, when the error has no body.
			if ((responseCode > 199) && (responseCode < 400)) {
				rd = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF8"));
			} else {
				rd = new BufferedReader(new InputStreamReader(Objects.requireNonNullElse(httpConnection.getErrorStream(), InputStream.nullInputStream()), "UTF8"));
			}
			result = new StringBuilder();
			while ((line = rd.readLine()) != null) {
				result.append(line).append("\n");
			};
			rd.close();
	        
			lcResponse = result.toString();
			
		    System.out.println("WSCliente CCE QR lcResponse: " + lcResponse);
			
		    // A body that is not a JSON object throws here and leaves lsJsonRes empty, giving code
		    // 997.
		    lsJsonRes = new JSONObject(lcResponse);
		    
		    lcCodigoError 	= "0";
		    lcMensajeError 	= "Proceso Correcto";		    
		    if ((responseCode < 200) || (responseCode > 399)) {
		    	lcCodigoError 	= responseCode.toString();
		    	lcMensajeError 	= lcResponse;
		    }
			 		    		    		    		    		    
			// The finally block still adds the status keys to this same object before the caller
			// gets it, so "0" arrives as "00000".
			return lsJsonRes;
            
		} catch(SocketTimeoutException e) {
            System.out.println("WSCliente CCE QR Excepcion 1");
            lcMensajeError = "CCE QR - Error tiempo excedido de solicitud";
			lcCodigoError  = "999";
			return lsJsonRes;
        } catch (RemoteException e) {
        	System.out.println("WSCliente CCE QR Excepcion 2");
        	lcMensajeError = "CCE QR - Error " + e.getMessage();
			lcCodigoError  = "998";
			return lsJsonRes;
		} catch (Exception e) {
			System.out.println("WSCliente CCE QR Excepcion 3");
			lcMensajeError = "CCE QR - Error " + e.getMessage();
			lcCodigoError  = "997";
			return lsJsonRes;
		} finally {
			// Codigo de respuesta rellenado con ceros a la izquierda hasta 5 digitos
			lsJsonRes.put("codigoRespuesta","00000".substring(lcCodigoError.length()) + lcCodigoError);
			lsJsonRes.put("mensajeRespuesta",lcMensajeError);
			if (httpConnection != null) httpConnection.disconnect();
		}
	}

}
