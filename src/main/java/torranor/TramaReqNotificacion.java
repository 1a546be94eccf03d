/*
 * Builds the 0220 notification frame. It extends TramaRespuesta and fixes the MTI, B000, B001 and
 * B003, sets B126 to "000", and derives B059, B122 and B124 from response and entity values. B090
 * repeats six original-transaction values. B120 and B125 join 23 and 11 parts behind "552" and
 * "128", the sums of their part widths, with amounts from DecimalFormat and other parts from
 * formatearCampo. GenerarTrama concatenates inherited and local fields in a fixed order into
 * sTramaEnvio, only reading them, so the builder methods must run first.
 */
package torranor;

import java.text.DecimalFormat;

/**
 * Para construir trama "Notificación (MTI 0220)"
 *
 */
public class TramaReqNotificacion extends TramaRespuesta {

    // Datos Originales
    private String B090_1;// Data original terminal
    private String B090_2;// Data original trace
    private String B090_3;// Data original fecha de transaccion
    private String B090_4;// Data original hora de transaccion
    private String B090_5;// Data original entidad origen
    private String B090_6;// Data original entidad destino

    // Información adicional  - Boquilla
    private String B120_1;// Concepto de cobro de tarifa
    private String B120_2;// Tipo de Sesion
    private String B120_3;// Tipo de Persona
    private String B120_4;// Nombre cliente originante
    private String B120_5;// Nombre cliente beneficiario
    private String B120_6;// Código de tarifa
    private String B120_7;// Simbolo importe
    private String B120_8;// Importe de comisión
    private String B120_9;// Dirección del Beneficiario
    private String B120_10;// Teléfono del beneficiario
    private String B120_11;// Dirección del Cliente Originante
    private String B120_12;// Criterio de Aplicación
    private String B120_13;// Referencia de la transferencia
    private String B120_14;// Indicador mismo cliente
    private String B120_15;// Indicador de Pago de Haberes
    private String B120_16;// Mes de pago
    private String B120_17;// Año de pago
    private String B120_18;// Oficina Origen
    private String B120_19;// Oficina Destino
    private String B120_20;// Identificador CCE ONLINE
    private String B120_21;// Fecha de liquidación
    private String B120_22;// Monto de liquidación
    private String B120_23;// Año de la transacción

    // Información adicional  - Consulta
    private String B125_1;// CCI a Acreditar
    private String B125_2;// Importe a Cobrar
    private String B125_3;// Tipo de Documento Beneficiario
    private String B125_4;// Número de documento beneficiario
    private String B125_5;// Código de TC
    private String B125_6;// CCI Originante
    private String B125_7;// Tipo de Documento de Identidad del Originante
    private String B125_8;// Número de Documento de Identidad del Originante
    private String B125_9;// Importe de Sueldos Brutos
    private String B125_10;// Número de Celular del Originante
    private String B125_11;// Número de Celular del Beneficiario

    public TramaReqNotificacion() {
    }

    /**
     * Generar la trama total de envío
     */
    @Override
    public void GenerarTrama() {

        // Append order is wire order; compared with the query frames this one adds B059, B090 and
        // B124 and has no B004.
        sTramaEnvio = new StringBuilder().append(this.getBMTy()).append(this.B000).append(this.B001)
                .append(this.getB003()).append(this.B007).append(this.B011).append(this.B012).append(this.B013)
                .append(this.B025).append(this.B032).append(this.B033).append(this.B037).append(this.B041)
                .append(this.B042).append(this.B043).append(this.B049).append(this.B058).append(this.B059)
                .append(this.B090).append(this.B120).append(this.B122).append(this.B124).
                append(this.B125).append(this.B126).toString();

    }

    @Override
    protected void BMTy() {
        this.setBMTy("0220");
    }

    @Override
    protected void B000() {
        this.B000 = "A238008188E08060";
    }

    @Override
    protected void B001() {
        this.B001 = "000000400000015C";
    }

    @Override
    protected void B003() {
        this.setB003("770000");
    }

    @Override
    protected void B059() {
        // B059 is the constant "010002" followed by the originator and the code of the extended
        // response, appended without formatting, so whatever lengths they have pass straight into
        // the field.
        this.B059 = new StringBuilder().append("010002").append(this.getOriRptaExtendido()).
                append(this.getCodRptaExtendido()).toString();
    }

    @Override
    protected void B090() {
        // Datos Originales
        this.B090_1();
        this.B090_2();
        this.B090_3();
        this.B090_4();
        this.B090_5();
        this.B090_6();

        // As in the status query, B090 has no leading length number and a fixed 8+6+4+6+11+11 = 46
        // positions.
        this.B090 = new StringBuilder().append(this.B090_1).append(this.B090_2).append(this.B090_3).append(this.B090_4)
                .append(this.B090_5).append(this.B090_6).toString();
    }

    @Override
    protected void B120() {
        // Información adicional  - Boquilla
        this.B120_1();
        this.B120_2();
        this.B120_3();
        this.B120_4();
        this.B120_5();
        this.B120_6();
        this.B120_7();
        this.B120_8();
        this.B120_9();
        this.B120_10();
        this.B120_11();
        this.B120_12();
        this.B120_13();
        this.B120_14();
        this.B120_15();
        this.B120_16();
        this.B120_17();
        this.B120_18();
        this.B120_19();
        this.B120_20();
        this.B120_21();
        this.B120_22();
        this.B120_23();

        // "552" matches the 23 part widths,
        // 4+1+1+140+140+4+1+15+70+7+70+1+25+1+1+2+4+3+3+35+8+12+4 = 552. The sign counts as one
        // position, and the commission and settlement amounts as 15 and 12.
        this.B120 = new StringBuilder().append("552").append(this.B120_1).append(this.B120_2).append(this.B120_3).
                append(this.B120_4).append(this.B120_5).append(this.B120_6).append(this.B120_7).append(this.B120_8).
                append(this.B120_9).append(this.B120_10).append(this.B120_11).append(this.B120_12).
                append(this.B120_13).append(this.B120_14).append(this.B120_15).append(this.B120_16).
                append(this.B120_17).append(this.B120_18).append(this.B120_19).append(this.B120_20).
                append(this.B120_21).append(this.B120_22).append(this.B120_23).toString();
    }

    @Override
    protected void B122() {
        // The prefix "0070040" is seven characters; the destination entity follows it, and the
        // whole is then handed to CompletarEspaciosDerecha with 10.
        this.B122 = new StringBuilder().append("0070040").append(this.getEntidadDestino()).toString();
        this.B122 = CompletarEspaciosDerecha(this.B122, 10);
    }

    @Override
    protected void B124() {
        // A null or blank description yields "000", a zero length with no text.
        if ((this.getDesRptaExtendido() != null) && (!this.getDesRptaExtendido().trim().equals(""))) {

            // The trimmed text's length becomes a three-digit prefix: below 10 it gets "00", from
            // 10 to 43 a single "0". "RECHAZADO" (9 characters) gives "009RECHAZADO", and a
            // 25-character text gives "025" followed by the text.
            int liLongDesRpta = this.getDesRptaExtendido().trim().length();

            if (liLongDesRpta < 10) {
                this.B124 = new StringBuilder().append("00").append(String.valueOf(liLongDesRpta)).
                        append(this.getDesRptaExtendido().trim()).toString();
            }
            if ((liLongDesRpta >= 10) && (liLongDesRpta <= 43)) {
                this.B124 = new StringBuilder().append("0").append(String.valueOf(liLongDesRpta)).
                        append(this.getDesRptaExtendido().trim()).toString();
            }
            // Text of 44 or more characters is cut to its first 44 and prefixed "044", so B124
            // never exceeds 47 characters.
            if (liLongDesRpta >= 44) {
                this.B124 = new StringBuilder().
                        append("044").append(this.getDesRptaExtendido().trim().substring(0, 44)).toString();
            }
        } else {
            this.B124 = "000";
        }
    }

    @Override
    protected void B125() {

        // Información adicional  - Consulta
        this.B125_1();
        this.B125_2();
        this.B125_3();
        this.B125_4();
        this.B125_5();
        this.B125_6();
        this.B125_7();
        this.B125_8();
        this.B125_9();
        this.B125_10();
        this.B125_11();

        // "128" = 20+12+1+12+20+20+1+12+12+9+9, counting the two amount parts, B125_2 and B125_9,
        // at 12 each.
        this.B125 = new StringBuilder().append("128").append(this.B125_1).append(this.B125_2).append(this.B125_3).
                append(this.B125_4).append(this.B125_5).append(this.B125_6).append(this.B125_7).append(this.B125_8).
                append(this.B125_9).append(this.B125_10).
                append(this.B125_11).toString();
    }

    @Override
    protected void B126() {
        // B126 is sent as the constant "000".
        this.B126 = "000";
    }

    private void B090_1() {
        this.B090_1 = this.getDataOriginalTerminal();
        this.B090_1 = this.formatearCampo(this.B090_1, 'A', 8, 'D');
    }

    private void B090_2() {
        this.B090_2 = this.getDataOriginalTrace();
        this.B090_2 = this.formatearCampo(this.B090_2, 'N', 6, 'I');
    }

    private void B090_3() {
        this.B090_3 = this.getDataOriginalFechaTrn();
        this.B090_3 = this.formatearCampo(this.B090_3, 'N', 4, 'I');
    }

    private void B090_4() {
        this.B090_4 = this.getDataOriginalHoraTrn();
        this.B090_4 = this.formatearCampo(this.B090_4, 'N', 6, 'I');
    }

    private void B090_5() {
        this.B090_5 = this.getDataOriginalEntidadOrigen();
        this.B090_5 = this.formatearCampo(this.B090_5, 'A', 11, 'D');
    }

    private void B090_6() {
        this.B090_6 = this.getDataOriginalEntidadDestino();
        this.B090_6 = this.formatearCampo(this.B090_6, 'A', 11, 'D');
    }

    private void B120_1() {
        this.B120_1 = this.getConceptoCobroTarifa();
        // The fee concept takes four numeric positions; across this class numeric parts use 'N'
        // with 'I' and alphanumeric ones 'A' with 'D'.
        this.B120_1 = this.formatearCampo(this.B120_1, 'N', 4, 'I');
    }

    private void B120_2() {
        // The session type goes through String.valueOf before formatting, unlike the String
        // getters used for the other parts.
        this.B120_2 = String.valueOf(this.getTipoSesion());
        this.B120_2 = this.formatearCampo(this.B120_2, 'N', 1, 'I');
    }

    private void B120_3() {
        this.B120_3 = this.getTipoPersona();
        this.B120_3 = this.formatearCampo(this.B120_3, 'A', 1, 'D');
    }

    private void B120_4() {
        this.B120_4 = this.getNombreClienteOriginante();
        // The originator and beneficiary names take 140 positions each, 280 of the 552 in B120.
        this.B120_4 = this.formatearCampo(this.B120_4, 'A', 140, 'D');
    }

    private void B120_5() {
        this.B120_5 = this.getNombreClienteBeneficiario();
        this.B120_5 = this.formatearCampo(this.B120_5, 'A', 140, 'D');
    }

    private void B120_6() {
        this.B120_6 = this.getCodigoTarifa();
        this.B120_6 = this.formatearCampo(this.B120_6, 'A', 4, 'D');
    }

    private void B120_7() {
        // The sign is "-" only when the transaction code is exactly "325"; any other code, even
        // one that differs only by spaces, gives "+". It bypasses formatearCampo, so it is always
        // one character.
        if ((this.getCodTransaccion()).
                equals("325")) {
            this.B120_7 = "-";
        } else {
            this.B120_7 = "+";
        }
    }

    private void B120_8() {
        if (this.getImporteComision() != null) {
            // Thirteen integer digits and two decimals give 15 digits once the separator is
            // removed: 3.5 becomes "0000000000000.50", then "000000000000350". Both comma and
            // point are removed because DecimalFormat follows the default locale's decimal
            // separator.
            DecimalFormat formatoDecimal = new DecimalFormat("0000000000000.00");
            this.B120_8 = formatoDecimal.format(this.getImporteComision());
            this.B120_8 = this.B120_8.replace(",", "");
            this.B120_8 = this.B120_8.replace(".", "");
        } else {
            // A null commission is fifteen zeros, the same width as a formatted amount.
            this.B120_8 = "000000000000000";
        }
    }

    private void B120_9() {
        this.B120_9 = this.getDireccionBeneficiario();
        this.B120_9 = this.formatearCampo(this.B120_9, 'A', 70, 'D');
    }

    private void B120_10() {
        this.B120_10 = this.getTelefonoBeneficiario();
        // The beneficiary telephone is numeric and seven positions wide, as in the query frame.
        this.B120_10 = this.formatearCampo(this.B120_10, 'N', 7, 'I');
    }

    private void B120_11() {
        this.B120_11 = this.getDireccionClienteOriginante();
        this.B120_11 = this.formatearCampo(this.B120_11, 'A', 70, 'D');
    }

    private void B120_12() {
        this.B120_12 = this.getCriterioAplicacion();
        this.B120_12 = this.formatearCampo(this.B120_12, 'A', 1, 'D');
    }

    private void B120_13() {
        this.B120_13 = this.getReferenciaTransferencia();
        this.B120_13 = this.formatearCampo(this.B120_13, 'A', 25, 'D');
    }

    private void B120_14() {
        this.B120_14 = this.getIndicadorMismoCliente();
        this.B120_14 = this.formatearCampo(this.B120_14, 'A', 1, 'D');
    }

    private void B120_15() {
        this.B120_15 = this.getIndicadorPagoHaberes();
        this.B120_15 = this.formatearCampo(this.B120_15, 'A', 1, 'D');
    }

    private void B120_16() {
        this.B120_16 = this.getMesPago();
        // Month and year of payment are numeric, two and four positions.
        this.B120_16 = this.formatearCampo(this.B120_16, 'N', 2, 'I');
    }

    private void B120_17() {
        this.B120_17 = this.getAnioPago();
        this.B120_17 = this.formatearCampo(this.B120_17, 'N', 4, 'I');
    }

    private void B120_18() {
        this.B120_18 = this.getOficinaOrigen();
        this.B120_18 = this.formatearCampo(this.B120_18, 'A', 3, 'D');
    }

    private void B120_19() {
        this.B120_19 = this.getOficinaDestino();
        this.B120_19 = this.formatearCampo(this.B120_19, 'A', 3, 'D');
    }

    private void B120_20() {
        this.B120_20 = this.getIdentificadorCCEOnline();
        this.B120_20 = this.formatearCampo(this.B120_20, 'A', 35, 'D');
    }

    private void B120_21() {
        this.B120_21 = this.getFechaLiquidacion();
        // The settlement date takes eight numeric positions.
        this.B120_21 = this.formatearCampo(this.B120_21, 'N', 8, 'I');
    }

    private void B120_22() {
        if (this.getMontoLiquidacion() != null) {
            // Same scheme as the other 12-digit amounts: 1500.75 gives "0000001500.75", then
            // "000000150075", and null gives twelve zeros. Values of ten billion or more produce
            // extra digits and lengthen B120 past its "552".
            DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
            this.B120_22 = formatoDecimal.format(this.getMontoLiquidacion());
            this.B120_22 = this.B120_22.replace(",", "");
            this.B120_22 = this.B120_22.replace(".", "");
        } else {
            this.B120_22 = "000000000000";
        }
    }

    private void B120_23() {
        this.B120_23 = this.getAnioTransaccion();
        this.B120_23 = this.formatearCampo(this.B120_23, 'N', 4, 'I');
    }

    private void B125_1() {
        this.B125_1 = this.getCCIAcreditar();
        this.B125_1 = this.formatearCampo(this.B125_1, 'N', 20, 'I');
    }

    private void B125_2() {
        // The transaction amount is formatted like the settlement amount; its 12 characters sit
        // right after the 20-position CCI in B125.
        if (this.getImporte() != null) {
            DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
            this.B125_2 = formatoDecimal.format(this.getImporte());
            this.B125_2 = this.B125_2.replace(",", "");
            this.B125_2 = this.B125_2.replace(".", "");
        } else {
            this.B125_2 = "000000000000";
        }
    }

    private void B125_3() {
        this.B125_3 = this.getTipoDocumentoBeneficiario();
        // The beneficiary document type is one numeric position and its number twelve alphanumeric
        // ones; the originator pair in B125_7 and B125_8 uses the same widths.
        this.B125_3 = this.formatearCampo(this.B125_3, 'N', 1, 'I');
    }

    private void B125_4() {
        this.B125_4 = this.getNumeroDocumentoBeneficiario();
        this.B125_4 = this.formatearCampo(this.B125_4, 'A', 12, 'D');
    }

    private void B125_5() {
        this.B125_5 = this.getCodTarjetaCredito();
        this.B125_5 = this.formatearCampo(this.B125_5, 'N', 20, 'I');
    }

    private void B125_6() {
        this.B125_6 = this.getCCIOriginante();
        this.B125_6 = this.formatearCampo(this.B125_6, 'N', 20, 'I');
    }

    private void B125_7() {
        this.B125_7 = this.getTipoDocumentoOriginante();
        this.B125_7 = this.formatearCampo(this.B125_7, 'N', 1, 'I');
    }

    private void B125_8() {
        this.B125_8 = this.getNumeroDocumentoOriginante();
        this.B125_8 = this.formatearCampo(this.B125_8, 'A', 12, 'D');
    }

    private void B125_9() {
        // The gross salaries amount follows the same 12-digit scheme, with twelve zeros when null.
        if (this.getImporteSueldosBrutos() != null) {
            DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
            this.B125_9 = formatoDecimal.format(this.getImporteSueldosBrutos());
            this.B125_9 = this.B125_9.replace(",", "");
            this.B125_9 = this.B125_9.replace(".", "");
        } else {
            this.B125_9 = "000000000000";
        }
    }

    private void B125_10() {
        // The originator and beneficiary mobile numbers close B125 at nine numeric positions each.
        this.B125_10 = this.getCelularClienteOrigen();
        this.B125_10 = this.formatearCampo(this.B125_10, 'N', 9, 'I');
    }

    private void B125_11() {
        this.B125_11 = this.getCelularClienteDestino();
        this.B125_11 = this.formatearCampo(this.B125_11, 'N', 9, 'I');
    }

}
