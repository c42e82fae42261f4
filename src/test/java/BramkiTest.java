/*
 * Tests the Bramki applet end to end, starting it through Przegladarka.uruchom and driving it only
 * by events sent on the AWT event thread, then reading its arrays and counters. The helpers build
 * on each other: mysz sends one mouse event, klik and prawy pair a press with a release, and
 * postaw and polacz chain these into placing an element or wiring a cable. Lamp kinds are read
 * only after odswiez has run maluj_tykanie. After each test a closing event makes Przegladarka
 * call stop() and destroy() and dispose the window.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each job of the applet, driven as the user drives it: mouse events into the panel P and menu
// actions, on the AWT event thread. Input k stands at (24, 79+48k), lamp k at (556, 79+48k).
public class BramkiTest {

	Bramki b;

	@Before
	public void uruchom() throws Exception {
		// uruchom returns once pokaz has run on the event thread; the loop below then polls at
		// most 500 times 10 ms, about five seconds, and goes on without failing if the buffer
		// never appears.
		b=Przegladarka.uruchom();
		// The panel's buffer is made when Bramki.paint gives the panel its size
		for (int t=0; b.P.grap==null && t<500; t++) Thread.sleep(10);
	}

	@After
	public void zamknij() throws Exception {
		Window okno=(Window) b.getParent();
		// invokeAndWait lets the close finish before the next test starts its own applet.
		EventQueue.invokeAndWait(() -> okno.dispatchEvent(new WindowEvent(okno, WindowEvent.WINDOW_CLOSING)));
	}

	void mysz(int id, int x, int y, int przycisk) throws Exception {
		// The event goes straight to P, so its listener has run when invokeAndWait returns; it
		// carries no modifier flags, a click count of 1 and popupTrigger false.
		EventQueue.invokeAndWait(() -> b.P.dispatchEvent(new MouseEvent(b.P, id, 0, 0, x, y, 1, false, przycisk)));
	}

	void klik(int x, int y) throws Exception {
		mysz(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
		mysz(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
	}

	void prawy(int x, int y) throws Exception {
		mysz(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3);
		mysz(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON3);
	}

	void menu(MenuItem m) throws Exception {
		// The action command is the item's own label.
		EventQueue.invokeAndWait(() -> m.dispatchEvent(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, m.getLabel())));
	}

	// Top-bar icon j, a click at (x, y), then a right click on an empty spot hides the cursor
	void postaw(int j, int x, int y) throws Exception {
		// Icons stand 36 apart from x=104, so icon 5 is clicked at (284, 20).
		klik(104+36*j, 20);
		klik(x, y);
		prawy(300, 400);
	}

	// Right click on the source, the menu's "Połącz z..." (m), left click on the target
	void polacz(int x, int y, MenuItem m, int x2, int y2) throws Exception {
		prawy(x, y);
		menu(m);
		klik(x2, y2);
	}

	void odswiez() throws Exception {
		EventQueue.invokeAndWait(b::maluj_tykanie);
	}

	@Test
	public void start() throws Exception {
		assertFalse(Bramki.track.isErrorAny());
		assertEquals(600, b.P.tlo.getWidth(null));
		assertEquals(16, b.aktualna_ilosc);
		// Input k is element 2k and lamp k is element 2k+1, so the 16 elements are the eight
		// pairs.
		for (int k=0; k<8; k++) {
			assertEquals(8, b.rodzaj[2*k]);
			assertEquals(0, b.tablica_obiektow[2*k].stan());
			assertTrue(b.tablica_obiektow[2*k+1] instanceof Lampka);
		}
		// On screen: input 0 in power1.gif's colour, lamp 0 in dioda_1.gif's (Z)
		java.awt.Point o=b.P.getLocationOnScreen();
		java.awt.Robot r=new java.awt.Robot();
		// The screen can lag the model, so the pixel is polled for up to two seconds; Robot needs
		// the window visible.
		for (int t=0; r.getPixelColor(o.x+24, o.y+79).getRGB()!=0xFF404040 && t<200; t++) Thread.sleep(10);
		assertEquals(0xFF404040, r.getPixelColor(o.x+24, o.y+79).getRGB());
		assertEquals(0xFFA0A0A0, r.getPixelColor(o.x+556, o.y+79).getRGB());
		odswiez();
		assertEquals(9, b.rodzaj[1]);
	}

	@Test
	public void wejscie() throws Exception {
		// Input 1 sits at y=79+48=127 and is element 2; each click swaps kind 8 with state 0 and
		// kind 10 with state 1.
		klik(24, 127);
		assertEquals(10, b.rodzaj[2]);
		assertEquals(1, b.tablica_obiektow[2].stan());
		klik(24, 127);
		assertEquals(8, b.rodzaj[2]);
		assertEquals(0, b.tablica_obiektow[2].stan());
	}

	@Test
	public void ukladanie() throws Exception {
		klik(104+36*5, 20);
		// The click at (203, 209) is stored as (198, 204).
		klik(203, 209);
		assertEquals(17, b.aktualna_ilosc);
		assertEquals(5, b.rodzaj[16]);
		assertTrue(b.tablica_obiektow[16] instanceof Xor);
		assertArrayEquals(new int[]{198, 204}, b.tablica_elementow[16]);
		// A click on the new Xor adds no second element.
		klik(210, 215);
		assertEquals(17, b.aktualna_ilosc);
	}

	@Test
	public void laczenie() throws Exception {
		// The placed element becomes element 16; both inputs feed it and it feeds lamp 0 as cable
		// 2.
		postaw(0, 300, 150);
		polacz(24, 79, b.popup_we_item1, 300, 150);
		polacz(24, 127, b.popup_we_item1, 300, 150);
		polacz(300, 150, b.popup_item1, 556, 79);
		assertEquals(3, b.ilosc_polaczen);
		assertArrayEquals(new int[]{16, 1}, b.tablica_polaczen[2]);
		assertSame(b.tablica_obiektow[16], b.tablica_obiektow[1].wejscie[0]);
		odswiez();
		assertEquals(11, b.rodzaj[1]);
		// Lamp 0 keeps kind 11 with only input 0 on and shows 12 once input 1 is on too.
		klik(24, 79);
		odswiez();
		assertEquals(11, b.rodzaj[1]);
		klik(24, 127);
		odswiez();
		assertEquals(12, b.rodzaj[1]);
	}

	@Test
	public void usuwanieKabla() throws Exception {
		polacz(24, 79, b.popup_we_item1, 556, 79);
		odswiez();
		assertEquals(11, b.rodzaj[1]);
		prawy(24, 79);
		menu(b.popup_we_item2);
		// popup_we_item2 then a click on the target removes the cable, and both ends' counts drop
		// to 0.
		klik(556, 79);
		assertEquals(0, b.ilosc_polaczen);
		assertEquals(0, b.tablica_obiektow[1].ileWejsc);
		assertEquals(0, b.tablica_obiektow[0].ileWyjsc);
		odswiez();
		assertEquals(9, b.rodzaj[1]);
	}

	@Test
	public void usuwanieElementu() throws Exception {
		postaw(0, 300, 150);
		postaw(2, 300, 252);
		polacz(24, 79, b.popup_we_item1, 300, 150);
		polacz(24, 127, b.popup_we_item1, 300, 252);
		polacz(300, 252, b.popup_item1, 556, 79);
		// Deleting element 16 moves the Not from slot 17 into slot 16, and its cables, from input
		// 1 (element 2) and to lamp 0, are renumbered to match.
		prawy(300, 150);
		menu(b.popup_item3);
		assertEquals(17, b.aktualna_ilosc);
		assertTrue(b.tablica_obiektow[16] instanceof Not);
		assertArrayEquals(new int[]{300, 252}, b.tablica_elementow[16]);
		assertEquals(2, b.ilosc_polaczen);
		assertArrayEquals(new int[]{2, 16}, b.tablica_polaczen[0]);
		assertArrayEquals(new int[]{16, 1}, b.tablica_polaczen[1]);
		assertEquals(0, b.tablica_obiektow[0].ileWyjsc);
		odswiez();
		assertEquals(12, b.rodzaj[1]);
	}

	@Test
	public void przesuwanie() throws Exception {
		postaw(1, 300, 150);
		postaw(1, 300, 252);
		// Dragging from (300, 150) to (361, 205) moves the element to (360, 204).
		mysz(MouseEvent.MOUSE_PRESSED, 300, 150, MouseEvent.BUTTON1);
		mysz(MouseEvent.MOUSE_RELEASED, 361, 205, MouseEvent.BUTTON1);
		assertArrayEquals(new int[]{360, 204}, b.tablica_elementow[16]);
		// Dropping it onto the other element at (300, 252) is refused: it stays put and
		// flaga_przenoszenia_bramki is -1 again.
		mysz(MouseEvent.MOUSE_PRESSED, 360, 204, MouseEvent.BUTTON1);
		mysz(MouseEvent.MOUSE_RELEASED, 310, 260, MouseEvent.BUTTON1);
		assertArrayEquals(new int[]{360, 204}, b.tablica_elementow[16]);
		assertEquals(-1, b.flaga_przenoszenia_bramki);
	}

	@Test
	public void oscylator() throws Exception {
		prawy(24, 79);
		menu(b.oscyl);
		assertTrue(b.oscylator[0]);
		// The oscillator may take up to four seconds to switch input 0 on.
		for (int t=0; b.rodzaj[0]!=10 && t<400; t++) Thread.sleep(10);
		assertEquals(10, b.rodzaj[0]);
		assertEquals(1, b.tablica_obiektow[0].stan());
		prawy(24, 79);
		menu(b.oscyl1);
		assertFalse(b.oscylator[0]);
		// After turning the oscillator off, input 0 keeps the state it had.
		Thread.sleep(1700);
		assertEquals(10, b.rodzaj[0]);
		// A right click beside input 3, on the left bar but nearest a node of layout 4, opens no menu
		klik(305, 481);
		prawy(49, 222);
		// With no menu, oscylator[3] stays as the loaded layout set it.
		assertEquals(b.miganie[3][3], b.oscylator[3]);
	}

	@Test
	public void reset() throws Exception {
		postaw(0, 300, 150);
		polacz(24, 79, b.popup_we_item1, 300, 150);
		klik(24, 127);
		prawy(24, 175);
		menu(b.oscyl);
		// The top-bar click at (470, 20) clears placed elements, cables, input states and
		// oscillators together.
		klik(470, 20);
		assertEquals(16, b.aktualna_ilosc);
		assertEquals(0, b.ilosc_polaczen);
		assertEquals(0, b.tablica_obiektow[0].ileWyjsc);
		for (int k=0; k<8; k++) {
			assertEquals(8, b.rodzaj[2*k]);
			assertFalse(b.oscylator[k]);
		}
	}

	@Test
	public void uklady() throws Exception {
		int[][] przycisk={{160, 447}, {160, 481}, {305, 447}, {305, 481}, {450, 447}, {450, 481}};
		int[] bramek={7, 9, 10, 15, 19, 18}, kabli={15, 15, 18, 26, 31, 30};
		// One lamp of each circuit and the kind it shows for the circuit's own inputs
		int[][] lampka={{7, 12}, {1, 12}, {3, 12}, {3, 11}, {5, 11}, {5, 11}};
		// For layout u, the applet must hold 16+bramek[u] elements and kabli[u] cables, with
		// oscillators as in miganie[u].
		for (int u=0; u<6; u++) {
			klik(przycisk[u][0], przycisk[u][1]);
			assertEquals(16+bramek[u], b.aktualna_ilosc);
			assertEquals(kabli[u], b.ilosc_polaczen);
			assertArrayEquals(b.miganie[u], b.oscylator);
			// The oscillators off through the menu; an input that Pikus flipped is clicked back
			for (int k=0; k<8; k++) if (b.oscylator[k]) {
				prawy(24, 79+48*k);
				menu(b.oscyl1);
				if ((b.rodzaj[2*k]==10)!=b.stany[u][k]) klik(24, 79+48*k);
			}
			// Each input must end in the state stany[u][k] gives it.
			for (int k=0; k<8; k++) assertEquals(b.stany[u][k] ? 10 : 8, b.rodzaj[2*k]);
			odswiez();
			assertEquals("layout "+u, lampka[u][1], b.rodzaj[lampka[u][0]]);
		}
	}

	@Test
	public void usunKabelTylkoWKierunkuPolaczenia() throws Exception {
		polacz(24, 79, b.popup_we_item1, 556, 79);
		// A cable is found only from its source to its target: (1, 0) returns -1 and leaves it,
		// (0, 1) removes it and returns 0.
		assertEquals(-1, b.usun_kabel(1, 0));
		assertEquals(1, b.ilosc_polaczen);
		assertEquals(0, b.usun_kabel(0, 1));
		assertEquals(0, b.ilosc_polaczen);
	}
}
