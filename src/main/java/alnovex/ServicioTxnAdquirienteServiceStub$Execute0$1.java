package alnovex;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

class ServicioTxnAdquirienteServiceStub$Execute0$1 extends ADBDataSource {
	final ServicioTxnAdquirienteServiceStub.Execute0 execute;
	private final OMFactory factory;

	ServicioTxnAdquirienteServiceStub$Execute0$1(ServicioTxnAdquirienteServiceStub.Execute0 execute, ADBBean bean, QName qName, OMFactory factory)
	{
		super(bean, qName);
		this.execute = execute;
		this.factory = factory;
	}

	public void serialize(XMLStreamWriter xmlWriter)
			throws XMLStreamException {
		// This always writes under the fixed Execute0.MY_QNAME. The qName passed to the
		// constructor only reaches the superclass and does not change this element's name.
		this.execute.serialize(ServicioTxnAdquirienteServiceStub.Execute0.MY_QNAME, this.factory, xmlWriter);
	}
}
