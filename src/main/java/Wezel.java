/**
 * Junction point that merges wire states and caches the result: once stanUstalony is set, stan()
 * returns the stored state until reset() clears the flag. At the evaluation limit, a cycle of two
 * or three input hops back to this node gives Z. Any H input wins, inputs that are all Z keep the
 * previous state, and the result is otherwise L, so inputs Z, L give L while Z, H give H.
 * Neighbours are read only when there are no inputs, and with neither the node is L. Each settled
 * result is saved in stanPoprz.
 */
class Wezel extends Element {

    public Wezel() {
	przesuniecie = PRZES_KROPKA;
    }

    public Wezel(Element a) {
	super(a);
	przesuniecie = PRZES_KROPKA;
   }

    public Wezel(Element a, Element b) {
	super(a,b);
	przesuniecie = PRZES_KROPKA;
    }

    public Wezel(Element a, Element b, Element c) {
	super(a,b,c);
	przesuniecie = PRZES_KROPKA;
    }

    
    public static final int szer = 5;
    public static final int wys = 5;

    // On hitting the evaluation limit, checks for a short loop back to this node;
    // otherwise takes the state from inputs, then neighbours, falling back to the previous state.
    public int stan() {
	int ileZ=0;
	int stanyWe[] = new int[wejscie.length];
	if(stanUstalony==false) {
	    if(super.stan()==Z) {
		for(int we=0;we<ileWejsc;we++) {
		    for(int wewe = 0;wewe<wejscie[we].ileWejsc;wewe++) {
			if(wejscie[we].wejscie[wewe]!=this) {
			    for(int wewewe=0;wewewe<wejscie[we].wejscie[wewe].ileWejsc;wewewe++) {
				if(wejscie[we].wejscie[wewe].wejscie[wewewe]==this) {
				    stan = Z;
				    stanUstalony=true;
				    wewewe=wejscie[we].wejscie[wewe].ileWejsc;
				}
			    }
			} else {
			    stan = Z;
			    stanUstalony=true;
			    wewe=wejscie[we].ileWejsc;
			}
			if(stanUstalony)wewe=wejscie[we].ileWejsc;
		    }
		    if(stanUstalony)we=ileWejsc;
		}
		if(stanUstalony==false) {
		    stan = stanPoprz;
		    stanUstalony=true;
		}
	    }
	    if(ileWejsc>0 && stanUstalony==false) {
		ileZ=0;
		for(int we=0;we<ileWejsc;we++) {
		    if(wejscie[we]!=null) stanyWe[we] = wejscie[we].stan();
		    else stanyWe[we] = L;
		    if(stanyWe[we]==Z) ileZ++;
		    else if(stanyWe[we]==H) { 
			stan=H;
			stanUstalony=true;
			we=ileWejsc;
		    } else {
			    stan = L;
			    stanUstalony=true;
		    }
		}
		if(ileZ==ileWejsc) {
		    stan = stanPoprz;
		    stanUstalony=true;
		}
	    }
	    if(stanUstalony==false) {
		if(ileSasiadow<1) stan = L;
		else if(ileSasiadow>0) {
		    for(int sas=0;sas<ileSasiadow;sas++) {
			if(sasiad[sas]!=null) stanyWe[sas] = sasiad[sas].stan();
			else stanyWe[sas] = L;
			if(stanyWe[sas]==Z) ileZ++;
			else if(stanyWe[sas]==H) { 
			    stan=H;
			    stanUstalony=true;
			    sas=ileSasiadow;
			} else {
			    stan = L;
			    stanUstalony=true;
			}
		    }
		    if(ileZ==ileSasiadow) {
			stan = stanPoprz;
			stanUstalony=true;
		    }
		}
	    }
	}
	if(stanUstalony) stanPoprz = stan;
	return stan;
    }

}
