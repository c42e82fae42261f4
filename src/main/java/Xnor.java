/**
 * Two-input XNOR over Z, L and H. A missing input counts as L. A Z on either input, or the
 * evaluation limit, gives Z; equal inputs give H and differing inputs give L.
 */
class Xnor extends Element {

    public Xnor() {
	maxWe = 2;
	maxWy=1;
	przesuniecie = PRZES_OR;
	przes_x=0;
    }

    public Xnor(Element a, Element b) {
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
	    if(stan1==Z || stan2 == Z) stan = Z;
	    else if((stan1 == L && stan2 == L) || (stan1 == H && stan2 == H)) stan = H;
	    else stan = L;
	}
	return stan;
    }
    
}
