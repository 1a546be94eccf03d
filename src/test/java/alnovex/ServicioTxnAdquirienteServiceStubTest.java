/*
 * Runs the SOAP client stub against an embedded HTTP server on the loopback interface, with three
 * paths. "/eco" pulls the requerimiento text out of the request and sends it back in an
 * executeResponse. "/falla" answers with status 500 and a SOAP fault, and "/lento" waits three
 * seconds before replying. The asynchronous test routes both the result and the error callbacks
 * into a CompletableFuture. The synchronous test checks that a timeout set on the stub's
 * ServiceClient options ends the call long before "/lento" answers.
 */
package alnovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.axis2.AxisFault;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class ServicioTxnAdquirienteServiceStubTest {

    /**
     * Shared by all tests: created once in iniciar and stopped in detener.
     */
    private static HttpServer servidor;
    private static String sUrl;

    @BeforeAll
    static void iniciar() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build sUrl.
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        servidor.createContext("/eco", ex -> {
            String sCuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The greedy group runs from the first opening tag to the last closing tag, so a
            // request with one requerimiento "0800TRAMA" yields "eco:0800TRAMA".
            Matcher m = Pattern.compile("<requerimiento>(.*)</requerimiento>").matcher(sCuerpo);
            String sRespuesta = m.find() ? "eco:" + m.group(1) : "sin requerimiento";
            responder(ex, 200, "<ns1:executeResponse xmlns:ns1=\"" + ServicioTxnAdquirienteServiceStub.NAMESPACE
                    + "\"><respuesta>" + sRespuesta + "</respuesta></ns1:executeResponse>");
        });
        // The faultstring here is what the error callback reports, so the test expects "error:
        // falla simulada".
        servidor.createContext("/falla", ex -> responder(ex, 500,
                "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>falla simulada</faultstring></soapenv:Fault>"));
        servidor.createContext("/lento", ex -> {
            try {
                // Three seconds is longer than both the 500 ms timeout and the 2000 ms upper bound
                // in the test, so a pass means the client stopped waiting.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            responder(ex, 200, "");
        });
        // Without an executor, the server handles exchanges on its own dispatcher thread, so one
        // sleeping "/lento" handler would hold up every other request.
        servidor.setExecutor(Executors.newCachedThreadPool());
        servidor.start();
        sUrl = "http://localhost:" + servidor.getAddress().getPort();
    }

    @AfterAll
    static void detener() {
        servidor.stop(0);
    }

    @Test
    void startexecuteEntregaRespuestaYFalla() throws Exception {
        // get waits at most 20 seconds, so a callback that never fires fails the test instead of
        // hanging it.
        CompletableFuture<String> fRespuesta = new CompletableFuture<>();
        new ServicioTxnAdquirienteServiceStub(sUrl + "/eco").startexecute(peticion("0800TRAMA"), retorno(fRespuesta));
        assertEquals("eco:0800TRAMA", fRespuesta.get(20, TimeUnit.SECONDS));

        CompletableFuture<String> fFalla = new CompletableFuture<>();
        new ServicioTxnAdquirienteServiceStub(sUrl + "/falla").startexecute(peticion("0800TRAMA"), retorno(fFalla));
        assertEquals("error: falla simulada", fFalla.get(20, TimeUnit.SECONDS));
    }

    @Test
    void tiempoDeLasOptionsCortaLaLlamada() throws Exception {
        ServicioTxnAdquirienteServiceStub stub = new ServicioTxnAdquirienteServiceStub(sUrl + "/lento");
        // The timeout is set on the stub's existing options after construction, and the call that
        // follows uses it.
        stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(500);
        long lInicio = System.currentTimeMillis();
        assertThrows(AxisFault.class, () -> stub.execute(peticion("0800TRAMA")));
        long lDuracion = System.currentTimeMillis() - lInicio;
        // The 450 ms lower bound leaves room for a timer that fires slightly early. The 2000 ms
        // upper bound proves the call did not wait for the server's 3000 ms reply.
        assertTrue(lDuracion >= 450 && lDuracion < 2000, "duró " + lDuracion + " ms");
    }

    /**
     * Builds the request in two layers: Execute holds the frame text as requerimiento, and
     * Execute0 wraps it as the element that execute and startexecute take.
     */
    private static ServicioTxnAdquirienteServiceStub.Execute0 peticion(String psTrama) {
        ServicioTxnAdquirienteServiceStub.Execute e = new ServicioTxnAdquirienteServiceStub.Execute();
        e.setRequerimiento(psTrama);
        ServicioTxnAdquirienteServiceStub.Execute0 e0 = new ServicioTxnAdquirienteServiceStub.Execute0();
        e0.setExecute(e);
        return e0;
    }

    private static ServicioTxnAdquirienteServiceCallbackHandler retorno(CompletableFuture<String> pfResultado) {
        return new ServicioTxnAdquirienteServiceCallbackHandler() {
            @Override
            public void receiveResultexecute(ServicioTxnAdquirienteServiceStub.ExecuteResponse1 result) {
                pfResultado.complete(result.getExecuteResponse().getRespuesta());
            }

            @Override
            public void receiveErrorexecute(Exception e) {
                // The "error: " prefix keeps a failure from ever matching an expected echo reply.
                pfResultado.complete("error: " + e.getMessage());
            }
        };
    }

    /**
     * Wraps a body in a SOAP 1.1 envelope and sends it with a fixed Content-Length, so even an
     * empty body gives a complete envelope.
     */
    private static void responder(HttpExchange ex, int piEstado, String psBody) throws java.io.IOException {
        byte[] baCuerpo = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + psBody + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(piEstado, baCuerpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(baCuerpo);
        }
    }
}
