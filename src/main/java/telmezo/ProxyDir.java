package telmezo;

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

public class ProxyDir {
		
	public ProxyDir() {
		super();
	}
	
	/**
	 * Posts pc_Datos as JSON to pc_UrlSTI + pc_Metodo and returns the parsed reply. A status outside
	 * 200 through 399 gives that status as the code and the raw body as the message. Failures are
	 * caught and come back as an object holding only the code and message fields.
	 */
	public JSONObject procesarpeticion(String pc_UrlSTI, String pc_Metodo, String pc_Datos ) throws Exception{
		
		String lcCodigoError = "";
    	String lcMensajeError = "";		
    	String lcResponse = "";
    	String lcToken = "";
    	String lcURL = "";				
		JSONObject lsJsonRes = new JSONObject();
		JSONObject lsJsonReq = new JSONObject();
		HttpURLConnection httpConnection = null;
		
		try {
			
			// Parsed before connecting, so malformed input ends with code 997 and no request is
			// sent.
			lsJsonReq = new JSONObject(pc_Datos);		
			lcURL = pc_UrlSTI + pc_Metodo;
			
			URL url = new URL(lcURL);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setDoOutput(true);
			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Authorization", lcToken);	
			httpConnection.setRequestProperty("Content-Type", "application/json");
			// As in ProxySign, connecting and each read are limited to 10 seconds; going past
			// either raises SocketTimeoutException, which is reported as 999.
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(10000);
			
			DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());
			wr.write(lsJsonReq.toString().getBytes("UTF8"));
			
			BufferedReader bufferedReader;
			
			// read the response
			Integer responseCode = httpConnection.getResponseCode();
			// Any 2xx or 3xx status is read as a normal body. Other statuses are read from the
			// error stream, so a JSON error reply still comes back parsed; an error with no body
			// has no error stream and reads as empty.
			if (responseCode > 199 && responseCode < 400) {
				bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF8"));
			} else {
				bufferedReader = new BufferedReader(new InputStreamReader(Objects.requireNonNullElse(httpConnection.getErrorStream(), InputStream.nullInputStream()), "UTF8"));
			}

			StringBuilder content = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				content.append(line).append("\n");
			}
			bufferedReader.close();
			
			lcResponse = content.toString();
			// A body that is not a JSON object ends in code 997 with an empty result.
			lsJsonRes = new JSONObject(lcResponse);
			
			// The finally block pads these codes to five digits: "0" becomes "00000" and "999"
			// becomes "00999". It runs after the return value is chosen but changes that same
			// object, so the caller still sees both fields.
			lcCodigoError = "0";
			lcMensajeError = "Proceso Correcto";
			if (responseCode < 200 || responseCode > 399) {
				lcCodigoError = responseCode.toString();
				lcMensajeError = lcResponse;
			}
			return lsJsonRes;
			
		} catch (SocketTimeoutException e) {
			System.out.println("WSCliente CCE Excepcion 1");
			lcMensajeError = "STI - Error tiempo excedido de solicitud";
			lcCodigoError = "999";
			return lsJsonRes;
		} catch (RemoteException e) {
			System.out.println("WSCliente CCE Excepcion 2");
			lcMensajeError = "STI - Error " + e.getMessage();
			lcCodigoError = "998";		
			return lsJsonRes;
		} catch (Exception e) {
			System.out.println("WSCliente CCE Excepcion 3");
			lcMensajeError = "STI - Error " + e.getMessage();
			lcCodigoError = "997";	
			return lsJsonRes;
		}finally{
			// result code left-padded with zeros to five digits
			lsJsonRes.put("codigoRespuesta", "00000".substring(lcCodigoError.length()) + lcCodigoError);
			lsJsonRes.put("mensajeRespuesta", lcMensajeError);	
			if (httpConnection != null) httpConnection.disconnect();
                }

	}
	
	/**
	 * Sends one fixed sample registration and prints the reply. The first argument, when given,
	 * replaces the base URL.
	 */
	public static void main(String[] args) throws Exception {
		 ProxyDir obj = new ProxyDir();		
		 String lcUrlSTI = (args.length > 0) ? args[0] : "http://203.0.113.10:8185/sixsti/administracion/";
		 JSONObject lsJsonRes = obj.procesarpeticion(lcUrlSTI, "registro", "{\"BusMsg\":{\"AppHdr\":{\"Fr\":{\"FIId\":{\"FinInstnId\":{\"Othr\":{\"Id\":\"0053\"}}}},\"To\":{\"FIId\":{\"FinInstnId\":{\"Othr\":{\"Id\":\"0998\"}}}},\"BizMsgIdr\":\"B2023031518063600531000006\",\"MsgDefIdr\":\"prxy.001.001.01\",\"CreDt\":\"2023-03-15T18:06:36\"},\"Document\":{\"PrxyRegn\":{\"GrpHdr\":{\"MsgId\":\"M2023031518063600531000006\",\"CreDtTm\":\"2023-03-15T18:06:36\",\"MsgSndr\":{\"Agt\":{\"FinInstnId\":{\"Nm\":\"05300000000000000006\",\"Othr\":{\"Id\":\"0053\"}}}}},\"Regn\":{\"RegnTp\":\"NEWR\",\"Prxy\":{\"Tp\":\"M\",\"Val\":\"+51999999999\"},\"PrxyRegn\":{\"RegnId\":\"R202303151806360053000006\"}}}}}}");
		 		 
		 System.out.println("Respuesta: ");
		 System.out.println(lsJsonRes.toString());
	}

}
