import static org.junit.Assert.*;

import java.util.function.Supplier;
import org.junit.Test;

// The rules of the logic elements that every job rests on
public class ElementTest {

	static final int Z=Element.Z;

	// Input pairs: 00, 01, 11, ZZ, Z0, Z1, then 1 with the second slot empty
	static final int[][] PARY={{0, 0}, {0, 1}, {1, 1}, {Z, Z}, {Z, 0}, {Z, 1}, {1}};

	static int stan(Supplier<Element> bramka, int... we) {
		Element e=bramka.get();
		for (int w : we) e.dodajWejscie(new Wejscie(w));
		return e.stan();
	}

	static void sprawdz(Supplier<Element> bramka, int... oczekiwane) {
		for (int p=0; p<PARY.length; p++)
			assertEquals(bramka.get().getClass().getName()+" "+p, oczekiwane[p], stan(bramka, PARY[p]));
	}

	@Test
	public void bramki() {
		sprawdz(And::new,  0, 0, 1, Z, 0, 0, 0);
		sprawdz(Or::new,   0, 1, 1, Z, 0, 1, 1);
		sprawdz(Nand::new, 1, 1, 0, Z, 1, 1, 1);
		sprawdz(Nor::new,  1, 0, 0, Z, 1, 0, 0);
		sprawdz(Xor::new,  0, 1, 0, Z, Z, Z, 1);
		sprawdz(Xnor::new, 1, 0, 1, Z, Z, Z, 0);
		assertEquals(1, stan(Not::new, 0));
		assertEquals(0, stan(Not::new, 1));
		assertEquals(Z, stan(Not::new, Z));
		assertEquals(1, stan(Not::new));
	}

	@Test
	public void limityPolaczen() {
		And a=new And();
		Wejscie x=new Wejscie(1), y=new Wejscie(0);
		assertEquals(1, a.dodajWejscie(x));
		assertEquals(2, a.dodajWejscie(y));
		assertEquals(-3, a.dodajWejscie(x));
		assertEquals(1, a.usunWejscie(x));
		assertSame(y, a.wejscie[0]);
		assertEquals(-3, a.usunWejscie(x));

		// Three outputs leave room for one input only
		Wezel w=new Wezel();
		for (int i=0; i<3; i++) w.dodajWyjscie();
		assertEquals(1, w.dodajWejscie(x));
		assertEquals(-3, w.dodajWejscie(y));
		assertEquals(-3, new Wejscie(0).dodajWejscie(x));

		Wezel s=new Wezel();
		assertEquals(-5, w.usunSasiada(s));
		w.dodajSasiada(s);
		assertEquals(1, s.ileSasiadowWy);
		assertEquals(-4, w.usunSasiada(new Wezel()));
		assertEquals(0, w.usunSasiada(s));
		assertEquals(0, s.ileSasiadowWy);

		// dodatkWe lifts the input limit: a node takes a fifth input, and its 1 sets the node
		Wezel d=new Wezel();
		d.dodatkWe=2;
		for (int i=0; i<4; i++) d.dodajWejscie(new Wejscie(Z));
		assertEquals(5, d.dodajWejscie(x));
		assertEquals(1, d.stan());
	}

	@Test
	public void limitWywolan() {
		And a=new And(new Wejscie(1), new Wejscie(1));
		for (int i=1; i<Element.LIMIT; i++) assertEquals(1, a.stan());
		assertEquals(Z, a.stan());
		a.reset();
		assertEquals(1, a.stan());
	}

	@Test
	public void wezel() {
		assertEquals(1, stan(Wezel::new, Z, 1));
		assertEquals(0, stan(Wezel::new, Z, 0));

		// All inputs Z: the last state stays
		Wejscie x=new Wejscie(1);
		Wezel w=new Wezel(x);
		assertEquals(1, w.stan());
		w.reset();
		x.ustaw(Z);
		assertEquals(1, w.stan());

		// No inputs: the neighbours give the state, and with none the node reads 0
		Wezel bez=new Wezel();
		assertEquals(0, bez.stan());
		bez.reset();
		bez.dodajSasiada(new Wezel(new Wejscie(1)));
		assertEquals(1, bez.stan());

		// A short loop back to the node itself gives Z
		Wezel p=new Wezel();
		p.dodajWejscie(new Not(p));
		assertEquals(Z, p.stan());
	}
}
