/**
 * Source input whose state is set from outside through the constructor or ustaw. stan() returns
 * that state unchanged and does not count toward the evaluation limit, and wyczysc puts it back to
 * Z.
 */
class Wejscie extends Element {

    public Wejscie() {
	maxWe = 0;
	maxWy = 1;
    }

    public Wejscie(int init) {
	stan = init;
	maxWe = 0;
	maxWy = 1;

    }

    public void ustaw(int st){
	stan=st;
    }
    
    public static final int szer = 30;
    public static final int wys = 30;

    public int stan() {
	return stan;
    }

    public void wyczysc() {
	super.wyczysc();
	stan=Z;
    }
    
}
