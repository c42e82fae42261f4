/*
 * Stand-in for the applet host (a browser's Java plug-in or an applet viewer), which can't be had
 * here: Debian's IcedTea-Web can't run applets on Java 17. It plays only the host's part for
 * Bramki: code base, pictures, size, init() and start(), a window, stop() and destroy() on close.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class Przegladarka implements AppletStub, AppletContext {

	// Katalog z klasami i grafikami (target/classes)
	URL katalog;

	// Aplet i okno, w którym stoi
	Bramki aplet;
	Frame okno;

	// Uruchamia aplet na wątku AWT, jak gospodarz apletów, i zwraca go
	static Bramki uruchom() throws Exception {
		Przegladarka p=new Przegladarka();
		p.katalog=new URL(Bramki.class.getResource("Bramki.class"), ".");
		EventQueue.invokeAndWait(p::pokaz);
		return p.aplet;
	}

	// Rozmiar 600x500 przed init(), potem init(), start() i okno; zamknięcie: stop() i destroy()
	void pokaz() {
		aplet=new Bramki();
		aplet.setStub(this);
		aplet.setSize(600, 500);
		aplet.setPreferredSize(new Dimension(600, 500));
		aplet.init();
		aplet.start();
		okno=new Frame("Bramki");
		okno.add(aplet);
		okno.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				aplet.stop();
				aplet.destroy();
				okno.dispose();
			}
		});
		okno.pack();
		okno.setVisible(true);
	}

	public static void main(String[] args) throws Exception {
		uruchom();
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return katalog; }
	public URL getCodeBase() { return katalog; }
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// AppletContext
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return null; }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
