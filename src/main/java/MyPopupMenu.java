/*
 * AWT popup menu whose show(x, y) opens it over the stored Bramki component.
 */
import java.awt.PopupMenu;

class MyPopupMenu extends PopupMenu {

    Bramki b;

    public MyPopupMenu(String s,Bramki b){
	super(s);
	this.b=b;
    }

    public void show(int x,int y) {
	super.show(b,x,y); 
    }
    
}
