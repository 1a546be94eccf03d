/*
 * Builds the outgoing text of a transfer response, keeping the message type and B000 from
 * TramaRespuesta while replacing B001, B003 and the variable fields. B120 and B125 each call many
 * private subfield methods. Each subfield method reads a getter and formats the value to a set
 * width. The results are joined behind a three-digit length prefix. GenerarTrama then concatenates
 * the stored fields, including B004 and B120, so all field methods must have run first; an unset
 * field is joined as "null".
 */
package torranor;

import java.text.DecimalFormat;

public class TramaResTransferencia extends TramaRespuesta {
	
	private String B120_1;
	private String B120_2;
	private String B120_3;
	private String B120_4;
	private String B120_5;
	private String B120_6;
	private String B120_7;
	private String B120_8;
	private String B120_9;
	private String B120_10;
	private String B120_11;
	private String B120_12;
	private String B120_13;
	private String B120_14;
	private String B120_15;
	private String B120_16;
	private String B120_17;
	private String B120_18;
	private String B120_19;
	private String B120_20;
	private String B120_21;
	private String B120_22;
	private String B120_23;
	
	private String B125_1;
    private String B125_2;
    private String B125_3;
    private String B125_4;
    private String B125_5;
    private String B125_6;
    private String B125_7;
    private String B125_8;
    private String B125_9;
    private String B125_10;
    private String B125_11;
	
	@Override
	public void GenerarTrama(){
		sTramaEnvio = getBMTy() + B000 + B001 + getB003() + B004 + B007 + B011 + B012 + B013+ B015 + B025 + B032 + B037 + B038 + B039 + B041 + B049 + B058 + B059 + B120 + B122 +B124 + B125 + B126;	
	}
	
	@Override
	protected void B001(){
		B001 = "000000000000015C";
	}
	
	@Override
	protected void B003() {
		setB003("490000");
	}
	
	@Override
	protected void B120(){
		B120_1();
        B120_2();
        B120_3();
        B120_4();
        B120_5();
        B120_6();
        B120_7();
        B120_8();
        B120_9();
        B120_10();
        B120_11();
        B120_12();
        B120_13();
        B120_14();
        B120_15();
        B120_16();
        B120_17();
        B120_18();
        B120_19();
        B120_20();
        B120_21();
        B120_22();
        B120_23();
		
		// The widths 4, 1, 1, 140, 140, 4, 1, 15, 70, 7, 70, 1, 25, 1, 1, 2, 4, 3, 3, 35, 8, 12
		// and 4 sum to 552, the fixed prefix; any width change must be mirrored here.
		B120  = "552" + B120_1 + B120_2 + B120_3 + B120_4 + B120_5 + B120_6 + B120_7 + B120_8 + B120_9 + B120_10 + B120_11 + B120_12 + B120_13 + B120_14 + B120_15 + B120_16 + B120_17 + B120_18 + B120_19 + B120_20 + B120_21 + B120_22 + B120_23; 
	}
	
	@Override
	protected void B122(){
		B122 = "0070040" + getEntidadDestino();
		// Same layout as the notification response: prefix plus destination entity, passed to
		// CompletarEspaciosDerecha with width 10.
		B122 = CompletarEspaciosDerecha(B122,10);
	}
	
	@Override
	protected void B124(){
		// Three-digit length, then the trimmed description cut to 44 characters; a 50-character
		// text gives "044" plus its first 44 characters, and blank or null gives "000".
		if(getDesRptaExtendido()!=null && !getDesRptaExtendido().trim().equals(""))
		{
			int liLongDesRpta = getDesRptaExtendido().trim().length(); //obtenemos la longitud de la descripción de respuesta
			
			if(liLongDesRpta<10){
				B124 = "00"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}				
			
			if(liLongDesRpta>=10 && liLongDesRpta<=43){
				B124 = "0"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}
			
			if(liLongDesRpta>=44){
				B124 = "044"+getDesRptaExtendido().trim().substring(0, 44);
			}
		}
		else
			B124 = "000";
	}
	
	@Override
	protected void B125(){			
		
		B125_1();
        B125_2();
        B125_3();
        B125_4();
        B125_5();
        B125_6();
        B125_7();
        B125_8();
        B125_9();
        B125_10();
        B125_11();
		
		// Eleven subfields whose widths sum to 128, matching the prefix.
		B125  = "128" + B125_1 + B125_2 + B125_3 + B125_4 + B125_5 + B125_6 + B125_7 + B125_8 + B125_9 + B125_10 + B125_11;
	}
	
	@Override
	protected void B126(){
		B126 = "000";
	}
	
	
	//B120 - INICIO
	
	private void B120_1(){
		B120_1 = getConceptoCobroTarifa();
		B120_1 = formatearCampo(B120_1,'N',4,'I');
	}
	
	private void B120_2(){
		B120_2 = String.valueOf(getTipoSesion());
		B120_2 = formatearCampo(B120_2,'N',1,'I');
	}
	
	private void B120_3(){
		B120_3 = getTipoPersona();
		B120_3 = formatearCampo(B120_3,'A',1,'D');
	}
	
	private void B120_4(){
		B120_4 = getNombreClienteOriginante();
		B120_4 = formatearCampo(B120_4,'A',140,'D');
	}
	
	private void B120_5(){
		B120_5 = getNombreClienteBeneficiario();
		B120_5 = formatearCampo(B120_5,'A',140,'D');
	}
	
	private void B120_6(){
		B120_6 = getCodigoTarifa();
		B120_6 = formatearCampo(B120_6,'A',4,'D');
		
	}
	
	private void B120_7(){
		// Sign of the commission: transaction code 325 gives "-", and any other code gives "+".
		// Because equals is called on the code, a null code throws NullPointerException.
		if (getCodTransaccion().equals("325"))
		{			
		  B120_7 = "-";
		}
		else
			B120_7 = "+";		
	}
	
	private void B120_8(){		
		if (getImporteComision() != null) {
			// This pattern has thirteen integer digits, so the result is fifteen digits: 12.3
			// gives "0000000000012.30" and then "000000000001230".
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000000.00");
			B120_8 = formatoDecimal.format(getImporteComision());
			B120_8 = B120_8.replace(",", "");
			B120_8 = B120_8.replace(".", "");
			
		} else {
			// Fifteen zeros keep a missing commission at the same width.
			B120_8 = "000000000000000";
		}			       
	}
	
	private void B120_9(){	
		B120_9 = getDireccionBeneficiario();
		B120_9 = formatearCampo(B120_9,'A',70,'D');
	}
	
	private void B120_10(){		
		B120_10 = getTelefonoBeneficiario();
		// The beneficiary phone is given width 7 here, while the B125 mobile fields use 9.
		B120_10 = formatearCampo(B120_10,'N',7,'I');		
	}
	
	private void B120_11(){	
		B120_11 = getDireccionClienteOriginante();
		B120_11 = formatearCampo(B120_11,'A',70,'D');
	}
	
	private void B120_12(){		
		B120_12 = getCriterioAplicacion();
		B120_12 = formatearCampo(B120_12,'A',1,'D');
	}
	
	private void B120_13(){		
		B120_13 = getReferenciaTransferencia();
		B120_13 = formatearCampo(B120_13,'A',25,'D');
	}
	
	private void B120_14(){		
		B120_14 = getIndicadorMismoCliente();
		B120_14 = formatearCampo(B120_14,'A',1,'D');
	}
	
	private void B120_15(){		
		B120_15 = getIndicadorPagoHaberes();
		B120_15 = formatearCampo(B120_15,'A',1,'D');
	}
	
	private void B120_16(){		
		B120_16 = getMesPago();
		B120_16 = formatearCampo(B120_16,'N',2,'I');
	}
	
	private void B120_17(){
		B120_17 = getAnioPago();
		B120_17 = formatearCampo(B120_17,'N',4,'I');
	}
	
	private void B120_18(){		
		B120_18 = getOficinaOrigen();
		B120_18 = formatearCampo(B120_18,'A',3,'D');		
	}
	
	private void B120_19(){
		B120_19 = getOficinaDestino();
		B120_19 = formatearCampo(B120_19,'A',3,'D');	
	}
	
	private void B120_20(){
		B120_20 =getIdentificadorCCEOnline();
		B120_20 = formatearCampo(B120_20,'A',35,'D');	
	}
	
	private void B120_21(){
		B120_21 = getFechaLiquidacion();
		B120_21 = formatearCampo(B120_21,'N',8,'I');	
	}
	
	private void B120_22(){
		
		if (getMontoLiquidacion() != null) {
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
			// Ten integer and two decimal digits with separators removed give twelve digits; null
			// falls back to twelve zeros.
			B120_22 = formatoDecimal.format(getMontoLiquidacion());
			B120_22 = B120_22.replace(",", "");
			B120_22 = B120_22.replace(".", "");
			
		} else {
			B120_22 = "000000000000";
		}			    
	}
	
	private void B120_23(){
		B120_23 = getAnioTransaccion();
		B120_23 = formatearCampo(B120_23,'N',4,'I');	
	}
	
	//B120 - FIN
	
	//B125 - INICIO
	
	private void B125_1(){
		B125_1 = getCCIAcreditar();
        // The B125 subfields here are identical to the notification response, so a layout change
        // belongs in both classes.
        B125_1 = formatearCampo(B125_1,'N',20,'I');
	}
	
	private void B125_2(){
			
		if (getImporte() != null) {
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
			// Example: 1234.5 becomes "0000001234.50" and then "000000123450". Rounding to two
			// decimals follows DecimalFormat's default half-even mode.
			B125_2 = formatoDecimal.format(getImporte());
			B125_2 = B125_2.replace(",", "");
			B125_2 = B125_2.replace(".", "");
			
		} else {
			B125_2 = "000000000000";
		}			       
	}
	
	private void B125_3(){
		B125_3 = getTipoDocumentoBeneficiario();
		B125_3 = formatearCampo(B125_3,'N',1,'I');
	}
	
	private void B125_4(){
		B125_4 = getNumeroDocumentoBeneficiario();
		B125_4 = formatearCampo(B125_4,'A',12,'D');
	}
	
	private void B125_5(){
		B125_5 = getCodTarjetaCredito();
        B125_5 = formatearCampo(B125_5,'N',20,'I');		
	}
	
	private void B125_6(){
		B125_6 = getCCIOriginante();
        B125_6 = formatearCampo(B125_6,'N',20,'I');
	}
	
	private void B125_7(){
		B125_7 = getTipoDocumentoOriginante();
		B125_7 = formatearCampo(B125_7,'N',1,'I');
	}
	
	private void B125_8(){
		B125_8 = getNumeroDocumentoOriginante();
		B125_8 = formatearCampo(B125_8,'A',12,'D');
	}
	
	private void B125_9(){
		
		if (getImporteSueldosBrutos() != null) {
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
			// Same encoding as B125_2, and a null gross salary amount gives twelve zeros.
			B125_9 = formatoDecimal.format(getImporteSueldosBrutos());
			B125_9 = B125_9.replace(",", "");
			B125_9 = B125_9.replace(".", "");
		} else {
			B125_9 = "000000000000";
		}	     
	}
	
	private void B125_10(){
		B125_10 = getCelularClienteOrigen();
        B125_10 = formatearCampo(B125_10,'N',9,'I');
	}
	
	private void B125_11(){
		B125_11 = getCelularClienteDestino();
        B125_11 = formatearCampo(B125_11,'N',9,'I');
	}	
	
	//B125 - FIN
	
}
