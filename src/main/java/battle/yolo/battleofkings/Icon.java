/*
 * Holds the resource ids and price of one unit button and places its view once, at construction.
 */
package battle.yolo.battleofkings;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A unit button of the battle screen: the layout's ImageView xmlid, placed at x, y, with its
 * active and passive images and the price of its unit.
 */
public class Icon {
	private int xmlid, aktif, pasif, harga;

	public Icon(Context context, int xmlid, int[] gambar, int[] posisi, int harga) {
		this.xmlid = xmlid;
		this.aktif = gambar[0];
		this.pasif = gambar[1];
		this.harga = harga;
		// The context must be an Activity whose content view already holds xmlid. Only the ids are
		// kept, not this view.
		View view = ((Activity) context).findViewById(xmlid);
		// posisi holds x then y, as gambar holds the active then the passive image.
		view.setX(posisi[0]);
		view.setY(posisi[1]);
	}

	public int getHarga() {
		return harga;
	}

	public int getxmlid() {
		return xmlid;
	}

	public int getAktif() {
		return aktif;
	}

	public int getPasif() {
		return pasif;
	}
}
