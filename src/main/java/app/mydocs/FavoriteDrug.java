/*
 * Holds one favourite drug as five immutable strings, taken in column order and stored as id,
 * title, body, subtitle and tail.
 */
package app.mydocs;

/**
 * One favourite drug row of FAV_DRUG: ID, NM, CO, DO, PR.
 */
public final class FavoriteDrug {
	public final String id;
	public final String title;
	public final String body;
	public final String subtitle;
	public final String tail;

	public FavoriteDrug(String id, String title, String body, String subtitle, String tail) {
		this.id = id;
		this.title = title;
		this.body = body;
		this.subtitle = subtitle;
		this.tail = tail;
	}
}
