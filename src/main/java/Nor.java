/**
 * Two-input NOR over Z, L and H. A missing input reads as L. Both inputs Z, or the evaluation
 * limit, give Z. An L paired with L or with Z gives H, and any H gives L.
 */
class Nor extends Element {

    public Nor() {
	maxWe = 2;
	przesuniecie = PRZES_OR;
	maxWy=1;
	przes_x=0;
    }

    public Nor(Element a, Element b) {
	super(a,b);
	maxWe = 2;
	maxWy=1;
    }

    public static final int szer = 30;
    public static final int wys = 30;

    public int stan() {
	if(super.stan()==Z) stan=Z;
	else {
	    int stan1,stan2;
	    if(wejscie[0]!=null) stan1 = wejscie[0].stan();
	    else stan1 = L;
	    if(wejscie[1]!=null) stan2 = wejscie[1].stan();
	    else stan2 = L;
	    if(stan1==Z && stan2 == Z) stan = Z;
	    else if(stan1 == L && stan2==L) stan = H;
	    else if((stan1 == Z && stan2 == L) || (stan1 == L && stan2 == Z)
		    || (stan1 == L && stan2 == L)) stan = H;
	    else stan = L;
	}
	return stan;
    }
    
}
