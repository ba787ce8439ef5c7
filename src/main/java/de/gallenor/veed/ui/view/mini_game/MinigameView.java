/*
 * A tap-to-jump side-scrolling minigame drawn inside a FrameLayout. A java.util.Timer posts an
 * invalidate every 13 ms, and each onDraw advances one frame: gravity on the player, coins and
 * enemies scrolling left and wrapping to the right edge, collision tests, and bitmap drawing.
 * Entities are grouped by type in a map that is filled once the first layout pass gives the view
 * its size. Collisions change score, lives and level; a level change recomputes scroll speeds, and
 * each change starts a blinking animation on one of the bound views. The first ACTION_DOWN starts
 * the game through the hosting StudySpaceActivity, and losing the last life stops the timer and
 * hands the score back to it.
 */
package de.gallenor.veed.ui.view.mini_game;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewMinigameBinding;
import de.gallenor.veed.entities.minigame.MinigameBouncingEntity;
import de.gallenor.veed.entities.minigame.MinigameEntity;
import de.gallenor.veed.entities.minigame.MinigameGameObject;
import de.gallenor.veed.entities.minigame.MinigamePlayer;
import de.gallenor.veed.ui.activity.minigame.StudySpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MinigameView extends FrameLayout
{
    private ViewMinigameBinding binding;

    private View rootView;

    /**
     * Points added for a karma coin; BIG_SCORE is the points for a credit coin.
     */
    private final int SMALL_SCORE = 10;
    private final int BIG_SCORE = 25;

    /**
     * Time in ms each object type takes to cross the canvas width at level 0; getSpeeds shortens
     * each of these by 100 ms per level.
     */
    private final int KARMA_COIN_DURATION_START = 2200;
    private final int CREDIT_COIN_DURATION_START = 2000;
    private final int NORMAL_ENEMY_DURATION_START = 1800;
    private final int BOUNCING_ENEMY_DURATION_START = 2100;

    /**
     * Points per level. The level is score / 125, so 250 points gives level 2.
     */
    private final int LEVEL_POINTS_BARRIER = 125;
    /**
     * Vertical speed set on a tap. Gravity adds 1 per frame, so the player rises for 18 frames
     * before the speed turns positive and it falls again.
     */
    private final int PLAYER_JUMP = -18;
    private final int PLAYER_LIVES = 3;

    /**
     * Timer period in ms. It is also the frame length used to turn crossing durations into
     * per-frame pixel speeds.
     */
    private final int CANVAS_DRAW_PERIOD = 13;

    private MinigamePlayer user;

    /**
     * Created in initializeGame but inserted into the game only when the level reaches 2.
     */
    private MinigameEntity bouncingEnemy;

    private double karmaCoinSpeed;
    private double creditCoinSpeed;
    private double normalEnemySpeed;
    private double bouncingEnemySpeed;

    /**
     * Null after stopGame; onDraw's mFrameTimer check then stops all movement.
     */
    private Timer mFrameTimer;
    private TimerTask mFrameTask;

    /**
     * Static, so the frame task, onDraw and onTouchEvent of every instance share this one lock.
     */
    private static final Object sFrameLock = new Object();

    /**
     * Set by onTouchEvent and consumed once by the next onDraw.
     */
    private Boolean touchScreen = false;
    private Boolean isGameStarted = false;

    private int canvasWidth;
    private int canvasHeight;

    /**
     * Vertical bounds for the player and for respawned objects; maxPlayerY is set to the canvas
     * height on layout.
     */
    private int minPlayerY;
    private int maxPlayerY;

    /**
     * At most one running blink per TypeObject; a repeated request resets that blink's counter
     * instead of starting a second timer.
     */
    private HashMap<MinigameGameObject.TypeObject, MinigameGameObject> blinkObjectsHashMap;
    /**
     * The PLAYER list is always read at index 0, so it must hold the player entity before onDraw
     * or touch handling reads it.
     */
    private HashMap<MinigameEntity.EntityType, List<MinigameEntity>> gameEntitiesHashMap;

    public MinigameView(Context context) {
        super(context);
        blinkObjectsHashMap = new HashMap<>();
        gameEntitiesHashMap = new HashMap<>();
        init(context);
    }

    public MinigameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blinkObjectsHashMap = new HashMap<>();
        gameEntitiesHashMap = new HashMap<>();
        init(context);
    }

    public MinigameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        blinkObjectsHashMap = new HashMap<>();
        gameEntitiesHashMap = new HashMap<>();
        init(context);
    }

    private void init(Context context)
    {
        // With attachToRoot true the layout is added to this view, and the binding is taken from
        // that inflated tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_minigame, this, true);
        this.binding = ViewMinigameBinding.bind(rootView);

        // FrameLayout does not call onDraw by default; without this line no frames would be drawn.
        setWillNotDraw(false);
        // Only registers a layout listener, because sizes are still zero during construction.
        initializeGame();
    }

    private void initFrameTask() {
        // Runs on the Timer's background thread; postInvalidate makes onDraw run on the UI thread.
        mFrameTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (sFrameLock) {
                    postInvalidate();
                }
            }
        };
    }

    /**
     * A TimerTask cannot be scheduled again once scheduled or cancelled, so any old task is
     * cancelled and a new one is created before scheduling.
     */
    public void startGame()
    {
        if (mFrameTimer == null) {
            mFrameTimer = new Timer();
        }
        if (mFrameTask == null) {
            initFrameTask();
        } else {
            mFrameTask.cancel();
            mFrameTask = null;
            initFrameTask();
        }
        // Starts immediately and repeats every 13 ms.
        mFrameTimer.schedule(mFrameTask,0, CANVAS_DRAW_PERIOD);
    }

    /**
     * A cancelled Timer cannot be reused, so both references are cleared and startGame builds new
     * ones.
     */
    public void stopGame()
    {
        if (mFrameTimer != null) {
            mFrameTimer.cancel();
            mFrameTimer.purge();
        }
        if (mFrameTask != null) {
            mFrameTask.cancel();
            mFrameTask = null;
            mFrameTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Leaving the screen mid-game ends the frame timer too, not only a game over.
        stopGame();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        synchronized (sFrameLock)
        {
            // Before the first tap and after game over, nothing moves or is drawn here; only the
            // player ImageView's position is synced below.
            if (isGameStarted && mFrameTimer != null)
            {
                for (Map.Entry<MinigameEntity.EntityType, List<MinigameEntity>> gameEntityHashMap : gameEntitiesHashMap.entrySet())
                {
                    switch (gameEntityHashMap.getKey())
                    {
                        case PLAYER:

                            // Gravity step: y grows by the current speed, then the speed grows by
                            // 1. After a tap, y changes by -18, -17, … per frame; positive y is
                            // downward.
                            if (!user.isPlayerFall() && user.isPlayerIsEnabled())
                            {
                                gameEntityHashMap.getValue().get(0).setyPosition(gameEntityHashMap.getValue().get(0).getyPosition() + (int)gameEntityHashMap.getValue().get(0).getSpeed()); // positive speed -> player falls downstairs
                                gameEntityHashMap.getValue().get(0).setSpeed(gameEntityHashMap.getValue().get(0).getSpeed() + 1.0);
                                user.setPlayerFall(false);
                            }
                            // Clamp at the top edge so a jump cannot leave the canvas.
                            if (gameEntityHashMap.getValue().get(0).getyPosition() < minPlayerY)
                            {
                                gameEntityHashMap.getValue().get(0).setyPosition(minPlayerY);
                            }
                            // Falling below the canvas counts as a hit. The player is reset to y
                            // 56 and the fall flag stops gravity until the next tap clears it, and
                            // manageCollision with the PLAYER entity costs a life.
                            if (gameEntityHashMap.getValue().get(0).getyPosition() > maxPlayerY) // player falls out of canvas
                            {
                                gameEntityHashMap.getValue().get(0).setyPosition(56); // TODO: kinda ugly fix for "player goes down to nowhere"
                                user.setPlayerFall(true);
                                manageCollision(gameEntityHashMap.getValue().get(0));
                            }
                            break;

                        case KARMA_COIN:
                        case CREDIT_COIN:
                        case NORMAL_ENEMY:
                        case BOUNCING_ENEMY:

                            // Movement is truncated to whole pixels. With width 1080 at level 0,
                            // karma speed is 1080 / (2200/13 = 169) ≈ 6.39, so it moves 6 px per
                            // frame.
                            for (MinigameEntity minigameEntity : gameEntityHashMap.getValue())
                            {
                                // change x-position
                                minigameEntity.setxPosition(minigameEntity.getxPosition() - (int) minigameEntity.getSpeed());

                                // Once the left edge passes 0, the object respawns 40 px beyond
                                // the right edge at a random y from minPlayerY up to (but not
                                // including) maxPlayerY minus its image height.
                                if (minigameEntity.getxPosition() < 0)
                                {
                                    minigameEntity.setxPosition(canvasWidth + 40);
                                    // TODO: why is maxPlayerY used here?
                                    minigameEntity.setyPosition((int) Math.floor(Math.random() * (maxPlayerY - minigameEntity.getImage().getHeight())) + minPlayerY);
                                }
                                // bouncing enemy moves up and down
                                if (minigameEntity.getEntity() == MinigameEntity.EntityType.BOUNCING_ENEMY)
                                {
                                    // Only the MinigameBouncingEntity built in initializeGame is
                                    // inserted with this type, so the cast holds.
                                    MinigameBouncingEntity bouncingEntity = (MinigameBouncingEntity) minigameEntity;
                                    // isMovesUp true increases y, which moves the sprite down the
                                    // screen. Each frame shifts y by the bouncing range and moves
                                    // the counter one step.
                                    if (bouncingEntity.isMovesUp())
                                    {
                                        bouncingEntity.setyPosition(bouncingEntity.getyPosition() + bouncingEntity.getBouncingRange());
                                        bouncingEntity.setMovesinY(bouncingEntity.getMovesinY() + 1);
                                    }
                                    else
                                    {
                                        bouncingEntity.setyPosition(bouncingEntity.getyPosition() - bouncingEntity.getBouncingRange());
                                        bouncingEntity.setMovesinY(bouncingEntity.getMovesinY() - 1);
                                    }

                                    // The direction flips when the counter passes 30 or drops
                                    // below 0, giving roughly 31 frames of travel each way.
                                    if (bouncingEntity.getMovesinY() > 30) // TODO: no magic numbers
                                    {
                                        bouncingEntity.setMovesUp(false);
                                    }
                                    else if (bouncingEntity.getMovesinY() < 0) // TODO: no magic numbers
                                    {
                                        bouncingEntity.setMovesUp(true);
                                    }
                                }

                                // Collisions are skipped while the player is disabled after a hit,
                                // until the hit blink ends or the next tap.
                                if (user.isPlayerIsEnabled())
                                {
                                    checkForCollision(minigameEntity);
                                }

                                // Drawn at the position after this frame's move, so the canvas
                                // matches the collision test just made.
                                canvas.drawBitmap(minigameEntity.getImage(), minigameEntity.getxPosition(), minigameEntity.getyPosition(), null);
                            }

                            break;
                    }
                }

                // add the bouncing enemy once level 2 is reached
                if (!gameEntitiesHashMap.containsKey(MinigameEntity.EntityType.BOUNCING_ENEMY) && user.getLevel() == 2)
                {
                    bouncingEnemy.setSpeed(bouncingEnemySpeed);
                    insertEntityInGame(bouncingEnemy);
                }

                // touch screen so player jumps
                if (touchScreen)
                {
                    touchScreen = false; // TODO: what happens when the screen is pressed constantly?
                    user.setPlayerFall(false);
                }
            }

            // The player is an ImageView in the layout, not a canvas bitmap, so only its y is
            // synced every frame.
            binding.imageViewPlayer.setY(gameEntitiesHashMap.get(MinigameEntity.EntityType.PLAYER).get(0).getyPosition());
        }
    }

    /**
     * Axis-aligned bounding-box overlap using both bitmaps' widths and heights.
     */
    private boolean touchObjectNew(MinigameEntity minigameEntity)
    {
        MinigameEntity playerEntity = gameEntitiesHashMap.get(MinigameEntity.EntityType.PLAYER).get(0);

        // Strict bounds; boxes that only touch at an edge are not a hit. This always returns
        // false while the player is disabled after a hit.
        return (minigameEntity.getxPosition() < playerEntity.getxPosition() + playerEntity.getImage().getWidth() &&
                playerEntity.getxPosition() < minigameEntity.getxPosition() + minigameEntity.getImage().getWidth() &&
                minigameEntity.getyPosition() < playerEntity.getyPosition() + playerEntity.getImage().getHeight() &&
                playerEntity.getyPosition() < minigameEntity.getyPosition() + minigameEntity.getImage().getHeight() && user.isPlayerIsEnabled());
    }

    /**
     * A blink already running for this type is restarted by zeroing its counter; otherwise a new
     * blink object is registered and started.
     */
    private void checkBlinkingStatus(MinigameGameObject.TypeObject typeObject) {
        if (blinkObjectsHashMap.containsKey(typeObject))
        {
            MinigameGameObject minigameGameObject = blinkObjectsHashMap.get(typeObject);
            minigameGameObject.setBlinkTimes(0);
        }
        else {
            MinigameGameObject minigameGameObject = new MinigameGameObject(0, getViewForGameObject(typeObject), typeObject);
            blinkObjectsHashMap.put(minigameGameObject.getTypeObject(), minigameGameObject);
            blink(minigameGameObject);
        }
    }

    /**
     * The hit and life indicators blink at half opacity; other types, such as the score text,
     * blink at full opacity.
     */
    private void blink(MinigameGameObject minigameGameObject) {
        switch (minigameGameObject.getTypeObject()) {
            case PLAYER_HITTED:
            case LOSES_LIFE2:
            case LOSES_LIFE1:
            case GAME_OVER:
                minigameGameObject.getView().setAlpha(0.5f); // TODO: no magic numbers
                break;
            default:
                minigameGameObject.getView().setAlpha(1f);
                break;
        }
        blinkView(minigameGameObject);
    }

    /**
     * The Timer fires once after 100 ms and is cancelled at once; later ticks are reposted every
     * 100 ms through this Handler, which is bound to the calling thread's Looper.
     */
    private void blinkView(MinigameGameObject minigameGameObject) {
        final Timer timer = new Timer();
        final Handler blinkHandler = new Handler();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();

                // still has uses for blinking
                if (minigameGameObject.getBlinkTimes() < 16)
                {
                    if (minigameGameObject.getView().getVisibility() == View.VISIBLE) {
                        changeVisibility(minigameGameObject.getView(), View.INVISIBLE);
                    } else {
                        changeVisibility(minigameGameObject.getView(), View.VISIBLE);
                    }

                    minigameGameObject.setBlinkTimes(minigameGameObject.getBlinkTimes() + 1);
                    blinkHandler.postDelayed(this, 100);

                    // A tap re-enables the player, which cuts the hit blink short by forcing the
                    // counter to its end value.
                    if (minigameGameObject.getTypeObject() == MinigameGameObject.TypeObject.PLAYER_HITTED && user.isPlayerIsEnabled())
                    {
                        minigameGameObject.setBlinkTimes(16); // TODO: no magic numbers
                    }
                }
                else // reset view
                {
                    // Removing the entry lets the next event for this type start a fresh blink.
                    // Life icons end hidden so a lost life stays off screen, and the hit blink
                    // re-enables the player.
                    minigameGameObject.setBlinkTimes(0);
                    changeVisibility(minigameGameObject.getView(), View.VISIBLE);
                    blinkObjectsHashMap.remove(minigameGameObject.getTypeObject());
                    switch (minigameGameObject.getTypeObject())
                    {
                        case PLAYER_HITTED:
                            minigameGameObject.getView().setAlpha(1f);
                            user.setPlayerIsEnabled(true);
                            break;

                        case LOSES_LIFE2:
                        case LOSES_LIFE1:
                        case GAME_OVER:
                            changeVisibility(minigameGameObject.getView(), View.INVISIBLE);
                            break;
                        default:
                            minigameGameObject.getView().setAlpha(1f);
                            break;
                    }
                }
            }}, 100);
    }

    /**
     * The first blink tick runs on the Timer thread, so visibility changes are routed to the UI
     * thread; the host context must be a StudySpaceActivity.
     */
    private void changeVisibility(View view, int visibility)
    {
        ((StudySpaceActivity) getContext()).runOnUiThread(() -> view.setVisibility(visibility));
    }

    /**
     * GAME_OVER blinks the last remaining life icon; UPDATE_SCORE and any other type blink the
     * score text.
     */
    private View getViewForGameObject(MinigameGameObject.TypeObject typeObject)
    {
        switch (typeObject)
        {
            case PLAYER_HITTED:
                return binding.imageViewPlayer;

            case LOSES_LIFE2:
                return binding.imageViewLife2;

            case LOSES_LIFE1:
                return binding.imageViewLife1;

            case GAME_OVER:
                return binding.imageViewLife0;

            case UPDATE_SCORE:
            default:
                return binding.textViewScorePoints;
        }
    }

    /**
     * Runs on the first global layout, when getWidth and getHeight are known, then removes itself
     * so later re-layouts do not reset the game.
     */
    private void initializeGame()
    {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                canvasWidth = getWidth();
                canvasHeight = getHeight();
                minPlayerY = 0;
                maxPlayerY = canvasHeight;

                // The personal best comes from the hosting activity and is used for the high-score
                // highlight in checkLevelNew.
                user = new MinigamePlayer(PLAYER_LIVES, LEVEL_POINTS_BARRIER, 0, 0, ((StudySpaceActivity)getContext()).getPersonalBest());
                // Must follow the user creation and the width assignment, since speeds depend on
                // the level and canvasWidth.
                getSpeeds();

                MinigameEntity user_entity = new MinigameEntity(BitmapFactory.decodeResource(getResources(), R.drawable.icon_player_minigame), 0, 56, 200, 60, MinigameEntity.EntityType.PLAYER, getContext()); // TODO: magic numbers
                MinigameEntity karma = new MinigameEntity(BitmapFactory.decodeResource(getResources(), R.drawable.icon_karma_minigame), karmaCoinSpeed, 1, 1, 32, MinigameEntity.EntityType.KARMA_COIN, getContext());
                MinigameEntity credit = new MinigameEntity(BitmapFactory.decodeResource(getResources(), R.drawable.icon_credit_minigame), creditCoinSpeed, 1, 1, 30, MinigameEntity.EntityType.CREDIT_COIN, getContext());
                MinigameEntity normal_enemy = new MinigameEntity(BitmapFactory.decodeResource(getResources(), R.drawable.icon_enemy_minigame), normalEnemySpeed, 1, 1, 32, MinigameEntity.EntityType.NORMAL_ENEMY, getContext());
                // Reuses the normal enemy's bitmap; it is kept aside rather than inserted so it
                // first appears at level 2.
                bouncingEnemy = new MinigameBouncingEntity(normal_enemy.getImage(), bouncingEnemySpeed, 1, 1, 35, MinigameEntity.EntityType.BOUNCING_ENEMY, getContext(), 8); // TODO: magic numbers

                insertEntityInGame(user_entity);
                insertEntityInGame(karma);
                insertEntityInGame(credit);
                insertEntityInGame(normal_enemy);

                binding.textViewScorePoints.setText(String.valueOf(user.getScore()));

                // Without this removal every layout pass would rebuild the player and insert
                // duplicate entities.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Converts each crossing time into a pixel speed per frame. At level 2 with width 1080, the
     * karma coin takes (2200-200)/13 = 153 frames, so its speed is about 7.06 px per frame.
     */
    private void getSpeeds()
    {
        // canvasWidth / (duration in ms / period in ms)
        int levelSubtractValue = user.getLevel() * 100; // TODO: magic numbers

        // Integer division happens before widening, so durations are whole frame counts: 2200/13
        // gives 169, not 169.2.
        double karmaDuration = ((KARMA_COIN_DURATION_START - levelSubtractValue) / CANVAS_DRAW_PERIOD);
        double creditDuration = ((CREDIT_COIN_DURATION_START - levelSubtractValue) / CANVAS_DRAW_PERIOD);
        double normalDuration = ((NORMAL_ENEMY_DURATION_START - levelSubtractValue) / CANVAS_DRAW_PERIOD);
        double bouncingDuration = ((BOUNCING_ENEMY_DURATION_START - levelSubtractValue) / CANVAS_DRAW_PERIOD);

        // Before layout canvasWidth is 0, which would give zero speeds; initializeGame calls this
        // only after setting the width.
        karmaCoinSpeed = canvasWidth / (karmaDuration);
        normalEnemySpeed = canvasWidth / (normalDuration);
        bouncingEnemySpeed = canvasWidth / (bouncingDuration);
        creditCoinSpeed = canvasWidth / (creditDuration);
    }

    /**
     * Stopping the timer nulls mFrameTimer, so onDraw stops advancing; the final score is then
     * reported to the activity.
     */
    private void doGameOver()
    {
        stopGame();
        ((StudySpaceActivity) getContext()).setLastScore(this.user.getScore());
    }

    /**
     * Groups entities by type, creating the list on the first insert of each type.
     */
    private void insertEntityInGame(MinigameEntity minigameEntity)
    {
        if (gameEntitiesHashMap.containsKey(minigameEntity.getEntity()))
        {
            gameEntitiesHashMap.get(minigameEntity.getEntity()).add(minigameEntity);
        }
        else
        {
            List<MinigameEntity> minigameEntities = new ArrayList<>();
            minigameEntities.add(minigameEntity);
            gameEntitiesHashMap.put(minigameEntity.getEntity(), minigameEntities);
        }
    }


    private void checkForCollision(MinigameEntity minigameEntity)
    {
        // The entity's bounds are tested for overlap with the player bounds. Testing starts
        // only once its top-left corner has reached x 180 or less.
        if (minigameEntity.getxPosition() <= 180) // TODO: function needs review
        {
            if (touchObjectNew(minigameEntity))
            {
                // Shifting x by a full canvas width makes it negative, so the next frame respawns
                // the object at the right edge. For example, with width 1080, x 150 becomes -930,
                // and the object reappears at 1120.
                manageCollision(minigameEntity);

                // prevent from having collision more than once with the same object
                minigameEntity.setxPosition(minigameEntity.getxPosition() - canvasWidth);
            }
        }
    }

    /**
     * The PLAYER case comes from falling out of the canvas; enemy hits and falls both cost one
     * life and disable the player until the hit blink ends or the next tap.
     */
    private void manageCollision(MinigameEntity minigameEntity)
    {
        switch (minigameEntity.getEntity())
        {
            case PLAYER:
            case NORMAL_ENEMY:
            case BOUNCING_ENEMY:

                user.setLives(user.getLives() - 1);
                checkPlayerLives();
                user.setPlayerIsEnabled(false);
                checkBlinkingStatus(MinigameGameObject.TypeObject.PLAYER_HITTED);
                break;

            case KARMA_COIN:

                // Karma coins add 10 and credit coins add 25, each followed by a level check and a
                // score blink.
                user.setScore(user.getScore() + SMALL_SCORE);
                checkLevelNew();
                checkBlinkingStatus(MinigameGameObject.TypeObject.UPDATE_SCORE);
                break;

            case CREDIT_COIN:

                user.setScore(user.getScore() + BIG_SCORE);
                checkLevelNew();
                checkBlinkingStatus(MinigameGameObject.TypeObject.UPDATE_SCORE);
                break;
        }
    }

    /**
     * The remaining life count chooses which icon blinks out. Starting from 3 lives, the first hit
     * leaves 2 and hides imageViewLife2; reaching 0 also ends the game.
     */
    private void checkPlayerLives()
    {
        if (user.getLives() == 2)
        {
            checkBlinkingStatus(MinigameGameObject.TypeObject.LOSES_LIFE2);
        }
        else if (user.getLives() == 1)
        {
            checkBlinkingStatus(MinigameGameObject.TypeObject.LOSES_LIFE1);
        }
        else if (user.getLives() == 0)
        {
            checkBlinkingStatus(MinigameGameObject.TypeObject.GAME_OVER);
            doGameOver();
        }
    }

    private void checkLevelNew()
    {
        // Refreshed on every coin, before the high-score and level checks.
        binding.textViewScorePoints.setText(String.valueOf(user.getScore()));

        // beat personal highscore
        if (user.getScore() > user.getPersonalBest() && binding.textViewScore.getCurrentTextColor() != getResources().getColor(R.color.yellow_400) && user.getPersonalBest() != -1)
        {
            binding.textViewScorePoints.setTextColor(getResources().getColor(R.color.yellow_400));
            binding.textViewScore.setTextColor(getResources().getColor(R.color.yellow_400));
        }

        // level up if player hits next threshold; 10 is max level
        if (user.getLevel() != user.getScore() / user.getLevelBarrier() && user.getLevel() < 10)
        {
            user.setLevel(user.getScore() / user.getLevelBarrier());
            updateSpeedsNew();
        }

    }

    /**
     * Recomputes speeds for the new level and applies them to every coin and enemy; the player's
     * speed is left to gravity and taps.
     */
    private void updateSpeedsNew()
    {
        getSpeeds();

        for (Map.Entry<MinigameEntity.EntityType, List<MinigameEntity>> gameEntityHashMap : gameEntitiesHashMap.entrySet())
        {
            for (MinigameEntity minigameEntity : gameEntityHashMap.getValue())
            {
                switch (gameEntityHashMap.getKey())
                {
                    case KARMA_COIN:
                        minigameEntity.setSpeed(karmaCoinSpeed);
                        break;

                    case CREDIT_COIN:
                        minigameEntity.setSpeed(creditCoinSpeed);
                        break;

                    case NORMAL_ENEMY:
                        minigameEntity.setSpeed(normalEnemySpeed);
                        break;

                    case BOUNCING_ENEMY:
                        minigameEntity.setSpeed(bouncingEnemySpeed);
                        break;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (sFrameLock) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // Only the first tap starts the game and notifies the activity.
                if (!isGameStarted) {
                    isGameStarted = true;
                    ((StudySpaceActivity) getContext()).startGame();
                }

                touchScreen = true;

                // A tap re-enables the player, which ends post-hit immunity and shortens the hit
                // blink.
                user.setPlayerIsEnabled(true);

                // Guards against taps that arrive before layout has inserted the player.
                if (gameEntitiesHashMap.get(MinigameEntity.EntityType.PLAYER) != null && gameEntitiesHashMap.get(MinigameEntity.EntityType.PLAYER).size() > 0) {
                    // A negative speed moves the player up; onDraw then adds 1 per frame.
                    gameEntitiesHashMap.get(MinigameEntity.EntityType.PLAYER).get(0).setSpeed(PLAYER_JUMP);
                }
            }
            // Returns true for every event, so this view keeps receiving the whole gesture.
            return true;
        }
    }
}
