package de.gallenor.veed.entities;

/**
 *	Interface for objects identifiable through an id and name and comparable.
 */
public interface IdentifiableAndComparableObject extends Comparable<IdentifiableAndComparableObject>
{
	public int getId();
	public String getName();
	public String getNameWithIdentifier();
	int SYNONYM_PARTIAL_MATCH = 10;
	int PARTIAL_MATCH = 50;
	int COMPLETE_PART_MATCH = 1000;
	/**
	 * Works out to 100; FULL_MATCH below works out to 8000.
	 */
	int PARTIAL_MATCH_START = PARTIAL_MATCH * 2;
	int FULL_MATCH = COMPLETE_PART_MATCH * 8;
	int COMPLETE_MATCH = 10000;

	/**
	 * Interface fields are implicitly static final, so this is a shared constant 0, not a
	 * per-object score; implementers keep their own score for getScore and setScore.
	 */
	int matchScore = 0;

	String getUniversityName();
	/**
	 * Returns the computed match score.
	 * @return The match score.
	 */
	public int getScore();

	public void setScore(int matchScore);
}
