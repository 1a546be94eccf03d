package alnovex;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

class ServicioTxnAdquirienteServiceStub$ExecuteResponse$1 extends ADBDataSource {
	final ServicioTxnAdquirienteServiceStub.ExecuteResponse response;
	private final OMFactory factory;

	ServicioTxnAdquirienteServiceStub$ExecuteResponse$1(ServicioTxnAdquirienteServiceStub.ExecuteResponse response, ADBBean bean, QName qName, OMFactory factory)
	{
		super(bean, qName);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element takes parentQName from the constructor's qName, so changing that argument
	 * renames the response element written here.
	 */
	public void serialize(XMLStreamWriter xmlWriter)
			throws XMLStreamException {
		this.response.serialize(this.parentQName, this.factory, xmlWriter);
	}
}
