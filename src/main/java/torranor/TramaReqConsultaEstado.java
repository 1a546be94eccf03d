/*
 * Builds the status-query request frame that refers back to an earlier transaction. B090 joins six
 * original-transaction values into a fixed block with no leading length number. B120 joins ten
 * more behind "089", the sum of their widths, with the amount produced by DecimalFormat instead of
 * formatearCampo. GenerarTrama concatenates inherited header fields and both blocks in a fixed
 * order into sTramaEnvio, reading them as they stand, so the builder methods must have run first.
 */
package torranor;

import java.text.DecimalFormat;

/**
 * Para construir trama "Requerimiento" de consulta de estado
 *
 */
public class TramaReqConsultaEstado extends TramaRequerimiento {

    // Datos Originales
    private String B090_1;// Data original terminal
    private String B090_2;// Data original trace
    private String B090_3;// Data original fecha de transaccion
    private String B090_4;// Data original hora de transaccion
    private String B090_5;// Data original entidad origen
    private String B090_6;// Data original entidad destino

    // Información adicional  - Boquilla
    private String B120_1;// Data original BMTy
    private String B120_2;// Data original trace adquiriente
    private String B120_3;// Data original Número de referencia
    private String B120_4;// Data original código de proceso
    private String B120_5;// Data original transacción extendida
    private String B120_6;// Data original código entidad origen
    private String B120_7;// Data original código entidad receptora
    private String B120_8;// Data original código de moneda
    private String B120_9;// Data original Identificador CCE ONLINE
    private String B120_10;// Data original Importe

    /**
     * Generar la trama total de envío
     */
    @Override
    public void GenerarTrama() {

        // Append order is wire order; this frame places B090 after B058 and ends at B120, with no
        // B122, B125 or B126.
        sTramaEnvio = new StringBuilder().append(this.getBMTy()).append(this.B000).append(this.B001)
                .append(this.getB003()).append(this.B004).append(this.B007).append(this.B011).append(this.B012)
                .append(this.B013).append(this.B025).append(this.B032).append(this.B033).append(this.B037)
                .append(this.B041).append(this.B042).append(this.B043).append(this.B049)
                .append(this.B058).append(this.B090).append(this.B120)
                .toString();
    }

    @Override
    protected void B001() {
        this.B001 = "0000004000000100";
    }

    @Override
    protected void B003() {
        this.setB003("790000");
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

        // No length number is written for B090; its size is fixed at 8+6+4+6+11+11 = 46 positions,
        // all set by the widths in the B090_n methods.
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

        // "089" matches the ten part widths, 4+6+12+6+3+4+4+3+35+12 = 89, where the final 12 is
        // the amount built by B120_10.
        this.B120 = new StringBuilder().append("089").append(this.B120_1).append(this.B120_2).append(this.B120_3).
                append(this.B120_4).append(this.B120_5).append(this.B120_6).append(this.B120_7).append(this.B120_8).
                append(this.B120_9).append(this.B120_10).toString();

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
        // Every part of B120 except the amount is formatted with 'A' and 'D', even the trace,
        // unlike the numeric trace in B090_2.
        this.B120_1 = this.getDataOriginalBMTy();
        this.B120_1 = this.formatearCampo(this.B120_1, 'A', 4, 'D');
    }

    private void B120_2() {
        this.B120_2 = this.getDataOriginalTraceAdquiriente();
        this.B120_2 = this.formatearCampo(this.B120_2, 'A', 6, 'D');
    }

    private void B120_3() {
        this.B120_3 = this.getDataOriginalNumeroReferencia();
        this.B120_3 = this.formatearCampo(this.B120_3, 'A', 12, 'D');
    }

    private void B120_4() {
        this.B120_4 = this.getDataOriginalCodigoProceso();
        this.B120_4 = this.formatearCampo(this.B120_4, 'A', 6, 'D');
    }

    private void B120_5() {
        this.B120_5 = this.getDataOriginalTransaccionExtendida();
        this.B120_5 = this.formatearCampo(this.B120_5, 'A', 3, 'D');
    }

    private void B120_6() {
        this.B120_6 = this.getDataOriginalCodEntidadOrigen();
        this.B120_6 = this.formatearCampo(this.B120_6, 'A', 4, 'D');
    }

    private void B120_7() {
        this.B120_7 = this.getDataOriginalCodEntidadReceptora();
        this.B120_7 = this.formatearCampo(this.B120_7, 'A', 4, 'D');
    }

    private void B120_8() {
        this.B120_8 = this.getDataOriginalCodigoMoneda();
        this.B120_8 = this.formatearCampo(this.B120_8, 'A', 3, 'D');
    }

    private void B120_9() {
        this.B120_9 = this.getDataOriginalIdentificadorCCEOnline();
        this.B120_9 = this.formatearCampo(this.B120_9, 'A', 35, 'D');
    }

    private void B120_10() {
        // A null amount becomes twelve zeros, the same width as a formatted one, so the block
        // keeps its 89 positions.
        if (this.getDataOriginalImporteTxn() != null) {
            // Ten integer digits and two decimals give 13 characters with the separator: 12.5
            // becomes "0000000012.50", then "000000001250". An amount of ten billion or more gets
            // extra integer digits, making this part and the block longer than "089" states.
            DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
            this.B120_10 = formatoDecimal.format(this.getDataOriginalImporteTxn());
            // DecimalFormat uses the default locale's decimal separator, which may be a comma or a
            // point, so both replacements run. The pattern has no grouping, so no other comma
            // appears.
            this.B120_10 = this.B120_10.replace(",", "");
            this.B120_10 = this.B120_10.replace(".", "");
        } else {
            this.B120_10 = "000000000000";
        }
    }
}
