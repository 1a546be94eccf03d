/*
 * Holds one ISO 8583 text message in two views: the formatted field strings B000 to B126, and the
 * bean values they come from or go to. Building runs one way: GenerarCamposTrama calls every field
 * hook in bit order, and the base hooks format values from the getters with formatearCampo,
 * anteponerLongitud or CompletarEspaciosDerecha. Reading runs the other way: descomponerTrama
 * walks an incoming frame with leer, leerA and leerVariable over the shared sTramaLectura and
 * iPosicion, and the bits that are set decide which fields are read and which setters are called.
 * Where two fields carry the same value, the field with the higher bit is read later, and its
 * setter wins.
 */
package torranor;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Base of the text ISO 8583 frames: MTI (4) + B000 (16 hex) + B001 (16 hex, present when bit 1 is
 * set) + the fields whose bits are set, in ascending bit order.
 *
 * GenerarCamposTrama calls the hooks BMTy, B000 ... B126 in bit order; each subclass overrides its
 * own and the base fills the common fields from the bean's values. Each subclass's GenerarTrama only
 * joins the fields already filled. descomponerTrama reads any frame the project builds, driven by
 * the bitmap, with the same widths the hooks use.
 */
public class TramaISO8583 {

    /**
     * Exposed through getTramaEnvio; this class itself only reads it.
     */
    protected String sTramaEnvio;
    /**
     * Callers stamp it after sending; the frame does not read it.
     */
    public Date dFechaSistema;

    /**
     * The MTI: descomponerTrama reads it from the first four characters, and the base BMTy hook
     * leaves it unchanged.
     */
    private String sBMTy;
    /**
     * Processing code of bit 3, kept as read: six characters, not trimmed.
     */
    private String sB003;

    /**
     * Formatted field strings, one per bit, exactly as they appear in the frame. Variable fields
     * include their LL or LLL prefix, so B032 for entity 1234 is 041234.
     */
    protected String B000;
    /**
     * Secondary bitmap. descomponerTrama fills it only when bit 1 of B000 is set; otherwise it
     * keeps its previous value.
     */
    protected String B001;
    protected String B004;
    protected String B007;
    protected String B011;
    protected String B012;
    protected String B013;
    protected String B015;
    protected String B025;
    protected String B032;
    protected String B033;
    protected String B037;
    protected String B038;
    protected String B039;
    protected String B041;
    protected String B042;
    protected String B043;
    protected String B049;
    protected String B058;
    protected String B059;
    protected String B070;
    protected String B090;
    protected String B120;
    protected String B122;
    protected String B124;
    protected String B125;
    protected String B126;

    // Frame that descomponerTrama is reading and the current position in it
    private String sTramaLectura;
    private int iPosicion;

    public String getTramaEnvio() { return sTramaEnvio; }

    public String getBMTy() { return sBMTy; }
    public void setBMTy(String pValor) { sBMTy = pValor; }

    public String getB003() { return sB003; }
    public void setB003(String pValor) { sB003 = pValor; }

    /**
     * Fills every field in bit order. The hooks no subclass overrides take their value from the
     * bean; the others stay as they stand until a subclass fills them.
     */
    public void GenerarCamposTrama() {
        // Every hook runs on each call, whether or not its bit will be set, and each base hook
        // that formats a value overwrites its B field from the current getters every time.
        BMTy(); B000(); B001(); B003(); B004(); B007(); B011(); B012(); B013(); B015(); B025();
        B032(); B033(); B037(); B038(); B039(); B041(); B042(); B043(); B049(); B058(); B059();
        B070(); B090(); B120(); B122(); B124(); B125(); B126();
    }

    /**
     * Empty in the base: the MTI comes only from setBMTy or from descomponerTrama.
     */
    protected void BMTy() {
    }

    /**
     * Empty in the base, so B000 keeps its current value; no bitmap is derived here from the
     * fields that were filled.
     */
    protected void B000() {
    }

    protected void B001() {
    }

    /**
     * Empty in the base: sB003 keeps whatever setB003 stored.
     */
    protected void B003() {
    }

    protected void B004() {
        if (getImporte() != null) {
            // 12 digits, the last two are cents, as in the subclasses.
            DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
            // Example: 1234.5 formats as 0000001234.50, and removing the separator gives
            // 000000123450. Amounts of ten thousand million or more give more than 12 digits,
            // because the pattern sets a minimum number of digits, not a maximum; a negative
            // amount keeps its minus sign.
            B004 = formatoDecimal.format(getImporte());
            // Both separators are removed because the decimal mark follows the default locale; the
            // pattern has no grouping, so no other separator appears.
            B004 = B004.replace(",", "");
            B004 = B004.replace(".", "");
        } else {
            // A null amount is sent as twelve zeros, which descomponerTrama reads back as 0.0, not
            // null.
            B004 = "000000000000";
        }
    }

    /**
     * Ten characters in total. A null date or time becomes zeros, and a longer value keeps only
     * its first characters, so a time given as hhmmssff still yields hhmmss.
     */
    protected void B007() {
        // MMDD + hhmmss
        B007 = formatearCampo(getFechaTrn(), 'N', 4, 'I') + formatearCampo(getHoraTrn(), 'N', 6, 'I');
    }

    protected void B011() {
        // Six-digit trace: 42 becomes 000042.
        B011 = formatearCampo(getTrace(), 'N', 6, 'I');
    }

    protected void B012() {
        B012 = formatearCampo(getHoraTrn(), 'N', 6, 'I');
    }

    protected void B013() {
        B013 = formatearCampo(getFechaTrn(), 'N', 4, 'I');
    }

    /**
     * A null settlement date gives 0000, because its eight zeros are cut at index 4.
     */
    protected void B015() {
        // MMDD of the settlement date YYYYMMDD
        B015 = formatearCampo(getFechaLiquidacion(), 'N', 8, 'I').substring(4);
    }

    protected void B025() {
        // Two-digit channel: 7 becomes 07.
        B025 = formatearCampo(getCanal(), 'N', 2, 'I');
    }

    protected void B032() {
        // LL field. A value of 100 characters or more gets a length prefix cut to its first two
        // digits, because formatearCampo truncates: a length of 123 is written as 12.
        B032 = anteponerLongitud(getEntidadOrigen(), 2);
    }

    protected void B033() {
        B033 = anteponerLongitud(getEntidadDestino(), 2);
    }

    protected void B037() {
        // Alphanumeric fields 37, 38, 39, 41, 42 and 43 are padded with spaces on the right, and
        // descomponerTrama trims them when reading them back.
        B037 = formatearCampo(getNumeroReferencia(), 'A', 12, 'D');
    }

    protected void B038() {
        B038 = formatearCampo(getCodigoAutorizacion(), 'A', 6, 'D');
    }

    protected void B039() {
        B039 = formatearCampo(getCodigoRespuesta(), 'A', 2, 'D');
    }

    protected void B041() {
        B041 = formatearCampo(getTerminal(), 'A', 8, 'D');
    }

    protected void B042() {
        B042 = formatearCampo(getCodigoAdquiriente(), 'A', 15, 'D');
    }

    protected void B043() {
        B043 = formatearCampo(getNombreAdquiriente(), 'A', 40, 'D');
    }

    protected void B049() {
        // Numeric currency code, zero-padded to three digits.
        B049 = formatearCampo(getCodigoMoneda(), 'N', 3, 'I');
    }

    protected void B058() {
        // The LLL prefix is fixed at 003 because the value is always three digits: code 1 gives
        // 003001.
        B058 = "003" + formatearCampo(getCodTransaccion(), 'N', 3, 'I');
    }

    protected void B059() {
        // The 010 prefix counts the ten characters after it: 002, a three-character origin and a
        // four-character code. The reader takes these at offsets 6 to 9 and 9 to 13 of the whole
        // field, so values of other widths change what it reads for both.
        B059 = "010002" + getOriRptaExtendido() + getCodRptaExtendido();
    }

    protected void B070() {
    }

    protected void B090() {
    }

    protected void B120() {
    }

    protected void B122() {
        // The reader takes 007 as an LLL length covering the next seven characters. With a
        // three-character entity the result is exactly ten characters (entity 123 gives
        // 0070040123), and descomponerTrama takes the entity from index 7.
        B122 = CompletarEspaciosDerecha("0070040" + getEntidadDestino(), 10);
    }

    protected void B124() {
    }

    protected void B125() {
    }

    protected void B126() {
    }

    /**
     * Fits valor to longitud: 'I' fills on the left and 'D' on the right, with '0' for type 'N'
     * and a space for 'A'. null counts as empty; a longer value keeps its first longitud
     * characters.
     */
    protected String formatearCampo(String valor, char tipo, int longitud, char relleno) {
        // Examples: (42, 'N', 6, 'I') gives 000042; (AB, 'A', 4, 'D') gives AB followed by two
        // spaces; (ABCDEFG, 'A', 4, 'D') gives ABCD.
        String sValor = (valor == null) ? "" : valor;
        // A value of exactly the right length is returned unchanged, and a longitud of zero
        // returns an empty string.
        if (sValor.length() >= longitud) {
            return sValor.substring(0, longitud);
        }
        // Any tipo other than 'N' pads with spaces, and any relleno other than 'I' pads on the
        // right.
        String sRelleno = String.valueOf(tipo == 'N' ? '0' : ' ').repeat(longitud - sValor.length());
        return (relleno == 'I') ? sRelleno + sValor : sValor + sRelleno;
    }

    /**
     * Spaces on the right up to longitud; a longer value is returned as it is.
     */
    protected String CompletarEspaciosDerecha(String valor, int longitud) {
        if (valor.length() >= longitud) {
            return valor;
        }
        return valor + " ".repeat(longitud - valor.length());
    }

    // LL or LLL field: the length in piDigitos digits, then the value
    private String anteponerLongitud(String psValor, int piDigitos) {
        String sValor = (psValor == null) ? "" : psValor;
        // Example: 1234 becomes 041234; null and the empty string both become 00.
        return formatearCampo(String.valueOf(sValor.length()), 'N', piDigitos, 'I') + sValor;
    }

    /**
     * Reads the MTI, the bitmaps and every field whose bit is set; fills the B fields and the
     * named values. A frame it cannot read (a bit outside the table, a bad bitmap, a frame cut
     * short, a bad number) throws.
     */
    public void descomponerTrama(String psTrama) {
        // Parsing state lives in fields shared by leer and its helpers, so one instance cannot
        // parse two frames at the same time; each call restarts at position 0.
        sTramaLectura = psTrama;
        iPosicion = 0;

        // Nothing is reset first. B fields and bean values whose bits are absent keep what they
        // held before, and a frame that throws midway leaves the fields read so far already
        // updated.
        setBMTy(leer(4));
        B000 = leer(16);
        // Index 0 is unused so that bBits[n] is bit n; bits 65 to 128 stay false unless a
        // secondary bitmap is present.
        boolean[] bBits = new boolean[129];
        marcarBits(B000, 0, bBits);
        // Bit 1 flags the secondary bitmap, which follows the primary one directly, before any
        // data field.
        if (bBits[1]) {
            B001 = leer(16);
            marcarBits(B001, 64, bBits);
        }

        // Starts at 2 because bit 1 was handled above; fields are read in ascending bit order, the
        // order in which they sit in the frame.
        for (int iBit = 2; iBit <= 128; iBit++) {
            if (!bBits[iBit]) {
                continue;
            }
            switch (iBit) {
                case 3: setB003(leer(6)); break;
                // Example: 000000123450 sets the amount to 1234.5.
                case 4: B004 = leer(12); setImporte(aImporte(B004)); break;
                // Only the raw ten characters are kept; date and time come from bits 13 and 12.
                case 7: B007 = leer(10); break;
                case 11: B011 = leer(6); setTrace(B011); break;
                case 12: B012 = leer(6); setHoraTrn(B012); break;
                case 13: B013 = leer(4); setFechaTrn(B013); break;
                case 15: B015 = leer(4); break;
                case 25: B025 = leer(2); setCanal(B025); break;
                // substring(2) drops the LL prefix: 041234 gives entity 1234.
                case 32: B032 = leerVariable(2); setEntidadOrigen(B032.substring(2)); break;
                // When bit 122 is present, it is read later and sets this same value again.
                case 33: B033 = leerVariable(2); setEntidadDestino(B033.substring(2)); break;
                // Fixed alphanumeric fields are stored raw in the B field and trimmed in the bean
                // value.
                case 37: B037 = leer(12); setNumeroReferencia(B037.trim()); break;
                case 38: B038 = leer(6); setCodigoAutorizacion(B038.trim()); break;
                case 39: B039 = leer(2); setCodigoRespuesta(B039.trim()); break;
                case 41: B041 = leer(8); setTerminal(B041.trim()); break;
                case 42: B042 = leer(15); setCodigoAdquiriente(B042.trim()); break;
                case 43: B043 = leer(40); setNombreAdquiriente(B043.trim()); break;
                case 49: B049 = leer(3); setCodigoMoneda(B049); break;
                // substring(3) drops the LLL prefix; the code keeps any padding it has.
                case 58: B058 = leerVariable(3); setCodTransaccion(B058.substring(3)); break;
                case 59:
                    // "010" + "002" + origin (3) + code (4) of the extended response
                    B059 = leerVariable(3);
                    // B059 has to be at least 13 characters long, or these substrings throw
                    // StringIndexOutOfBoundsException.
                    setOriRptaExtendido(B059.substring(6, 9).trim());
                    setCodRptaExtendido(B059.substring(9, 13).trim());
                    break;
                case 70: B070 = leer(3); break;
                case 90:
                    // Bit 90 has no length prefix: its six parts (8+6+4+6+11+11) make 46
                    // characters, and B090 is cut back out of the frame starting from the saved
                    // position.
                    int iInicio090 = iPosicion;
                    setDataOriginalTerminal(leerA(8));
                    setDataOriginalTrace(leer(6));
                    setDataOriginalFechaTrn(leer(4));
                    setDataOriginalHoraTrn(leer(6));
                    setDataOriginalEntidadOrigen(leerA(11));
                    setDataOriginalEntidadDestino(leerA(11));
                    B090 = sTramaLectura.substring(iInicio090, iPosicion);
                    break;
                case 120:
                    // The LLL length is read here rather than by leerVariable because it selects
                    // the layout that descomponerB120 then reads part by part.
                    String sLongitud120 = leer(3);
                    int iInicio120 = iPosicion;
                    descomponerB120(sLongitud120);
                    // B120 is rebuilt from the prefix and exactly the characters that the layout
                    // consumed, so it matches the frame when the layout's widths add up to the
                    // length.
                    B120 = sLongitud120 + sTramaLectura.substring(iInicio120, iPosicion);
                    break;
                // substring(7) skips the 007 prefix and the four characters after it; this
                // overwrites the entity set by bit 33.
                case 122: B122 = leerVariable(3); setEntidadDestino(B122.substring(7).trim()); break;
                // substring(3) skips only the LLL prefix.
                case 124: B124 = leerVariable(3); setDesRptaExtendido(B124.substring(3).trim()); break;
                case 125:
                    String sLongitud125 = leer(3);
                    int iInicio125 = iPosicion;
                    descomponerB125(sLongitud125);
                    B125 = sLongitud125 + sTramaLectura.substring(iInicio125, iPosicion);
                    break;
                // Kept raw with its LLL prefix; no bean value is filled.
                case 126: B126 = leerVariable(3); break;
                default:
                    // Any set bit without a case here stops the read. For example, a bitmap
                    // starting with C (bits 1 and 2) fails at bit 2, after the secondary bitmap
                    // has been read.
                    throw new IllegalArgumentException("Bit " + iBit + " no soportado en la trama");
            }
        }
    }

    /**
     * The B120 layout is picked by its length; each length is used by one layout only. An unknown
     * length leaves the raw field only.
     */
    private void descomponerB120(String psLongitud) {
        // The widths in each case add up to its length (1+1+70+7+3+3+35+4 = 124), so reading ends
        // exactly at the end of the field; a width changed without the matching length shifts
        // every field read after B120.
        switch (psLongitud) {
            case "124": // TramaReqConsulta
                // Integer.parseInt throws NumberFormatException for a session type that is not a
                // digit, which stops the whole frame.
                setTipoSesion(Integer.parseInt(leer(1)));
                setTipoPersona(leerA(1));
                setDireccionBeneficiario(leerA(70));
                setTelefonoBeneficiario(leer(7));
                setOficinaOrigen(leerA(3));
                setOficinaDestino(leerA(3));
                setIdentificadorCCEOnline(leerA(35));
                setAnioTransaccion(leer(4));
                break;
            case "089": // TramaReqConsultaEstado
                setDataOriginalBMTy(leerA(4));
                setDataOriginalTraceAdquiriente(leerA(6));
                setDataOriginalNumeroReferencia(leerA(12));
                setDataOriginalCodigoProceso(leerA(6));
                setDataOriginalTransaccionExtendida(leerA(3));
                setDataOriginalCodEntidadOrigen(leerA(4));
                setDataOriginalCodEntidadReceptora(leerA(4));
                setDataOriginalCodigoMoneda(leerA(3));
                setDataOriginalIdentificadorCCEOnline(leerA(35));
                // Twelve digits with two implied decimals, as in bit 4.
                setDataOriginalImporteTxn(aImporte(leer(12)));
                break;
            case "734": // TramaReqTransferencia
            // The two lengths share one layout. Length 734 inserts 182 more characters (35 + 7 +
            // 140) before the settlement date, which is the whole difference between 734 and 552.
            case "552": // TramaReqNotificacion and TramaResTransferencia
                setConceptoCobroTarifa(leer(4));
                setTipoSesion(Integer.parseInt(leer(1)));
                setTipoPersona(leerA(1));
                setNombreClienteOriginante(leerA(140));
                setNombreClienteBeneficiario(leerA(140));
                setCodigoTarifa(leerA(4));
                leer(1); // sign, follows from the transaction code
                // Fifteen digits with two implied decimals; the sign skipped above is not applied,
                // so the fee is stored as a positive value.
                setImporteComision(aImporte(leer(15)));
                setDireccionBeneficiario(leerA(70));
                setTelefonoBeneficiario(leer(7));
                setDireccionClienteOriginante(leerA(70));
                setCriterioAplicacion(leerA(1));
                setReferenciaTransferencia(leerA(25));
                setIndicadorMismoCliente(leerA(1));
                setIndicadorPagoHaberes(leerA(1));
                setMesPago(leer(2));
                setAnioPago(leer(4));
                setOficinaOrigen(leerA(3));
                setOficinaDestino(leerA(3));
                setIdentificadorCCEOnline(leerA(35));
                if (psLongitud.equals("734")) {
                    setIdentificadorCCEOnlineOriginal(leerA(35));
                    setTelefonoFijoClienteOriginante(leer(7));
                    setGlosaTransaccion(leerA(140));
                }
                // YYYYMMDD settlement date; it also feeds B015 when a frame is built from this
                // object.
                setFechaLiquidacion(leer(8));
                setMontoLiquidacion(aImporte(leer(12)));
                setAnioTransaccion(leer(4));
                break;
            case "500": // TramaResConsulta
                setTipoSesion(Integer.parseInt(leer(1)));
                setTipoPersona(leerA(1));
                setOficinaOrigen(leerA(3));
                setOficinaDestino(leerA(3));
                setNombreClienteBeneficiario(leerA(140));
                setDireccionBeneficiario(leerA(70));
                setTelefonoBeneficiario(leer(7));
                setIdentificadorCCEOnline(leerA(35));
                setCelularClienteOrigen(leer(9));
                setCelularClienteDestino(leer(9));
                setIndicadorMismoCliente(leerA(1));
                setNombreClienteOriginante(leerA(140));
                setTelefonoFijoClienteOriginante(leer(7));
                setDireccionClienteOriginante(leerA(70));
                setAnioTransaccion(leer(4));
                break;
            case "170": // TramaResConsultaEstado
                // Overwrites the authorization code read earlier from bit 38.
                setCodigoAutorizacion(leerA(6));
                setCantidadRepeticiones(leerA(10));
                setEstadoActual(leerA(2));
                setFechaPrimeraRepeticion(leerA(20));
                setFechaUltimaRepeticion(leerA(20));
                setFechaRegularizacion(leerA(20));
                setFechaCierre(leerA(20));
                setResultadoConciliacion(leerA(1));
                setOrigenRespuesta(leerA(3));
                setCodigoRespuestaAplicativa(leerA(4));
                setDescripcionCodigoRespuesta(leerA(44));
                setFechaProceso(leerA(20));
                break;
            default:
                // An unknown length skips that many characters, so the position stays right for
                // the bits that follow; leading zeros parse as usual, so 045 skips 45 characters.
                leer(Integer.parseInt(psLongitud));
        }
    }

    /**
     * As for B120, the B125 layout is picked by its length.
     */
    private void descomponerB125(String psLongitud) {
        // The widths add up as in B120. Both layouts share 71 leading characters and a
        // 105-character tail, and 393 = 71 + 217 (140 + 7 + 70) + 105, while 189 = 71 + 13 + 105.
        switch (psLongitud) {
            case "393": // TramaReqConsulta
            case "189": // TramaResConsulta
                setCCIAcreditar(leer(20));
                setTipoDocumentoOriginante(leer(1));
                setNumeroDocumentoOriginante(leerA(12));
                setCodTarjetaCredito(leer(20));
                // The phone numbers also come from B120 layout 500; B125 is read later and wins
                // when both are present.
                setCelularClienteOrigen(leer(9));
                setCelularClienteDestino(leer(9));
                if (psLongitud.equals("393")) {
                    setNombreClienteOriginante(leerA(140));
                    setTelefonoFijoClienteOriginante(leer(7));
                    setDireccionClienteOriginante(leerA(70));
                } else {
                    setNumeroDocumentoBeneficiario(leerA(12));
                    setTipoDocumentoBeneficiario(leer(1));
                }
                setProxyValue(leerA(70));
                setProxyType(leerA(35));
                break;
            case "128": // transfer and notification, request and reply
                setCCIAcreditar(leer(20));
                // Overwrites the amount read from bit 4 when both bits are set.
                setImporte(aImporte(leer(12)));
                setTipoDocumentoBeneficiario(leer(1));
                setNumeroDocumentoBeneficiario(leerA(12));
                setCodTarjetaCredito(leer(20));
                setCCIOriginante(leer(20));
                setTipoDocumentoOriginante(leer(1));
                setNumeroDocumentoOriginante(leerA(12));
                setImporteSueldosBrutos(aImporte(leer(12)));
                setCelularClienteOrigen(leer(9));
                setCelularClienteDestino(leer(9));
                break;
            default:
                leer(Integer.parseInt(psLongitud));
        }
    }

    // Marks the 64 bits of a 16-hex-digit bitmap, starting after piBase
    private void marcarBits(String psMapa, int piBase, boolean[] pbBits) {
        // Each hex digit maps to four bits, high bit first: digit i covers bits piBase + 4i + 1 to
        // piBase + 4i + 4. Example: B (1011) as the first digit of B000 sets bits 1, 3 and 4.
        for (int i = 0; i < 16; i++) {
            // Character.digit accepts both letter cases and returns -1 for a character that is not
            // a base-16 digit.
            int iDigito = Character.digit(psMapa.charAt(i), 16);
            if (iDigito < 0) {
                throw new IllegalArgumentException("Mapa de bits inválido: " + psMapa);
            }
            for (int j = 0; j < 4; j++) {
                pbBits[piBase + i * 4 + j + 1] = (iDigito & (8 >> j)) != 0;
            }
        }
    }

    // The next piLongitud characters; a frame cut short throws StringIndexOutOfBoundsException
    private String leer(int piLongitud) {
        // Example: at position 4, leer(16) returns the bitmap and leaves the position at 20.
        String sValor = sTramaLectura.substring(iPosicion, iPosicion + piLongitud);
        iPosicion += piLongitud;
        return sValor;
    }

    // Alphanumeric value without its padding
    private String leerA(int piLongitud) {
        // Trimming works on both ends, so leading spaces are dropped too, and a field of spaces
        // becomes an empty string.
        return leer(piLongitud).trim();
    }

    // Whole LL or LLL field, length prefix included
    private String leerVariable(int piDigitos) {
        String sLongitud = leer(piDigitos);
        // Example: at 041234 it reads 04, then four characters, and returns 041234; a prefix that
        // is not numeric throws NumberFormatException.
        return sLongitud + leer(Integer.parseInt(sLongitud));
    }

    // Digits with two implied decimals
    private Double aImporte(String psDigitos) {
        // Example: 000000123450 gives 1234.5; spaces or an empty string throw
        // NumberFormatException.
        return Long.parseLong(psDigitos) / 100.0;
    }

    // Header and fixed fields
    private String sFechaTrn;
    /**
     * MMDD transaction date used by both B007 and B013; when reading, only bit 13 sets it back.
     */
    public String getFechaTrn() { return sFechaTrn; }
    public void setFechaTrn(String pValor) { sFechaTrn = pValor; }

    private String sHoraTrn;
    /**
     * hhmmss time used by B007 and B012; when reading, only bit 12 sets it back.
     */
    public String getHoraTrn() { return sHoraTrn; }
    public void setHoraTrn(String pValor) { sHoraTrn = pValor; }

    private String sTrace;
    /**
     * Set from bit 11 as read, leading zeros included.
     */
    public String getTrace() { return sTrace; }
    public void setTrace(String pValor) { sTrace = pValor; }

    private String sFechaLiquidacion;
    /**
     * YYYYMMDD date. B015 sends only its MMDD part, and when reading only B120 layouts 552 and 734
     * set it.
     */
    public String getFechaLiquidacion() { return sFechaLiquidacion; }
    public void setFechaLiquidacion(String pValor) { sFechaLiquidacion = pValor; }

    private String sCanal;
    public String getCanal() { return sCanal; }
    public void setCanal(String pValor) { sCanal = pValor; }

    private String sEntidadOrigen;
    public String getEntidadOrigen() { return sEntidadOrigen; }
    public void setEntidadOrigen(String pValor) { sEntidadOrigen = pValor; }

    private String sEntidadDestino;
    /**
     * Read from bit 33 and again from bit 122; building writes it into both B033 and B122.
     */
    public String getEntidadDestino() { return sEntidadDestino; }
    public void setEntidadDestino(String pValor) { sEntidadDestino = pValor; }

    private String sNumeroReferencia;
    public String getNumeroReferencia() { return sNumeroReferencia; }
    public void setNumeroReferencia(String pValor) { sNumeroReferencia = pValor; }

    private String sCodigoAutorizacion;
    public String getCodigoAutorizacion() { return sCodigoAutorizacion; }
    public void setCodigoAutorizacion(String pValor) { sCodigoAutorizacion = pValor; }

    private String sCodigoRespuesta;
    public String getCodigoRespuesta() { return sCodigoRespuesta; }
    public void setCodigoRespuesta(String pValor) { sCodigoRespuesta = pValor; }

    private String sTerminal;
    public String getTerminal() { return sTerminal; }
    public void setTerminal(String pValor) { sTerminal = pValor; }

    private String sCodigoAdquiriente;
    public String getCodigoAdquiriente() { return sCodigoAdquiriente; }
    public void setCodigoAdquiriente(String pValor) { sCodigoAdquiriente = pValor; }

    private String sNombreAdquiriente;
    public String getNombreAdquiriente() { return sNombreAdquiriente; }
    public void setNombreAdquiriente(String pValor) { sNombreAdquiriente = pValor; }

    private String sCodigoMoneda;
    public String getCodigoMoneda() { return sCodigoMoneda; }
    public void setCodigoMoneda(String pValor) { sCodigoMoneda = pValor; }

    private String sCodTransaccion;
    public String getCodTransaccion() { return sCodTransaccion; }
    public void setCodTransaccion(String pValor) { sCodTransaccion = pValor; }

    private String sOriRptaExtendido;
    /**
     * This origin and the code below have to fill the seven characters that B059's 010 length
     * leaves after 002.
     */
    public String getOriRptaExtendido() { return sOriRptaExtendido; }
    public void setOriRptaExtendido(String pValor) { sOriRptaExtendido = pValor; }

    private String sCodRptaExtendido;
    public String getCodRptaExtendido() { return sCodRptaExtendido; }
    public void setCodRptaExtendido(String pValor) { sCodRptaExtendido = pValor; }

    private String sDesRptaExtendido;
    public String getDesRptaExtendido() { return sDesRptaExtendido; }
    public void setDesRptaExtendido(String pValor) { sDesRptaExtendido = pValor; }

    // Amounts
    private Double dImporte;
    /**
     * B004 sends null as twelve zeros. Reading sets this value from bit 4 or from B125 layout 128,
     * whichever comes later.
     */
    public Double getImporte() { return dImporte; }
    public void setImporte(Double pValor) { dImporte = pValor; }

    private Double dImporteComision;
    public Double getImporteComision() { return dImporteComision; }
    public void setImporteComision(Double pValor) { dImporteComision = pValor; }

    private Double dImporteSueldosBrutos;
    public Double getImporteSueldosBrutos() { return dImporteSueldosBrutos; }
    public void setImporteSueldosBrutos(Double pValor) { dImporteSueldosBrutos = pValor; }

    private Double dMontoLiquidacion;
    public Double getMontoLiquidacion() { return dMontoLiquidacion; }
    public void setMontoLiquidacion(Double pValor) { dMontoLiquidacion = pValor; }

    // Original data (B090 and the state query's B120)
    private String sDataOriginalTerminal;
    public String getDataOriginalTerminal() { return sDataOriginalTerminal; }
    public void setDataOriginalTerminal(String pValor) { sDataOriginalTerminal = pValor; }

    private String sDataOriginalTrace;
    public String getDataOriginalTrace() { return sDataOriginalTrace; }
    public void setDataOriginalTrace(String pValor) { sDataOriginalTrace = pValor; }

    private String sDataOriginalFechaTrn;
    public String getDataOriginalFechaTrn() { return sDataOriginalFechaTrn; }
    public void setDataOriginalFechaTrn(String pValor) { sDataOriginalFechaTrn = pValor; }

    private String sDataOriginalHoraTrn;
    public String getDataOriginalHoraTrn() { return sDataOriginalHoraTrn; }
    public void setDataOriginalHoraTrn(String pValor) { sDataOriginalHoraTrn = pValor; }

    private String sDataOriginalEntidadOrigen;
    public String getDataOriginalEntidadOrigen() { return sDataOriginalEntidadOrigen; }
    public void setDataOriginalEntidadOrigen(String pValor) { sDataOriginalEntidadOrigen = pValor; }

    private String sDataOriginalEntidadDestino;
    public String getDataOriginalEntidadDestino() { return sDataOriginalEntidadDestino; }
    public void setDataOriginalEntidadDestino(String pValor) { sDataOriginalEntidadDestino = pValor; }

    private String sDataOriginalBMTy;
    public String getDataOriginalBMTy() { return sDataOriginalBMTy; }
    public void setDataOriginalBMTy(String pValor) { sDataOriginalBMTy = pValor; }

    private String sDataOriginalTraceAdquiriente;
    public String getDataOriginalTraceAdquiriente() { return sDataOriginalTraceAdquiriente; }
    public void setDataOriginalTraceAdquiriente(String pValor) { sDataOriginalTraceAdquiriente = pValor; }

    private String sDataOriginalNumeroReferencia;
    public String getDataOriginalNumeroReferencia() { return sDataOriginalNumeroReferencia; }
    public void setDataOriginalNumeroReferencia(String pValor) { sDataOriginalNumeroReferencia = pValor; }

    private String sDataOriginalCodigoProceso;
    public String getDataOriginalCodigoProceso() { return sDataOriginalCodigoProceso; }
    public void setDataOriginalCodigoProceso(String pValor) { sDataOriginalCodigoProceso = pValor; }

    private String sDataOriginalTransaccionExtendida;
    public String getDataOriginalTransaccionExtendida() { return sDataOriginalTransaccionExtendida; }
    public void setDataOriginalTransaccionExtendida(String pValor) { sDataOriginalTransaccionExtendida = pValor; }

    private String sDataOriginalCodEntidadOrigen;
    public String getDataOriginalCodEntidadOrigen() { return sDataOriginalCodEntidadOrigen; }
    public void setDataOriginalCodEntidadOrigen(String pValor) { sDataOriginalCodEntidadOrigen = pValor; }

    private String sDataOriginalCodEntidadReceptora;
    public String getDataOriginalCodEntidadReceptora() { return sDataOriginalCodEntidadReceptora; }
    public void setDataOriginalCodEntidadReceptora(String pValor) { sDataOriginalCodEntidadReceptora = pValor; }

    private String sDataOriginalCodigoMoneda;
    public String getDataOriginalCodigoMoneda() { return sDataOriginalCodigoMoneda; }
    public void setDataOriginalCodigoMoneda(String pValor) { sDataOriginalCodigoMoneda = pValor; }

    private String sDataOriginalIdentificadorCCEOnline;
    public String getDataOriginalIdentificadorCCEOnline() { return sDataOriginalIdentificadorCCEOnline; }
    public void setDataOriginalIdentificadorCCEOnline(String pValor) { sDataOriginalIdentificadorCCEOnline = pValor; }

    private Double dDataOriginalImporteTxn;
    public Double getDataOriginalImporteTxn() { return dDataOriginalImporteTxn; }
    public void setDataOriginalImporteTxn(Double pValor) { dDataOriginalImporteTxn = pValor; }

    // Additional information (B120 and B125)
    private int iTipoSesion;
    /**
     * Zero until a B120 layout sets it; as an int, unlike the text values, it is never null.
     */
    public int getTipoSesion() { return iTipoSesion; }
    public void setTipoSesion(int pValor) { iTipoSesion = pValor; }

    private String sTipoPersona;
    public String getTipoPersona() { return sTipoPersona; }
    public void setTipoPersona(String pValor) { sTipoPersona = pValor; }

    private String sConceptoCobroTarifa;
    public String getConceptoCobroTarifa() { return sConceptoCobroTarifa; }
    public void setConceptoCobroTarifa(String pValor) { sConceptoCobroTarifa = pValor; }

    private String sCodigoTarifa;
    public String getCodigoTarifa() { return sCodigoTarifa; }
    public void setCodigoTarifa(String pValor) { sCodigoTarifa = pValor; }

    private String sNombreClienteOriginante;
    /**
     * Set from B120 layouts 552, 734 and 500, and from B125 layout 393.
     */
    public String getNombreClienteOriginante() { return sNombreClienteOriginante; }
    public void setNombreClienteOriginante(String pValor) { sNombreClienteOriginante = pValor; }

    private String sNombreClienteBeneficiario;
    public String getNombreClienteBeneficiario() { return sNombreClienteBeneficiario; }
    public void setNombreClienteBeneficiario(String pValor) { sNombreClienteBeneficiario = pValor; }

    private String sDireccionBeneficiario;
    public String getDireccionBeneficiario() { return sDireccionBeneficiario; }
    public void setDireccionBeneficiario(String pValor) { sDireccionBeneficiario = pValor; }

    private String sTelefonoBeneficiario;
    public String getTelefonoBeneficiario() { return sTelefonoBeneficiario; }
    public void setTelefonoBeneficiario(String pValor) { sTelefonoBeneficiario = pValor; }

    private String sDireccionClienteOriginante;
    public String getDireccionClienteOriginante() { return sDireccionClienteOriginante; }
    public void setDireccionClienteOriginante(String pValor) { sDireccionClienteOriginante = pValor; }

    private String sTelefonoFijoClienteOriginante;
    public String getTelefonoFijoClienteOriginante() { return sTelefonoFijoClienteOriginante; }
    public void setTelefonoFijoClienteOriginante(String pValor) { sTelefonoFijoClienteOriginante = pValor; }

    private String sCriterioAplicacion;
    public String getCriterioAplicacion() { return sCriterioAplicacion; }
    public void setCriterioAplicacion(String pValor) { sCriterioAplicacion = pValor; }

    private String sReferenciaTransferencia;
    public String getReferenciaTransferencia() { return sReferenciaTransferencia; }
    public void setReferenciaTransferencia(String pValor) { sReferenciaTransferencia = pValor; }

    private String sIndicadorMismoCliente;
    public String getIndicadorMismoCliente() { return sIndicadorMismoCliente; }
    public void setIndicadorMismoCliente(String pValor) { sIndicadorMismoCliente = pValor; }

    private String sIndicadorPagoHaberes;
    public String getIndicadorPagoHaberes() { return sIndicadorPagoHaberes; }
    public void setIndicadorPagoHaberes(String pValor) { sIndicadorPagoHaberes = pValor; }

    private String sMesPago;
    public String getMesPago() { return sMesPago; }
    public void setMesPago(String pValor) { sMesPago = pValor; }

    private String sAnioPago;
    public String getAnioPago() { return sAnioPago; }
    public void setAnioPago(String pValor) { sAnioPago = pValor; }

    private String sOficinaOrigen;
    public String getOficinaOrigen() { return sOficinaOrigen; }
    public void setOficinaOrigen(String pValor) { sOficinaOrigen = pValor; }

    private String sOficinaDestino;
    public String getOficinaDestino() { return sOficinaDestino; }
    public void setOficinaDestino(String pValor) { sOficinaDestino = pValor; }

    private String sIdentificadorCCEOnline;
    public String getIdentificadorCCEOnline() { return sIdentificadorCCEOnline; }
    public void setIdentificadorCCEOnline(String pValor) { sIdentificadorCCEOnline = pValor; }

    private String sIdentificadorCCEOnlineOriginal;
    public String getIdentificadorCCEOnlineOriginal() { return sIdentificadorCCEOnlineOriginal; }
    public void setIdentificadorCCEOnlineOriginal(String pValor) { sIdentificadorCCEOnlineOriginal = pValor; }

    private String sGlosaTransaccion;
    public String getGlosaTransaccion() { return sGlosaTransaccion; }
    public void setGlosaTransaccion(String pValor) { sGlosaTransaccion = pValor; }

    private String sAnioTransaccion;
    public String getAnioTransaccion() { return sAnioTransaccion; }
    /**
     * Four-digit year read from B120 layouts 124, 552, 734 and 500.
     */
    public void setAnioTransaccion(String pValor) { sAnioTransaccion = pValor; }

    private String sCCIAcreditar;
    /**
     * Twenty digits kept as text, so leading zeros are kept.
     */
    public String getCCIAcreditar() { return sCCIAcreditar; }
    public void setCCIAcreditar(String pValor) { sCCIAcreditar = pValor; }

    private String sCCIOriginante;
    public String getCCIOriginante() { return sCCIOriginante; }
    public void setCCIOriginante(String pValor) { sCCIOriginante = pValor; }

    private String sTipoDocumentoOriginante;
    public String getTipoDocumentoOriginante() { return sTipoDocumentoOriginante; }
    public void setTipoDocumentoOriginante(String pValor) { sTipoDocumentoOriginante = pValor; }

    private String sNumeroDocumentoOriginante;
    public String getNumeroDocumentoOriginante() { return sNumeroDocumentoOriginante; }
    public void setNumeroDocumentoOriginante(String pValor) { sNumeroDocumentoOriginante = pValor; }

    private String sTipoDocumentoBeneficiario;
    public String getTipoDocumentoBeneficiario() { return sTipoDocumentoBeneficiario; }
    public void setTipoDocumentoBeneficiario(String pValor) { sTipoDocumentoBeneficiario = pValor; }

    private String sNumeroDocumentoBeneficiario;
    public String getNumeroDocumentoBeneficiario() { return sNumeroDocumentoBeneficiario; }
    public void setNumeroDocumentoBeneficiario(String pValor) { sNumeroDocumentoBeneficiario = pValor; }

    private String sCodTarjetaCredito;
    public String getCodTarjetaCredito() { return sCodTarjetaCredito; }
    public void setCodTarjetaCredito(String pValor) { sCodTarjetaCredito = pValor; }

    private String sCelularClienteOrigen;
    /**
     * Set by B120 layout 500 and by every B125 layout; the later B125 read wins.
     */
    public String getCelularClienteOrigen() { return sCelularClienteOrigen; }
    public void setCelularClienteOrigen(String pValor) { sCelularClienteOrigen = pValor; }

    private String sCelularClienteDestino;
    public String getCelularClienteDestino() { return sCelularClienteDestino; }
    public void setCelularClienteDestino(String pValor) { sCelularClienteDestino = pValor; }

    private String sProxyValue;
    public String getProxyValue() { return sProxyValue; }
    public void setProxyValue(String pValor) { sProxyValue = pValor; }

    private String sProxyType;
    public String getProxyType() { return sProxyType; }
    public void setProxyType(String pValor) { sProxyType = pValor; }

    // State query reply (B120)
    private String sCantidadRepeticiones;
    /**
     * Kept as ten raw characters, trimmed and not parsed as a number.
     */
    public String getCantidadRepeticiones() { return sCantidadRepeticiones; }
    public void setCantidadRepeticiones(String pValor) { sCantidadRepeticiones = pValor; }

    private String sEstadoActual;
    public String getEstadoActual() { return sEstadoActual; }
    public void setEstadoActual(String pValor) { sEstadoActual = pValor; }

    private String sFechaPrimeraRepeticion;
    public String getFechaPrimeraRepeticion() { return sFechaPrimeraRepeticion; }
    public void setFechaPrimeraRepeticion(String pValor) { sFechaPrimeraRepeticion = pValor; }

    private String sFechaUltimaRepeticion;
    public String getFechaUltimaRepeticion() { return sFechaUltimaRepeticion; }
    public void setFechaUltimaRepeticion(String pValor) { sFechaUltimaRepeticion = pValor; }

    private String sFechaRegularizacion;
    public String getFechaRegularizacion() { return sFechaRegularizacion; }
    public void setFechaRegularizacion(String pValor) { sFechaRegularizacion = pValor; }

    private String sFechaCierre;
    public String getFechaCierre() { return sFechaCierre; }
    public void setFechaCierre(String pValor) { sFechaCierre = pValor; }

    private String sResultadoConciliacion;
    public String getResultadoConciliacion() { return sResultadoConciliacion; }
    public void setResultadoConciliacion(String pValor) { sResultadoConciliacion = pValor; }

    private String sOrigenRespuesta;
    public String getOrigenRespuesta() { return sOrigenRespuesta; }
    public void setOrigenRespuesta(String pValor) { sOrigenRespuesta = pValor; }

    private String sCodigoRespuestaAplicativa;
    public String getCodigoRespuestaAplicativa() { return sCodigoRespuestaAplicativa; }
    public void setCodigoRespuestaAplicativa(String pValor) { sCodigoRespuestaAplicativa = pValor; }

    private String sDescripcionCodigoRespuesta;
    public String getDescripcionCodigoRespuesta() { return sDescripcionCodigoRespuesta; }
    public void setDescripcionCodigoRespuesta(String pValor) { sDescripcionCodigoRespuesta = pValor; }

    private String sFechaProceso;
    public String getFechaProceso() { return sFechaProceso; }
    public void setFechaProceso(String pValor) { sFechaProceso = pValor; }
}
