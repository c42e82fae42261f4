/**
 * Output lamp with one input whose state is that input's state, or Z when it has no input. It does
 * not count toward the evaluation limit.
 */
class Lampka extends Element {

    public Lampka() {
	przesuniecie = PRZES_NOT;
	maxWe = 1;
	maxWy = 0;
    }

    public Lampka(Element a) {
	super(a);
	   przesuniecie = PRZES_NOT;
	maxWe = 1;
	maxWy = 0;
    }
    
    public static final int szer = 30;
    public static final int wys = 30;

    public int stan() {
	if(ileWejsc<1) stan=Z;
	else stan = wejscie[0].stan();
	return stan;
    }
    
}
