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

    /**
     * Z only when both inputs read Z. 0 and 0, or Z with 0, give 1; any 1 gives 0. An empty
     * wejscie slot reads as 0.
     */
    public int stan() {
	if(super.stan()==-1) stan=-1;
	else {
	    int stan1,stan2;
	    if(wejscie[0]!=null) stan1 = wejscie[0].stan();
	    else stan1 = 0;
	    if(wejscie[1]!=null) stan2 = wejscie[1].stan();
	    else stan2 = 0;
	    if(stan1==-1 && stan2 == -1) stan = -1;
	    else if(stan1 == 0 && stan2==0) stan = 1;
	    else if((stan1 == -1 && stan2 == 0) || (stan1 == 0 && stan2 == -1)
		    || (stan1 == 0 && stan2 == 0)) stan = 1;
	    else stan = 0;
	}
	return stan;
    }
    
}
