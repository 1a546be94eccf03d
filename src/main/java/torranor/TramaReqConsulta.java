/*
 * Builds the outgoing query request frame. B001, B003 and B126 get fixed values. B120 and B125 are
 * assembled from getter values, each fitted to a set width by formatearCampo and led by a
 * three-digit number equal to the sum of those widths. GenerarTrama then joins the inherited
 * header fields and these blocks, in one fixed order, into sTramaEnvio. It only reads the fields,
 * so the builder methods must have run before it, and a field still null is appended by
 * StringBuilder as the text "null".
 */
package torranor;

/**
 * Para construir trama "Requerimiento"
 *
 */
public class TramaReqConsulta extends TramaRequerimiento {

    // Información adicional  - Boquilla
    private String B120_1;// Tipo de Sesion
    private String B120_2;// Tipo de persona
    private String B120_3;// Dirección del Beneficiario
    private String B120_4;// Telefono del Beneficiario
    private String B120_5;// Oficina origen
    private String B120_6;// Oficina Destino
    private String B120_7;// Identificador CCE ONLINE
    private String B120_8;// Año de la transacción

    // Información adicional  - Consulta
    private String B125_1;// CCI a acreditar
    private String B125_2;// Tipo de documento de identidad del Originante
    private String B125_3;// Número de docuemnto de identidad del Originante
    private String B125_4;// Número de tarjeta de credito
    private String B125_5;// Número de telefono móvil cliente origen
    private String B125_6;// Número de telefono móvil cliente Beneficiario
    private String B125_7;// Nombre del Cliente Originante
    private String B125_8;// Teléfono fijo del Cliente Originante
    private String B125_9;// Dirección del Cliente Originante
    private String B125_10;// Proxy a consultar
    private String B125_11;// Tipo de Proxy

    public TramaReqConsulta() {

    }

    /**
     * Generar la trama total de envío
     */
    @Override
    public void GenerarTrama() {

        // The append order is the order of fields on the wire, so moving, adding or dropping one
        // shifts every later position for the receiver. This frame carries B122, B125 and B126 but
        // no B090.
        sTramaEnvio = new StringBuilder().append(this.getBMTy()).append(this.B000).append(this.B001)
                .append(this.getB003()).append(this.B004).append(this.B007).append(this.B011).append(this.B012)
                .append(this.B013).append(this.B025).append(this.B032).append(this.B033).append(this.B037)
                .append(this.B041).append(this.B042).append(this.B043).append(this.B049).append(this.B058)
                .append(this.B120).append(this.B122).append(this.B125)
                .append(this.B126).toString();

    }

    @Override
    protected void B001() {
        this.B001 = "000000000000014C";
    }

    @Override
    protected void B003() {
        // B003 is stored through setB003 rather than the field, matching GenerarTrama, which reads
        // it back through getB003.
        this.setB003("800000");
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

        // The literal "124" equals the widths of the eight parts, 1+1+70+7+3+3+35+4 = 124.
        // Changing any width passed to formatearCampo below means changing this prefix to match.
        // The sub-field methods above must run first, or stale or null parts are joined.
        this.B120 = new StringBuilder().append("124").append(this.B120_1).append(this.B120_2).append(this.B120_3).
                append(this.B120_4).append(this.B120_5).append(this.B120_6).append(this.B120_7).append(this.B120_8).toString();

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

        // "393" is the sum of the eleven part widths, 20+1+12+20+9+9+140+7+70+70+35 = 393, so it
        // has to stay in step with the widths set in the B125_n methods.
        this.B125 = new StringBuilder().append("393").append(this.B125_1).append(this.B125_2).append(this.B125_3).
                append(this.B125_4).append(this.B125_5).append(this.B125_6).append(this.B125_7).append(this.B125_8).
                append(this.B125_9).append(this.B125_10).append(this.B125_11).toString();
    }

    @Override
    protected void B126() {
        // B126 is sent as the constant "000" in this frame.
        this.B126 = "000";
    }

    private void B120_1() {
        // The session type goes through String.valueOf before formatting, while every other part
        // here takes a String getter as it is.
        this.B120_1 = String.valueOf(this.getTipoSesion());
        // Each numeric part in this class is formatted with 'N' and 'I' and each alphanumeric one
        // with 'A' and 'D'; keep that pairing when adding a part.
        this.B120_1 = this.formatearCampo(this.B120_1, 'N', 1, 'I');
    }

    private void B120_2() {
        this.B120_2 = this.getTipoPersona();
        this.B120_2 = this.formatearCampo(this.B120_2, 'A', 1, 'D');
    }

    private void B120_3() {
        this.B120_3 = this.getDireccionBeneficiario();
        // At 70 positions the beneficiary address is the widest part of B120, more than half of
        // its 124.
        this.B120_3 = this.formatearCampo(this.B120_3, 'A', 70, 'D');
    }

    private void B120_4() {
        this.B120_4 = this.getTelefonoBeneficiario();
        this.B120_4 = this.formatearCampo(this.B120_4, 'N', 7, 'I');
    }

    private void B120_5() {
        this.B120_5 = this.getOficinaOrigen();
        this.B120_5 = this.formatearCampo(this.B120_5, 'A', 3, 'D');
    }

    private void B120_6() {
        this.B120_6 = this.getOficinaDestino();
        this.B120_6 = this.formatearCampo(this.B120_6, 'A', 3, 'D');
    }

    private void B120_7() {
        this.B120_7 = this.getIdentificadorCCEOnline();
        this.B120_7 = this.formatearCampo(this.B120_7, 'A', 35, 'D');
    }

    private void B120_8() {
        this.B120_8 = this.getAnioTransaccion();
        this.B120_8 = this.formatearCampo(this.B120_8, 'N', 4, 'I');
    }

    private void B125_1() {
        this.B125_1 = this.getCCIAcreditar();
        // The 20-position CCI opens B125; together with the 140-position originator name it takes
        // 160 of the block's 393 positions.
        this.B125_1 = this.formatearCampo(this.B125_1, 'N', 20, 'I');
    }

    private void B125_2() {
        this.B125_2 = this.getTipoDocumentoOriginante();
        this.B125_2 = this.formatearCampo(this.B125_2, 'N', 1, 'I');
    }

    private void B125_3() {
        this.B125_3 = this.getNumeroDocumentoOriginante();
        this.B125_3 = this.formatearCampo(this.B125_3, 'A', 12, 'D');
    }

    private void B125_4() {
        this.B125_4 = this.getCodTarjetaCredito();
        this.B125_4 = this.formatearCampo(this.B125_4, 'N', 20, 'I');
    }

    private void B125_5() {
        this.B125_5 = this.getCelularClienteOrigen();
        this.B125_5 = this.formatearCampo(this.B125_5, 'N', 9, 'I');
    }

    private void B125_6() {
        this.B125_6 = this.getCelularClienteDestino();
        this.B125_6 = this.formatearCampo(this.B125_6, 'N', 9, 'I');
    }

    private void B125_7() {
        this.B125_7 = this.getNombreClienteOriginante();
        this.B125_7 = this.formatearCampo(this.B125_7, 'A', 140, 'D');
    }

    private void B125_8() {
        this.B125_8 = this.getTelefonoFijoClienteOriginante();
        this.B125_8 = this.formatearCampo(this.B125_8, 'N', 7, 'I');
    }

    private void B125_9() {
        this.B125_9 = this.getDireccionClienteOriginante();
        this.B125_9 = this.formatearCampo(this.B125_9, 'A', 70, 'D');
    }

    private void B125_10() {
        // The proxy value and its type, 70 and 35 positions, are the last 105 positions of B125.
        this.B125_10 = this.getProxyValue();
        this.B125_10 = this.formatearCampo(this.B125_10, 'A', 70, 'D');
    }

    private void B125_11() {
        this.B125_11 = this.getProxyType();
        this.B125_11 = this.formatearCampo(this.B125_11, 'A', 35, 'D');
    }

}
