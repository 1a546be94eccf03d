package torranor;

/**
 * Query response. B120 and B125 both carry the origin and destination cell phones, read from the
 * same getters and formatted as 'N' with width 9, so the two blocks must be kept consistent.
 */
public class TramaResConsulta extends TramaRespuesta {

	//BIT 120 - 500
	private String B120_1; //Tipo de Sesion 	1
	private String B120_2; //Tipo de Persona 	1
	private String B120_3; //Oficina Origen del Originante 	3
	private String B120_4; //Oficina Destino del Beneficiario*	3
	private String B120_5; //Nombre Cliente Beneficiario*	140
	private String B120_6; //Direccion Origen del beneficiario* 	70
	private String B120_7; //Telefono del Beneficiario*	7
	private String B120_8; //Identificador de transaccion Online*	35
	private String B120_9; //Celular cliente Origen 	9
	private String B120_10; //Celular Cliente Destino 	9
	private String B120_11; //Indicador de Mismo Cliente*	1
	private String B120_12; //Nombre Cliente Originante* 	140
	private String B120_13; //Telefono Fijo del Cliente Originante* 	7
	private String B120_14; //Direccion del Cliente Originante 	70
	private String B120_15; //Ano de Transaccion 	4
	
	//BIT 125 - 189
	private String B125_1; //CCI destino	20
	private String B125_2; //Tipo de Documento del Originante*	1
	private String B125_3; //Numero de Documento del Originante*	12
	private String B125_4; //Codigo de Tarjeta de Credito	20
	private String B125_5; //Celular Cliente Origen	9
	private String B125_6; //Celular Cliente Destino 	9
	private String B125_7; //Numero de Documento del Beneficiario* 	12
	private String B125_8; //Tipo de Documento del Beneficiario* 	1
	private String B125_9; //Proxy Value	70
	private String B125_10; //Proxy Type	35
	
	@Override
	public void GenerarTrama(){
		sTramaEnvio = getBMTy()+B000+B001+getB003()+B004+B007+B011+B012+B013+B015+B025+B032+B037+B038+B039+B041+B049+B058+B059+B120+B122+B124+B125+B126;
	}

	@Override
	protected void B001() {
		B001 = "000000000000015C";
	}

	@Override
	protected void B003() {
		setB003("800000");
	}
	
	@Override
	protected void B120() {
		B120_1();B120_2();B120_3();B120_4();B120_5();B120_6();B120_7();B120_8();
		B120_9();B120_10();B120_11();B120_12();B120_13();B120_14();B120_15();
		
		// "500" is the sum of the fifteen subfield widths: 1+1+3+3+140+70+7+35+9+9+1+140+7+70+4.
		// Keep it in step with any width change.
		B120 = "500"+B120_1+B120_2+B120_3+B120_4+B120_5+B120_6+B120_7+B120_8+
				B120_9+B120_10+B120_11+B120_12+B120_13+B120_14+B120_15;
		
	}
	@Override
	protected void B122() {
		// The 7-character fixed prefix leaves 3 of the 10 characters for getEntidadDestino().
		// CompletarEspaciosDerecha brings a shorter result up to 10.
		B122 = "0070040"+getEntidadDestino();
		B122 = CompletarEspaciosDerecha(B122,10);
	}
	
	@Override
	protected void B124() {
		// longitud en 3 digitos seguida de la descripcion, maximo 44 caracteres
		if(getDesRptaExtendido()!=null && !getDesRptaExtendido().trim().equals("")){
			// The length and the content both use the trimmed text, so the prefix counts exactly
			// the characters sent. For example, "OK" gives "002OK", a 50-character text gives
			// "044" followed by its first 44 characters, and null or blank gives "000".
			int liLongDesRpta = getDesRptaExtendido().trim().length();
			
			if(liLongDesRpta<10){
				B124 = "00"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}
			
			if(liLongDesRpta>=10&& liLongDesRpta <=43){
				B124 = "0"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}
			
			// A text of exactly 44 characters also lands here, and substring(0, 44) then returns
			// the whole text.
			if(liLongDesRpta>=44){
				B124 = "044"+getDesRptaExtendido().trim().substring(0, 44);
			}
		}else{
			B124 = "000";
		}
	}
	@Override
	protected void B125() {
		B125_1();B125_2();B125_3();B125_4();B125_5();B125_6();B125_7();B125_8();
		B125_9();B125_10();
		
		// "189" is the sum of the ten B125 widths: 20+1+12+20+9+9+12+1+70+35.
		B125 = "189"+B125_1+B125_2+B125_3+B125_4+B125_5+B125_6+B125_7+B125_8+B125_9+B125_10;
		
	}
	
	@Override
	protected void B126() {
		B126 = "000";
	}
	
	private void B120_1() {
		B120_1 = String.valueOf(getTipoSesion()); //N
		B120_1 = formatearCampo(B120_1, 'N', 1, 'I');
	}
	private void B120_2() {
		B120_2 = getTipoPersona(); //A
		B120_2 = formatearCampo(B120_2, 'A', 1, 'D');
	}
	private void B120_3() {
		B120_3 = getOficinaOrigen(); //A
		B120_3 = formatearCampo(B120_3, 'A', 3, 'D');
	}
	private void B120_4() {
		B120_4 = getOficinaDestino(); //A
		B120_4 = formatearCampo(B120_4, 'A', 3, 'D');
	}
	private void B120_5() {
		B120_5 = getNombreClienteBeneficiario(); //A
		B120_5 = formatearCampo(B120_5, 'A', 140, 'D');
	}
	private void B120_6() {
		B120_6 = getDireccionBeneficiario(); //A
		B120_6 = formatearCampo(B120_6, 'A', 70, 'D');
	}
	private void B120_7() {
		B120_7 = getTelefonoBeneficiario(); //N
		B120_7 = formatearCampo(B120_7, 'N', 7, 'I');
	}
	private void B120_8() {
		B120_8 = getIdentificadorCCEOnline(); //A
		B120_8 = formatearCampo(B120_8, 'A', 35, 'D');
	}
	private void B120_9() {
		B120_9 = getCelularClienteOrigen(); //N
		B120_9 = formatearCampo(B120_9, 'N', 9, 'I');
	}
	private void B120_10() {
		B120_10 = getCelularClienteDestino(); //N
		B120_10 = formatearCampo(B120_10, 'N', 9, 'I');
	}
	private void B120_11() {
		B120_11 = getIndicadorMismoCliente(); //A
		B120_11 = formatearCampo(B120_11, 'A', 1, 'D');
	}
	private void B120_12() {
		B120_12 = getNombreClienteOriginante(); //A
		B120_12 = formatearCampo(B120_12, 'A', 140, 'D');
	}
	private void B120_13() {
		B120_13 = getTelefonoFijoClienteOriginante(); //N
		B120_13 = formatearCampo(B120_13, 'N', 7, 'I');
	}
	private void B120_14() {
		B120_14 = getDireccionClienteOriginante(); //A
		B120_14 = formatearCampo(B120_14, 'A', 70, 'D');
	}
	private void B120_15() {
		B120_15 = getAnioTransaccion(); //N
		B120_15 = formatearCampo(B120_15, 'N', 4, 'I');
	}

	private void B125_1() {
		B125_1 = getCCIAcreditar();//N
		B125_1 = formatearCampo(B125_1, 'N', 20, 'I');
	}
	private void B125_2() {
		B125_2 = getTipoDocumentoOriginante();//N
		B125_2 = formatearCampo(B125_2, 'N', 1, 'I');
	}
	private void B125_3() {
		B125_3 = getNumeroDocumentoOriginante();//A
		B125_3 = formatearCampo(B125_3, 'A', 12, 'D');
	}
	private void B125_4() {
		B125_4 = getCodTarjetaCredito();//N
		B125_4 = formatearCampo(B125_4, 'N', 20, 'I');
	}
	private void B125_5() {
		B125_5 = getCelularClienteOrigen();//N
		B125_5 = formatearCampo(B125_5, 'N', 9, 'I');
	}
	private void B125_6() {
		B125_6 = getCelularClienteDestino();//N
		B125_6 = formatearCampo(B125_6, 'N', 9, 'I');
	}
	private void B125_7() {
		B125_7 = getNumeroDocumentoBeneficiario();//A
		B125_7 = formatearCampo(B125_7, 'A', 12, 'D');
	}
	private void B125_8() {
		B125_8 = getTipoDocumentoBeneficiario();//N
		B125_8 = formatearCampo(B125_8, 'N', 1, 'I');
	}
	private void B125_9() {
		B125_9 = getProxyValue();//A
		B125_9 = formatearCampo(B125_9, 'A', 70, 'D');
	}
	private void B125_10() {
		B125_10 = getProxyType();//A
		B125_10 = formatearCampo(B125_10, 'A', 35, 'D');
	}
	
}
