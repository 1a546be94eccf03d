package torranor;

/**
 * State query response. The frame ends at B124, and no B125 or B126 is appended.
 */
public class TramaResConsultaEstado extends TramaRespuesta {

	//BIT 120 - 170
	private String B120_1; //Código de Autorizacion 	6
	private String B120_2; //Cantidad de Repeticiones 	10
	private String B120_3; //Estado Acutal 	2
	private String B120_4; //Fecha y Hora de Primera Repeticion 	20
	private String B120_5; //Fecha y Hora de Última Repeticion 	20
	private String B120_6; //Fecha y Hora de Regularizacion 	20
	private String B120_7; //Fecha y Hora de Cierre 	20
	private String B120_8; //Resultado de Conciliacion 	1
	private String B120_9; //Origen de la Respuesta 	3
	private String B120_10; //Código de Respuesta aplicativa* 	4
	private String B120_11; //Descripción del Código de Respuesta* 	44
	private String B120_12; //Fecha y Hora de Proceso	20

	@Override
	public void GenerarTrama(){
		sTramaEnvio = getBMTy()+B000+B001+getB003()+B004+B007+B011+B012+B013+B015+B025+B032+B037+B038+B039+B041+B049+B058+B059+B120+B122+B124;
	}

	@Override
	protected void B001() {
		B001 = "0000000000000150";
	}

	@Override
	protected void B003() {
		setB003("790000");
	}

	@Override
	protected void B120() {
		B120_1();B120_2();B120_3();B120_4();B120_5();B120_6();
		B120_7();B120_8();B120_9();B120_10();B120_11();B120_12();
		
		// "170" is the sum of the twelve subfield widths: 6+10+2+20+20+20+20+1+3+4+44+20.
		B120 = "170"+B120_1+B120_2+B120_3+B120_4+B120_5+B120_6+
				B120_7+B120_8+B120_9+B120_10+B120_11+B120_12;
	}

	@Override
	protected void B122() {
		// This has the same layout as in TramaResConsulta: a fixed 7-character prefix plus the
		// entity code, brought up to 10 characters.
		B122 = "0070040"+getEntidadDestino();
		B122 = CompletarEspaciosDerecha(B122,10);
	}

	@Override
	protected void B124() {
		// longitud en 3 digitos seguida de la descripcion, maximo 44 caracteres
		if(getDesRptaExtendido()!=null && !getDesRptaExtendido().trim().equals("")){
			int liLongDesRpta = getDesRptaExtendido().trim().length();
			
			if(liLongDesRpta<10){
				B124 = "00"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}
			
			if(liLongDesRpta>=10&& liLongDesRpta <=43){
				B124 = "0"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}
			
			if(liLongDesRpta>=44){
				B124 = "044"+getDesRptaExtendido().trim().substring(0, 44);
			}
		}else{
			B124 = "000";
		}
	}

	/**
	 * Every B120 subfield here, including counts and dates, is formatted as 'A' with 'D'.
	 */
	private void B120_1() {
		B120_1 = getCodigoAutorizacion(); //A
		B120_1 = formatearCampo(B120_1, 'A', 6, 'D');
	}
	private void B120_2() {
		B120_2 = getCantidadRepeticiones(); //A
		B120_2 = formatearCampo(B120_2, 'A', 10, 'D');
	}
	private void B120_3() {
		B120_3 = getEstadoActual(); //A
		B120_3 = formatearCampo(B120_3, 'A', 2, 'D');
	}
	private void B120_4() {
		B120_4 = getFechaPrimeraRepeticion(); //A
		B120_4 = formatearCampo(B120_4, 'A', 20, 'D');
	}
	private void B120_5() {
		B120_5 = getFechaUltimaRepeticion(); //A
		B120_5 = formatearCampo(B120_5, 'A', 20, 'D');
	}
	private void B120_6() {
		B120_6 = getFechaRegularizacion(); //A
		B120_6 = formatearCampo(B120_6, 'A', 20, 'D');
	}
	private void B120_7() {
		B120_7 = getFechaCierre(); //A
		B120_7 = formatearCampo(B120_7, 'A', 20, 'D');
	}
	private void B120_8() {
		B120_8 = getResultadoConciliacion(); //A
		B120_8 = formatearCampo(B120_8, 'A', 1, 'D');
	}
	private void B120_9() {
		B120_9 = getOrigenRespuesta(); //A
		B120_9 = formatearCampo(B120_9, 'A', 3, 'D');
	}
	private void B120_10() {
		B120_10 = getCodigoRespuestaAplicativa(); //A
		B120_10 = formatearCampo(B120_10, 'A', 4, 'D');
	}
	private void B120_11() {
		B120_11 = getDescripcionCodigoRespuesta(); //A
		B120_11 = formatearCampo(B120_11, 'A', 44, 'D');
	}
	private void B120_12() {
		B120_12 = getFechaProceso(); //A
		B120_12 = formatearCampo(B120_12, 'A', 20, 'D');
	}
}
