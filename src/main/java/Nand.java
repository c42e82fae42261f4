class Nand extends Element {

    public Nand() {
	   maxWe = 2;
	   maxWy=1;
	   }
    public Nand(Element a, Element b) {
	super(a,b);
	   maxWe = 2;
	   maxWy=1;
	}
    
    public static final int szer = 30;
    public static final int wys = 30;

    /**
     * Z only when both inputs read Z; otherwise 0 only for 1 and 1, so Z with 1 gives 1. Empty
     * slots read as 0.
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
	    else if(stan1 == 1 && stan2 == 1) stan = 0;
	    else stan = 1;
	}
	return stan;
    }
    
}
