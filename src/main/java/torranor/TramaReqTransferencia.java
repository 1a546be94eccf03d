/*
 * Builds the outgoing transfer request string on top of the shared request message. GenerarTrama
 * only joins the message type and the field strings into sTramaEnvio in a fixed order, so every
 * field method it reads, including B120 and B125 here, must already have run. B120 and B125 fill
 * their subfields through the private builders, which read values through inherited getters. They
 * then join those subfields behind a three-digit total length. Text subfields are padded by
 * formatearCampo, and money subfields are formatted with DecimalFormat and then have the separator
 * removed.
 */
package torranor;

import java.text.DecimalFormat;

public class TramaReqTransferencia extends TramaRequerimiento {
	//BIT 120 - 734
	private String B120_1;  //Concepto de Cobro Tarifa 	4
	private String B120_2;  //Tipo de Sesión 	1
	private String B120_3;  //Tipo de Persona 	1
	private String B120_4;  //Nombre Cliente Origen 	140
	private String B120_5;  //Nombre Cliente Beneficiario 	140
	private String B120_6;  //Codigo de Tarifa 	4
	private String B120_7;  //Signo	1
	private String B120_8;  //Importe de Comision	15
	private String B120_9;  //Direccion Origen del beneficiario 	70
	private String B120_10; //Telefono del beneficiario 	7
	private String B120_11; //Direccion del cliente Originante 	70
	private String B120_12; //Creterio de Aplicacion 	1
	private String B120_13; //Referencia de la Transferencia	25
	private String B120_14; //Indicador del mismo cliente 	1
	private String B120_15; //Indicador de Pago Haberes 	1
	private String B120_16; //Mes de Pago 	2
	private String B120_17; //Año de Pago 	4
	private String B120_18; //Oficina origen	3
	private String B120_19; //Oficina Destino 	3
	private String B120_20; //Identificador de transacción CCE Online 	35
	private String B120_21; //Identificador CCE Online Original 	35
	private String B120_22; //Telefono Fijo Cliente Originante	7
	private String B120_23; //Glosa de Transaccion 	140
	private String B120_24; //Fecha de Liquidacion 	8
	private String B120_25; //Monto de Liquidacion 	12
	private String B120_26; //Año de Transaccion 	4
	
	//BIT 125 - 128
	private String B125_1; //Cuenta Beneficiario 	20
	private String B125_2; //Importe del Beneficiario	12
	private String B125_3; //Tipo de Documento del Beneficiario	1
	private String B125_4; //Numero de Documento del Beneficiario	12
	private String B125_5; //Codigo de Tarjeta de Credito 	20
	private String B125_6; //Cuenta del Originante 	20
	private String B125_7; //Tipo de Documento del Originante 	1
	private String B125_8; //Numero de Documento del Originante 	12
	private String B125_9; //Sueldo Bruto	12
	private String B125_10; //Celular Cliente Origen	9
	private String B125_11; //Celular Cliente Beneficiario	9
		
	@Override
	public void GenerarTrama() {
		// Unlike the parent's GenerarTrama, this order leaves out B015, B038, B039, B070 and B090,
		// so their values never reach the string sent for a transfer.
		sTramaEnvio = getBMTy()+B000+B001+getB003()+B004+B007+B011+B012+B013+B025+B032+B033+B037+B041+B042+B043+B049+B058+B120+B122+B125+B126;
	}

	@Override
	protected void B001() {
		B001 = "000000000000014C";
	}

	@Override
	protected void B003() {
		setB003("490000");
	}

	@Override
	protected void B120() {
		// Each subfield is computed before the concatenation below, and only the concatenation
		// order fixes each subfield's position in the field.
		B120_1();B120_2();B120_3();B120_4();B120_5();B120_6();B120_7();B120_8();B120_9();B120_10();
		B120_11();B120_12();B120_13();B120_14();B120_15();B120_16();B120_17();B120_18();B120_19();B120_20();
		B120_21();B120_22();B120_23();B120_24();B120_25();B120_26();
		
		// The prefix 734 is the sum of the widths the subfield builders produce:
		// 4+1+1+140+140+4+1+15+70+7+70+1+25+1+1+2+4+3+3+35+35+7+140+8+12+4. Changing any width
		// means changing this prefix too.
		B120 = "734"+B120_1+B120_2+B120_3+B120_4+B120_5+B120_6+B120_7+B120_8+B120_9+B120_10+
					B120_11+B120_12+B120_13+B120_14+B120_15+B120_16+B120_17+B120_18+B120_19+B120_20+
					B120_21+B120_22+B120_23+B120_24+B120_25+B120_26;
	}

	@Override
	protected void B125() {
		B125_1();B125_2();B125_3();B125_4();B125_5();B125_6();B125_7();B125_8();B125_9();B125_10();B125_11();
				
		// The prefix 128 equals 20+12+1+12+20+20+1+12+12+9+9, the widths of the eleven subfields,
		// and must stay in step with them.
		B125 = "128"+B125_1+B125_2+B125_3+B125_4+B125_5+B125_6+B125_7+B125_8+B125_9+B125_10+B125_11;
	}

	@Override
	protected void B126() {
		// B126 carries no content, only a three-digit length of zero, like the length prefixes
		// used for B120 and B125.
		B126 = "000";
	}
	
	
	private void B120_1() {
		B120_1 = getConceptoCobroTarifa(); //NNNN
		// Each formatearCampo call in this class pairs 'N' with 'I' and 'A' with 'D'.
		B120_1 = formatearCampo(B120_1, 'N', 4, 'I');
	}
	
	private void B120_2() {
		// String.valueOf turns the session type into text before it is padded to one digit.
		B120_2 = String.valueOf(getTipoSesion()); //N
		B120_2 = formatearCampo(B120_2, 'N', 1, 'I');
	}
	
	private void B120_3() {
		B120_3 = getTipoPersona(); //A
		B120_3 = formatearCampo(B120_3, 'A', 1, 'D');
	}
	
	private void B120_4() {
		B120_4 = getNombreClienteOriginante(); //A
		B120_4 = formatearCampo(B120_4, 'A', 140, 'D');
	}
	
	private void B120_5() {
		B120_5 = getNombreClienteBeneficiario(); //A
		B120_5 = formatearCampo(B120_5, 'A', 140, 'D');
	}
	
	private void B120_6() {
		B120_6 = getCodigoTarifa(); //A
		B120_6 = formatearCampo(B120_6, 'A', 4, 'D');
	}
	
	private void B120_7() {
		// Only transaction code 325 gives '-', and any other code gives '+'. The one-character
		// literal already has the field's width, so it is not padded.
		if(getCodTransaccion().equals("325")){
			B120_7 = "-";
		}else{
			B120_7 = "+";
		}
	}
	
	private void B120_8() {
		if (getImporteComision()!=null) {
			// The pattern gives thirteen integer and two decimal digits, so removing the separator
			// leaves exactly 15 digits. For example, 12.5 becomes 0000000000012.50 and then
			// 000000000001250. Both comma and dot are stripped because the decimal separator
			// follows the default locale and the pattern has no grouping.
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000000.00");
			B120_8 = formatoDecimal.format(getImporteComision());
			B120_8 = B120_8.replace(",", "");
			B120_8 = B120_8.replace(".", "");
		}else {
			// A missing commission still fills all 15 positions, so later subfields keep their
			// offsets.
			B120_8 = "000000000000000"; // 15
		}
	}
	
	private void B120_9() {
		B120_9 = getDireccionBeneficiario(); //A
		B120_9 = formatearCampo(B120_9, 'A', 70, 'D');
	}
	
	private void B120_10() {
		B120_10 = getTelefonoBeneficiario(); //N
		B120_10 = formatearCampo(B120_10, 'N', 7, 'I');
	}
	
	private void B120_11() {
		B120_11 = getDireccionClienteOriginante(); //A
		B120_11 = formatearCampo(B120_11, 'A', 70, 'D');
	}
	
	private void B120_12() {
		B120_12 = getCriterioAplicacion(); //A
		B120_12 = formatearCampo(B120_12, 'A', 1, 'D');
	}
	
	private void B120_13() {
		B120_13 = getReferenciaTransferencia(); //A
		B120_13 = formatearCampo(B120_13, 'A', 25, 'D');
	}
	
	private void B120_14() {
		B120_14 = getIndicadorMismoCliente(); //A
		B120_14 = formatearCampo(B120_14, 'A', 1, 'D');
	}
	
	private void B120_15() {
		B120_15 = getIndicadorPagoHaberes(); //A
		B120_15 = formatearCampo(B120_15, 'A', 1, 'D');
	}
	
	private void B120_16() {
		B120_16 = getMesPago(); //N
		B120_16 = formatearCampo(B120_16, 'N', 2, 'I');
	}
	
	private void B120_17() {
		B120_17 = getAnioPago(); //N
		B120_17 = formatearCampo(B120_17, 'N', 4, 'I');
	}
	
	private void B120_18() {
		B120_18 = getOficinaOrigen();  //A
		B120_18 = formatearCampo(B120_18, 'A', 3, 'D');
	}
	
	private void B120_19() {
		B120_19 = getOficinaDestino();  //A
		B120_19 = formatearCampo(B120_19, 'A', 3, 'D');
	}
	
	private void B120_20() {
		B120_20 = getIdentificadorCCEOnline();  //A
		B120_20 = formatearCampo(B120_20, 'A', 35, 'D');
	}
	
	private void B120_21() {
		B120_21 = getIdentificadorCCEOnlineOriginal();  //A
		B120_21 = formatearCampo(B120_21, 'A', 35, 'D');
	}
	
	private void B120_22() {
		B120_22 = getTelefonoFijoClienteOriginante();  //N
		B120_22 = formatearCampo(B120_22, 'N', 7, 'I');
	}
	
	private void B120_23() {
		B120_23 = getGlosaTransaccion();  //A
		B120_23 = formatearCampo(B120_23, 'A', 140, 'D');
	}
	
	private void B120_24() {
		B120_24 = getFechaLiquidacion();  //N
		B120_24 = formatearCampo(B120_24, 'N', 8, 'I');
	}
	
	private void B120_25() {
		if(getMontoLiquidacion()!=null) {
			// Ten integer and two decimal digits give 12 digits once the separator is removed. For
			// example, 1500.75 becomes 000000150075.
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
			B120_25 = formatoDecimal.format(getMontoLiquidacion());
			B120_25 = B120_25.replace(",", "");
			B120_25 = B120_25.replace(".", "");
		}else {
			// A null amount keeps the 12-position width of the formatted case.
			B120_25 = "000000000000";
		}
	}
	
	private void B120_26() {
		B120_26 = getAnioTransaccion();  //N
		B120_26 = formatearCampo(B120_26, 'N', 4, 'I');
	}
	
	/********* FIN B 120 ************/
	
	private void B125_1() {
		B125_1 = getCCIAcreditar(); //N
		// The account is 20 numeric positions, matching the first 20 counted in the 128 prefix.
		B125_1 = formatearCampo(B125_1, 'N', 20, 'I');	
	}

	private void B125_2() {
		if(getImporte()!=null) {
			// This uses the same 12-digit scheme as B120_25, so an importe of 250 becomes
			// 000000025000.
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
			B125_2 = formatoDecimal.format(getImporte());
			B125_2 = B125_2.replace(",", "");
			B125_2 = B125_2.replace(".", "");
		}else {
			B125_2 = "000000000000";
		}
	}
	private void B125_3() {
		B125_3 = getTipoDocumentoBeneficiario(); //N
		B125_3 = formatearCampo(B125_3, 'N', 1, 'I');	
	}

	private void B125_4() {
		B125_4 = getNumeroDocumentoBeneficiario(); //A
		B125_4 = formatearCampo(B125_4, 'A', 12, 'D');	
	}
	
	private void B125_5() {
		B125_5 = getCodTarjetaCredito();	
		B125_5 = formatearCampo(B125_5, 'N', 20, 'I');
	}
	
	private void B125_6() {
		B125_6 = getCCIOriginante();  
		B125_6 = formatearCampo(B125_6, 'N', 20, 'I');	
	}
	
	private void B125_7() {
		B125_7 = getTipoDocumentoOriginante();
		B125_7 = formatearCampo(B125_7, 'N', 1, 'I');	
	}
	
	private void B125_8() {
		B125_8 = getNumeroDocumentoOriginante();	
		B125_8 = formatearCampo(B125_8, 'A', 12, 'D');
	}
	
	private void B125_9() {
		if(getImporteSueldosBrutos()!=null) {
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
			B125_9 = formatoDecimal.format(getImporteSueldosBrutos());
			B125_9 = B125_9.replace(",", "");
			B125_9 = B125_9.replace(".", "");
		}else {
			// A null amount gives the same 12 zeros as the other money subfields.
			B125_9 = "000000000000";
		}
	}
	
	private void B125_10() {
		B125_10 = getCelularClienteOrigen();  
		B125_10 = formatearCampo(B125_10, 'N', 9, 'I');	
	}
	
	private void B125_11() {
		B125_11 = getCelularClienteDestino();  
		B125_11 = formatearCampo(B125_11, 'N', 9, 'I');	
	}
	
}
