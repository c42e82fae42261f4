/**
 * Two-input NAND over Z, L and H. A missing input reads as L. Both inputs Z, or the evaluation
 * limit, give Z; both H give L; anything else gives H, so Z with L gives H.
 */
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

    public int stan() {
	if(super.stan()==Z) stan=Z;
	else {
	    int stan1,stan2;
	    if(wejscie[0]!=null) stan1 = wejscie[0].stan();
	    else stan1 = L;
	    if(wejscie[1]!=null) stan2 = wejscie[1].stan();
	    else stan2 = L;
	    if(stan1==Z && stan2 == Z) stan = Z;
	    else if(stan1 == H && stan2 == H) stan = L;
	    else stan = H;
	}
	return stan;
    }
    
}
