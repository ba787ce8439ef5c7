/*
 * Lets an item report and change whether it is marked as favoured.
 */
package de.gallenor.veed.entities;

public interface Favorite
{
	boolean isFavoured();
	void setFavoured(boolean favoured);
}
