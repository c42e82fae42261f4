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
    
    /**
     * A Z input passes through as Z. With no input attached the slot reads 0, so the output is 1.
     */
    public int stan() {
	if(super.stan()==-1) stan=-1;
	else {
	    int stan1;
	    if(wejscie[0]!=null) stan1 = wejscie[0].stan();
	    else stan1 = 0;
	    if(stan1 == -1) stan = -1;
	    else if(stan1 == 1) stan = 0;
	    else stan = 1;
	}
	return stan;
    }
    
}
