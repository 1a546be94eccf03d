/*
 * Default response layout: sets response type 0210 and B000, and GenerarTrama joins the inherited
 * fields, B004 and B120 included, in order.
 */
package torranor;

public class TramaRespuesta extends TramaISO8583 {
	
	public void GenerarTrama(){
		sTramaEnvio = getBMTy() + B000 + B001 + getB003() + B004 + B007 + B011 + B012 + B013+ B015 + B025 + B032 + B037 + B038 + B039 + B041 + B049 + B058 + B059 + B120 + B122 +B124 + B125 + B126;	
	}
	
	@Override
	protected void BMTy(){
		setBMTy("0210");
	}
	
	@Override
	protected void B000(){
		B000 = "B23A00810E808060";
	}
}
