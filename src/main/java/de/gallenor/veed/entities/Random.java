package de.gallenor.veed.entities;

class Random {
    private static final java.util.Random RANDOM = new java.util.Random();

    /**
     * Returns a random float between x and y.
     *
     * @param x  one bound of the interval.
     * @param y  the other bound of the interval.
     * @return Returns a random float between x and y.
     */
    public float getRandom(float x, float y) {
        // Bounds may come in either order. For example, x=5, y=2 gives min 2 and diff 3, so the
        // result lies in [2, 5).
        float min = Math.min(x, y);
        float diff = Math.max(x, y) - min;

        return getRandom(diff) + min;
    }

    /**
     * Returns a random float between 0 and max.
     *
     * @param max the upper bound of the interval.
     * @return Returns a random float between 0 and max.
     */
    public float getRandom(float max) {
        return RANDOM.nextFloat() * max;
    }

    /**
     * Returns a random int between 0 (inclusive) and max (exclusive).
     *
     * @param max the exclusive upper bound of the interval.
     * @return Returns a random int between 0 (inclusive) and max (exclusive).
     */
    public int getRandom(int max) {
        // nextInt throws IllegalArgumentException when max is zero or negative.
        return RANDOM.nextInt(max);
    }
}
