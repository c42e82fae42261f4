import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class Panel_moj extends Panel {

    // Podkładka
    Image tlo;

    // Bufor poza ekranem, tak duży jak panel, i jego Graphics
    Image bufor;
    Graphics grap;

    /**
     * The panel gets its size only here (Bramki.paint), so the buffer is made here too, and
     * made again only when the size changes.
     */
    public void setBounds(int x,int y,int w,int h) {
	super.setBounds(x,y,w,h);
	if(bufor==null || bufor.getWidth(null)!=w || bufor.getHeight(null)!=h) {
	    bufor=createImage(w,h);
	    grap=bufor.getGraphics();
	}
    }

    // Odnawia tło w prostokącie bufora; clip grap zostaje na nim
    void update_tlo(int x,int y,int w,int h) {
	grap.setClip(x,y,w,h);
	grap.drawImage(tlo,0,0,this);
    }

    // Kopiuje prostokąt bufora na ekran
    void grap_2_g(int x,int y,int w,int h) {
	Graphics g=getGraphics();
	g.clipRect(x,y,w,h);
	g.drawImage(bufor,0,0,this);
	g.dispose();
    }

    // Cały bufor na ekran
    void flush() {
	grap_2_g(0,0,getWidth(),getHeight());
    }

    // repaint() rysuje całość w buforze; paint(grap) kończy się przez flush()
    public void update(Graphics g) {
	update_tlo(0,0,getWidth(),getHeight());
	paint(grap);
    }

}
