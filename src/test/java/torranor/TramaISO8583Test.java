/*
 * Tests the torranor frame classes: the padding helpers, the generation of each request and
 * response kind with its MTI and total length, and the reading of each generated frame back
 * through a plain TramaISO8583. llenar puts one fixed set of values into every kind. verificar
 * then calls GenerarCamposTrama, GenerarTrama and getTramaEnvio in that order, and compares every
 * getter declared by TramaISO8583 between the written and the read object. Damaged frames must
 * make descomponerTrama throw.
 */
package torranor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class TramaISO8583Test {

    @Test
    void formatearCampoRellenaYCorta() {
        TramaISO8583 trama = new TramaISO8583();
        // Type 'N' with 'I' pads on the left with zeros: "42" at width 6 gives "000042".
        assertEquals("000042", trama.formatearCampo("42", 'N', 6, 'I'));
        // Type 'A' with 'D' pads on the right with spaces; a null value gives a field of spaces
        // only.
        assertEquals("AB   ", trama.formatearCampo("AB", 'A', 5, 'D'));
        assertEquals("   ", trama.formatearCampo(null, 'A', 3, 'D'));
        // A value longer than the width is cut to its leftmost characters: "12345" at width 3
        // gives "123".
        assertEquals("123", trama.formatearCampo("12345", 'N', 3, 'I'));
        assertEquals("0070040002", trama.CompletarEspaciosDerecha("0070040002", 10));
        assertEquals("007004002 ", trama.CompletarEspaciosDerecha("007004002", 10));
        // Unlike formatearCampo, an 11-character value passes through at width 10 without being
        // cut.
        assertEquals("00700400002", trama.CompletarEspaciosDerecha("00700400002", 10));
    }

    /**
     * Each message kind: the total length is the sum of the widths its subclass declares, and the
     * frame read by a fresh TramaISO8583 gives back every value put in, up to the last sub-field of
     * its B120 and B125 blocks.
     */
    @Test
    void cadaTramaGeneradaSeLeeDeVuelta() throws Exception {
        // The arguments are the expected MTI, the total frame length and the getters that must be
        // non-null after reading.
        verificar(new TramaReqEchoTest(), "0800", 70, "getTrace");
        verificar(new TramaReqConsulta(), "0200", 712, "getAnioTransaccion", "getProxyType", "getImporte");
        verificar(new TramaReqConsultaEstado(), "0200", 314, "getDataOriginalEntidadDestino", "getDataOriginalImporteTxn");
        verificar(new TramaReqNotificacion(), "0220", 933, "getAnioTransaccion", "getCelularClienteDestino", "getDesRptaExtendido", "getCodRptaExtendido");
        verificar(new TramaResConsulta(), "0210", 860, "getAnioTransaccion", "getProxyType", "getTipoDocumentoBeneficiario");
        verificar(new TramaResTransferencia(), "0210", 851, "getMontoLiquidacion", "getCelularClienteDestino", "getCodigoAutorizacion");
        verificar(new TramaResConsultaEstado(), "0210", 335, "getFechaProceso", "getEntidadDestino");
        verificar(new TramaResNotificacion(), "0230", 284, "getCelularClienteDestino", "getCodigoRespuesta");
    }

    @Test
    void transferenciaLlenadaAManoSeLeeCompleta() throws Exception {
        // The longest kind, 1057 characters, checked field by field after the generic comparison.
        TramaISO8583 leida = verificar(new TramaReqTransferencia(), "0200", 1057, "getAnioTransaccion", "getGlosaTransaccion",
                "getIdentificadorCCEOnlineOriginal", "getCelularClienteDestino", "getImporteSueldosBrutos");
        // llenar never sets B003, so "490000" comes from the transfer kind itself; the simulator
        // dispatches on the same code.
        assertEquals("490000", leida.getB003());
        // Exact equality holds because 1500.25 and 3.5 are exact in binary floating point.
        assertEquals(1500.25, leida.getImporte());
        assertEquals(3.5, leida.getImporteComision());
        assertEquals("ANA TORRES", leida.getNombreClienteOriginante());
        assertEquals("JUAN PEREZ", leida.getNombreClienteBeneficiario());
        assertEquals("00219300123456789012", leida.getCCIAcreditar());
        assertEquals("00311000987654321098", leida.getCCIOriginante());
        assertEquals("003", leida.getEntidadOrigen());
        assertEquals("002", leida.getEntidadDestino());
        assertEquals("320", leida.getCodTransaccion());
    }

    @Test
    void tramaIlegibleLanza() {
        TramaReqConsulta trama = new TramaReqConsulta();
        llenar(trama);
        // The same generation order as in verificar: fields first, then the frame.
        trama.GenerarCamposTrama();
        trama.GenerarTrama();
        String sTrama = trama.getTramaEnvio();
        TramaISO8583 lector = new TramaISO8583();
        // bit 2 (PAN) is not in the table
        assertThrows(Exception.class, () -> lector.descomponerTrama("0200" + "6" + sTrama.substring(5)));
        // "ZZ" is not hexadecimal, so the bitmap itself cannot be read.
        assertThrows(Exception.class, () -> lector.descomponerTrama("0200ZZ" + sTrama.substring(6)));
        // Dropping the last two characters leaves the final field short.
        assertThrows(Exception.class, () -> lector.descomponerTrama(sTrama.substring(0, sTrama.length() - 2)));
        // Cutting to 700 of the 712 characters removes the end of the last fields.
        assertThrows(Exception.class, () -> lector.descomponerTrama(sTrama.substring(0, 700)));
    }

    /**
     * Fills and generates the frame, checks MTI and length, and reads it back: every value the
     * reading fills equals the one put in, and the named ones are present.
     */
    private static TramaISO8583 verificar(TramaISO8583 trama, String psMTI, int piLongitud, String... psPresentes)
            throws Exception {
        llenar(trama);
        trama.GenerarCamposTrama();
        // GenerarTrama is looked up by reflection on the runtime class, so this helper, which
        // takes any TramaISO8583, calls the method each kind exposes.
        trama.getClass().getMethod("GenerarTrama").invoke(trama);
        String sTrama = trama.getTramaEnvio();
        // The frame is passed as the failure message so a mismatch shows the whole string.
        assertEquals(psMTI, sTrama.substring(0, 4), sTrama);
        assertEquals(piLongitud, sTrama.length(), trama.getClass().getSimpleName() + " [" + sTrama + "]");

        // A fresh base object reads the frame, so what it fills depends only on the bitmap and the
        // field table, not on the kind.
        TramaISO8583 leida = new TramaISO8583();
        leida.descomponerTrama(sTrama);
        // getMethods includes inherited public methods; the filter keeps no-argument getters
        // declared by TramaISO8583 itself.
        for (Method metodo : TramaISO8583.class.getMethods()) {
            if (metodo.getName().startsWith("get") && metodo.getParameterCount() == 0
                    && metodo.getDeclaringClass() == TramaISO8583.class) {
                Object oLeido = metodo.invoke(leida);
                // A null or an Integer 0 counts as not carried by the frame and is skipped; a
                // Double 0.0 is not equal to Integer 0 and is still compared.
                if (oLeido != null && !Integer.valueOf(0).equals(oLeido)) {
                    // Compares the written object's value with the read one and names the kind and
                    // getter on failure.
                    assertEquals(metodo.invoke(trama), oLeido, trama.getClass().getSimpleName() + "." + metodo.getName());
                }
            }
        }
        // The loop above skips nulls, so these checks prove that the named fields, such as the
        // last sub-fields of a block, were actually read.
        for (String sGetter : psPresentes) {
            assertNotNull(TramaISO8583.class.getMethod(sGetter).invoke(leida), sGetter);
        }
        // Returned so the caller can check specific values beyond equality with the input.
        return leida;
    }

    // Distinct values that fill their widths, so that the reading gives them back as they are
    private static void llenar(TramaISO8583 t) {
        t.setFechaTrn("1217");
        t.setHoraTrn("103000");
        t.setTrace("000123");
        t.setFechaLiquidacion("20261217");
        t.setCanal("90");
        t.setEntidadOrigen("003");
        t.setEntidadDestino("002");
        t.setNumeroReferencia("REF000000001");
        t.setCodigoAutorizacion("A12345");
        t.setCodigoRespuesta("00");
        t.setTerminal("TERM0001");
        t.setCodigoAdquiriente("ADQ001");
        t.setNombreAdquiriente("BANCO DEMO");
        t.setCodigoMoneda("604");
        t.setCodTransaccion("320");
        t.setOriRptaExtendido("CCE");
        t.setCodRptaExtendido("0000");
        t.setDesRptaExtendido("APROBADA");
        t.setImporte(1500.25);
        t.setImporteComision(3.5);
        t.setImporteSueldosBrutos(2800.0);
        t.setMontoLiquidacion(1500.25);
        t.setDataOriginalTerminal("TERM0002");
        t.setDataOriginalTrace("000122");
        t.setDataOriginalFechaTrn("1216");
        t.setDataOriginalHoraTrn("090000");
        // Four digits here against three at 260, so each value fills the width of its own field.
        t.setDataOriginalEntidadOrigen("0003");
        t.setDataOriginalEntidadDestino("0002");
        t.setDataOriginalBMTy("0200");
        t.setDataOriginalTraceAdquiriente("000122");
        t.setDataOriginalNumeroReferencia("REF000000000");
        t.setDataOriginalCodigoProceso("490000");
        t.setDataOriginalTransaccionExtendida("320");
        t.setDataOriginalCodEntidadOrigen("0003");
        t.setDataOriginalCodEntidadReceptora("0002");
        t.setDataOriginalCodigoMoneda("604");
        t.setDataOriginalIdentificadorCCEOnline("CCE0000");
        t.setDataOriginalImporteTxn(99.99);
        // The only int set; if a frame does not carry it, reading gives 0 and verificar skips it.
        t.setTipoSesion(1);
        t.setTipoPersona("N");
        t.setConceptoCobroTarifa("0001");
        t.setCodigoTarifa("T01");
        t.setNombreClienteOriginante("ANA TORRES");
        t.setNombreClienteBeneficiario("JUAN PEREZ");
        t.setDireccionBeneficiario("AV LIMA 123");
        t.setTelefonoBeneficiario("4445555");
        t.setDireccionClienteOriginante("JR CUZCO 45");
        t.setTelefonoFijoClienteOriginante("3334444");
        t.setCriterioAplicacion("C");
        t.setReferenciaTransferencia("PAGO FACTURA");
        t.setIndicadorMismoCliente("N");
        t.setIndicadorPagoHaberes("S");
        t.setMesPago("12");
        t.setAnioPago("2026");
        t.setOficinaOrigen("193");
        t.setOficinaDestino("110");
        t.setIdentificadorCCEOnline("CCE0001");
        t.setIdentificadorCCEOnlineOriginal("CCE0000");
        t.setGlosaTransaccion("GLOSA DE PRUEBA");
        t.setAnioTransaccion("2026");
        t.setCCIAcreditar("00219300123456789012");
        t.setCCIOriginante("00311000987654321098");
        t.setTipoDocumentoOriginante("1");
        t.setNumeroDocumentoOriginante("10293847");
        t.setTipoDocumentoBeneficiario("6");
        t.setNumeroDocumentoBeneficiario("45678912");
        t.setCodTarjetaCredito("40000000000000000001");
        t.setCelularClienteOrigen("987654321");
        t.setCelularClienteDestino("912345678");
        t.setProxyValue("+51987654321");
        t.setProxyType("M");
        t.setCantidadRepeticiones("0");
        t.setEstadoActual("00");
        t.setFechaPrimeraRepeticion("20261217103000");
        t.setFechaUltimaRepeticion("20261217103010");
        t.setFechaRegularizacion("20261217103020");
        t.setFechaCierre("20261217103030");
        t.setResultadoConciliacion("S");
        t.setOrigenRespuesta("CCE");
        t.setCodigoRespuestaAplicativa("0000");
        t.setDescripcionCodigoRespuesta("APROBADA");
        // The last setter; every kind receives all of these values, and each frame carries only
        // the fields its kind includes.
        t.setFechaProceso("20261217103040");
    }
}
