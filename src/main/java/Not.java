/**
 * Inverter: the evaluation limit or a Z input gives Z, H becomes L and L becomes H. A missing
 * input counts as L, so an unconnected Not gives H.
 */
class Not extends Element {
    
    public Not() {
	przesuniecie = PRZES_NOT;
	maxWe = 1;
	maxWy=1;
    }

    public Not(Element a) {
	super(a);
	przesuniecie = PRZES_NOT;
	maxWe = 1;
	maxWy=1;
    }
    
    public static final int szer = 30;
    public static final int wys = 30;
    
    public int stan() {
	if(super.stan()==Z) stan=Z;
	else {
	    int stan1;
	    if(wejscie[0]!=null) stan1 = wejscie[0].stan();
	    else stan1 = L;
	    if(stan1 == Z) stan = Z;
	    else if(stan1 == H) stan = L;
	    else stan = H;
	}
	return stan;
    }
    
}
