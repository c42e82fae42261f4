/**
 * Background thread that works on the shared Bramki arrays. For each of the first wejscia inputs
 * marked in oscylator, it flips the kind stored at rodzaj[index*2] and sets the state of the
 * matching object. It then repaints and sleeps for speed milliseconds.
 */
class Pikus extends Thread {
     
    int wejscia;
    int index;
    Bramki b;
    int speed;

    public Pikus(int wejscia,Bramki b,int speed) {
	this.wejscia=wejscia;
	this.b=b;
	this.speed = speed;
    }

    // Toggles every oscillating input between kind 8 (low) and kind 10 (high).
    public void run(){
	while(true) {
	    index=0;
	    for(index=0;index<wejscia;index++){
		if(b.oscylator[index]==true) {
		    if(b.rodzaj[index*2]==8) {
			b.rodzaj[index*2]=10;
			b.tablica_obiektow[index*2].ustaw(Element.H);
		    } else if(b.rodzaj[index*2]==10) {
			b.rodzaj[index*2]=8;
			b.tablica_obiektow[index*2].ustaw(Element.L);
		    }
		}
	    }
	    b.repaint();
	    try{Thread.sleep(speed);}
	    catch(InterruptedException ie){}
	}
    }
    
}
