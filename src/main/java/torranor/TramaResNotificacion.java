/*
 * Builds the outgoing text of a notification response by filling fixed-format fields and joining
 * them in GenerarTrama. Each overridden method writes one field. B125 builds its value from eleven
 * private subfield methods. GenerarTrama only reads the stored results, so every field method must
 * run before it, and an unset field would be joined as the text "null". This layout leaves out
 * B004 and B120.
 */
package torranor;

import java.text.DecimalFormat;

public class TramaResNotificacion extends TramaRespuesta {
	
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
		sTramaEnvio = getBMTy() + B000 + B001 + getB003() + B007 + B011 + B012 + B013+ B015 + B025 + B032 + B037 + B038 + B039 + B041 + B049 + B058 + B059 + B122 +B124 + B125 + B126;	
	}
	
	@Override
	protected void BMTy(){
		// Replaces the 0210 type that TramaRespuesta sets.
		setBMTy("0230");
	}
	
	@Override
	protected void B000(){
		B000 = "A23A00810E808060";
	}
	
	@Override
	protected void B001(){
		B001 = "000000000000005C";
	}
	
	@Override
	protected void B003() {
		setB003("770000");
	}
	
	@Override
	protected void B059() {
		// The fixed prefix comes first, then the response origin and then the response code, in
		// that order.
		B059 = "010002" + getOriRptaExtendido() + getCodRptaExtendido();
	}
	
	@Override
	protected void B122(){
		B122 = "0070040" + getEntidadDestino();
		// The prefix plus destination entity is passed to CompletarEspaciosDerecha with 10 as the
		// target width.
		B122 = CompletarEspaciosDerecha(B122,10);
	}
	
	@Override
	protected void B124(){
		// Writes a three-digit length followed by the trimmed description; a null or blank
		// description gives only "000".
		if(getDesRptaExtendido()!=null && !getDesRptaExtendido().trim().equals(""))
		{
			int liLongDesRpta = getDesRptaExtendido().trim().length(); //obtenemos la longitud de la descripcion de respuesta
			
			// Example: "OK" has length 2 and becomes "002OK"; lengths from 10 to 43 take a single
			// leading zero, so 25 gives "025".
			if(liLongDesRpta<10){
				B124 = "00"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}				
			
			if(liLongDesRpta>=10 && liLongDesRpta<=43){
				B124 = "0"+String.valueOf(liLongDesRpta)+getDesRptaExtendido().trim();
			}
			
			// Longer text is cut to its first 44 characters, so the prefix never goes above 044.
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
		
		// The subfield widths 20+12+1+12+20+20+1+12+12+9+9 add up to 128, the fixed prefix, so
		// changing a width means changing this prefix too.
		B125  = "128" + B125_1 + B125_2 + B125_3 + B125_4 + B125_5 + B125_6 + B125_7 + B125_8 + B125_9 + B125_10 + B125_11;
	}
	
	@Override
	protected void B126(){
		B126 = "000";
	}
	
	private void B125_1(){
		B125_1 = getCCIAcreditar();
        B125_1 = formatearCampo(B125_1,'N',20,'I');
	}
	
	private void B125_2(){
			
		if (getImporte() != null) {			
			// The pattern forces ten integer and two decimal digits, and stripping both separator
			// kinds leaves twelve digits: 1234.5 gives "0000001234.50" and then "000000123450".
			DecimalFormat formatoDecimal = new DecimalFormat("0000000000.00");
			B125_2 = formatoDecimal.format(getImporte());
			B125_2 = B125_2.replace(",", "");
			B125_2 = B125_2.replace(".", "");
			
		} else {
			// A missing amount still fills the same twelve positions.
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

}
