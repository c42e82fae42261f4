/**
 * Base node of a circuit graph: inputs are kept in wejscie, outputs only as a count, and neighbour
 * links in sasiad, where each link raises the neighbour's ileSasiadowWy. States are Z (-1), L (0)
 * and H (1). stan() counts calls and returns Z once licznik reaches LIMIT, so gate subclasses that
 * call it first stop a feedback loop from the 100th evaluation until reset() clears the counter.
 * Every constructor runs init() to size the arrays and zero the counts. Add and remove methods
 * return the new count, or a negative code on failure.
 */
class Element {

    final static int MAX_SZER = 30;
    final static int MAX_WYS = 30;

    final static int AND_SZER = 30;
    final static int AND_WYS  = 30;

    final static int OR_SZER = 30;
    final static int OR_WYS  = 30;


    final static int NOT_SZER = 30;
    final static int NOT_WYS  = 30;

    final static int NAND_SZER = 30;
    final static int NAND_WYS  = 30;

    final static int NOR_SZER = 30;
    final static int NOR_WYS  = 30;

    final static int XOR_SZER = 30;
    final static int XOR_WYS  = 30;

    final static int XNOR_SZER = 30;
    final static int XNOR_WYS  = 30;

    final static int WEZEL_SZER = 5;
    final static int WEZEL_WYS  = 5;

    final static int WE_SZER = 30;
    final static int WE_WYS  = 30;

    final static int WY_SZER = 30;
    final static int WY_WYS  = 30;

    public static final int szer = 30;
    public static final int wys  = 30;

    public static final int maxPolaczen = 4;

    public static final int PRZES_X=0;
    final static int Z=-1;
    final static int L=0;
    final static int H=1;
    final static int NIC=0;

    final static int LIMIT = 100;

    int licznik;
    int stan = Z;
    int stanPoprz = Z;
    boolean stanUstalony = false;


    public int maxWe = 3;
    public int maxWy = 3;
    public int ileWejsc;
    public int ileWyjsc;
    public int dodatkWe;
    public int dodatkWy;
    public int ileSasiadow;
    public int ileSasiadowWy;
    public int maxDodatk = 4;
    public Element[] sasiad;
    int[]przesuniecie;
    public int przes_x;
    Element[] wejscie;

    int[]PRZES_NOT = new int[]{0,0,0,0};
    int[]PRZES = new int[]{-5,5,0,0};
    int[]PRZES_OR = new int[]{-5,5,0,0};
    int[]PRZES_KROPKA = new int[]{-20,0,20,0};

    int[]tablica_zajetosci;
    int[]tablica_zajetosci_wy;

    void init() {
	wejscie = new Element[maxPolaczen + maxDodatk];
	sasiad  = new Element[maxDodatk];
	stan = Z;
	stanPoprz = Z;
	przesuniecie = new int[4];
	for(int i=0;i<wejscie.length-1;i++)wejscie[i] = null;
	ileWejsc = 0;
	ileWyjsc = 0;
	ileSasiadow = 0;
	dodatkWe = 0;
	dodatkWy = 0;
	maxWe = maxPolaczen - 1;
	maxWy = maxPolaczen - 1;
	reset();
    }

    public Element(){
        tablica_zajetosci = new int[maxPolaczen];
        tablica_zajetosci_wy = new int[maxPolaczen];
	init();
        przesuniecie = PRZES;
    }

    public Element(Element a) {
        tablica_zajetosci = new int[maxPolaczen];
        tablica_zajetosci_wy = new int[maxPolaczen];
	init();
	przesuniecie = PRZES;
	wejscie[0] = a;
	ileWejsc=1;
    }

    public Element(Element a, Element b) {
        tablica_zajetosci = new int[maxPolaczen];
        tablica_zajetosci_wy = new int[maxPolaczen];
	init();
	przesuniecie = PRZES;
	wejscie[0] = a;
	wejscie[1] = b;
	ileWejsc=2;
    }

    public Element(Element a, Element b, Element c) {
        tablica_zajetosci = new int[maxPolaczen];
        tablica_zajetosci_wy = new int[maxPolaczen];
	init();
	przesuniecie = PRZES;
	wejscie[0] = a;
	wejscie[1] = b;
	wejscie[2] = c;
	ileWejsc=3;
    }

    public void ustaw(int a) {}

    public int dajStan() {
	return stan;
    }

    // Counts evaluations; returns Z once the limit is hit (feedback loop guard).
    public int stan() {
	licznik++;
	if(licznik>=LIMIT) return Z;
	else return 0;
    }

    public void reset() {
	licznik = 0;
	stanUstalony = false;
    }

    public void wyczysc() {
	usunWyjscia();
	usunWejscia();
	reset();
	stanPoprz = Z;
	stan = Z;
    }

    public int dodajWejscie(Element a) {
	if((ileWejsc < maxWe + dodatkWe) && (ileWejsc + ileWyjsc < maxPolaczen + dodatkWe)) {
	    wejscie[ileWejsc] = a;
	    ileWejsc++;
	    return ileWejsc;
	} else return -3;
    }

    public int usunWejscie(Element e) {
	int pom=-1;
	if(ileWejsc>0) {
	    for(int i=0;i<ileWejsc;i++) {
		if(e==wejscie[i])pom=i;
	    }
	    if(pom!=-1) {
		ileWejsc--;
		for(int i=pom;i<ileWejsc;i++) {
		    wejscie[i]=wejscie[i+1];
		}
		wejscie[ileWejsc]=null;
		return ileWejsc;
	    }
	    else return -3;
	} else return -3;
    }

    public int dodajSasiada(Element a) {
	if(ileSasiadow<maxDodatk) {
	    sasiad[ileSasiadow]= a;
	    ileSasiadow++;
	    a.ileSasiadowWy++;
	    return ileSasiadow;
	} else return -3;
    }

    public int usunSasiada(Element e) {
	int pom=-1;
	if(ileSasiadow<1) return -5;
	else {
	    for(int i=0;i<ileSasiadow;i++) {
		if(e==sasiad[i])pom=i;
	    }
	    if(pom!=-1) {
		ileSasiadow--;
		e.ileSasiadowWy--;
		for(int i=pom;i<ileSasiadow;i++) {
		    sasiad[i]=sasiad[i+1];
		}
		sasiad[ileSasiadow]=null;
		return ileSasiadow;
	    }
	    else return -4;
	}
    }

    public int usunWejscia() {
	for(int i=0;i<ileWejsc;i++) wejscie[i] = null;
	ileWejsc = 0;
	return ileWejsc;
    }

    public int dodajWyjscie() {
	if((ileWyjsc < maxWy) && (ileWejsc + ileWyjsc < maxPolaczen + dodatkWe)) {
	    ileWyjsc++;
	    return ileWyjsc;
	} else return -3;
    }

    public int usunWyjscie() {
	if(ileWyjsc>0) {
	    ileWyjsc--;
	    return ileWyjsc;
	} else return -3;
    }

    public int usunWyjscia() {
	ileWyjsc = 0;
	return ileWyjsc;
    }

}
