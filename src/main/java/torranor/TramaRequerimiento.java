/*
 * Base request message that fixes message type 0200 and the B000 value, and joins every field in a
 * fixed order into sTramaEnvio.
 */
package torranor;

public class TramaRequerimiento extends TramaISO8583 {

	public void GenerarTrama() {
		sTramaEnvio = getBMTy()+B000+B001+getB003()+B004+B007+B011+B012+B013+B015+B025+B032+B033+B037+B038+B039+B041+B042+B043+B049+B058+B070+B090+B120+B122+B125+B126;
	}

	@Override
	protected void BMTy() {
		setBMTy("0200");
	}
	
	@Override
	protected void B000() {
		B000 = "B238008188E08040";		
	}

}
