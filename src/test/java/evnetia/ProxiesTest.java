/*
 * Exercises the JSON clients ProxySign, ProxyDir and ProxyCCEQR against two local servers: a
 * SimuladorCCE on port 8090 and a loopback HttpServer whose paths answer with failures. Both
 * servers start once before every test and stop after all of them, so the tests share them,
 * including the simulator's set of registered proxies. Each test checks the codigoRespuesta the
 * client builds: "00000" on success, "00" plus the HTTP status on an error status, "00997" for a
 * body that is not JSON and "00999" when no answer comes.
 */
package evnetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import simulador.SimuladorCCE;
import talbevan.ProxyCCEQR;
import telmezo.ProxyDir;

/**
 * The JSON clients (sign-on/off, proxy directory and QR) against the stand-in on localhost.
 */
class ProxiesTest {

    private static final String URL = "http://localhost:8090/";
    /**
     * Also sent as the sign-off body; the simulator echoes its participantCode and trace back.
     */
    private static final String SIGN_ON = "{\"participantCode\":\"0803\",\"creationDate\":\"20231218\","
            + "\"creationTime\":\"224110\",\"trace\":\"123456\",\"usuario\":\"USR0001\"}";
    private static SimuladorCCE simulador;
    /** Answers /vacio/ with 503 and no body, /error/ with 400 and a JSON body, /mudo/ never. */
    private static HttpServer servidorFallas;
    /**
     * Built only after the failure server has started, because its port is chosen when the socket
     * is bound.
     */
    private static String sUrlFallas;

    @BeforeAll
    static void iniciar() throws Exception {
        simulador = new SimuladorCCE(8090, "usuario_demo", "CHANGE_ME");
        // Port 0 lets the system pick a free port, so this server cannot collide with the
        // simulator on 8090.
        servidorFallas = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        servidorFallas.createContext("/vacio/", ex -> {
            ex.getRequestBody().readAllBytes();
            // A length of -1 sends the 503 with no response body at all.
            ex.sendResponseHeaders(503, -1);
            // No body stream was opened, so the exchange has to be closed explicitly to finish the
            // reply.
            ex.close();
        });
        servidorFallas.createContext("/error/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] baCuerpo = "{\"mensaje\":\"Solicitud rechazada\"}".getBytes(StandardCharsets.UTF_8);
            // The body length is declared up front, so the client reads exactly these bytes.
            ex.sendResponseHeaders(400, baCuerpo.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(baCuerpo);
            }
        });
        // Reads the request and never answers or closes, which leaves the client waiting for its
        // own timeout.
        servidorFallas.createContext("/mudo/", ex -> ex.getRequestBody().readAllBytes());
        servidorFallas.start();
        sUrlFallas = "http://localhost:" + servidorFallas.getAddress().getPort() + "/";
    }

    @AfterAll
    static void detener() {
        simulador.detener();
        servidorFallas.stop(0);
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
        // A wrong password makes the simulator answer 401, which the client reports as "00401".
        assertEquals("00401", proxy.procesarSignOn(URL + "sixsti/", "signon", SIGN_ON, "usuario_demo", "otra")
                .getString("codigoRespuesta"));
        // HTTP 200 with a responseCode other than "00"
        assertEquals("00200", proxy.procesarSignOn(URL + "sixsti/", "signon", "{\"trace\":\"1\"}", "usuario_demo",
                "CHANGE_ME").getString("codigoRespuesta"));
        // The credentials pass, then the simulator fails to parse the body and answers 400 as
        // plain text; the client is expected to report "00997", not "00400".
        assertEquals("00997", proxy.procesarSignOff(URL + "sixsti/", "signoff", "no es json", "usuario_demo",
                "CHANGE_ME").getString("codigoRespuesta"));
        // an error status with no body keeps its status
        assertEquals("00503", proxy.procesarSignOn(sUrlFallas + "vacio/", "signon", SIGN_ON, "usuario_demo",
                "CHANGE_ME").getString("codigoRespuesta"));
        assertEquals("00503", proxy.procesarSignOff(sUrlFallas + "vacio/", "signoff", SIGN_ON, "usuario_demo",
                "CHANGE_ME").getString("codigoRespuesta"));
    }

    @Test
    void registroDeProxyAceptadoYRepetido() throws Exception {
        String sRegistro = "{\"BusMsg\":{\"Document\":{\"PrxyRegn\":{\"Regn\":{\"RegnTp\":\"NEWR\","
                + "\"Prxy\":{\"Tp\":\"M\",\"Val\":\"+51911111111\"}}}}}}";
        ProxyDir proxy = new ProxyDir();
        // The first registration of a Tp|Val pair is added to the simulator's set and answered
        // ACTC.
        JSONObject jRespuesta = proxy.procesarpeticion(URL + "sixsti/administracion/", "registro", sRegistro);
        assertEquals("00000", jRespuesta.getString("codigoRespuesta"));
        assertEquals("ACTC", jRespuesta.getString("PrxRspnSts"));
        // The same pair is already in the set, so the second registration is answered RJCT.
        jRespuesta = proxy.procesarpeticion(URL + "sixsti/administracion/", "registro", sRegistro);
        assertEquals("RJCT", jRespuesta.getString("PrxRspnSts"));

        // sent as UTF-8 whatever the platform charset (the tests run with ISO-8859-1)
        jRespuesta = proxy.procesarpeticion(URL + "sixsti/administracion/", "registro",
                sRegistro.replace("\"M\",\"Val\":\"+51911111111", "\"E\",\"Val\":\"maría.núñez@correo.pe"));
        // The simulator echoes the Prxy object, so the accented value survives only if both
        // directions use UTF-8.
        assertEquals("maría.núñez@correo.pe", jRespuesta.getJSONObject("Prxy").getString("Val"));
    }

    @Test
    void registroConErrorHttpOSinRespuesta() throws Exception {
        ProxyDir proxy = new ProxyDir();
        // The client keeps the error body's fields, here mensaje, next to "00400".
        JSONObject jRespuesta = proxy.procesarpeticion(sUrlFallas + "error/", "registro", "{}");
        assertEquals("00400", jRespuesta.getString("codigoRespuesta"));
        assertEquals("Solicitud rechazada", jRespuesta.getString("mensaje"));
        // The 30-second limit aborts the test if the client never gives up on the silent path; the
        // client itself must time out and give "00999".
        jRespuesta = assertTimeoutPreemptively(Duration.ofSeconds(30),
                () -> proxy.procesarpeticion(sUrlFallas + "mudo/", "registro", "{}"));
        assertEquals("00999", jRespuesta.getString("codigoRespuesta"));
    }

    @Test
    void peticionQRYRespuestaNoJson() throws Exception {
        ProxyCCEQR proxy = new ProxyCCEQR();
        // qr/consulta matches none of the simulator's fixed paths, so it echoes the JSON object
        // back.
        JSONObject jRespuesta = proxy.procesarpeticion(URL + "qr/", "consulta",
                "{\"idQR\":\"QR123\",\"monto\":25.5,\"titular\":\"María Núñez\"}");
        assertEquals("00000", jRespuesta.getString("codigoRespuesta"));
        assertEquals("QR123", jRespuesta.getString("idQR"));
        assertEquals(25.5, jRespuesta.getDouble("monto"));
        // sent as UTF-8 whatever the platform charset (the tests run with ISO-8859-1)
        assertEquals("María Núñez", jRespuesta.getString("titular"));

        // the SOAP service answers XML, which is not JSON
        jRespuesta = proxy.procesarpeticion(URL, SimuladorCCE.RUTA_ADQUIRIENTE.substring(1), "{}");
        // substring(1) drops the leading slash because URL already ends in one; "{}" is not XML,
        // so the simulator answers 500 with a SOAP fault, which the client reports as "00997".
        assertEquals("00997", jRespuesta.getString("codigoRespuesta"));
        // Exactly two keys: codigoRespuesta and one more, so nothing from the XML body is added.
        assertEquals(2, jRespuesta.length());
    }

    @Test
    void peticionQRConErrorHttpOSinRespuesta() throws Exception {
        ProxyCCEQR proxy = new ProxyCCEQR();
        JSONObject jRespuesta = proxy.procesarpeticion(sUrlFallas + "error/", "consulta", "{}");
        assertEquals("00400", jRespuesta.getString("codigoRespuesta"));
        assertEquals("Solicitud rechazada", jRespuesta.getString("mensaje"));
        jRespuesta = assertTimeoutPreemptively(Duration.ofSeconds(30),
                () -> proxy.procesarpeticion(sUrlFallas + "mudo/", "consulta", "{}"));
        assertEquals("00999", jRespuesta.getString("codigoRespuesta"));
    }
}
