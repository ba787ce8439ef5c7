/*
 * Records a click on a reward: its x and y position as ints plus the Reward object. All three are
 * set once in the constructor, have no setters, and are read through getters.
 */
package de.gallenor.veed.entities.eventbus;

import de.gallenor.veed.entities.reward.Reward;

public class RewardClickedEvent
{
    private int xPos, yPos;
    private Reward reward;

    public RewardClickedEvent(int xPos, int yPos, Reward reward)
    {
        this.xPos = xPos;
        this.yPos = yPos;
        this.reward = reward;
    }

    public int getxPos()
    {
        return xPos;
    }

    public int getyPos()
    {
        return yPos;
    }

    public Reward getReward()
    {
        return reward;
    }
}
