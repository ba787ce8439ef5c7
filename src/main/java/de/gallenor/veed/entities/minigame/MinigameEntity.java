/*
 * Holds one object of the minigame. The constructor scales its bitmap once from dp to pixels.
 * After that, callers move it by reading and writing the position, which is reachable both as
 * public fields and through getters and setters.
 */
package de.gallenor.veed.entities.minigame;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.Pair;

/**
 * A moving object of the minigame: its bitmap (scaled to the given size in dp), position in
 * pixels, speed in pixels per frame and kind.
 */
public class MinigameEntity
{
    public enum EntityType
    {
        PLAYER, NORMAL_ENEMY, BOUNCING_ENEMY, KARMA_COIN, CREDIT_COIN
    }

    private Bitmap image;
    private double speed;
    public int xPosition;
    public int yPosition;
    /**
     * Final: an entity keeps its kind for its whole life.
     */
    private final EntityType entity;

    public MinigameEntity(Bitmap bitmap, double speed, int x, int y, Pair<Integer, Integer> dimensionDp, EntityType type, Context context)
    {
        this.speed = speed;
        this.xPosition = x;
        this.yPosition = y;
        this.entity = type;
        // Scaling needs the bitmap, the size and the context; if any is missing, the bitmap is
        // kept as given, possibly null.
        if (bitmap != null && dimensionDp != null && context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // For example, 40 dp at density 2.5 gives 100 px. Math.max(1, …) keeps a tiny size
            // from rounding to 0, which createScaledBitmap rejects.
            int width = Math.max(1, Math.round(dimensionDp.getFirst() * density));
            int height = Math.max(1, Math.round(dimensionDp.getSecond() * density));
            this.image = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } else {
            this.image = bitmap;
        }
    }

    public Bitmap getImage()
    {
        return image;
    }

    public double getSpeed()
    {
        return speed;
    }

    public void setSpeed(double speed)
    {
        this.speed = speed;
    }

    public int getxPosition()
    {
        return xPosition;
    }

    public void setxPosition(int xPosition)
    {
        this.xPosition = xPosition;
    }

    public int getyPosition()
    {
        return yPosition;
    }

    public void setyPosition(int yPosition)
    {
        this.yPosition = yPosition;
    }

    public EntityType getEntity()
    {
        return entity;
    }
}
