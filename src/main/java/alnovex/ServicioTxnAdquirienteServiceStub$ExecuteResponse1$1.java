package alnovex;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

/**
 * Lets Axiom write the ExecuteResponse1 bean's XML on demand instead of building it up front.
 */
class ServicioTxnAdquirienteServiceStub$ExecuteResponse1$1 extends ADBDataSource {
	final ServicioTxnAdquirienteServiceStub.ExecuteResponse1 response;
	private final OMFactory factory;

	ServicioTxnAdquirienteServiceStub$ExecuteResponse1$1(ServicioTxnAdquirienteServiceStub.ExecuteResponse1 response, ADBBean bean, QName qName, OMFactory factory)
	{
		super(bean, qName);
		this.response = response;
		this.factory = factory;
	}

	public void serialize(XMLStreamWriter xmlWriter)
			throws XMLStreamException {
		// This uses the fixed ExecuteResponse1.MY_QNAME rather than parentQName, so the
		// constructor's qName never renames this element.
		this.response.serialize(ServicioTxnAdquirienteServiceStub.ExecuteResponse1.MY_QNAME, this.factory, xmlWriter);
	}
}
