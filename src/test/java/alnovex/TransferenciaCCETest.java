/*
 * Drives TransferenciaCCE through each operation against a SimuladorCCE on port 8090. Each test
 * fills request frames through llenar, calls one realizar method or thread, then reads two things:
 * getCodRptaCliente for the client-side outcome and trmRespuesta for the reply fields.
 * trmRespuesta is overwritten by every reply, so each check only sees the most recent call. The
 * thread variants depend on parameters loaded by an earlier synchronous call. One test stops the
 * shared simulator and starts it again in a finally block, so later tests still find it.
 */
package alnovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import simulador.SimuladorCCE;
import torranor.TramaISO8583;

/**
 * Each TransferenciaCCE job as a caller uses it, against the stand-in on localhost:8090 and the
 * shipped settings file (tests run in target/).
 */
class TransferenciaCCETest {

    /**
     * The account the simulator resolves to a holder name and document. Any other account, such as
     * the one queried later in the same test, comes back with reply code "14".
     */
    private static final String CCI_CONOCIDO = "00219300123456789012";
    /**
     * Static because it is started in iniciar. respuestaVaciaYServidorAusente replaces it, so
     * detener stops whichever instance is current.
     */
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
    void consultaDeCuentaConocidaYDesconocida() {
        TransferenciaCCE cliente = new TransferenciaCCE();
        llenar(cliente.trmReqConsulta, CCI_CONOCIDO, "C1");
        cliente.realizarConsulta();
        // The client code and the reply code are separate: the unknown account below keeps the
        // client code at "00" while the reply carries "14".
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("0210", cliente.trmRespuesta.getBMTy());
        assertEquals("00", cliente.trmRespuesta.getCodigoRespuesta());
        assertEquals("JUAN CARLOS PEREZ GARCIA", cliente.trmRespuesta.getNombreClienteBeneficiario());
        assertEquals("45678912", cliente.trmRespuesta.getNumeroDocumentoBeneficiario());

        // The same request object is reused; only the account changes, and the other fields from
        // llenar stay.
        cliente.trmReqConsulta.setCCIAcreditar("00299999999999999999");
        cliente.realizarConsulta();
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("14", cliente.trmRespuesta.getCodigoRespuesta());
    }

    @Test
    void transferenciaYSuConsultaDeEstado() {
        TransferenciaCCE cliente = new TransferenciaCCE();
        llenar(cliente.trmReqTransferencia, CCI_CONOCIDO, "T1");
        cliente.realizarTransferencia();
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("00", cliente.trmRespuesta.getCodigoRespuesta());
        assertEquals("490000", cliente.trmRespuesta.getB003());
        // Kept so the status query can prove it returns the authorization of this same transfer.
        String sAutorizacion = cliente.trmRespuesta.getCodigoAutorizacion();
        assertFalse(sAutorizacion.isEmpty());

        llenar(cliente.trmReqConsultaEstado, CCI_CONOCIDO, "E1");
        // The status query finds the earlier transfer by its identifier "T1". An identifier with
        // no matching transfer gets "25".
        cliente.trmReqConsultaEstado.setDataOriginalIdentificadorCCEOnline("T1");
        cliente.realizarConsultaEstado();
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("00", cliente.trmRespuesta.getCodigoRespuesta());
        assertEquals(sAutorizacion, cliente.trmRespuesta.getCodigoAutorizacion());

        cliente.trmReqConsultaEstado.setDataOriginalIdentificadorCCEOnline("NO-EXISTE");
        cliente.realizarConsultaEstado();
        assertEquals("25", cliente.trmRespuesta.getCodigoRespuesta());
    }

    @Test
    void notificacionYEchoTest() {
        TransferenciaCCE cliente = new TransferenciaCCE();
        llenar(cliente.trmReqNotificacion, CCI_CONOCIDO, "N1");
        cliente.realizarNotificacion();
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("0230", cliente.trmRespuesta.getBMTy());
        assertEquals("00", cliente.trmRespuesta.getCodigoRespuesta());

        llenar(cliente.trmReqEchoTest, CCI_CONOCIDO, "");
        cliente.realizarEchoTest();
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("0810", cliente.trmRespuesta.getBMTy());
        // The trace "000123" set by llenar comes back unchanged in the echo reply.
        assertEquals("000123", cliente.trmRespuesta.getTrace());
    }

    /**
     * The threads use the parameters a synchronous call loaded before.
     */
    @Test
    void hilosDespuesDeUnaLlamadaSincrona() throws Exception {
        TransferenciaCCE cliente = new TransferenciaCCE();
        llenar(cliente.trmReqEchoTest, CCI_CONOCIDO, "");
        // This echo runs before any thread object is built, so the parameters the threads read are
        // already loaded.
        cliente.realizarEchoTest();
        llenar(cliente.trmReqConsulta, CCI_CONOCIDO, "H1");
        llenar(cliente.trmReqTransferencia, CCI_CONOCIDO, "H2");
        llenar(cliente.trmReqConsultaEstado, CCI_CONOCIDO, "H3");
        cliente.trmReqConsultaEstado.setDataOriginalIdentificadorCCEOnline("H2");
        llenar(cliente.trmReqNotificacion, CCI_CONOCIDO, "H4");

        // Inner-class threads, so each one works on this client's request frames and writes into
        // its trmRespuesta.
        Thread[] hilos = { cliente.new ConsultaThread(), cliente.new TransferenciaThread(),
                cliente.new ConsultaEstadoThread(), cliente.new NotificacionThread(), cliente.new EchoTestThread() };
        // The echo carries no B003: trmRespuesta keeps the one of the previous reply
        String[] saTipos = { "0210/800000", "0210/490000", "0210/790000", "0230/770000", "0810/770000" };
        for (int i = 0; i < hilos.length; i++) {
            // Each thread is joined before the next one starts. That way each iteration checks
            // only its own thread's reply in the shared fields, with no other thread overwriting
            // them.
            hilos[i].start();
            hilos[i].join();
            // The client message is passed as the failure text, which shows why the code was not
            // "00".
            assertEquals("00", cliente.getCodRptaCliente(), cliente.getMsjRptaCliente());
            assertEquals(saTipos[i], cliente.trmRespuesta.getBMTy() + "/" + cliente.trmRespuesta.getB003());
        }
    }

    /**
     * Without a synchronous call first there are no parameters: the failure is recorded as "02".
     */
    @Test
    void hiloDeTransferenciaSinParametros() throws Exception {
        TransferenciaCCE cliente = new TransferenciaCCE();
        llenar(cliente.trmReqTransferencia, CCI_CONOCIDO, "H5");
        Thread hilo = cliente.new TransferenciaThread();
        hilo.start();
        hilo.join();
        // The thread cannot throw to its caller, so the missing-parameter failure shows up only as
        // the client code "02".
        assertEquals("02", cliente.getCodRptaCliente());
    }

    @Test
    void formasAnterioresUsanElEndpointDelStub() {
        TransferenciaCCE cliente = new TransferenciaCCE();
        llenar(cliente.trmReqConsulta, CCI_CONOCIDO, "A1");
        // The older methods reach the same simulator and fill trmRespuesta the same way as the
        // current ones.
        cliente.realizarConsulta_ant();
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("JUAN CARLOS PEREZ GARCIA", cliente.trmRespuesta.getNombreClienteBeneficiario());

        llenar(cliente.trmReqTransferencia, CCI_CONOCIDO, "A2");
        cliente.realizarTransferencia_ant();
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("490000", cliente.trmRespuesta.getB003());
    }

    @Test
    void descomponerTramaRecibida() {
        TransferenciaCCE cliente = new TransferenciaCCE();
        llenar(cliente.trmReqTransferencia, CCI_CONOCIDO, "R1");
        // Field generation comes before frame assembly. The built frame is then parsed by
        // descomponerTrama, which checks the round trip from request to parsed reply.
        cliente.trmReqTransferencia.GenerarCamposTrama();
        cliente.trmReqTransferencia.GenerarTrama();
        cliente.descomponerTrama(cliente.trmReqTransferencia.getTramaEnvio());
        assertEquals("00", cliente.getCodRptaCliente());
        assertEquals("003", cliente.trmRespuesta.getEntidadOrigen());
        assertEquals(CCI_CONOCIDO, cliente.trmRespuesta.getCCIAcreditar());

        // A frame cut off after its first eight characters is too short to parse, and gives "02".
        cliente.descomponerTrama("0200B238");
        assertEquals("02", cliente.getCodRptaCliente());
    }

    /**
     * Each reply frame built reads back with the values set.
     */
    @Test
    void generarTramasDeRespuesta() {
        TransferenciaCCE cliente = new TransferenciaCCE();
        TramaISO8583[] respuestas = { cliente.trmResConsulta, cliente.trmResTransferencia,
                cliente.trmResNotificacion, cliente.trmResConsultaEstado };
        Runnable[] generadores = { cliente::generarTramaResConsulta, cliente::generarTramaResTransferencia,
                cliente::generarTramaResNotificacion, cliente::generarTramaResConsultaEstado };
        // Index i links respuestas, generadores and saB003, so all three arrays must keep the same
        // order.
        String[] saB003 = { "800000", "490000", "770000", "790000" };
        for (int i = 0; i < respuestas.length; i++) {
            llenar(respuestas[i], CCI_CONOCIDO, "G" + i);
            respuestas[i].setCodigoRespuesta("00");
            // Each frame gets a distinct authorization, so a generator that reads the wrong frame
            // fails the check.
            respuestas[i].setCodigoAutorizacion("A0000" + i);
            respuestas[i].setEstadoActual("00");
            generadores[i].run();
            assertEquals("00", cliente.getCodRptaCliente());

            TramaISO8583 leida = new TramaISO8583();
            // A fresh parser reads sTramaEnvio, so the checks depend only on the generated text
            // and not on the state of the source frame.
            leida.descomponerTrama(cliente.sTramaEnvio);
            assertEquals(saB003[i], leida.getB003());
            assertEquals("A0000" + i, leida.getCodigoAutorizacion());
            // "002" and "APROBADA" come from llenar, which shows the generator carries them into
            // the frame.
            assertEquals("002", leida.getEntidadDestino());
            assertEquals("APROBADA", leida.getDesRptaExtendido());
        }
    }

    /**
     * An empty reply gives "88" and nothing listening gives "01"; then the stand-in comes back.
     */
    @Test
    void respuestaVaciaYServidorAusente() throws Exception {
        // Frees port 8090 for a server that always answers with an empty respuesta element.
        simulador.detener();
        try {
            HttpServer vacio = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8090), 0);
            vacio.createContext("/", ex -> {
                ex.getRequestBody().readAllBytes();
                byte[] baCuerpo = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soapenv:Body><ns1:executeResponse xmlns:ns1=\"" + ServicioTxnAdquirienteServiceStub.NAMESPACE
                        + "\"><respuesta></respuesta></ns1:executeResponse></soapenv:Body></soapenv:Envelope>")
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
                ex.sendResponseHeaders(200, baCuerpo.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(baCuerpo);
                }
            });
            vacio.start();
            TransferenciaCCE cliente = new TransferenciaCCE();
            llenar(cliente.trmReqConsulta, CCI_CONOCIDO, "V1");
            cliente.realizarConsulta();
            // The server is stopped right away, so the second query finds nothing listening on the
            // port.
            vacio.stop(0);
            assertEquals("88", cliente.getCodRptaCliente());

            cliente.realizarConsulta();
            assertEquals("01", cliente.getCodRptaCliente());
            assertTrue(cliente.getMsjRptaCliente().startsWith("01: "));
        } finally {
            // Runs even if an assertion fails, so tests that run after this one find a simulator
            // on 8090.
            simulador = new SimuladorCCE(8090, "usuario_demo", "CHANGE_ME");
        }
    }

    /**
     * Puts the same fixed values into every frame; only the account and identifier vary. Several
     * assertions depend on these values, such as trace "000123", destination "002" and origin
     * "003".
     */
    private static void llenar(TramaISO8583 t, String psCCI, String psIdentificador) {
        t.setTerminal("TERM0001");
        t.setTrace("000123");
        t.setFechaTrn("1217");
        t.setHoraTrn("103000");
        t.setFechaLiquidacion("20261217");
        t.setCanal("90");
        t.setEntidadOrigen("003");
        t.setEntidadDestino("002");
        t.setCodigoMoneda("604");
        t.setCodTransaccion("320");
        t.setOriRptaExtendido("CCE");
        t.setCodRptaExtendido("0000");
        t.setDesRptaExtendido("APROBADA");
        t.setImporte(150.75);
        t.setCCIAcreditar(psCCI);
        t.setCCIOriginante("00311000987654321098");
        t.setNombreClienteOriginante("ANA TORRES");
        t.setIdentificadorCCEOnline(psIdentificador);
    }
}
