/*
 * Builds the 0800 echo-test frame: it fixes the MTI, B000, B001 and B070, and GenerarTrama joins
 * them with the inherited B007, B011, B012, B013 and B033 into sTramaEnvio, with no B003 or data
 * blocks.
 */
package torranor;

/**
 * Para construir trama "Echo Test (MTI 0800)"
 *
 */
public class TramaReqEchoTest extends TramaRequerimiento {

    public TramaReqEchoTest() {

    }

    /**
     * Generar la trama total de envío
     */
    @Override
    public void GenerarTrama() {

        sTramaEnvio = new StringBuilder().append(this.getBMTy()).append(this.B000).append(this.B001).append(this.B007).
                append(this.B011).append(this.B012).append(this.B013).append(this.B033).append(this.B070).toString();

    }

    @Override
    protected void BMTy() {
        this.setBMTy("0800");
    }

    @Override
    protected void B000() {
        this.B000 = "8238000080000000";
    }

    @Override
    protected void B001() {
        this.B001 = "0400000000000000";
    }

    @Override
    protected void B070() {
        this.B070 = "301";
    }
}
