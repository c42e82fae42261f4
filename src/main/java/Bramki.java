/*
 * Runs an interactive logic-gate board: eight input/lamp pairs occupy indices 0..15 of parallel
 * arrays (tablica_elementow for centers, rodzaj for kinds, tablica_obiektow for logic objects),
 * user gates follow from index 16, and tablica_polaczen stores each cable as a (source index,
 * target index) pair. The constructor builds six preset circuits as flat int tables and creates
 * the naszPanel that init lays out, fills with images and wires to the mouse adapters. Mouse
 * presses are routed by screen region to selection, placement, cabling, dragging and button
 * handlers, which all change those shared arrays and flags; releases finish drags, resets and
 * preset loads through uklad. naszPanel.paint draws the bars and calls odrysuj, which evaluates
 * lamps, routes each cable through numer_wyjscia, numer_wejscia and rysuj_kabel, then draws the
 * elements and the floating cursor. The fields i and j are loop counters shared by several of
 * these methods and by the panel.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Any change to the element count must shift tablica_elementow, rodzaj and tablica_obiektow
 * together and adjust every index stored in tablica_polaczen to match, as usun_bramke does;
 * otherwise cables would point at the wrong elements.
 */
public class Bramki extends Applet
{

// Stałe

	// Rozmiar siatki do przyciągania
	static final int GRID=6;

	// Margines panelu
	static int margin;

	// Rozmiary bramek
	static final int SZER_BRAMKI=26;
	static final int WYS_BRAMKI=26;

	// Rozmiary wyjścia
	static final int SZER_WYJSCIA=38;
	/**
	 * Input and lamp images are centered with these sizes in odrysuj, and SZER_WYJSCIA also sets
	 * the widths of the left and right bars in init.
	 */
	static final int WYS_WYJSCIA=39;

	// Rozmiary baterii
	static final int SZER_BATONA=34;
	/**
	 * Top-bar buttons are spaced SZER_BATONA plus 2 px apart; WYS_BATONA sets the top bar height
	 * (36) and, doubled, the bottom bar height (72).
	 */
	static final int WYS_BATONA=36;

	// Rozmiary przycisku układu
	static final int SZER_PRZYCISKU_UKLADU=145;
	/**
	 * Hit box of each preset button; init stacks two rows of them at WYS_APLETU-69 and
	 * WYS_APLETU-35, so both rows lie inside the 72 px bottom bar.
	 */
	static final int WYS_PRZYCISKU_UKLADU=32;

	// Rozmiary przycisku reset
	static final int SZER_RESETA=99;
	/**
	 * Hit box of the reset button, which init places at (425, 6).
	 */
	static final int WYS_RESETA=30;

	// Rozmiary przycisków
	static final int SZER_PRZYCISKU=50;
	static final int WYS_PRZYCISKU=50;

	// Max liczba elementów w tablicy
	static final int MAX_ELEMENTOW=50;

	// Ilość rodzajów elementów (po trzy obrazki na każdy)
	static final int ILOSC_BRAMEK=13;

	// Max liczba połączeń
	static final int MAX_POLACZEN=80;

	// Ilość wejść i wyjść zewnętrznych
	static final int ILOSC_ZEWNETRZNYCH=8;

	// Tempo oscylatorów
	static final int TEMPO=1500;

	// Ilość właściwych bramek
	static final int ILOSC_WLASCIWYCH_BRAMEK=8;

	// Rozmiary kursora
	static final int SZER_KURSORA=26;
	/**
	 * The floating cursor image is drawn centered on the mouse, offset by half these sizes (13
	 * px).
	 */
	static final int WYS_KURSORA=26;

	// Stałe kursorów
	static final int KURSOR_BRAK=-1;
	/**
	 * Cursor numbers index kursory: 0..7 are the gate images, so while a gate is being placed the
	 * cursor number equals its kind; 8 is the cross from kursor.gif, shown while the target of a
	 * new cable is chosen.
	 */
	static final int KURSOR_KRZYZYK=8;
	/**
	 * Shown while the far end of a cable to remove is chosen; init points slot 9 at the same image
	 * as slot 8.
	 */
	static final int KURSOR_USUWANIE=9;

	// Grubość kabli
	static final int GRUBOSC_KABLI=2;

	// Katalog z grafikami
	final static String KATALOG_GRAFIKI = "gify/";

	// Rozmiar okna
	static int SZER_APLETU, WYS_APLETU;

	// Rozmiary pasków
	static int WYS_GORNEGO_PASKA, WYS_DOLNEGO_PASKA, SZER_LEWEGO_PASKA, SZER_PRAWEGO_PASKA, SZER_BARDZO_PRAWEGO_PASKA;

	// Rodzaj elementu - węzeł (rozgałęzienie)
	static final int WEZEL=7;

	// Odległość poziomych baterii od lewej krawędzi ekranu
	public int ODSTEP_POZIOMY_BATONOW;

	// Odległość pionowa wszystkich baterii od krawędzi paska górnego
	public int ODSTEP_PIONOWY_BATONOW;

	// Przesunięcia współrzędnych używane w konstruktorze
	int offset_a=-10;
	/**
	 * Vertical shifts added to coordinates in the preset tables; field initializers run before the
	 * constructor body, so these values are already set when T is built. For example T[0][3] = 280
	 * + offset_b = 154.
	 */
	int offset_b=-126;
	int offset_c=-130;
	/**
	 * Used in preset 3 only, e.g. T[3][9] = 175 + 48 = 223.
	 */
	int offset_d=48;

	// Tablica ze zdefiniowaną strukturą układów
	int tablica_ukladu[][];

	// Tablica z danymi wyjściowymi z baterii
	boolean stany[][];

	// Stany oscylatorów
	boolean miganie[][];

	// Stałe dla przycisku Reset
	static final int RESET_UP=2;
	/**
	 * Reset image indices into przyciski chosen by naszPanel.paint: 2 is drawn while released, 3
	 * while held down.
	 */
	static final int RESET_DOWN=3;

	// Stałe dla przycisków układów
	static final int PRZYCISK1_UP=1;
	/**
	 * Each preset button has a released (odd) and a pressed (even) image index into przyciski; the
	 * mouse handlers flip nr_przyciskuN between the two and naszPanel.paint draws whichever is
	 * current.
	 */
	static final int PRZYCISK2_UP=5;
	static final int PRZYCISK3_UP=7;
	static final int PRZYCISK4_UP=9;
	static final int PRZYCISK5_UP=11;
	static final int PRZYCISK6_UP=13;
	static final int PRZYCISK7_UP=15;

	static final int PRZYCISK1_DOWN=0;
	static final int PRZYCISK2_DOWN=4;
	static final int PRZYCISK3_DOWN=6;
	static final int PRZYCISK4_DOWN=8;
	static final int PRZYCISK5_DOWN=10;
	static final int PRZYCISK6_DOWN=12;
	static final int PRZYCISK7_DOWN=14;
	// Ilość przycisków
	static final int ILOSC_PRZYCISKOW=8;


	// Umieszczenie przycisku Reset
	int przycisk_reset_x;
	/**
	 * Top-left corner of the reset button, used both for drawing it and for the press hit test.
	 */
	int przycisk_reset_y;
	// Umieszczenie przycisków
	int przycisk_uk1_x;
	/**
	 * Top-left corners of the six preset buttons: three columns at x 87, 232 and 377, odd-numbered
	 * buttons in the upper row and even-numbered in the lower; the y values are set in init from
	 * the applet height.
	 */
	int przycisk_uk1_y;
	int przycisk_uk2_x;
	int przycisk_uk2_y;
	int przycisk_uk3_x;
	int przycisk_uk3_y;
	int przycisk_uk4_x;
	int przycisk_uk4_y;
	int przycisk_uk5_x;
	int przycisk_uk5_y;
	int przycisk_uk6_x;
	int przycisk_uk6_y;

	// Numery przycisku
	int nr_przycisku1;
	/**
	 * Current image index of each preset button; a DOWN value marks a press that mouseReleased
	 * will act on.
	 */
	int nr_przycisku2;
	int nr_przycisku3;
	int nr_przycisku4;
	int nr_przycisku5;
	int nr_przycisku6;
	int nr_przycisku7;
	/**
	 * Current reset image; RESET_DOWN means a press on reset waits for the release.
	 */
	int nr_resetu;

// Inne zmienne

	// Grafiki bramek
	Image bramki[];

	// Grafiki przycisków
	Image przyciski[];

	// Tablica grafik kursorów dla bramek
	Image kursory[];

	// Aktualny kursor
	int numer_kursora;

	// Czy kursor jest widoczny
	boolean widac_kursor;

	// Tablica współrzędnych układanych elementow
	int tablica_elementow[][];

	// Tablica połączeń
	int tablica_polaczen[][];

	// Tablica z rodzajami użytych bramek
	public int rodzaj[];

	// Tablica obiektów wskazań na klasy dziedziczące po Element z elementami z tablica_elementow i rodzaj
	Element tablica_obiektow[];

	// Tablica przesunięć do indeksowania obrazków baterii
	int tablica_przesuniec[];

	// Zmienne pomocnicze
	int i, j;

	// Aktualna ilość elementów w calej tablicy
	int aktualna_ilosc;

	// Ilość połączeń
	int ilosc_polaczen;

	// Zmienne pomocnicze reprezentujące współrzędne punktów początkowego i końcowego kabla.
	int start_kabla_x, stop_kabla_x, start_kabla_y, stop_kabla_y;

	// Flaga resetowania
	int flaga_resetowania;

	// Odstęp pionowy między bateriami
	int przerwa;

	// Numer wybranej z menu z bramki
	int numer_wybranej_bramki;

	// Na jakiej bramce wywołane menu kontekstowe
	int kontekst;

	// Wynik dodania wejścia lub sąsiada przy łączeniu
	public int wynik_dodania;

	// Wątek zegara oscylatorów
	Pikus pik;

	// Flaga pikania
	int flaga_pikania;

	// Obsługa menu kontekstowego
	MyPopupMenu popup;
	/**
	 * Menu opened by a right click on an element at the left bar; popup, declared above, is the
	 * menu for workspace elements.
	 */
	MyPopupMenu popup_we;
	MenuItem popup_item1;
	MenuItem popup_item2;
	MenuItem popup_item3;
	MenuItem popup_we_item1;
	MenuItem popup_we_item2;
	/**
	 * Only one of oscyl and oscyl1 sits in popup_we at a time; obsluga_lewego_paska swaps them to
	 * match the oscillator flag of the clicked pair.
	 */
	MenuItem oscyl;
	MenuItem oscyl1;

	// Flaga tworzenia połączenia
	int flaga_poczatku_kabla;

	// Flaga usuwania poczatku kabla
	int flaga_poczatku_kabla_usuwanego;

	// Flaga przenoszenia bramki
	int flaga_przenoszenia_bramki;

	// Współrzędne kursora myszy
	int kursor_x;
	/**
	 * Last mouse position, written by the press, release, move and drag handlers and read by the
	 * drawing and hit-test code.
	 */
	int kursor_y;

	// Tablica informująca, które bateryjki są oscylatorami
	boolean oscylator[];

	/**
	 * One listener serves every item of both menus and tells them apart by event source.
	 */
	MyActionListener menu_listener;

	/**
	 * Static, so one tracker is shared by all instances of the applet; init replaces it.
	 */
	public static MediaTracker track;

	/**
	 * Created in the constructor so init can add it and attach listeners; all drawing and mouse
	 * input go through this panel.
	 */
	naszPanel P;
	/**
	 * When false, the motion handler skips redrawing into the panel buffer and only copies the
	 * changed area to the screen; the constructor sets it true.
	 */
	boolean odmal;



// INIT

	public void init()
	{

		// Writes the code base URL, from which every image below is loaded, to standard error.
		System.err.println(getCodeBase());

		// Sizes are read once here into static fields, so later resizing does not move bars,
		// buttons or the spacing of inputs.
		SZER_APLETU=getSize().width;
		WYS_APLETU=getSize().height;

		// Czcionka apletu i menu
		Font font=new Font("TimesRoman", Font.PLAIN, 12);
		// The same font is also set on each menu item below.
		setFont(font);

		// Wielkości pasków
		WYS_GORNEGO_PASKA=WYS_BATONA;
		// The top bar is exactly one button tall, so the vertical gap is (36 - 36)/2 + 4 = 4 px.
		this.ODSTEP_PIONOWY_BATONOW=(this.WYS_GORNEGO_PASKA-WYS_BATONA)/2+4;
		// The bottom bar holds two rows of preset buttons: 2 * 36 = 72 px.
		WYS_DOLNEGO_PASKA=WYS_BATONA*2;
		this.SZER_LEWEGO_PASKA=SZER_WYJSCIA;
		this.SZER_PRAWEGO_PASKA=SZER_WYJSCIA;
		// Strip right of the lamps; the motion and placement checks treat it as outside the
		// workspace.
		this.SZER_BARDZO_PRAWEGO_PASKA=11;
		// Horizontal start of the top-bar buttons: button j begins at 53 + (j+1)*34 + 2j, so
		// button 0 starts at x 87.
		this.ODSTEP_POZIOMY_BATONOW=53;

		// Położenie przycisku reset
		this.przycisk_reset_x=425;
		this.przycisk_reset_y=6;

		// Ustawienie pozycji przycisków układów
		this.przycisk_uk1_x=87;
		this.przycisk_uk2_x=87;
		this.przycisk_uk3_x=232;
		this.przycisk_uk4_x=232;
		this.przycisk_uk5_x=377;
		this.przycisk_uk6_x=377;

		// Upper row at H - 2*32 - 5, lower row at H - 32 - 3; with H = 500 these are 431 and 465,
		// both below the bottom bar's top edge at 428.
		this.przycisk_uk1_y=WYS_APLETU-2*WYS_PRZYCISKU_UKLADU-5;
		this.przycisk_uk2_y=WYS_APLETU-WYS_PRZYCISKU_UKLADU-3;
		this.przycisk_uk3_y=WYS_APLETU-2*WYS_PRZYCISKU_UKLADU-5;
		this.przycisk_uk4_y=WYS_APLETU-WYS_PRZYCISKU_UKLADU-3;
		this.przycisk_uk5_y=WYS_APLETU-2*WYS_PRZYCISKU_UKLADU-5;
		this.przycisk_uk6_y=WYS_APLETU-WYS_PRZYCISKU_UKLADU-3;

		// The layout is set to null again after the second add below, after which the panel's
		// bounds come only from setBounds in paint.
		setLayout(new BorderLayout());
		add(P, BorderLayout.CENTER);

		menu_listener=new MyActionListener();

		// Workspace menu: connect, remove a connection, and, after a separator, delete the
		// element.
		popup=new MyPopupMenu("Edit", this);
		popup_item1=new MenuItem("Połącz z...");
		popup_item1.setFont(font);
		popup_item1.addActionListener(menu_listener);
		popup_item2=new MenuItem("Usuń połączenie z...");
		popup_item2.setFont(font);
		popup_item2.addActionListener(menu_listener);
		popup_item3=new MenuItem("Usuń element");
		popup_item3.setFont(font);
		popup_item3.addActionListener(menu_listener);
		popup.add(popup_item1);
		popup.add(popup_item2);
		popup.addSeparator();
		popup.add(popup_item3);
		add(popup);


		// Left-bar menu: connect and remove connection, then an oscillator switch whose wording is
		// picked each time the menu opens.
		popup_we=new MyPopupMenu("Edit1", this);
		popup_we_item1=new MenuItem("Połącz z...");
		popup_we_item1.setFont(font);
		popup_we_item1.addActionListener(menu_listener);
		popup_we_item2=new MenuItem("Usuń połączenie z...");
		popup_we_item2.setFont(font);
		popup_we_item2.addActionListener(menu_listener);
		// Włacz/wyłącz oscylator
		oscyl=new MenuItem("Włącz oscylator");
		oscyl1=new MenuItem("Wyłącz oscylator");
		oscyl.setFont(font);
		oscyl.addActionListener(menu_listener);
		oscyl1.setFont(font);
		oscyl1.addActionListener(menu_listener);
		popup_we.add(popup_we_item1);
		popup_we.add(popup_we_item2);
		popup_we.addSeparator();
		popup_we.add(oscyl);
		add(popup_we);

		// Listeners sit on the panel, so event coordinates are relative to it; paint places the
		// panel at (margin, margin).
		P.addMouseMotionListener(new MyMotionAdapter(this));
		P.addMouseListener(new MyMouseAdapter(this));

		// Tablica grafik dla bramek
		bramki=new Image[3*ILOSC_BRAMEK];

		// Tablica kursorów
		kursory=new Image[10];

		// Tablica rozmieszczenia bramek
		tablica_elementow=new int [MAX_ELEMENTOW][2];

		// Tablica połączeń
		tablica_polaczen=new int [MAX_POLACZEN][2];

		// Tablica obiektów
		tablica_obiektow=new Element [MAX_ELEMENTOW];

		// Tablica "rodzaju" bramek
		rodzaj=new int[MAX_ELEMENTOW];

		// Tablica przesunięć obrazków baterii
		tablica_przesuniec=new int[ILOSC_ZEWNETRZNYCH];

		// Podkładka
		P.tlo=getImage(getCodeBase(),"tlo.gif");

		// With the null layout set next, the panel's bounds are set only by paint.
		add(P);
		setLayout(null);

		// Offset 0 draws each top-bar button with its normal image; 2 marks the selected one.
		for(i=0; i< ILOSC_ZEWNETRZNYCH;i++)
		{
			// Baterie rysowane od pierwszego obrazka
			tablica_przesuniec[i]=0;
		}

		// Ładowanie grafik
		bramki[0]=getImage(getCodeBase(), "1.gif");
		// Each kind k uses slots 3k..3k+2: odrysuj draws slot 3k+1 on the board, and for kinds
		// 0..7 slots 3k and 3k+2 are the normal and highlighted top-bar buttons.
		bramki[1]=getImage(getCodeBase(), "bram_01.gif");
		bramki[2]=getImage(getCodeBase(), "1a.gif");

		bramki[3]=getImage(getCodeBase(), "2.gif");
		bramki[4]=getImage(getCodeBase(), "bram_02.gif");
		bramki[5]=getImage(getCodeBase(), "2a.gif");

		bramki[6]=getImage(getCodeBase(), "3.gif");
		bramki[7]=getImage(getCodeBase(), "bram_03.gif");
		bramki[8]=getImage(getCodeBase(), "3a.gif");

		bramki[9]=getImage(getCodeBase(), "5.gif");
		bramki[10]=getImage(getCodeBase(), "bram_05.gif");
		bramki[11]=getImage(getCodeBase(), "5a.gif");

		bramki[12]=getImage(getCodeBase(), "4.gif");
		bramki[13]=getImage(getCodeBase(), "bram_04.gif");
		bramki[14]=getImage(getCodeBase(), "4a.gif");

		bramki[15]=getImage(getCodeBase(), "6.gif");
		bramki[16]=getImage(getCodeBase(), "bram_06.gif");
		bramki[17]=getImage(getCodeBase(), "6a.gif");

		bramki[18]=getImage(getCodeBase(), "7.gif");
		bramki[19]=getImage(getCodeBase(), "bram_07.gif");
		bramki[20]=getImage(getCodeBase(), "7a.gif");

		bramki[21]=getImage(getCodeBase(), "8.gif");
		bramki[22]=getImage(getCodeBase(), "bram_08.gif");
		bramki[23]=getImage(getCodeBase(), "8a.gif");

		// Wejście wyłączone (rodzaj 8)
		bramki[24]=getImage(getCodeBase(), "power1.gif");
		// Inputs and lamps fill only the first two slots of their triple, leaving 26, 29, 32, 35
		// and 38 empty; odrysuj reads slot kind*3+1, e.g. slot 25 for kind 8.
		bramki[25]=getImage(getCodeBase(), "power1.gif");

		// Lampka bez ustalonego stanu (rodzaj 9)
		bramki[27]=getImage(getCodeBase(), "dioda_1.gif");
		bramki[28]=getImage(getCodeBase(), "dioda_1.gif");

		// Wejście włączone (rodzaj 10)
		bramki[30]=getImage(getCodeBase(), "power2.gif");
		bramki[31]=getImage(getCodeBase(), "power2.gif");

		// Lampka w stanie 0 (rodzaj 11)
		bramki[33]=getImage(getCodeBase(), "dioda_2.gif");
		bramki[34]=getImage(getCodeBase(), "dioda_2.gif");

		// Lampka w stanie 1 (rodzaj 12)
		bramki[36]=getImage(getCodeBase(), "dioda_3.gif");
		bramki[37]=getImage(getCodeBase(), "dioda_3.gif");

		// Sixteen slots, of which 0..13 are loaded here; the indices match the RESET_* constants
		// and the PRZYCISKn_* constants for buttons 1 to 6.
		przyciski=new Image[16];

		// Przyciski układów i reset
		przyciski[0]=getImage(getCodeBase(),"komp_d2.gif");
		przyciski[1]=getImage(getCodeBase(),"komp_d1.gif");
		przyciski[2]=getImage(getCodeBase(),"reset2.gif");
		przyciski[3]=getImage(getCodeBase(),"reset.gif");
		przyciski[4]=getImage(getCodeBase(),"prze_d2.gif");
		przyciski[5]=getImage(getCodeBase(),"prze_d1.gif");
		przyciski[6]=getImage(getCodeBase(),"kode_d2.gif");
		przyciski[7]=getImage(getCodeBase(),"kode_d1.gif");
		przyciski[8]=getImage(getCodeBase(),"suma_d2.gif");
		przyciski[9]=getImage(getCodeBase(),"suma_d1.gif");
		przyciski[10]=getImage(getCodeBase(),"mult_d2.gif");
		przyciski[11]=getImage(getCodeBase(),"mult_d1.gif");
		przyciski[12]=getImage(getCodeBase(),"demu_d2.gif");
		przyciski[13]=getImage(getCodeBase(),"demu_d1.gif");

		//  Grafiki kursorów bramek
		kursory[0]=bramki[1];
		// Gate cursors reuse each kind's board image (slot 3k+1), so a gate follows the mouse
		// looking as it will once placed.
		kursory[1]=bramki[4];
		kursory[2]=bramki[7];
		kursory[3]=bramki[10];
		kursory[4]=bramki[13];
		kursory[5]=bramki[16];
		kursory[6]=bramki[19];
		kursory[7]=bramki[22];
		// Slot 8 (KURSOR_KRZYZYK) gets its own image, tracked below under ID 52.
		kursory[ILOSC_WLASCIWYCH_BRAMEK]=getImage(getCodeBase(),"kursor.gif");

		//  Upewnienie się, że wszystkie grafiki są załadowane
		// (identyfikatory 0-36 dla bramek, 37-50 dla przycisków)
		track=new MediaTracker(this);
		// IDs 0..36 track the gate images, skipping 26, 29, 32 and 35, which hold no image; slot
		// 38 lies outside the range.
		for(i=0; i< 37;i++) {
		  if (i!=26 && i!=29 && i!=32 && i!=35)
			track.addImage(bramki[i],i);
		}
		// IDs 37..50 track przyciski[0..13]; 51 is the background and 52 the cross cursor.
		for(i=37; i < 51; i++)
			track.addImage(przyciski[i-37],i);

		track.addImage(P.tlo, 51);
		track.addImage(kursory[ILOSC_WLASCIWYCH_BRAMEK], 52);

		// Waits for each ID in turn; an interruption is swallowed, so the remaining IDs are still
		// waited on.
		for(i=0; i< 53;i++) {
		  if (i!=26 && i!=29 && i!=32 && i!=35) {
			try
			{
				track.waitForID(i);
			}
			catch(InterruptedException e) {}
		  }
		}
		// The remove-cable cursor shares the cross image, copied only after the waits above.
		kursory[ILOSC_WLASCIWYCH_BRAMEK+1]=kursory[ILOSC_WLASCIWYCH_BRAMEK];

		// Odstęp pionowy między bateriami, przyciągnięty do siatki
		przerwa=(WYS_APLETU-WYS_GORNEGO_PASKA-WYS_DOLNEGO_PASKA)/ILOSC_ZEWNETRZNYCH/GRID*GRID;

		// Skonfiguruj baterie
		for(i=0; i<ILOSC_ZEWNETRZNYCH;i++)
		{
			// Pair i: input at even index 2i and lamp at odd index 2i+1, both at y = 36 +
			// i*przerwa + 19 + 24. przerwa is (H - 108)/8 rounded down to a multiple of 6; for H =
			// 500 that is 392/8 = 49, then 48, giving y = 79, 127, 175 and so on.
			tablica_obiektow[2*i]=new Wejscie(Element.L);
			// Inputs are centered at x = 24, inside the 38 px left bar.
			tablica_elementow[2*i][0]=24;
			tablica_elementow[2*i][1]=WYS_GORNEGO_PASKA+i*przerwa+WYS_WYJSCIA/2+24;
			// Kind 8 is an input in the low state; 10 is the high state.
			rodzaj[2*i]=8;

			// Umieść lampki - jedna po prawej stronie od każdej baterii, tworząc pary
			tablica_obiektow[2*i+1]=new Lampka();
			// Lamps sit at W - 11 - 38 + 5, e.g. x = 556 for W = 600.
			tablica_elementow[2*i+1][0]=SZER_APLETU-SZER_BARDZO_PRAWEGO_PASKA-SZER_PRAWEGO_PASKA+5;
			tablica_elementow[2*i+1][1]=WYS_GORNEGO_PASKA+i*przerwa+WYS_WYJSCIA/2+24;
			// Kind 9 is a lamp with no resolved state; odrysuj switches it among 9, 11 and 12.
			rodzaj[2*i+1]=9;

			// Ends at 16, relying on aktualna_ilosc starting at 0; user gates are appended after
			// these.
			aktualna_ilosc+=2;

		}

		// One oscillator flag per input/lamp pair, looked up as element index / 2.
		oscylator=new boolean[ILOSC_ZEWNETRZNYCH];
		for(i=0;i<ILOSC_ZEWNETRZNYCH; i++)
			oscylator[i]=false;
		// Zegar oscylatorów
		pik=new  Pikus(ILOSC_ZEWNETRZNYCH, this, TEMPO);
		// The oscillator clock gets the lowest priority and is started only while flaga_pikania is
		// 1, which the constructor sets.
		pik.setPriority(Thread.MIN_PRIORITY);
		if(flaga_pikania==1) pik.start();

	}

	/**
	 * Returns each element's logic object to its reset state; odrysuj calls it before evaluating
	 * each lamp, so every lamp is evaluated from freshly reset objects.
	 */
	void resetuj_elementy() {
		for (int i=0;i<aktualna_ilosc; i++)
			tablica_obiektow[i].reset();
	}

// DESTROY

	public void destroy() {
		// Stops the oscillator clock before the applet is torn down and drops the reference.
		pik.stop();
		pik=null;
		super.destroy();
	}


// PAINT

	public void paint(Graphics g) {
	  // Fills the applet with the panel, inset by margin on each side, and leaves all drawing to
	  // the panel.
	  Dimension d=getSize();
	  P.setBounds(margin,margin,d.width-2*margin,d.height-2*margin);
	  P.repaint();
	}


// ODRYSUJ

	void odrysuj(Graphics g) {
	  // Pierwszy etap - obliczanie stanów lampek
	  // Drugi etap - rysowanie połączeń między elementami
	  // Trzeci etap - rysowanie elementów

	  for(i=0; i<aktualna_ilosc;i++) {

		// Tylko lampki
		if(rodzaj[i]==9 || rodzaj[i]==11 || rodzaj[i]==12) {

	// Czyść wynik
	  resetuj_elementy();

			// The lamp's state comes from evaluating its object; L, H and Z select kinds 11, 12
			// and 9, whose board images are slots 34, 37 and 28.
			int stan=tablica_obiektow[i].stan();

			if (stan==Element.L) rodzaj[i]=11;
			if (stan==Element.H) rodzaj[i]=12;
			if (stan==Element.Z) rodzaj[i]=9;
		}
	  }

	  // Pin occupancy is rebuilt on every redraw: numer_wejscia and numer_wyjscia mark pins as
	  // they hand them out, so marks left from the previous frame would push cables onto other
	  // pins.
	  for(i=0; i<aktualna_ilosc;i++) {
		for(j=0;j<Element.maxPolaczen;j++) {
		 tablica_obiektow[i].tablica_zajetosci[j]=0;
		 tablica_obiektow[i].tablica_zajetosci_wy[j]=0;
		}
	  }

	  // For each cable the shared fields start_kabla_* and stop_kabla_* are loaded with the
	  // centers of its two ends; numer_wyjscia, numer_wejscia and rysuj_kabel all read these
	  // fields, so they must be set first. Pins are handed out in the order cables appear in
	  // tablica_polaczen.
	  for(i=0; i<ilosc_polaczen;i++) {

		start_kabla_x=tablica_elementow[tablica_polaczen[i][0]] [0];
		start_kabla_y=tablica_elementow[tablica_polaczen[i][0]] [1];

		stop_kabla_x=tablica_elementow[tablica_polaczen[i][1]] [0];
		stop_kabla_y=tablica_elementow[tablica_polaczen[i][1]] [1];


		// Nie rysuj połączeń przenoszonego elementu
		if (tablica_polaczen[i][0] != flaga_przenoszenia_bramki &&
		   tablica_polaczen[i][1] != flaga_przenoszenia_bramki ) {


		  // Cables touching the dragged element are hidden until it is dropped. The end x is
		  // shifted by the target's przes_x.
		  stop_kabla_x+=tablica_obiektow[tablica_polaczen[i][1]].przes_x;
		  // Czy kabel kończy się na węźle?
		  boolean wezel=rodzaj[tablica_polaczen[i][1]]==WEZEL;

		  // Jeśli kabel wychodzi z węzła
		  if(rodzaj[tablica_polaczen[i][0]]==WEZEL) {
				// Przesunięcie y tej bramki
			start_kabla_y+=tablica_obiektow[tablica_polaczen[i][0]].przesuniecie[numer_wyjscia(tablica_obiektow[tablica_polaczen[i][0]])];

			// From a node the cable starts at a pin chosen by numer_wyjscia, which still compares
			// against the node's center because += reads start_kabla_y before making the call;
			// this stub joins the center to that pin.
			rysuj_linie(start_kabla_x, tablica_elementow[tablica_polaczen[i][0]][1],start_kabla_x, start_kabla_y, g, GRUBOSC_KABLI);

		}

		// Podaj rysowaczce przesunięcie wyprowadzenia bramki docelowej
		rysuj_kabel(g, tablica_obiektow[tablica_polaczen[i][1]].przesuniecie[numer_wejscia(tablica_obiektow[tablica_polaczen[i][1]],rodzaj[tablica_polaczen[i][1]])], wezel);

		}
	  }

	  // The first 16 indices are the inputs and lamps laid out by init, centered with the output
	  // image size; this loop runs to 16 without consulting aktualna_ilosc.
	  for(i=0; i<16;i++) {
		// Tymczasowo nie rysuj elementu, jesli ma być przenoszony
		if (i!=flaga_przenoszenia_bramki) {
			// Rysuj baterie i lampki
			g.drawImage(bramki[rodzaj[i]*3+1], tablica_elementow[i][0]-SZER_WYJSCIA/2, tablica_elementow[i][1]-WYS_WYJSCIA/2, this);
		}
	  }
	  // Gates are centered using half of SZER_BRAMKI (13 px) on both axes.
	  for(i=16; i<aktualna_ilosc;i++) {
		// Tymczasowo nie rysuj elementu, jesli ma być przenoszony
		if (i!=flaga_przenoszenia_bramki) {
			// Rysuj pozostałe bramki
			g.drawImage(bramki[rodzaj[i]*3+1], tablica_elementow[i][0]-SZER_BRAMKI/2, tablica_elementow[i][1]-SZER_BRAMKI/2, this);
		}
	  }
	  // The floating cursor is drawn last, on top of everything, centered on the mouse.
	  if(numer_kursora!=KURSOR_BRAK && widac_kursor) {
		// Rysuj kursor wyśrodkowany na pozycji myszy
		g.drawImage(kursory[numer_kursora], kursor_x-SZER_KURSORA/2, kursor_y-WYS_KURSORA/2, this);
	  }

	}


// NUMER_WYJSCIA

	int numer_wyjscia(Element el_a) {
			  // Picks which of a node's three pins (0, 1 or 2) an outgoing cable leaves from and
			  // marks it used. When the node is full (inputs + outputs equal Element.maxPolaczen),
			  // a single output, or the first of two outputs while pin 1 is free, takes the middle
			  // pin 1.
			  if (el_a.ileWejsc + el_a.ileWyjsc == Element.maxPolaczen ) {
				// Jest dokładnie 1
			if (el_a.ileWyjsc==1) {
			  el_a.tablica_zajetosci_wy[1]=1;
			  // Resztę bierze rysowaczka
			  return 1;
			}
			// Jest ich 2, a rysować ma drugie
			if (el_a.tablica_zajetosci_wy[1]==0 && (el_a.ileWyjsc ==2)) {
			  el_a.tablica_zajetosci_wy[1]=1;
			  // Resztę bierze rysowaczka
			  return 1;
			}
		}

		// Otherwise the choice follows direction: a target above the level of pin 0 tries pin 0,
		// then 1, then 2; a target below the level of pin 2 tries 2, then 1, then 0; anything
		// between tries 1, then 0, then 2.
		if (stop_kabla_y < start_kabla_y+el_a.przesuniecie[0])

			  {
				if (el_a.tablica_zajetosci_wy[0]==1) {
					if (el_a.tablica_zajetosci_wy[1]==1) {
					  el_a.tablica_zajetosci[2]=1;
					  el_a.tablica_zajetosci_wy[2]=1;
					  return 2;
					}
					else {
					  el_a.tablica_zajetosci_wy[1]=1;
					  return 1;
					}

				  }
				else {
				  // Outer pins are marked in both the input and the output table, so a later input
				  // cable avoids a pin an output took; the middle pin is tracked for each
				  // direction separately.
				  el_a.tablica_zajetosci[0]=1;
				  el_a.tablica_zajetosci_wy[0]=1;
				  return 0;
				}
			  }
			  else

		if (stop_kabla_y > start_kabla_y+el_a.przesuniecie[2])

			  {
				if (el_a.tablica_zajetosci_wy[2]==1) {

					if (el_a.tablica_zajetosci_wy[1]==1) {
					  el_a.tablica_zajetosci[0]=1;
					  el_a.tablica_zajetosci_wy[0]=1;
					  return 0;
					}
					else {
					  el_a.tablica_zajetosci_wy[1]=1;
					  return 1;
					}
				  }

				else {
				  el_a.tablica_zajetosci[2]=1;
				  el_a.tablica_zajetosci_wy[2]=1;
				  return 2;
				}
			  }
			  else {
				// Na wprost
				if (el_a.tablica_zajetosci_wy[1]==1) {
				  if (el_a.tablica_zajetosci_wy[0]==1) {
					el_a.tablica_zajetosci[2]=1;
					el_a.tablica_zajetosci_wy[2]=1;
					return 2;
				  }
				  else {
					el_a.tablica_zajetosci[0]=1;
					el_a.tablica_zajetosci_wy[0]=1;
					return 0;
				  }
				}
				else {
				  el_a.tablica_zajetosci_wy[1]=1;
				  return 1;
				}
			  }
	}

// W ZALEŻNOŚCI OD STANU ZAJETOSCI JEDNO Z TRZECH WYPROWADZEN JEST WYBIERANE DO RYSOWANIA


// NUMER_WEJSCIA

	int numer_wejscia(Element el_a, int rodzaj) {

		int numer;
		// Nodes mirror numer_wyjscia with start and stop swapped, checking the input table;
		// start_kabla_y here may already include the source node's pin offset added in odrysuj.
		if (rodzaj==WEZEL) {

		  if (el_a.ileWejsc + el_a.ileWyjsc == Element.maxPolaczen ) {
			// Jest dokładnie 1
			if (el_a.ileWejsc==1) {
			  el_a.tablica_zajetosci[1]=1;
			  // Resztę bierze rysowaczka
			  return 1;
			}
			// Jest ich 2, a rysować ma drugie
			if (el_a.tablica_zajetosci[1]==0 && (el_a.ileWejsc ==2)) {
			  el_a.tablica_zajetosci[1]=1;
			  // Resztę bierze rysowaczka
			  return 1;
			}
		}

		if (start_kabla_y < stop_kabla_y+el_a.przesuniecie[0])

			  {
				if (el_a.tablica_zajetosci[0]==1) {
					if (el_a.tablica_zajetosci[1]==1) {
					  el_a.tablica_zajetosci[2]=1;
					  el_a.tablica_zajetosci_wy[2]=1;
					  return 2;
					}
					else {
					  el_a.tablica_zajetosci[1]=1;
					  return 1;
					}

				  }
				else {
				  el_a.tablica_zajetosci[0]=1;
				  el_a.tablica_zajetosci_wy[0]=1;
				  return 0;
				}
			  }
			  else

		if (start_kabla_y > stop_kabla_y+el_a.przesuniecie[2])

			  {
				if (el_a.tablica_zajetosci[2]==1) {

					if (el_a.tablica_zajetosci[1]==1) {
					  el_a.tablica_zajetosci[0]=1;
					  el_a.tablica_zajetosci_wy[0]=1;
					  return 0;
					}
					else {
					  el_a.tablica_zajetosci[1]=1;
					  return 1;
					}
				  }

				else {
				  el_a.tablica_zajetosci[2]=1;
				  el_a.tablica_zajetosci_wy[2]=1;
				  return 2;
				}
			  }
			  else {
				// Na wprost
				if (el_a.tablica_zajetosci[1]==1) {
				  if (el_a.tablica_zajetosci[0]==1) {
					el_a.tablica_zajetosci[2]=1;
					el_a.tablica_zajetosci_wy[2]=1;
					return 2;
				  }
				  else {
					el_a.tablica_zajetosci[0]=1;
					el_a.tablica_zajetosci_wy[0]=1;
					return 0;
				  }
				}
				else {
				  el_a.tablica_zajetosci[1]=1;
				  return 1;
				}
			  }
		}
// Jeśli to jest zwykła bramka
else{
		// Ordinary gates have two input pins: a source above the target takes pin 0, or pin 1 if 0
		// is taken; any other source takes pin 1, or 0 if 1 is taken. Two cables from above into
		// one gate thus get pins 0 and then 1.
		if (start_kabla_y  < stop_kabla_y)
		{
			if(el_a.tablica_zajetosci[0] == 1)
			{
				el_a.tablica_zajetosci[1] = 1;
				numer = 1;
			}
			else
			{
				el_a.tablica_zajetosci[0] = 1;
				numer = 0;
			}
		}
		else
		{
			if(el_a.tablica_zajetosci[1] == 1)
			{
				el_a.tablica_zajetosci[0] = 1;
				numer = 0;
			}
			else
			{
				el_a.tablica_zajetosci[1] = 1;
				numer = 1;
			}
		}
	  // odrysuj uses the pin number to index the target's przesuniecie, and the resulting y offset
	  // is passed to rysuj_kabel.
	  return numer;
	}

	}

// RYSUJ_KABEL

	void rysuj_kabel(Graphics g, int przes_y, boolean wezel)
	{

	// Draws a right-angled cable from (start_kabla_x, start_kabla_y) to the target pin at
	// stop_kabla_y + przes_y, bending around elements that lie on its runs. Each detour loop moves
	// its offset by one pixel and restarts the scan from the first element, so a run settles only
	// where no element lies in its band.
	int x_srodka_int;
	double x_srodka;
	// Length of the stubs at each end: 7*6/3 = 14 px.
	int odstep=7*GRID/3;
	int przes1=0;
	int przes2=0;
	int przes3=0;
	// +1 when the target is below the start, else -1; in the forward route the last detour,
	// przes3, moves in this direction.
	int kierunek=-1;
	double dlugosc_kabla;
	double dlugosc_nominalna=26;

		if (stop_kabla_y > start_kabla_y) kierunek=1;

		// Two square roots give the square root of the straight-line distance: for dx = 160 and dy
		// = 120 the distance is 200 and dlugosc_kabla is about 14.14.
		dlugosc_kabla=Math.sqrt(Math.sqrt((start_kabla_x - stop_kabla_x)*(start_kabla_x - stop_kabla_x) + (start_kabla_y - stop_kabla_y)*(start_kabla_y - stop_kabla_y)));

		// x of the main vertical run: start + 4*dx/12 (integer division) +
		// 7*(dlugosc_kabla/26)*dx/12. With start 100 and dx 160 this is 100 + 53 + 50.77, so
		// x_srodka_int = 203; the run moves further toward the target as the distance grows.
		x_srodka=start_kabla_x+4*(stop_kabla_x - start_kabla_x)/12+7*(dlugosc_kabla/dlugosc_nominalna)*(stop_kabla_x - start_kabla_x)/12;

		x_srodka_int=(int)x_srodka;

	// Forward route, taken when the target is more than 26 px to the right: stub right, an
	// optional jog, horizontal to x_srodka_int, vertical to the target pin's level, then a short
	// approach into the pin.
	if (start_kabla_x < stop_kabla_x-26)
	{

		// Przesunięcie w poziomie
		rysuj_linie(start_kabla_x, start_kabla_y, start_kabla_x+odstep, start_kabla_y, g, GRUBOSC_KABLI);

			// Omijanie elementów; po każdym przesunięciu sprawdzanie od nowa
			for (int i = 0; i < aktualna_ilosc; i++)
			{
				// Moves the first horizontal run up one pixel while any element's center is within
				// 13 px of it between the start and the midpoint x.
				if ( (tablica_elementow[i][1] < start_kabla_y+przes1+SZER_BRAMKI/2 && tablica_elementow[i][1] > start_kabla_y+przes1-SZER_BRAMKI/2) && tablica_elementow[i][0] < x_srodka_int && tablica_elementow[i][0] > start_kabla_x ) {
					przes1--;
					i=-1;
				}
			}

		// Przesunięcie w pionie
		rysuj_linie(start_kabla_x+odstep, start_kabla_y, start_kabla_x+odstep, start_kabla_y+przes1, g, GRUBOSC_KABLI);

		rysuj_linie(start_kabla_x+odstep, start_kabla_y+przes1,x_srodka_int, start_kabla_y+przes1, g, GRUBOSC_KABLI);

			for (int i = 0; i < aktualna_ilosc; i++)
			{
			// Pushes the vertical run right while an element lies in a band around it between the
			// start and target heights; it stops once the run is within 13 px of the target x, and
			// elements at the target's x or y are ignored.
			if (tablica_elementow[i][0] < x_srodka_int+przes2+SZER_BRAMKI && tablica_elementow[i][0] > x_srodka_int+przes2-SZER_BRAMKI/2 && ((tablica_elementow[i][1] > start_kabla_y-SZER_BRAMKI/2 && tablica_elementow[i][1] < stop_kabla_y+SZER_BRAMKI/2) || (tablica_elementow[i][1] > stop_kabla_y-SZER_BRAMKI/2 && tablica_elementow[i][1] < start_kabla_y+SZER_BRAMKI/2)) &&  x_srodka_int+przes2 < stop_kabla_x-SZER_BRAMKI/2  && tablica_elementow[i][0] != stop_kabla_x && tablica_elementow[i][1] != stop_kabla_y) {
					przes2++;
					i=-1;
				}
			}

		rysuj_linie(x_srodka_int, start_kabla_y+przes1, x_srodka_int+przes2, start_kabla_y+przes1, g, GRUBOSC_KABLI);

		rysuj_linie(x_srodka_int+przes2, start_kabla_y+przes1, x_srodka_int+przes2, stop_kabla_y+przes_y, g, GRUBOSC_KABLI);

			for (int i = 0; i < aktualna_ilosc; i++)
			{
				// Shifts the final horizontal run by kierunek while an element sits within 13 px
				// of it between the vertical run and the target.
				if ((tablica_elementow[i][1] < stop_kabla_y+przes3+SZER_BRAMKI/2 && tablica_elementow[i][1] > stop_kabla_y+przes3-SZER_BRAMKI/2) && tablica_elementow[i][0] < stop_kabla_x && tablica_elementow[i][0] > x_srodka_int+przes2 ) {
					przes3=przes3+kierunek;
					i=-1;
				}
			}

		// Remaining segments: jog to the shifted level, run to 14 px before the target, jog back
		// to the pin level, then enter the pin.
		rysuj_linie(x_srodka_int+przes2, stop_kabla_y+przes_y, x_srodka_int+przes2, stop_kabla_y+przes3+przes_y, g, GRUBOSC_KABLI);

		rysuj_linie(x_srodka_int+przes2, stop_kabla_y+przes3+przes_y, stop_kabla_x-odstep, stop_kabla_y+przes3+przes_y, g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep, stop_kabla_y+przes3+przes_y, stop_kabla_x-odstep, stop_kabla_y+przes_y, g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep, stop_kabla_y+przes_y, stop_kabla_x, stop_kabla_y+przes_y, g, GRUBOSC_KABLI);

		// A node's pin is offset from its center, so a vertical piece joins the pin to the center.
		if (wezel) rysuj_linie(stop_kabla_x, stop_kabla_y+przes_y, stop_kabla_x, stop_kabla_y, g, GRUBOSC_KABLI);
	}
	else
	{
	  // Backward route, for targets to the left or within 26 px: the cable steps right, climbs or
	  // drops to halfway between the two heights, crosses leftward, reaches the target's level and
	  // enters from the left. This branch handles a source lower on screen than its target.
	  if (start_kabla_y > stop_kabla_y)
	  {
		rysuj_linie(start_kabla_x, start_kabla_y, start_kabla_x+odstep-2, start_kabla_y, g, GRUBOSC_KABLI);

			for (int i = 0; i < aktualna_ilosc; i++)
			{
				 // Pushes the rising segment right while an element sits beside it between the
				 // start and the halfway height.
				 if (tablica_elementow[i][0] < start_kabla_x + odstep - 2 + przes1 + SZER_BRAMKI/2 && tablica_elementow[i][0] > start_kabla_x + przes1 + odstep - 2 - SZER_BRAMKI/2  && tablica_elementow[i][1] < start_kabla_y && tablica_elementow[i][1] > start_kabla_y+(stop_kabla_y - start_kabla_y)/2)
				 {
						przes1++;
						i=-1;
				}
			}

		rysuj_linie(start_kabla_x + odstep - 2, start_kabla_y, start_kabla_x + odstep - 2 + przes1, start_kabla_y, g, GRUBOSC_KABLI);

		rysuj_linie(start_kabla_x + odstep - 2 + przes1, start_kabla_y, start_kabla_x + odstep - 2 + przes1, start_kabla_y+(stop_kabla_y - start_kabla_y)/2 - 2, g, GRUBOSC_KABLI);

			for (int i = 0; i < aktualna_ilosc; i++)
			{
				 // Moves the crossing run up while an element lies on it between the target and
				 // source x.
				 if (tablica_elementow[i][1] > start_kabla_y - (start_kabla_y - stop_kabla_y + SZER_BRAMKI)/2 - 2 + przes2 && tablica_elementow[i][1] < start_kabla_y - (start_kabla_y - stop_kabla_y - SZER_BRAMKI)/2 - 2 + przes2 && tablica_elementow[i][0] > stop_kabla_x - SZER_BRAMKI && tablica_elementow[i][0] < start_kabla_x)
				 {
						przes2--;
						i=-1;
				}
			}

		rysuj_linie(start_kabla_x + odstep - 2 + przes1, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 - 2, start_kabla_x + odstep - 2 + przes1,start_kabla_y+(stop_kabla_y-start_kabla_y)/2 - 2+przes2, g, GRUBOSC_KABLI);

		rysuj_linie(start_kabla_x + odstep - 2 + przes1, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 - 2+przes2, stop_kabla_x-odstep - 2,start_kabla_y+(stop_kabla_y-start_kabla_y)/2 - 2+przes2, g, GRUBOSC_KABLI);


			for (int i = 0; i < aktualna_ilosc; i++)
			{
				 // Moves the final vertical segment left while an element sits beside it between
				 // the target pin level and halfway.
				 if (tablica_elementow[i][0] < stop_kabla_x - odstep - 2 + przes3 + SZER_BRAMKI/2 && tablica_elementow[i][0] > stop_kabla_x + przes3 - odstep - 2 - SZER_BRAMKI/2  && tablica_elementow[i][1] > stop_kabla_y + przes_y && tablica_elementow[i][1] < stop_kabla_y + (start_kabla_y-stop_kabla_y)/2)
				 {
						przes3--;
						i=-1;
					}
			}

		rysuj_linie(stop_kabla_x-odstep - 2, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 - 2+przes2, stop_kabla_x-odstep- 2+przes3, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 - 2+przes2, g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep - 2+przes3, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 - 2+przes2, stop_kabla_x-odstep - 2+przes3, stop_kabla_y+przes_y,g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep - 2+przes3, stop_kabla_y+przes_y,stop_kabla_x-odstep - 2, stop_kabla_y+przes_y, g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep - 2, stop_kabla_y+przes_y, stop_kabla_x, stop_kabla_y+przes_y, g, GRUBOSC_KABLI);

		if (wezel) rysuj_linie(stop_kabla_x, stop_kabla_y+przes_y, stop_kabla_x, stop_kabla_y, g, GRUBOSC_KABLI);
	  }
	  else
	  {

		// Same route for a source level with or above the target, using +2 where the upward case
		// uses -2, so the two cases stay 4 px apart.
		rysuj_linie(start_kabla_x, start_kabla_y, start_kabla_x+odstep+2, start_kabla_y, g, GRUBOSC_KABLI);

			for (int i = 0; i < aktualna_ilosc; i++)
			{
				 if (tablica_elementow[i][0] < start_kabla_x + odstep - 2 + przes1 + SZER_BRAMKI/2 && tablica_elementow[i][0] > start_kabla_x + przes1 + odstep - 2 - SZER_BRAMKI/2  && tablica_elementow[i][1] > start_kabla_y && tablica_elementow[i][1] < start_kabla_y+(stop_kabla_y-start_kabla_y)/2 )
				 {
						przes1++;
						i=-1;
				}
			}

		rysuj_linie(start_kabla_x + odstep + 2, start_kabla_y, start_kabla_x + odstep + 2 + przes1, start_kabla_y, g, GRUBOSC_KABLI);

		rysuj_linie(start_kabla_x + odstep + 2 + przes1, start_kabla_y, start_kabla_x + odstep + 2 + przes1, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2, g, GRUBOSC_KABLI);

			for (int i = 0; i < aktualna_ilosc; i++)
			{
				 // Here the crossing run moves down instead of up.
				 if (tablica_elementow[i][1] > start_kabla_y - (start_kabla_y - stop_kabla_y + SZER_BRAMKI)/2 - 2 + przes2 && tablica_elementow[i][1] < start_kabla_y - (start_kabla_y - stop_kabla_y - SZER_BRAMKI)/2 - 2 + przes2 && tablica_elementow[i][0] > stop_kabla_x - SZER_BRAMKI && tablica_elementow[i][0] < start_kabla_x)
				 {
						przes2++;
						i=-1;
				}
			}

		rysuj_linie(start_kabla_x + odstep + 2 + przes1, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2, start_kabla_x + odstep + 2 + przes1,start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2+przes2, g, GRUBOSC_KABLI);

		rysuj_linie(start_kabla_x + odstep + 2 + przes1, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2+przes2, stop_kabla_x-odstep + 2,start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2+przes2, g, GRUBOSC_KABLI);


			for (int i = 0; i < aktualna_ilosc; i++)
			{
				 if (tablica_elementow[i][0] < stop_kabla_x - odstep - 2 + przes3 + SZER_BRAMKI/2 && tablica_elementow[i][0] > stop_kabla_x + przes3 - odstep - 2 - SZER_BRAMKI/2  && tablica_elementow[i][1] < stop_kabla_y && tablica_elementow[i][1] > start_kabla_y+(stop_kabla_y-start_kabla_y)/2)
				 {
						przes3--;
						i=-1;
					}
			}

		rysuj_linie(stop_kabla_x-odstep + 2, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2+przes2, stop_kabla_x-odstep+ 2+przes3, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2+przes2, g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep + 2+przes3, start_kabla_y+(stop_kabla_y-start_kabla_y)/2 + 2+przes2, stop_kabla_x-odstep + 2+przes3, stop_kabla_y+przes_y,g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep + 2+przes3, stop_kabla_y+przes_y,stop_kabla_x-odstep + 2, stop_kabla_y+przes_y, g, GRUBOSC_KABLI);

		rysuj_linie(stop_kabla_x-odstep + 2, stop_kabla_y+przes_y, stop_kabla_x, stop_kabla_y+przes_y, g, GRUBOSC_KABLI);

		if (wezel) rysuj_linie(stop_kabla_x, stop_kabla_y+przes_y, stop_kabla_x,stop_kabla_y, g, GRUBOSC_KABLI);
	  }
	}
	}

// USUN_BRAMKE

	void usun_bramke(int usunac) {

		// Rozłącz
		for(int k=0;k<ilosc_polaczen; k++)
		{
			// First detach the element at usunac from every logic object wired to it: a cable it
			// drives removes it as an input of the target, a cable into it costs the source one
			// output, and node neighbour links are dropped on the source side.
			if(tablica_polaczen[k][0]==usunac) {
				tablica_obiektow[tablica_polaczen[k][1]].usunWejscie(tablica_obiektow[tablica_polaczen[k][0]]);
				if(tablica_obiektow[tablica_polaczen[k][0]].ileSasiadow>0) {
				tablica_obiektow[tablica_polaczen[k][0]].usunSasiada(tablica_obiektow[tablica_polaczen[k][1]]);
				}
			}
			if(tablica_polaczen[k][1]==usunac) {
				tablica_obiektow[tablica_polaczen[k][0]].usunWyjscie();
	if(tablica_obiektow[tablica_polaczen[k][0]].ileSasiadow>0)
	  {
				tablica_obiektow[tablica_polaczen[k][0]].usunSasiada(tablica_obiektow[tablica_polaczen[k][1]]);
			  }

			}
		}

		// Usuń połączenia, które prowadziły do usuwanej bramki
		for(int k=0;k<ilosc_polaczen; k++) {
		  // Then remove every cable touching the element from tablica_polaczen; k-- makes the next
		  // pass reread the slot that just received the following cable.
		  if(tablica_polaczen[k][0]==usunac || tablica_polaczen[k][1]==usunac) {
			ilosc_polaczen--;
			for(int m=k; m<ilosc_polaczen; m++)
			{
			  tablica_polaczen[m][0]=tablica_polaczen[m+1][0];
			  tablica_polaczen[m][1]=tablica_polaczen[m+1][1];
			}
			// Cofnij indeks, bo tablica została przesunięta
			k--;
		  }
		}


		// Zmniejsz indeksy bramek większe od indeksu usuwanej
		for(int k=0; k<ilosc_polaczen; k++) {
		  // Cables to later elements are renumbered to follow the array shift below: with usunac =
		  // 20, a cable (22, 3) becomes (21, 3).
		  if (tablica_polaczen[k][0] > usunac) tablica_polaczen[k][0]--;
		  if (tablica_polaczen[k][1] > usunac) tablica_polaczen[k][1]--;
		}

		// I przesunąć tablicę bramek
		aktualna_ilosc--;
		// All three parallel arrays shift down together, so index k still names the same element
		// in each.
		for(int k=usunac; k<aktualna_ilosc; k++)
		{
			tablica_obiektow[k]=tablica_obiektow[k+1];
			tablica_elementow[k][0]=tablica_elementow[k+1][0];
			tablica_elementow[k][1]=tablica_elementow[k+1][1];
			rodzaj[k]=rodzaj[k+1];
		}

		// Skasuj ostatni element z tablic (bo przecież był przesuwany)
		tablica_obiektow[aktualna_ilosc]=null;
		// The vacated last slot is filled with -1 and null.
		tablica_elementow[aktualna_ilosc][0]=-1;
		tablica_elementow[aktualna_ilosc][1]=-1;
		rodzaj[aktualna_ilosc]=-1;

		P.repaint();
	}


// USUN_KABEL

	int usun_kabel(int skad, int dokad) {

	// wynik >-1 oznacza, że: 1. połączenie istniało.
	// 2.  Zostało skasowane.
	int wynik=-1;

			// Finds the cable from skad to dokad; the loop does not stop early, so if the pair
			// were listed twice the last match would be used.
			for(int k=0; k<ilosc_polaczen; k++) {
				if (tablica_polaczen[k][0]==skad && tablica_polaczen[k][1]==dokad) {
					wynik=k;
				}
			}

		if (wynik>-1) {

			// Both logic objects are updated before the entry is removed, since their indices are
			// read from it.
			tablica_obiektow[tablica_polaczen[wynik][1]].usunWejscie(tablica_obiektow[tablica_polaczen[wynik][0]]);


			tablica_obiektow[tablica_polaczen[wynik][0]].usunWyjscie();
			// Usuń ze spisu połączeń
			ilosc_polaczen--;
			for(int k=wynik; k<ilosc_polaczen; k++)
			{
				tablica_polaczen[k][0]=tablica_polaczen[k+1][0];
				tablica_polaczen[k][1]=tablica_polaczen[k+1][1];
			}
			// Returns the removed cable's former position, or -1 when no such cable existed.
			return wynik;
		}
		else {
			return wynik;
		}
	}


// GET_ELEMENT

	int getElement(int x, int y) {
		// Returns the element whose center is nearest to (x, y), within squared distance
		// (13+2)^2*2 = 450 (about 21 px), or -1 if none is that close; <= lets a later element win
		// a tie. A click at (105, 110) on a center at (100, 100) gives 25 + 100 = 125 and hits.
		int wynik=-1;
		int najmniejsza=(SZER_BRAMKI/2+2)*(SZER_BRAMKI/2+2)*2;
		int odleglosc;


		// Najbliższy element w zasięgu
		for(int k=0; k<aktualna_ilosc; k++) {
			// Kwadrat odległości od środka elementu
			odleglosc=((tablica_elementow[k][0]-x)*(tablica_elementow[k][0]-x)+(tablica_elementow[k][1]-y)*
				  (tablica_elementow[k][1]-y));
			if (odleglosc <= najmniejsza)
			{

				wynik=k;
				najmniejsza=odleglosc;
			}
		}
		return wynik;
	}


	int getElement(int x, int y, int oszukany) {
		int wynik=-1;
		int najmniejsza=(SZER_BRAMKI/2+2)*(SZER_BRAMKI/2+2)*2;
		int odleglosc;

		for(int k=0; k<aktualna_ilosc; k++) {
			odleglosc=((tablica_elementow[k][0]-x)*(tablica_elementow[k][0]-x)+(tablica_elementow[k][1]-y)*
				  (tablica_elementow[k][1]-y));
			if (odleglosc <= najmniejsza)
			{

				wynik=k;
				najmniejsza=odleglosc;
			}
		}
		return wynik;
	}


// MALUJ_TYKANIE

	// Odrysowanie całego panelu na jego buforze
	void maluj_tykanie() {
			// Taki mały hack
			P.paint(P.grap);
	}


// RYSUJ_LINIE

	void rysuj_linie(int x1, int y1, int x2, int y2, Graphics g, int grubosc)
	{
		// Cables are drawn in dark grey as grubosc one-pixel lines placed side by side.
		g.setColor(new Color(51,51,51));
		int n;
	   // With grubosc 2, n = 1 and the two copies sit at offsets -1 and 0.
	   n = grubosc/2;

	   for (int k=0;k<grubosc;k++) {

		  // Vertical segments are thickened along x, all others along y.
		  if (x1 == x2)
			g.drawLine(x1+k-n,y1,x2+k-n,y2);
		  else
			g.drawLine(x1,y1+k-n,x2,y2+k-n);

		}
	}


// UKLAD

	void uklad(int ktory)
	{

	// Loads preset ktory: inputs take their starting state from stany and their oscillator flags
	// from miganie, then gates and cables are read in order from tablica_ukladu[ktory].
	// mouseReleased calls obsluga_reseta first, so inputs and lamps have no cables and slots from
	// 16 on are free.
	int indeks=0;

	for(int k=0; k<ILOSC_ZEWNETRZNYCH; k++)
	{
		if (!stany[ktory][k]) {
			rodzaj[2*k]=8;
			tablica_obiektow[2*k].ustaw(Element.L);
		}
		 else {
			rodzaj[2*k]=10;
			tablica_obiektow[2*k].ustaw(Element.H);
		 }
		 oscylator[k]=miganie[ktory][k];
	}

		// Position 0 holds the gate count; for preset 0 it is 7, so aktualna_ilosc becomes 23 and
		// gates fill indices 16..22.
		aktualna_ilosc=ILOSC_ZEWNETRZNYCH*2+tablica_ukladu[ktory][indeks];

		for (int k=ILOSC_ZEWNETRZNYCH*2; k<aktualna_ilosc ; k++) {
			// Each gate reads three values: kind, x, y. Kinds 0..6 and WEZEL get a new logic
			// object; no other kind creates one.
			indeks++;
			// Definicja bramki...
			rodzaj[k]=tablica_ukladu[ktory][indeks];

			// Tworzenie obiektu odpowiedzialnego za logikę bramki
			switch(rodzaj[k]) {
				case 0:
				tablica_obiektow[k]=new And();
				break;
				case 1:
				tablica_obiektow[k]=new Or();
				break;
				case 2:
				tablica_obiektow[k]=new Not();
				break;
				case 3:
				tablica_obiektow[k]=new Nand();
				break;
				case 4:
				tablica_obiektow[k]=new Nor();
				break;
				case 5:
				tablica_obiektow[k]=new Xor();
				break;
				case 6:
				tablica_obiektow[k]=new Xnor();
				break;
				case WEZEL:
				tablica_obiektow[k]=new Wezel();
				break;
			}

			// Współrzędna pozioma bramki
			indeks++;
			tablica_elementow[k][0]=tablica_ukladu[ktory][indeks];

			// Współrzędna pionowa bramki
			indeks++;
			tablica_elementow[k][1]=tablica_ukladu[ktory][indeks];

		}

		// Teraz tworzenie tablicy połączeń

		// Ilość połączeń
		indeks++;
		// After the gates come the cable count and then (source, target) pairs; preset 0 has 15
		// cables at positions 23..52.
		ilosc_polaczen=tablica_ukladu[ktory][indeks];

		//  Definicja połączeń
		for(int k=0; k< ilosc_polaczen; k++)
		{
			// Pierwszy
			indeks++;
			tablica_polaczen[k][0]=tablica_ukladu[ktory][indeks];

			// drugi
			indeks++;
			tablica_polaczen[k][1]=tablica_ukladu[ktory][indeks];

			// The source records an output only when the target accepts the input with a result of
			// 0 or more; the pair stays in tablica_polaczen either way.
			if(tablica_obiektow[tablica_polaczen[k][1]].dodajWejscie(tablica_obiektow[tablica_polaczen[k][0]]) >= 0) {
				tablica_obiektow[tablica_polaczen[k][0]].dodajWyjscie();
			}
		}
	}



	// Konstruktor
	public Bramki ()
	{

	   // Każdy układ: ilość bramek, potem trójki (rodzaj, x, y),
	   // ilość połączeń, potem pary (skąd, dokąd)
	   int T[][]=new int[6][];
	   // Each preset is one flat array: gate count n, then n triples (kind, x, y), then cable
	   // count m, then m pairs of element indices, where 0..15 are the inputs (even) and lamps
	   // (odd) and 16 onward are the gates in listed order. Its length is 2 + 3n + 2m; preset 0
	   // has n = 7 and m = 15, so 2 + 21 + 30 = 53.
	   T[0]=new int [53];
	   T[0][0]=7;		// Ilość bramek
	   T[0][1]=5;
	   T[0][2]=210;
	   T[0][3]=280+offset_b;
	   T[0][4]=5;
	   T[0][5]=200;
	   T[0][6]=330+offset_b;
	   T[0][7]=5;
	   T[0][8]=190;
	   T[0][9]=380+offset_b;
	   T[0][10]=5;
	   T[0][11]=180;
	   T[0][12]=430+offset_b;
	   T[0][13]=1;
	   T[0][14]=340;
	   T[0][15]=300+offset_b;
	   T[0][16]=1;
	   T[0][17]=340;
	   T[0][18]=400+offset_b;
	   T[0][19]=4;
	   T[0][20]=500;
	   T[0][21]=350+offset_b-1;
		// Ilość połączeń
		T[0][22]=15;
		// Układ połączeń
		T[0][23]=0;
		// Pair (0, 16) joins input 0 to the first gate; the last pair, (22, 7), joins the last
		// gate to the lamp of pair 3.
		T[0][24]=16;
		T[0][25]=8;
		T[0][26]=16;
		T[0][27]=2;
		T[0][28]=17;
		T[0][29]=10;
		T[0][30]=17;
		T[0][31]=4;
		T[0][32]=18;
		T[0][33]=12;
		T[0][34]=18;
		T[0][35]=6;
		T[0][36]=19;
		T[0][37]=14;
		T[0][38]=19;
		T[0][39]=16;
		T[0][40]=20;
		T[0][41]=17;
		T[0][42]=20;
		T[0][43]=18;
		T[0][44]=21;
		T[0][45]=19;
		T[0][46]=21;
		T[0][47]=20;
		T[0][48]=22;
		T[0][49]=21;
		T[0][50]=22;
		T[0][51]=22;
		T[0][52]=7;


	   // Preset 1: 9 gates and 15 cables, 2 + 27 + 30 = 59 values.
	   T[1]=new int [59];
	   T[1][0]=9;		// Ilość bramek
	   T[1][1]=3;
	   T[1][2]=200;
	   T[1][3]=80+offset_a;
	   T[1][4]=3;
	   T[1][5]=300;
	   T[1][6]=85+offset_a;
	   T[1][7]=3;
	   T[1][8]=300;
	   T[1][9]=200+offset_a;
	   T[1][10]=3;
	   T[1][11]=200;
	   T[1][12]=205+offset_a;
	   T[1][13]=2;
	   T[1][14]=130;
	   T[1][15]=210+offset_a;
	   T[1][16]=7;
	   T[1][17]=145;
	   T[1][18]=150+offset_a-3;
	   T[1][19]=7;
	   T[1][20]=94;
	   T[1][21]=75+offset_a;
	   T[1][22]=7;
	   T[1][23]=390;
	   T[1][24]=85+offset_a;
	   T[1][25]=7;
	   T[1][26]=400;
	   T[1][27]=200+offset_a;
	   // Ilość połączeń
	   T[1][28]=15;
	// Układ połączeń
		T[1][29]=0;
		T[1][30]=22;
		T[1][31]=22;
		T[1][32]=16;
		T[1][33]=22;
		T[1][34]=20;
		T[1][35]=2;
		T[1][36]=21;
		T[1][37]=21;
		T[1][38]=16;
		T[1][39]=21;
		T[1][40]=19;
		T[1][41]=20;
		T[1][42]=19;
		T[1][43]=16;
		T[1][44]=17;
		T[1][45]=19;
		T[1][46]=18;
		T[1][47]=17;
		T[1][48]=23;
		T[1][49]=18;
		T[1][50]=24;
		T[1][51]=24;
		T[1][52]=17;
		T[1][53]=23;
		T[1][54]=18;
		T[1][55]=23;
		T[1][56]=1;
		T[1][57]=24;
		T[1][58]=3;


	   // Preset 2: 10 gates and 18 cables, 2 + 30 + 36 = 68 values.
	   T[2]=new int [68];
	   T[2][0]=10;		// Ilość bramek
	   T[2][1]=7;
	   T[2][2]=150;
	   T[2][3]=280+offset_c+20;
	   T[2][4]=7;
	   T[2][5]=110;
	   T[2][6]=480+offset_c-74;
	   T[2][7]=2;
	   T[2][8]=230;
	   T[2][9]=320+offset_c-68;
	   T[2][10]=2;
	   T[2][11]=230;
	   T[2][12]=520+offset_c-51;
	   T[2][13]=7;
	   T[2][14]=300;
	   T[2][15]=320+offset_c-68;
	   T[2][16]=7;
	   T[2][17]=300;
	   T[2][18]=520+offset_c-51;
	   T[2][19]=0;
	   T[2][20]=400;
	   T[2][21]=250+offset_c+7;
	   T[2][22]=0;
	   T[2][23]=400;
	   T[2][24]=300+offset_c+5;
	   T[2][25]=0;
	   T[2][26]=400;
	   T[2][27]=350+offset_c+3;
	   T[2][28]=0;
	   T[2][29]=400;
	   T[2][30]=400+offset_c+1;
	// Ilość połączeń
		T[2][31]=18;
	// Układ połączeń
		T[2][32]=4;
		T[2][33]=16;
		T[2][34]=6;
		T[2][35]=17;
		T[2][36]=16;
		T[2][37]=25;
		T[2][38]=16;
		T[2][39]=23;
		T[2][40]=16;
		T[2][41]=18;
		T[2][42]=17;
		T[2][43]=25;
		T[2][44]=17;
		T[2][45]=24;
		T[2][46]=17;
		T[2][47]=19;
		T[2][48]=18;
		T[2][49]=20;
		T[2][50]=19;
		T[2][51]=21;
		T[2][52]=20;
		T[2][53]=22;
		T[2][54]=20;
		T[2][55]=24;
		T[2][56]=21;
		T[2][57]=23;
		T[2][58]=21;
		T[2][59]=22;
		T[2][60]=22;
		T[2][61]=3;
		T[2][62]=23;
		T[2][63]=5;
		T[2][64]=24;
		T[2][65]=7;
		T[2][66]=25;
		T[2][67]=9;


		// Preset 3: 15 gates and 26 cables, 2 + 45 + 52 = 99 values.
		T[3]=new int [99];
		T[3][0]=15;		// Ilość bramek
		 T[3][1]=3;
		 T[3][2]=174;
		 T[3][3]=68;
		 T[3][4]=3;
		 T[3][5]=108;
		 T[3][6]=102;
		 T[3][7]=3;
		 T[3][8]=486;
		 T[3][9]=175+offset_d;
		 T[3][10]=3;
		 T[3][11]=360;
		 T[3][12]=157;
		 T[3][13]=3;
		 T[3][14]=486;
		 T[3][15]=127;
		 T[3][16]=3;
		 T[3][17]=360;
		 T[3][18]=107;
		 T[3][19]=3;
		 T[3][20]=228;
		 T[3][21]=102;
		 T[3][22]=3;
		 T[3][23]=174;
		 T[3][24]=146;
		 T[3][25]=3;
		 T[3][26]=292;
		 T[3][27]=132;
		 T[3][28]=7;
		 T[3][29]=68;
		 T[3][30]=78;
		 T[3][31]=7;
		 T[3][32]=68;
		 T[3][33]=126;
		 T[3][34]=7;
		 T[3][35]=138;
		 T[3][36]=102;
		 T[3][37]=7;
		 T[3][38]=258;
		 T[3][39]=102;
		 T[3][40]=7;
		 T[3][41]=68;
		 T[3][42]=174+offset_d;
		 T[3][43]=7;
		 T[3][44]=324;
		 T[3][45]=132;

		// Ilość połączeń
		T[3][46]=26;

		// Układ połączeń
		 T[3][47]=25;
		 T[3][48]=17;
		 T[3][49]=26;
		 T[3][50]=17;
		 T[3][51]=0;
		 T[3][52]=25;
		 T[3][53]=2;
		 T[3][54]=26;
		 T[3][55]=17;
		 T[3][56]=27;
		 T[3][57]=27;
		 T[3][58]=16;
		 T[3][59]=27;
		 T[3][60]=23;
		 T[3][61]=26;
		 T[3][62]=23;
		 T[3][63]=25;
		 T[3][64]=16;
		 T[3][65]=16;
		 T[3][66]=22;
		 T[3][67]=23;
		 T[3][68]=22;
		 T[3][69]=22;
		 T[3][70]=28;
		 T[3][71]=28;
		 T[3][72]=24;
		 T[3][73]=29;
		 T[3][74]=24;
		 T[3][75]=6;
		 T[3][76]=29;
		 T[3][77]=24;
		 T[3][78]=30;
		 T[3][79]=30;
		 T[3][80]=21;
		 T[3][81]=30;
		 T[3][82]=19;
		 T[3][83]=28;
		 T[3][84]=21;
		 T[3][85]=29;
		 T[3][86]=19;
		 T[3][87]=21;
		 T[3][88]=20;
		 T[3][89]=19;
		 T[3][90]=20;
		 T[3][91]=27;
		 T[3][92]=18;
		 T[3][93]=30;
		 T[3][94]=18;
		 T[3][95]=20;
		 T[3][96]=3;
		 T[3][97]=18;
		 T[3][98]=7;



		// Preset 4: 19 gates and 31 cables, 2 + 57 + 62 = 121 values.
		T[4]=new int [121];
		T[4][0]=19;		// Ilość bramek

		T[4][1]=1;
		T[4][2]=516;
		T[4][3]=175;
		T[4][4]=1;
		T[4][5]=474;
		T[4][6]=118;
		T[4][7]=1;
		T[4][8]=474;
		T[4][9]=214;

		T[4][10]=0;
		T[4][11]=408;
		T[4][12]=89;
		T[4][13]=0;
		T[4][14]=402;
		T[4][15]=137;
		T[4][16]=0;
		T[4][17]=396;
		T[4][18]=185;
		T[4][19]=0;
		T[4][20]=402;
		T[4][21]=233;

		T[4][22]=0;
		T[4][23]=204;
		T[4][24]=84;
		T[4][25]=0;
		T[4][26]=240;
		T[4][27]=132;
		T[4][28]=0;
		T[4][29]=234;
		T[4][30]=180;
		T[4][31]=0;
		T[4][32]=234;
		T[4][33]=228;

		T[4][34]=7;
		T[4][35]=84;
		T[4][36]=318;
		T[4][37]=7;
		T[4][38]=204;
		T[4][39]=366;
		T[4][40]=2;
		T[4][41]=114;
		T[4][42]=318;
		T[4][43]=2;
		T[4][44]=240;
		T[4][45]=366;
		T[4][46]=7;
		T[4][47]=150;
		T[4][48]=318;
		T[4][49]=7;
		T[4][50]=276;
		T[4][51]=366;
		T[4][52]=7;
		T[4][53]=114;
		T[4][54]=252;
		T[4][55]=7;
		T[4][56]=294;
		T[4][57]=264;

		T[4][58]=31; // Ilość połączeń

		T[4][59]=16;
		T[4][60]=5;
		T[4][61]=17;
		T[4][62]=16;
		T[4][63]=18;
		T[4][64]=16;
		T[4][65]=19;
		T[4][66]=17;
		T[4][67]=20;
		T[4][68]=17;
		T[4][69]=22;
		T[4][70]=18;
		T[4][71]=21;
		T[4][72]=18;
		T[4][73]=25;
		T[4][74]=21;
		T[4][75]=26;
		T[4][76]=22;
		T[4][77]=23;
		T[4][78]=19;
		T[4][79]=24;
		T[4][80]=20;
		T[4][81]=0;
		T[4][82]=23;
		T[4][83]=2;
		T[4][84]=24;
		T[4][85]=4;
		T[4][86]=25;
		T[4][87]=6;
		T[4][88]=26;
		T[4][89]=12;
		T[4][90]=28;
		T[4][91]=10;
		T[4][92]=27;
		T[4][93]=28;
		T[4][94]=30;
		T[4][95]=27;
		T[4][96]=29;
		T[4][97]=29;
		T[4][98]=31;
		T[4][99]=30;
		T[4][100]=32;
		T[4][101]=31;
		T[4][102]=23;
		T[4][103]=31;
		T[4][104]=25;
		T[4][105]=27;
		T[4][106]=33;
		T[4][107]=33;
		T[4][108]=26;
		T[4][109]=33;
		T[4][110]=24;
		T[4][111]=32;
		T[4][112]=19;
		T[4][113]=32;
		T[4][114]=20;
		T[4][115]=28;
		T[4][116]=34;
		T[4][117]=34;
		T[4][118]=21;
		T[4][119]=34;
		T[4][120]=22;


		// Preset 5: 18 gates and 30 cables, 2 + 54 + 60 = 116 values.
		T[5]=new int [116];

		T[5][0]=18; // Ilość bramek

		T[5][1]=0;
		T[5][2]=516;
		T[5][3]=175;
		T[5][4]=0;
		T[5][5]=516;
		T[5][6]=223;
		T[5][7]=0;
		T[5][8]=516;
		T[5][9]=271;
		T[5][10]=0;
		T[5][11]=516;
		T[5][12]=319;

		T[5][13]=0;
		T[5][14]=426;
		T[5][15]=324;
		T[5][16]=0;
		T[5][17]=426;
		T[5][18]=266;
		T[5][19]=0;
		T[5][20]=426;
		T[5][21]=218;
		T[5][22]=0;
		T[5][23]=426;
		T[5][24]=180;

		T[5][25]=7;
		T[5][26]=288;
		T[5][27]=168;
		T[5][28]=7;
		T[5][29]=264;
		T[5][30]=258;
		T[5][31]=7;
		T[5][32]=174;
		T[5][33]=174;
		T[5][34]=7;
		T[5][35]=210;
		T[5][36]=306;
		T[5][37]=7;
		T[5][38]=250;
		T[5][39]=127;
		T[5][40]=7;
		T[5][41]=456;
		T[5][42]=282;
		T[5][43]=7;
		T[5][44]=78;
		T[5][45]=222;
		T[5][46]=7;
		T[5][47]=78;
		T[5][48]=270;
		T[5][49]=2;
		T[5][50]=108;
		T[5][51]=222;
		T[5][52]=2;
		T[5][53]=108;
		T[5][54]=270;

		T[5][55]=30; // Ilość połączeń

		T[5][56]=16;
		T[5][57]=5;
		T[5][58]=17;
		T[5][59]=7;
		T[5][60]=18;
		T[5][61]=9;
		T[5][62]=19;
		T[5][63]=11;
		T[5][64]=22;
		T[5][65]=17;
		T[5][66]=23;
		T[5][67]=16;
		T[5][68]=21;
		T[5][69]=18;
		T[5][70]=20;
		T[5][71]=19;
		T[5][72]=24;
		T[5][73]=23;
		T[5][74]=24;
		T[5][75]=21;
		T[5][76]=25;
		T[5][77]=22;
		T[5][78]=25;
		T[5][79]=20;
		T[5][80]=26;
		T[5][81]=23;
		T[5][82]=26;
		T[5][83]=22;
		T[5][84]=27;
		T[5][85]=20;
		T[5][86]=27;
		T[5][87]=21;
		T[5][88]=28;
		T[5][89]=29;
		T[5][90]=28;
		T[5][91]=16;
		T[5][92]=29;
		T[5][93]=17;
		T[5][94]=29;
		T[5][95]=19;
		T[5][96]=29;
		T[5][97]=18;
		T[5][98]=8;
		T[5][99]=31;
		T[5][100]=6;
		T[5][101]=30;
		T[5][102]=31;
		T[5][103]=33;
		T[5][104]=30;
		T[5][105]=32;
		T[5][106]=30;
		T[5][107]=25;
		T[5][108]=32;
		T[5][109]=24;
		T[5][110]=31;
		T[5][111]=27;
		T[5][112]=33;
		T[5][113]=26;
		T[5][114]=2;
		T[5][115]=28;


		// Początkowe stany baterii w każdym układzie

		stany=new boolean[T.length][];
		// New boolean arrays start false, so only the listed inputs start high, indexed by pair;
		// in preset 0 those are inputs 3 and 7.
		stany[0]=new boolean[ILOSC_ZEWNETRZNYCH];

		stany[0][3]=true;
		stany[0][7]=true;
		stany[1]=new boolean[ILOSC_ZEWNETRZNYCH];
		stany[1][0]=true;
		stany[1][1]=true;
		stany[2]=new boolean[ILOSC_ZEWNETRZNYCH];
		stany[3]=new boolean[ILOSC_ZEWNETRZNYCH];
		stany[4]=new boolean[ILOSC_ZEWNETRZNYCH];
		stany[4][0]=true;
		stany[4][5]=true;
		stany[4][6]=true;
		stany[5]=new boolean[ILOSC_ZEWNETRZNYCH];
		stany[5][3]=true;
		stany[5][4]=true;

		// Baterie działające jako oscylatory w każdym układzie
		miganie=new boolean[T.length][];
		// Inputs that act as oscillators in each preset, by pair index; uklad copies one row into
		// oscillator.
		miganie[0]=new boolean[ILOSC_ZEWNETRZNYCH];

		miganie[0][0]=true;

		miganie[1]=new boolean[ILOSC_ZEWNETRZNYCH];
		miganie[1][0]=true;
		miganie[2]=new boolean[ILOSC_ZEWNETRZNYCH];
		miganie[3]=new boolean[ILOSC_ZEWNETRZNYCH];

		miganie[4]=new boolean[ILOSC_ZEWNETRZNYCH];
		miganie[4][3]=true;

		miganie[5]=new boolean[ILOSC_ZEWNETRZNYCH];
		miganie[5][1]=true;

		// Stored for uklad: row k is preset k, loaded by preset button k+1.
		tablica_ukladu=T;

		// Przyciski w stanie zwolnionym
		nr_przycisku1=PRZYCISK1_UP;
		nr_przycisku2=PRZYCISK2_UP;
		nr_przycisku3=PRZYCISK3_UP;
		nr_przycisku4=PRZYCISK4_UP;
		nr_przycisku5=PRZYCISK5_UP;
		nr_przycisku6=PRZYCISK6_UP;
		nr_przycisku7=PRZYCISK7_UP;

		nr_resetu=RESET_UP;

		// Ustalenie stanu kursora myszy
		numer_kursora=KURSOR_BRAK;
		widac_kursor=true;

		// Numer wybranego elementu
		numer_wybranej_bramki=-1;

		// Numer elementu, z którego menu wywołane
		kontekst=-1;

		// Flaga pikania zegara
		flaga_pikania=1;
		// -1 in these flags means no cable being started, no cable being removed and no drag in
		// progress.
		flaga_poczatku_kabla=-1;
		flaga_poczatku_kabla_usuwanego=-1;
		flaga_przenoszenia_bramki=-1;

		// The panel must exist before init, which lays it out, gives it its background image and
		// attaches the mouse listeners.
		P=new naszPanel(this);
		odmal=true;
	}


/**
 * Handles presses and releases on the panel: each press is routed by position to one handler, and
 * the matching release finishes a drag or the button pressed earlier.
 */
static class MyMouseAdapter extends MouseAdapter {

  private Bramki bramki;
  boolean right_pressed;
  boolean left_pressed;

  int polozone;

  /**
   * Any button other than the right one counts as left. Regions are tested in order: top bar (y <
   * 49), bottom bar (y > H - 72), left bar (x < 51), right bar (W - 81 < x < W - 11), otherwise
   * workspace, so corners belong to the top or bottom bar.
   */
  public void mousePressed(MouseEvent e)
  {
	// Wyliczenie, który przycisk naciśnięto
	right_pressed=(e.getModifiers()&e.BUTTON3_MASK) == e.BUTTON3_MASK;

	left_pressed=!right_pressed;
	bramki.kursor_x=e.getX();
	bramki.kursor_y=e.getY();

// Sprawdzaj co należy zrobić, w zależnosci od położenia myszy
if (bramki.kursor_y > 0 && bramki.kursor_y < bramki.WYS_GORNEGO_PASKA+SZER_BRAMKI/2)
{
	obsluga_gornego_paska();
}
else
if (bramki.kursor_y > bramki.WYS_APLETU-bramki.WYS_DOLNEGO_PASKA && bramki.kursor_y < bramki.WYS_APLETU)
{

	obsluga_dolnego_paska();
}
else
if (bramki.kursor_x > 0 && bramki.kursor_x < bramki.SZER_LEWEGO_PASKA+SZER_BRAMKI/2)
{

	obsluga_lewego_paska();
}
else
if (bramki.kursor_x > bramki.SZER_APLETU-bramki.SZER_PRAWEGO_PASKA-bramki.SZER_BARDZO_PRAWEGO_PASKA-SZER_BRAMKI/2-SZER_WYJSCIA/2 && bramki.kursor_x < bramki.SZER_APLETU-bramki.SZER_BARDZO_PRAWEGO_PASKA)
{
	obsluga_prawego_paska();
}
else
{
	obsluga_obszaru_roboczego();
}
// Repaints after every press so button images and mode changes show.
bramki.P.repaint();

  }

  /**
   * A release finishes at most one thing, in priority order: a drag, a held reset, or a held
   * preset button. Preset buttons clear the board with obsluga_reseta and then load their preset,
   * wherever the mouse is released.
   */
  public void mouseReleased(MouseEvent e)
  {
	bramki.kursor_x=e.getX();
	bramki.kursor_y=e.getY();

	if (bramki.flaga_przenoszenia_bramki>-1) koniec_przenoszenia_bramki();
	else
	if(bramki.nr_resetu==bramki.RESET_DOWN)
	{
	  bramki.nr_resetu=bramki.RESET_UP;
	  obsluga_reseta();
	}
	else
	if(bramki.nr_przycisku1==bramki.PRZYCISK1_DOWN)
	{
	  bramki.nr_przycisku1=bramki.PRZYCISK1_UP;
	  obsluga_reseta();
	  // Button 1 loads preset 0; buttons 2 to 6 load presets 1 to 5.
	  bramki.uklad(0);
	}
	else
	if(bramki.nr_przycisku2==bramki.PRZYCISK2_DOWN)
	{
	  bramki.nr_przycisku2=bramki.PRZYCISK2_UP;
	  obsluga_reseta();
	  bramki.uklad(1);
	}
	else
	if(bramki.nr_przycisku3==bramki.PRZYCISK3_DOWN)
	{
	  bramki.nr_przycisku3=bramki.PRZYCISK3_UP;
	  obsluga_reseta();
	  bramki.uklad(2);
	}
	else
	if(bramki.nr_przycisku4==bramki.PRZYCISK4_DOWN)
	{
	  bramki.nr_przycisku4=bramki.PRZYCISK4_UP;
	  obsluga_reseta();
	  bramki.uklad(3);
	}
	else
	if(bramki.nr_przycisku5==bramki.PRZYCISK5_DOWN)
	{
	  bramki.nr_przycisku5=bramki.PRZYCISK5_UP;
	  obsluga_reseta();
	  bramki.uklad(4);
	}
	else
	if(bramki.nr_przycisku6==bramki.PRZYCISK6_DOWN)
	{
	  bramki.nr_przycisku6=bramki.PRZYCISK6_UP;
	  obsluga_reseta();
	  bramki.uklad(5);
	}
	else
	if(bramki.nr_przycisku7==bramki.PRZYCISK7_DOWN)
	{
	  // Button 7 only clears the board.
	  bramki.nr_przycisku7=bramki.PRZYCISK7_UP;
	  obsluga_reseta();
	}
	bramki.P.repaint();
  }

// CANCEL

  void cancel() {

	// Leaves every mode: removes the highlight from the selected top-bar gate, clears the
	// cable-start, cable-removal and drag flags, and hides the cursor. Called after each finished
	// action and on right clicks.
	if(bramki.numer_wybranej_bramki>=0)
	{
	  bramki.tablica_przesuniec[bramki.numer_wybranej_bramki]=0;
	}
	bramki.numer_wybranej_bramki=-1;
	bramki.flaga_poczatku_kabla=-1;
	bramki.flaga_poczatku_kabla_usuwanego=-1;
	bramki.flaga_przenoszenia_bramki=-1;

	bramki.numer_kursora=bramki.KURSOR_BRAK;

	}

// DOLNY PASEK

  void obsluga_dolnego_paska() {


	// Jeśli to przycisk układu
	if (bramki.kursor_x > bramki.przycisk_uk1_x && bramki.kursor_x < bramki.przycisk_uk1_x+bramki.SZER_PRZYCISKU_UKLADU &&
		bramki.kursor_y > bramki.przycisk_uk1_y && bramki.kursor_y < bramki.przycisk_uk1_y+bramki.WYS_PRZYCISKU_UKLADU) {
	  // Wciśnięcie przycisku układu
	  bramki.nr_przycisku1=bramki.PRZYCISK1_DOWN;
	}
	else
	if (bramki.kursor_x > bramki.przycisk_uk2_x && bramki.kursor_x < bramki.przycisk_uk2_x+bramki.SZER_PRZYCISKU_UKLADU &&
		bramki.kursor_y > bramki.przycisk_uk2_y && bramki.kursor_y < bramki.przycisk_uk2_y+bramki.WYS_PRZYCISKU_UKLADU) {
	  // A press only switches the image to its down state; the preset loads in mouseReleased. The
	  // bounds are strict, so border pixels do not count.
	  bramki.nr_przycisku2=bramki.PRZYCISK2_DOWN;
	}
	else
	if (bramki.kursor_x > bramki.przycisk_uk3_x && bramki.kursor_x < bramki.przycisk_uk3_x+bramki.SZER_PRZYCISKU_UKLADU &&
		bramki.kursor_y > bramki.przycisk_uk3_y && bramki.kursor_y < bramki.przycisk_uk3_y+bramki.WYS_PRZYCISKU_UKLADU) {
	  bramki.nr_przycisku3=bramki.PRZYCISK3_DOWN;
	}
	else
	if (bramki.kursor_x > bramki.przycisk_uk4_x && bramki.kursor_x < bramki.przycisk_uk4_x+bramki.SZER_PRZYCISKU_UKLADU &&
		bramki.kursor_y > bramki.przycisk_uk4_y && bramki.kursor_y < bramki.przycisk_uk4_y+bramki.WYS_PRZYCISKU_UKLADU) {
	  bramki.nr_przycisku4=bramki.PRZYCISK4_DOWN;
	}
	else
	if (bramki.kursor_x > bramki.przycisk_uk5_x && bramki.kursor_x < bramki.przycisk_uk5_x+bramki.SZER_PRZYCISKU_UKLADU &&
		bramki.kursor_y > bramki.przycisk_uk5_y && bramki.kursor_y < bramki.przycisk_uk5_y+bramki.WYS_PRZYCISKU_UKLADU) {
	  bramki.nr_przycisku5=bramki.PRZYCISK5_DOWN;
	}
	else
	if (bramki.kursor_x > bramki.przycisk_uk6_x && bramki.kursor_x < bramki.przycisk_uk6_x+bramki.SZER_PRZYCISKU_UKLADU &&
		bramki.kursor_y > bramki.przycisk_uk6_y && bramki.kursor_y < bramki.przycisk_uk6_y+bramki.WYS_PRZYCISKU_UKLADU) {
	  bramki.nr_przycisku6=bramki.PRZYCISK6_DOWN;
	}
  }

// GORNY PASEK

  void obsluga_gornego_paska() {

	// Kliknięcie w pasku anuluje bieżącą operację
	int wybrana=bramki.numer_wybranej_bramki;
	// The earlier selection is saved because cancel clears it; clicking the already selected gate
	// then leaves nothing selected.
	cancel();

	// Tylko lewy przycisk, gdy nie trwa łączenie ani usuwanie kabla
if (!right_pressed && bramki.flaga_poczatku_kabla<0 && bramki.flaga_poczatku_kabla_usuwanego<0)
	{
	// Jeśli to przycisk reset
	if (bramki.kursor_x > bramki.przycisk_reset_x && bramki.kursor_x < bramki.przycisk_reset_x+bramki.SZER_RESETA &&
		bramki.kursor_y > bramki.przycisk_reset_y && bramki.kursor_y < bramki.przycisk_reset_y+bramki.WYS_RESETA) {
	  // The reset acts on release.
	  bramki.nr_resetu=bramki.RESET_DOWN;
	}
	// Jeśli nie to może to być jeden z przycisków Górnego paska
	else {
		for (bramki.j=0; bramki.j<bramki.ILOSC_ZEWNETRZNYCH;bramki.j++)
		{
			// Gate button j spans x from 53 + (j+1)*34 + 2j to 53 + (j+2)*34 + 2(j+1); j = 1 gives
			// 123..159.
			if (bramki.kursor_x > bramki.ODSTEP_POZIOMY_BATONOW+(bramki.j+1)*bramki.SZER_BATONA+bramki.j*2 && bramki.kursor_x <bramki.ODSTEP_POZIOMY_BATONOW+(bramki.j+2)*bramki.SZER_BATONA+(bramki.j+1)*2)
			{
			  // Ukrywanie bramki
			  if (wybrana==bramki.j) {
				cancel();
			  }
			  else
			  {
				if(bramki.numer_wybranej_bramki >= 0)
				{
				  bramki.tablica_przesuniec[bramki.numer_wybranej_bramki]=0;
				}
				// Zaznacz wybraną bramkę
				bramki.tablica_przesuniec[bramki.j]=2;
				// Selecting gate j highlights it (image offset 2) and makes j both the kind to
				// place and the cursor image; setting the shared counter j to 8 ends the loop.
				bramki.numer_wybranej_bramki=bramki.j;
				bramki.numer_kursora=bramki.j;
				bramki.j=bramki.ILOSC_ZEWNETRZNYCH;
			  }
			}
		}
	  }
	}
  }

// LEWY PASEK

  void obsluga_lewego_paska() {



	if (right_pressed) {
	  if (bramki.numer_kursora!=bramki.KURSOR_BRAK) {
		cancel();
	  }
	  else {
		bramki.kontekst=bramki.getElement(bramki.kursor_x, bramki.kursor_y);

		bramki.numer_kursora=bramki.KURSOR_BRAK;
		// Only the sixteen input and lamp indices open popup_we; kontekst/2 gives the pair index,
		// e.g. element 5 belongs to pair 2.
		if (bramki.kontekst>-1 && bramki.kontekst<bramki.ILOSC_ZEWNETRZNYCH*2) {
		  if(bramki.tablica_obiektow[bramki.kontekst].ileWyjsc >=
			 bramki.tablica_obiektow[bramki.kontekst].maxWy)
		  {
			// Connect is offered only while the element has fewer outputs than maxWy, and removal
			// only while it has at least one output.
			bramki.popup_we_item1.setEnabled(false);
		  }
		  else {
			bramki.popup_we_item1.setEnabled(true);
		  }
		  if(bramki.tablica_obiektow[bramki.kontekst].ileWyjsc==0)
		  {
			bramki.popup_we_item2.setEnabled(false);
		  }
		  else {
			bramki.popup_we_item2.setEnabled(true);
		  }

		  // Both oscillator items are removed and the matching one is added back at the end, so
		  // the menu offers oscyl1 (switch off) when the pair already oscillates.
		  bramki.popup_we.remove(bramki.oscyl);
		  bramki.popup_we.remove(bramki.oscyl1);
		  if (bramki.oscylator[bramki.kontekst/2])
		  {
			bramki.popup_we.add(bramki.oscyl1);
		  }
		  else
		  {
			bramki.popup_we.add(bramki.oscyl);
		  }
		  // Pokaż menu
		  bramki.popup_we.show(bramki.kursor_x, bramki.kursor_y);
		}
	  }

	}
	else {
	  // Jeśli widoczny jest kursor, to go chowa
	  if (bramki.numer_kursora!=bramki.KURSOR_BRAK) {
			// cancel hides the cursor, so the check below then passes too: a left click here both
			// ends the current mode and toggles the nearest input.
			cancel();
		  }
	  // Przełączanie stanu baterii
	  if (bramki.numer_kursora==bramki.KURSOR_BRAK) {
		int d=bramki.getElement(bramki.kursor_x, bramki.kursor_y);
		if (d<0) return;
		// Only inputs toggle, between kind 8 (low) and 10 (high); lamps and clicks on nothing are
		// ignored.
		if (bramki.rodzaj[d]==8) {
		  bramki.rodzaj[d]=10;
		  bramki.tablica_obiektow[d].ustaw(Element.H);
		}
		else if(bramki.rodzaj[d]==10) {
		  bramki.rodzaj[d]=8;
		  bramki.tablica_obiektow[d].ustaw(Element.L);
		}
	  }
	}


  }

// PRAWY PASEK

  void obsluga_prawego_paska() {


	// Right clicks on the right bar only cancel; left clicks here can only finish a cable
	// connection or removal, which is how lamps are picked as cable ends.
	if(right_pressed) {
	  if (bramki.numer_kursora!=bramki.KURSOR_BRAK) {
		cancel();
	}
  }
  else {
	if(bramki.flaga_poczatku_kabla > -1) polozenie_kabla();
	else
	if(bramki.flaga_poczatku_kabla_usuwanego>-1) usuwanie_kabla();
  }
  }

// OBSZAR ROBOCZY

  void obsluga_obszaru_roboczego() {



	// A right click with a cursor shown cancels; otherwise it opens the workspace menu for the
	// nearest element. Left clicks go, in order, to placing the selected gate, finishing a cable,
	// removing a cable, or starting a drag.
	if (right_pressed) {
	  // Prawy przycisk chowa kursor, jeśli jest widoczny
	  if (bramki.numer_kursora!=bramki.KURSOR_BRAK) {
		cancel();
	}
	 else {

		bramki.kontekst=bramki.getElement(bramki.kursor_x, bramki.kursor_y);

		bramki.numer_kursora=bramki.KURSOR_BRAK;

		if (bramki.kontekst >-1) {

		// Jeśli bramka ma max połączeń już wyprowadzonych, to wyłącz opcję wyprowadzenia połączenia
		  if(bramki.tablica_obiektow[bramki.kontekst].ileWyjsc
		 < bramki.tablica_obiektow[bramki.kontekst].maxWy)
		 {
			// Connect is enabled only if the element can take another output and its total of
			// inputs and outputs is still below Element.maxPolaczen.
			if( bramki.tablica_obiektow[bramki.kontekst].ileWejsc +
				bramki.tablica_obiektow[bramki.kontekst].ileWyjsc < Element.maxPolaczen ) bramki.popup_item1.setEnabled(true);
			else bramki.popup_item1.setEnabled(false);

		  }
		  else {
			// Nie można dodać więcej połączeń wychodzących
			bramki.popup_item1.setEnabled(false);

		  }

		  // Removal is enabled while the element has outputs or node-neighbour outputs.
		  if(bramki.tablica_obiektow[bramki.kontekst].ileWyjsc==0 && bramki.tablica_obiektow[bramki.kontekst].ileSasiadowWy==0)
		  {
			bramki.popup_item2.setEnabled(false);
		  }
		  else {
			bramki.popup_item2.setEnabled(true);
		  }
		  // Pokaz popup

		  bramki.popup.show(bramki.kursor_x, bramki.kursor_y);

		}
	 }

	}
	else
	// Ustawianie bramki
	 if (bramki.numer_wybranej_bramki>-1) ukladanie_wybranego_elementu();
	else
	// Tworzenie połączenia
	if(bramki.flaga_poczatku_kabla > -1) polozenie_kabla();
	else
	// Usuwanie połączenia
	if(bramki.flaga_poczatku_kabla_usuwanego>-1) usuwanie_kabla();
	else
	// Przesuwanie bramki
	przesuwanie_bramek();
  }

// UKLADANIE WYBRANEGO ELEMENTU

  void ukladanie_wybranego_elementu() {
	// Places the selected gate when there is room under MAX_ELEMENTOW, no element center is within
	// about 21 px (getElement misses), the click is inside the workspace (y between 51 and H - 87,
	// x between 51 and W - 51) and the cursor is visible. The selection stays active, so repeated
	// clicks place more copies.
	if (bramki.aktualna_ilosc<bramki.MAX_ELEMENTOW) {
	 // Sprawdzenie, czy nie zachodzi na inny element i czy mieści się w obszarze roboczym

	  if (bramki.getElement(bramki.kursor_x, bramki.kursor_y) <0
		  && bramki.kursor_y > bramki.WYS_GORNEGO_PASKA+SZER_BRAMKI/2+2 && bramki.kursor_y < bramki.WYS_APLETU-bramki.WYS_DOLNEGO_PASKA-SZER_BRAMKI/2-2
		  && bramki.kursor_x > bramki.SZER_LEWEGO_PASKA+SZER_BRAMKI/2 && bramki.kursor_x < bramki.SZER_APLETU-bramki.SZER_PRAWEGO_PASKA-SZER_BRAMKI/2
		  && bramki.widac_kursor) {
		// Wstaw na tablicę odpowiedni element
		   bramki.tablica_elementow[bramki.aktualna_ilosc][0]=bramki.kursor_x/GRID*GRID;
		   // Coordinates snap down to the 6 px grid: x = 203 becomes 198.
		   bramki.tablica_elementow[bramki.aktualna_ilosc][1]=bramki.kursor_y/GRID*GRID;
		  // Zapisuj rodzaj układanej bramki
		   bramki.rodzaj[bramki.aktualna_ilosc]=bramki.numer_wybranej_bramki;
		   polozone=1;

		   // Teraz stwórz obiekt odpowiedzialny za obsługe logiki
		   switch(bramki.numer_wybranej_bramki)
		   {
			// The kind number picks the logic class; 8 and 9 create an input or a lamp object, the
			// same types init places at indices 0..15.
			case 0:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new And();
			break;
			case 1:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Or();
			break;
			case 2:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Not();
			break;
			case 3:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Nand();
			break;
			case 4:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Nor();
			break;
			case 5:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Xor();
			break;
			case 6:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Xnor();
			break;
			case WEZEL:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Wezel();
			break;
			case 8:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Wejscie(Element.L);
			break;
			case 9:
			bramki.tablica_obiektow[bramki.aktualna_ilosc]=new Lampka();
			break;
		   }
		   // The count rises only after all three arrays hold the new element.
		   bramki.aktualna_ilosc++;
		  }
	}
  }

// PRZESUWANIE BRAMEK

  void przesuwanie_bramek() {
	// Starts a drag of the nearest element: its kind becomes the cursor image, and odrysuj hides
	// the element and its cables until koniec_przenoszenia_bramki drops it.
	int element=bramki.getElement(bramki.kursor_x, bramki.kursor_y);
	if (element>-1) {
	  bramki.numer_kursora=bramki.rodzaj[element];
	  bramki.flaga_przenoszenia_bramki=element;
	}
  }

// POLOZENIE KABLA

  void polozenie_kabla() {


	// Completes a cable from flaga_poczatku_kabla to the clicked element b, refusing a link to
	// itself and pairs already linked as node neighbours in either direction.
	boolean sasiad=false;
	// Sprawdź, czy kliknięto na bramkę
	int b=bramki.getElement(bramki.kursor_x, bramki.kursor_y);


	// Sprawdzanie, czy elementy nie są już sąsiadami
	for(int k=0;b>-1 && k<bramki.tablica_obiektow[bramki.flaga_poczatku_kabla].ileSasiadow; k++) {
	  // A neighbour match ends the loop early by setting k to the count.
	  if (bramki.tablica_obiektow[bramki.flaga_poczatku_kabla].sasiad[k]==bramki.tablica_obiektow[b]) {
		k=bramki.tablica_obiektow[bramki.flaga_poczatku_kabla].ileSasiadow;
		sasiad=true;
	  }
	}
	if (!sasiad && b>-1) {
	for(int k=0;k<bramki.tablica_obiektow[b].ileSasiadow; k++) {
	  if (bramki.tablica_obiektow[b].sasiad[k]==bramki.tablica_obiektow[bramki.flaga_poczatku_kabla]) {
		k=bramki.tablica_obiektow[b].ileSasiadow;
		sasiad=true;
	  }
	}
	}
	// Jeśli to nie ta sama bramka, to połącz
		if (b>-1 && bramki.flaga_poczatku_kabla!=b && !sasiad) {


		// Only a result above 0 counts as accepted; then the source gains an output and the pair
		// is appended. When both ends are nodes, the source also records the target as its
		// neighbour, which usuwanie_kabla later uses to find the cable's direction.
		bramki.wynik_dodania=bramki.tablica_obiektow[b].dodajWejscie(bramki.tablica_obiektow[bramki.flaga_poczatku_kabla]);
		// Czy wejście zostało przyjęte
		if(bramki.wynik_dodania>0) {

		  bramki.tablica_obiektow[bramki.flaga_poczatku_kabla].dodajWyjscie();
			 bramki.tablica_polaczen[bramki.ilosc_polaczen][0]=bramki.flaga_poczatku_kabla;
			 bramki.tablica_polaczen[bramki.ilosc_polaczen][1]=b;
		  bramki.ilosc_polaczen++;
		  // Połączenie dwóch węzłów - zapamiętaj sąsiada
		  if (bramki.rodzaj[b]==bramki.WEZEL && bramki.rodzaj[bramki.flaga_poczatku_kabla]==bramki.WEZEL)
		  bramki.wynik_dodania=bramki.tablica_obiektow[bramki.flaga_poczatku_kabla].dodajSasiada(bramki.tablica_obiektow[b]);

			 // The mode ends only after a cable is added; a refused click keeps the cross cursor
			 // for another try.
			 cancel();
		}

	}

  }

// USUWANIE KABLA

  void usuwanie_kabla() {


	// Removes the cable between the element whose menu was used and the clicked element b.
	boolean sasiad=false;

	int b=bramki.getElement(bramki.kursor_x, bramki.kursor_y);

	if (b>-1 && bramki.flaga_poczatku_kabla_usuwanego!=b) {
	 // Sprawdzenie, czy przypadkiem nie są 2 trójniki
	  for(int k=0; k<bramki.tablica_obiektow[b].ileSasiadow; k++) {
		// If b lists the starting element as a neighbour, the node-to-node cable was made from b,
		// so it is stored as (b, start) and removed in that order; otherwise it is looked up as
		// (start, b).
		if (bramki.tablica_obiektow[b].sasiad[k]==bramki.tablica_obiektow[bramki.flaga_poczatku_kabla_usuwanego]) {
		  sasiad=true;
		}
	  }
	  if(sasiad) {
		if(bramki.usun_kabel(b, bramki.flaga_poczatku_kabla_usuwanego)>-1)
		{
		  if(bramki.tablica_obiektow[b].ileSasiadow>0)
			bramki.tablica_obiektow[b].usunSasiada(bramki.tablica_obiektow[bramki.flaga_poczatku_kabla_usuwanego]);

		  // The mode ends only when a cable was found and removed.
		  cancel();
		}
	  }
	  else {
		if(bramki.usun_kabel(bramki.flaga_poczatku_kabla_usuwanego, b)>-1) {
		  if(bramki.tablica_obiektow[bramki.flaga_poczatku_kabla_usuwanego].ileSasiadow>0)
			bramki.tablica_obiektow[bramki.flaga_poczatku_kabla_usuwanego].usunSasiada(bramki.tablica_obiektow[b]);

		  cancel();
		}
	  }


	}

  }

// OBSLUGA RESETA

  void obsluga_reseta() {

  // Returns the board to its starting layout: every input low with its oscillator off, all cables
  // of inputs and lamps cleared, gate slots from 16 on released, and no cables. Uses the shared
  // counter i.
  bramki.i=0;
  while(bramki.i<bramki.ILOSC_ZEWNETRZNYCH) {
	bramki.rodzaj[2*bramki.i]=8;
	bramki.tablica_obiektow[2*bramki.i].ustaw(Element.L);
	// Zerowanie informacji o oscylatorach
	bramki.oscylator[bramki.i]=false;
	bramki.i++;
  }

  bramki.i=0;
  while(bramki.i<bramki.ILOSC_ZEWNETRZNYCH) {
	bramki.tablica_obiektow[2*bramki.i].usunWyjscia();
	bramki.tablica_obiektow[2*bramki.i+1].usunWejscia();
	bramki.i++;
  }

  for(bramki.i=bramki.ILOSC_ZEWNETRZNYCH*2; bramki.i<bramki.aktualna_ilosc;bramki.i++)
  {
	bramki.tablica_obiektow[bramki.i]=null;
  }
  bramki.aktualna_ilosc=bramki.ILOSC_ZEWNETRZNYCH*2;
  bramki.ilosc_polaczen=0;
  // Schowaj kursor z układem itp.
  cancel();
  }

// KONIEC PRZENOSZENIA BRAMKI

  void koniec_przenoszenia_bramki() {

	// The drop is refused if another element's center lies within 20 px (13 + 2 + 5) of the mouse
	// on both axes, or if the mouse is outside the workspace bounds used for placing. cancel runs
	// either way, so the element reappears at its new or old place, with its cables still attached
	// by index.
	int nie_wstawiac=-1;
	for(int k=0;k<bramki.aktualna_ilosc;k++) {
	  // Sprawdzanie, czy nie ma innego elementu bardzo blisko
	  if (bramki.kursor_x > bramki.tablica_elementow[k][0]-SZER_BRAMKI/2-2-5 && bramki.kursor_x < bramki.tablica_elementow[k][0]+SZER_BRAMKI/2+2+5 && bramki.kursor_y > bramki.tablica_elementow[k][1]-SZER_BRAMKI/2-2-5 && bramki.kursor_y < bramki.tablica_elementow[k][1]+SZER_BRAMKI/2+2+5 && k!=bramki.flaga_przenoszenia_bramki) {
		nie_wstawiac=k;
		// Setting k past the end stops the scan at the first element in the way.
		k=bramki.aktualna_ilosc;
	  }
	}
	if (nie_wstawiac<0 && bramki.kursor_y > bramki.WYS_GORNEGO_PASKA+SZER_BRAMKI/2+2 && bramki.kursor_y < bramki.WYS_APLETU-bramki.WYS_DOLNEGO_PASKA-SZER_BRAMKI/2-2 && bramki.kursor_x > bramki.SZER_LEWEGO_PASKA+SZER_BRAMKI/2 && bramki.kursor_x < bramki.SZER_APLETU-bramki.SZER_PRAWEGO_PASKA-SZER_BRAMKI/2 && bramki.widac_kursor) {
	  // Snapped to the 6 px grid, as for a fresh placement.
	  bramki.tablica_elementow[bramki.flaga_przenoszenia_bramki][0]=bramki.kursor_x/GRID*GRID;
	  bramki.tablica_elementow[bramki.flaga_przenoszenia_bramki][1]=bramki.kursor_y/GRID*GRID;
	}
	cancel();

  }

  MyMouseAdapter(Bramki b) {
	bramki=b;
	right_pressed=false;
	left_pressed=false;
  }
}


/**
 * Tracks the mouse on every move or drag and redraws only the rectangle the floating cursor leaves
 * and enters.
 */
static class MyMotionAdapter extends MouseMotionAdapter {

  private Bramki bramki;
  boolean bylo_widac;
  public void mouseMoved(MouseEvent e)
  {

	obsluga_kursora(e);
  }

  public void mouseDragged(MouseEvent e)
  {

	obsluga_kursora(e);
  }

  void obsluga_kursora(MouseEvent e)
  {

	// Visibility before this event is compared with the new visibility to decide whether a redraw
	// is needed.
	bylo_widac=bramki.widac_kursor;
	bramki.kursor_x=e.getX();
	// The cursor is visible when y is between 66 and H - 102 and x is at most W - 37, and x must
	// also lie between 81 and W - 92 unless a cable end is being chosen (cursor 8 or 9).
	bramki.kursor_y=e.getY();

		   // Czy kursor może być widoczny
		  if (bramki.kursor_y >= (bramki.WYS_GORNEGO_PASKA+SZER_BRAMKI+GRID/2+1)*GRID/GRID && bramki.kursor_y <= (bramki.WYS_APLETU-bramki.WYS_DOLNEGO_PASKA-SZER_BRAMKI-GRID/2-1)*GRID/GRID &&
			  (bramki.kursor_x >= (bramki.SZER_LEWEGO_PASKA+SZER_BRAMKI+GRID/2+1+SZER_BRAMKI/2)*GRID/GRID  && bramki.kursor_x <= (bramki.SZER_APLETU-bramki.SZER_BARDZO_PRAWEGO_PASKA-bramki.SZER_PRAWEGO_PASKA-SZER_BRAMKI-GRID/2-1-SZER_BRAMKI/2)*GRID/GRID
			  || bramki.numer_kursora==bramki.KURSOR_KRZYZYK || bramki.numer_kursora==bramki.KURSOR_USUWANIE )
			  &&   bramki.kursor_x <= bramki.SZER_APLETU-bramki.SZER_BARDZO_PRAWEGO_PASKA-SZER_BRAMKI )
				bramki.widac_kursor=true;
		  else bramki.widac_kursor=false;
	// The three listed cases cover every combination except hidden-before-and-after, so with a
	// cursor selected this redraws unless the cursor stays hidden.
	if(bramki.numer_kursora!=bramki.KURSOR_BRAK && (
	  (bramki.widac_kursor && !bylo_widac)  ||  // Jest, a nie było
	  (!bramki.widac_kursor && bylo_widac)  ||  // Zniknęło
	  (bramki.widac_kursor && bylo_widac) // Nadal widoczny
	  )) {

				// Odnawianie tła w tym fragmencie
				int x1=Math.min(bramki.P.bramka_x,bramki.kursor_x)-5;
				// The rectangle spans the previous cursor spot (bramka_x, bramka_y) and the new
				// one, padded by 5 and widened by the cursor size: moving from (100, 100) to (110,
				// 95) gives a 46 by 41 area at (82, 77).
				int y1=Math.min(bramki.P.bramka_y,bramki.kursor_y)-5;
				int x2=Math.max(bramki.P.bramka_x,bramki.kursor_x)+5;
				int y2=Math.max(bramki.P.bramka_y,bramki.kursor_y)+5;

				// The background is restored over that rectangle before anything is drawn on it.
				bramki.P.update_tlo(x1-SZER_KURSORA/2,y1-WYS_KURSORA/2,SZER_KURSORA+x2-x1,SZER_KURSORA+y2-y1);
			if (bramki.odmal) {
				// Away from the bars only elements, cables and the cursor are redrawn; near a bar
				// the whole panel is repainted so the bar images are restored too.
				if (x1 > bramki.SZER_LEWEGO_PASKA+SZER_KURSORA && x2 < bramki.SZER_APLETU-bramki.SZER_BARDZO_PRAWEGO_PASKA-bramki.SZER_PRAWEGO_PASKA-SZER_KURSORA && y1 > bramki.WYS_GORNEGO_PASKA+SZER_KURSORA && y2 < bramki.WYS_APLETU-bramki.WYS_DOLNEGO_PASKA-SZER_KURSORA)
				{
				// Kursor w obszarze roboczym - rysuj tylko elementy
				bramki.odrysuj(bramki.P.grap);
			}
				// W pobliżu pasków - odrysuj cały panel
				else bramki.P.paint(bramki.P.grap);
			}
				// Copies just that rectangle from the buffer to the screen.
				bramki.P.grap_2_g(x1-SZER_KURSORA/2,y1-WYS_KURSORA/2,SZER_KURSORA+x2-x1,SZER_KURSORA+y2-y1);

			  // Remembered so the next event can erase the cursor at this spot.
			  bramki.P.bramka_x=bramki.kursor_x;
			  bramki.P.bramka_y=bramki.kursor_y;

			// Przywróć pełny obszar rysowania
				 Dimension d=bramki.P.getSize();
				 // The buffer's clip is reset to the whole panel for later drawing.
				 bramki.P.grap.setClip(0,0,d.width,d.height);
	}

  }

  MyMotionAdapter(Bramki b)
  {
	bramki=b;
  }
}



// MENU

class MyItemListener implements ItemListener
{
  /**
   * Flips the oscillator flag of pair kontekst/2 and then clears kontekst.
   */
  public void itemStateChanged(ItemEvent e)
  {
	oscylator[kontekst/2] =!oscylator[kontekst/2];
	kontekst=-1;
  }
}
class MyActionListener implements ActionListener
{
  /**
   * Every menu action applies to kontekst, the element under the right click, and kontekst is
   * cleared afterwards.
   */
  public void actionPerformed(ActionEvent e)
  {
	if(e.getSource()==popup_item1 || e.getSource()==popup_we_item1) {

		  // Capacity is checked again before cable mode starts; if the check fails, the menu
		  // choice does nothing.
		  if( tablica_obiektow[kontekst].ileWyjsc <
			  tablica_obiektow[kontekst].maxWy &&
			  tablica_obiektow[kontekst].ileWejsc +
				tablica_obiektow[kontekst].ileWyjsc < Element.maxPolaczen) {

		// The cross cursor shows that the next left click picks the cable's target.
		flaga_poczatku_kabla=kontekst;
		numer_kursora=KURSOR_KRZYZYK;

	  }
	}
	else

	if(e.getSource()==popup_item2 || e.getSource()==popup_we_item2) {

		  // Removal mode: the next left click picks the far end of the cable to remove.
		  flaga_poczatku_kabla_usuwanego=kontekst;
		  numer_kursora=KURSOR_USUWANIE;



	}
	else
	if (e.getSource()==popup_item3) usun_bramke(kontekst);
	else
	if (e.getSource()==oscyl || e.getSource()==oscyl1) oscylator[kontekst/2]=!oscylator[kontekst/2];

	kontekst=-1;

  }
}

/**
 * Panel that draws the whole board; bramka_x and bramka_y hold the cursor position the motion
 * handler drew last.
 */
static class naszPanel extends Panel_moj {

  private Bramki bramki;

	int bramka_x,bramka_y;

// PAINT
	public void paint(Graphics g) {
		// Limits drawing to the applet's size.
		g.setClip(0,0,bramki.SZER_APLETU,bramki.WYS_APLETU);
		// Baterie na górnym pasku
		for(bramki.i=0; bramki.i<bramki.ILOSC_ZEWNETRZNYCH; bramki.i++)
		{
			// Top-bar gate button i uses image i*3 plus its offset: 0 normally, 2 when selected.
			g.drawImage(bramki.bramki[bramki.i*3+bramki.tablica_przesuniec[bramki.i]], bramki.ODSTEP_POZIOMY_BATONOW+(bramki.i+1)*bramki.SZER_BATONA+bramki.i*2, bramki.ODSTEP_PIONOWY_BATONOW, this);
		}
		// Reset and the six preset buttons are drawn with whichever image index their state holds.
		g.drawImage(bramki.przyciski[bramki.nr_resetu],bramki.przycisk_reset_x, bramki.przycisk_reset_y, this);

		g.drawImage(bramki.przyciski[bramki.nr_przycisku1],bramki.przycisk_uk1_x, bramki.przycisk_uk1_y, this);
		g.drawImage(bramki.przyciski[bramki.nr_przycisku2],bramki.przycisk_uk2_x, bramki.przycisk_uk2_y, this);
		g.drawImage(bramki.przyciski[bramki.nr_przycisku3],bramki.przycisk_uk3_x, bramki.przycisk_uk3_y, this);

		g.drawImage(bramki.przyciski[bramki.nr_przycisku4],bramki.przycisk_uk4_x, bramki.przycisk_uk4_y, this);
		g.drawImage(bramki.przyciski[bramki.nr_przycisku5],bramki.przycisk_uk5_x, bramki.przycisk_uk5_y, this);
		g.drawImage(bramki.przyciski[bramki.nr_przycisku6],bramki.przycisk_uk6_x, bramki.przycisk_uk6_y, this);

		// Rysuj elementy i połączenia
		bramki.odrysuj(g);

			flush();


	}


	naszPanel (Bramki b) {
		bramki=b;
	}
}

}
