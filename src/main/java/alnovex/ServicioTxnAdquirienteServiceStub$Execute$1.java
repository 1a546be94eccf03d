package alnovex;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

/**
 * Lets Axiom write the Execute bean's XML on demand instead of building the element tree up front.
 */
class ServicioTxnAdquirienteServiceStub$Execute$1 extends ADBDataSource {
	final ServicioTxnAdquirienteServiceStub.Execute execute;
	private final OMFactory factory;

	ServicioTxnAdquirienteServiceStub$Execute$1(ServicioTxnAdquirienteServiceStub.Execute execute, ADBBean bean, QName qName, OMFactory factory)
	{
		super(bean, qName);
		this.execute = execute;
		this.factory = factory;
	}

	public void serialize(XMLStreamWriter xmlWriter)
			throws XMLStreamException {
		// The element is named by parentQName, which is the qName passed to the constructor.
		this.execute.serialize(this.parentQName, this.factory, xmlWriter);
	}
}
