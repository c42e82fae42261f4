class And extends Element {

    public And() {
	   maxWe = 2;
	   maxWy=1;
	   }
    public And(Element a, Element b) {
	super(a,b);
	   maxWe = 2;
	   maxWy=1;
	}
    
    public static final int szer = 30;
    public static final int wys = 30;

    /**
     * Z results only when both inputs read Z; one Z with any other value gives 0, e.g. Z and 1
     * give 0. An empty slot reads as 0.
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
	    else if(stan1 == 1 && stan2 == 1) stan = 1;
	    else stan = 0;
	}
	return stan;
    }
    
}
