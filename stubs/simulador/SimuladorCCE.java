/*
 * STAND-IN (simulador) for the outside servers this library calls, for tests and local tries only;
 * it is none of the real services. It listens on localhost only (port 8090 unless given another)
 * and computes every answer from what it receives:
 *  - POST /ticbas/servicios/adquiriente/ServicioTxnAdquiriente: the acquirer transaction service
 *    (SOAP 1.1, execute/requerimiento). It reads the frame with the torranor classes and answers in
 *    executeResponse/respuesta the reply frame the counterpart would send.
 *  - POST /sixsti/signon and /sixsti/signoff: STI sign-on and sign-off, with Basic credentials.
 *  - POST /sixsti/administracion/registro: STI proxy directory registration.
 *  - Any other POST with a JSON body: the CCE QR proxy, which answers that JSON object.
 * Usage: SimuladorCCE [port] [user] [password]   (defaults: 8090 usuario_demo CHANGE_ME)
 */
package simulador;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import torranor.TramaISO8583;
import torranor.TramaResConsulta;
import torranor.TramaResConsultaEstado;
import torranor.TramaResNotificacion;
import torranor.TramaResTransferencia;
import torranor.TramaRespuesta;

public class SimuladorCCE {

    public static final String RUTA_ADQUIRIENTE = "/ticbas/servicios/adquiriente/ServicioTxnAdquiriente";
    private static final String NAMESPACE = "http://adquiriente.servicios.ticbas/";

    private final HttpServer servidor;
    private final String sAutorizacionBasic;
    // CCI -> {document type, document number, holder's name}, from cuentas.csv
    private final Map<String, String[]> mCuentas = new HashMap<>();
    // identificadorCCEOnline of each approved transfer -> {authorization code, state}
    private final Map<String, String[]> mTransferencias = new ConcurrentHashMap<>();
    private final Set<String> sProxiesRegistrados = ConcurrentHashMap.newKeySet();
    private final AtomicInteger iUltimaAutorizacion = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        int iPuerto = (args.length > 0) ? Integer.parseInt(args[0]) : 8090;
        String sUsuario = (args.length > 1) ? args[1] : "usuario_demo";
        String sClave = (args.length > 2) ? args[2] : "CHANGE_ME";
        new SimuladorCCE(iPuerto, sUsuario, sClave);
        System.out.println("Simulador CCE escuchando en http://localhost:" + iPuerto + "/");
    }

    public SimuladorCCE(int piPuerto, String psUsuario, String psClave) throws IOException {
        sAutorizacionBasic = "Basic " + Base64.getEncoder()
                .encodeToString((psUsuario + ":" + psClave).getBytes(StandardCharsets.UTF_8));
        try (InputStream is = SimuladorCCE.class.getResourceAsStream("cuentas.csv")) {
            for (String sLinea : new String(is.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!sLinea.isBlank() && !sLinea.startsWith("#")) {
                    String[] saCampos = sLinea.trim().split(";");
                    mCuentas.put(saCampos[0], new String[] { saCampos[1], saCampos[2], saCampos[3] });
                }
            }
        }
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), piPuerto), 0);
        servidor.createContext("/", this::atender);
        servidor.setExecutor(Executors.newCachedThreadPool());
        servidor.start();
    }

    public void detener() {
        servidor.stop(0);
    }

    private void atender(HttpExchange poIntercambio) throws IOException {
        String sRuta = poIntercambio.getRequestURI().getPath();
        String sCuerpo = new String(poIntercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (sRuta.equals(RUTA_ADQUIRIENTE)) {
                atenderAdquiriente(poIntercambio, sCuerpo);
            } else if (sRuta.equals("/sixsti/signon") || sRuta.equals("/sixsti/signoff")) {
                atenderSign(poIntercambio, sCuerpo);
            } else if (sRuta.equals("/sixsti/administracion/registro")) {
                atenderRegistro(poIntercambio, sCuerpo);
            } else {
                responder(poIntercambio, 200, "application/json", new JSONObject(sCuerpo).toString());
            }
        } catch (Exception e) {
            responder(poIntercambio, 400, "text/plain", "Solicitud no valida: " + e.getMessage());
        }
    }

    private void atenderAdquiriente(HttpExchange poIntercambio, String psCuerpo) throws IOException {
        String sRequerimiento;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            Document doc = dbFactory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(psCuerpo.getBytes(StandardCharsets.UTF_8)));
            Node nRequerimiento = doc.getElementsByTagNameNS(NAMESPACE, "execute").item(0).getFirstChild();
            while (!"requerimiento".equals(nRequerimiento.getLocalName())) {
                nRequerimiento = nRequerimiento.getNextSibling();
            }
            sRequerimiento = nRequerimiento.getTextContent();
        } catch (Exception e) {
            responder(poIntercambio, 500, "text/xml; charset=UTF-8", sobre("<soapenv:Fault><faultcode>soapenv:Client"
                    + "</faultcode><faultstring>Mensaje execute no valido</faultstring></soapenv:Fault>"));
            return;
        }
        String sRespuesta = tramaRespuesta(sRequerimiento);
        responder(poIntercambio, 200, "text/xml; charset=UTF-8", sobre("<ns1:executeResponse xmlns:ns1=\""
                + NAMESPACE + "\"><respuesta>" + escaparXml(sRespuesta) + "</respuesta></ns1:executeResponse>"));
    }

    /**
     * The frame the counterpart would answer; empty when the request cannot be read or is of no
     * known kind.
     */
    String tramaRespuesta(String psRequerimiento) {
        try {
            TramaISO8583 trmRequerimiento = new TramaISO8583();
            trmRequerimiento.descomponerTrama(psRequerimiento);
            if (trmRequerimiento.getBMTy().equals("0800")) {
                return "0810" + psRequerimiento.substring(4);
            }
            TramaRespuesta trmRespuesta;
            switch (trmRequerimiento.getBMTy() + "/" + trmRequerimiento.getB003()) {
                case "0200/800000":
                    trmRespuesta = new TramaResConsulta();
                    trmRespuesta.descomponerTrama(psRequerimiento);
                    String[] saCuenta = mCuentas.get(trmRespuesta.getCCIAcreditar());
                    if (saCuenta != null) {
                        trmRespuesta.setTipoDocumentoBeneficiario(saCuenta[0]);
                        trmRespuesta.setNumeroDocumentoBeneficiario(saCuenta[1]);
                        trmRespuesta.setNombreClienteBeneficiario(saCuenta[2]);
                    }
                    contestar(trmRespuesta, (saCuenta != null) ? "00" : "14", null);
                    return generar(trmRespuesta);
                case "0200/490000":
                    trmRespuesta = new TramaResTransferencia();
                    trmRespuesta.descomponerTrama(psRequerimiento);
                    boolean bCuentaExiste = mCuentas.containsKey(trmRespuesta.getCCIAcreditar());
                    contestar(trmRespuesta, bCuentaExiste ? "00" : "14", null);
                    if (bCuentaExiste) {
                        mTransferencias.put(trmRespuesta.getIdentificadorCCEOnline(),
                                new String[] { trmRespuesta.getCodigoAutorizacion(), trmRespuesta.getCodigoRespuesta() });
                    }
                    return generar(trmRespuesta);
                case "0200/790000":
                    trmRespuesta = new TramaResConsultaEstado();
                    trmRespuesta.descomponerTrama(psRequerimiento);
                    String[] saTransferencia = mTransferencias.get(trmRespuesta.getDataOriginalIdentificadorCCEOnline());
                    if (saTransferencia != null) {
                        trmRespuesta.setEstadoActual(saTransferencia[1]);
                        contestar(trmRespuesta, "00", saTransferencia[0]);
                    } else {
                        contestar(trmRespuesta, "25", null);
                    }
                    return generar(trmRespuesta);
                case "0220/770000":
                    trmRespuesta = new TramaResNotificacion();
                    trmRespuesta.descomponerTrama(psRequerimiento);
                    contestar(trmRespuesta, "00", null);
                    return generar(trmRespuesta);
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Response code, authorization (a new one when approved and none is given) and extended
     * response.
     */
    private void contestar(TramaISO8583 ptrmRespuesta, String psCodigo, String psAutorizacion) {
        if (psCodigo.equals("00") && psAutorizacion == null) {
            psAutorizacion = String.format("%06d", iUltimaAutorizacion.incrementAndGet());
        }
        ptrmRespuesta.setCodigoRespuesta(psCodigo);
        ptrmRespuesta.setCodigoAutorizacion(psAutorizacion);
        ptrmRespuesta.setOriRptaExtendido("CCE");
        ptrmRespuesta.setCodRptaExtendido("00" + psCodigo);
        ptrmRespuesta.setCodigoRespuestaAplicativa("00" + psCodigo);
        String sDescripcion = psCodigo.equals("00") ? "APROBADA"
                : psCodigo.equals("14") ? "CUENTA NO EXISTE" : "TRANSACCION NO ENCONTRADA";
        ptrmRespuesta.setDesRptaExtendido(sDescripcion);
        ptrmRespuesta.setDescripcionCodigoRespuesta(sDescripcion);
    }

    private static String generar(TramaRespuesta ptrmRespuesta) {
        ptrmRespuesta.GenerarCamposTrama();
        ptrmRespuesta.GenerarTrama();
        return ptrmRespuesta.getTramaEnvio();
    }

    private void atenderSign(HttpExchange poIntercambio, String psCuerpo) throws IOException {
        if (!sAutorizacionBasic.equals(poIntercambio.getRequestHeaders().getFirst("Authorization"))) {
            poIntercambio.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"sixsti\"");
            responder(poIntercambio, 401, "application/json", "{\"mensaje\":\"Credenciales no validas\"}");
            return;
        }
        JSONObject jRequerimiento = new JSONObject(psCuerpo);
        JSONObject jRespuesta = new JSONObject();
        if (jRequerimiento.has("participantCode")) {
            jRespuesta.put("responseCode", "00");
            jRespuesta.put("participantCode", jRequerimiento.get("participantCode"));
            jRespuesta.put("trace", jRequerimiento.opt("trace"));
        } else {
            jRespuesta.put("responseCode", "30");
            jRespuesta.put("mensaje", "Falta participantCode");
        }
        responder(poIntercambio, 200, "application/json", jRespuesta.toString());
    }

    private void atenderRegistro(HttpExchange poIntercambio, String psCuerpo) throws IOException {
        JSONObject jProxy = new JSONObject(psCuerpo).getJSONObject("BusMsg").getJSONObject("Document")
                .getJSONObject("PrxyRegn").getJSONObject("Regn").getJSONObject("Prxy");
        boolean bNuevo = sProxiesRegistrados.add(jProxy.getString("Tp") + "|" + jProxy.getString("Val"));
        JSONObject jRespuesta = new JSONObject();
        jRespuesta.put("PrxRspnSts", bNuevo ? "ACTC" : "RJCT");
        jRespuesta.put("Prxy", jProxy);
        if (!bNuevo) {
            jRespuesta.put("mensaje", "Proxy ya registrado");
        }
        responder(poIntercambio, 200, "application/json", jRespuesta.toString());
    }

    private static String sobre(String psContenidoBody) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + psContenidoBody + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String escaparXml(String psTexto) {
        return psTexto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void responder(HttpExchange poIntercambio, int piEstado, String psTipo, String psCuerpo)
            throws IOException {
        byte[] baCuerpo = psCuerpo.getBytes(StandardCharsets.UTF_8);
        poIntercambio.getResponseHeaders().set("Content-Type", psTipo);
        poIntercambio.sendResponseHeaders(piEstado, baCuerpo.length);
        try (OutputStream os = poIntercambio.getResponseBody()) {
            os.write(baCuerpo);
        }
    }
}
