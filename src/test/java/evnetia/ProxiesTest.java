package evnetia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import simulador.SimuladorCCE;
import talbevan.ProxyCCEQR;
import telmezo.ProxyDir;

/**
 * The JSON clients (sign-on/off, proxy directory and QR) against the stand-in on localhost.
 */
class ProxiesTest {

    private static final String URL = "http://localhost:8090/";
    private static final String SIGN_ON = "{\"participantCode\":\"0803\",\"creationDate\":\"20231218\","
            + "\"creationTime\":\"224110\",\"trace\":\"123456\",\"usuario\":\"USR0001\"}";
    private static SimuladorCCE simulador;

    @BeforeAll
    static void iniciar() throws Exception {
        simulador = new SimuladorCCE(8090, "usuario_demo", "CHANGE_ME");
    }

    @AfterAll
    static void detener() {
        simulador.detener();
    }

    @Test
    void signOnYSignOff() throws Exception {
        ProxySign proxy = new ProxySign();
        JSONObject jRespuesta = proxy.procesarSignOn(URL + "sixsti/", "signon", SIGN_ON, "usuario_demo", "CHANGE_ME");
        assertEquals("00000", jRespuesta.getString("codigoRespuesta"));
        assertEquals("123456", jRespuesta.getJSONObject("responseSignOn").getString("trace"));

        jRespuesta = proxy.procesarSignOff(URL + "sixsti/", "signoff", SIGN_ON, "usuario_demo", "CHANGE_ME");
        assertEquals("00000", jRespuesta.getString("codigoRespuesta"));
        assertEquals("0803", jRespuesta.getJSONObject("responseSignOff").getString("participantCode"));
    }

    @Test
    void signOnRechazado() throws Exception {
        ProxySign proxy = new ProxySign();
        assertEquals("00401", proxy.procesarSignOn(URL + "sixsti/", "signon", SIGN_ON, "usuario_demo", "otra")
                .getString("codigoRespuesta"));
        // HTTP 200 with a responseCode other than "00"
        assertEquals("00200", proxy.procesarSignOn(URL + "sixsti/", "signon", "{\"trace\":\"1\"}", "usuario_demo",
                "CHANGE_ME").getString("codigoRespuesta"));
        assertEquals("00997", proxy.procesarSignOff(URL + "sixsti/", "signoff", "no es json", "usuario_demo",
                "CHANGE_ME").getString("codigoRespuesta"));
    }

    @Test
    void registroDeProxyAceptadoYRepetido() throws Exception {
        String sRegistro = "{\"BusMsg\":{\"Document\":{\"PrxyRegn\":{\"Regn\":{\"RegnTp\":\"NEWR\","
                + "\"Prxy\":{\"Tp\":\"M\",\"Val\":\"+51911111111\"}}}}}}";
        ProxyDir proxy = new ProxyDir();
        JSONObject jRespuesta = proxy.procesarpeticion(URL + "sixsti/administracion/", "registro", sRegistro);
        assertEquals("00000", jRespuesta.getString("codigoRespuesta"));
        assertEquals("ACTC", jRespuesta.getString("PrxRspnSts"));
        jRespuesta = proxy.procesarpeticion(URL + "sixsti/administracion/", "registro", sRegistro);
        assertEquals("RJCT", jRespuesta.getString("PrxRspnSts"));
    }

    @Test
    void peticionQRYRespuestaNoJson() throws Exception {
        ProxyCCEQR proxy = new ProxyCCEQR();
        JSONObject jRespuesta = proxy.procesarpeticion(URL + "qr/", "consulta", "{\"idQR\":\"QR123\",\"monto\":25.5}");
        assertEquals("00000", jRespuesta.getString("codigoRespuesta"));
        assertEquals("QR123", jRespuesta.getString("idQR"));
        assertEquals(25.5, jRespuesta.getDouble("monto"));

        // the SOAP service answers XML, which is not JSON
        jRespuesta = proxy.procesarpeticion(URL, SimuladorCCE.RUTA_ADQUIRIENTE.substring(1), "{}");
        assertEquals("00997", jRespuesta.getString("codigoRespuesta"));
        assertEquals(2, jRespuesta.length());
    }
}
