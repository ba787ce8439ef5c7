/*
 * Runs a side-scrolling tap-to-jump minigame inside a FrameLayout. A Timer thread calls
 * postInvalidate every CANVAS_DRAW_PERIOD ms, and each onDraw pass moves the player and the
 * scrolling coins and enemies, tests collisions and draws the scrolling entities on the canvas.
 * Entities live in gameEntitiesHashMap keyed by type, and sFrameLock serialises the timer task,
 * onDraw and onTouchEvent around that shared state. Setup waits for the first global layout to
 * learn the view size. The game only advances once a touch has started it and startGame has
 * scheduled the timer. Collisions go to manageCollision, which updates lives, score, level and
 * coins and starts blink animations on the matching views.
 */
package de.gallenor.veed.minigame.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import de.gallenor.veed.entities.minigame.MinigameBouncingEntity
import de.gallenor.veed.entities.minigame.MinigameEntity
import de.gallenor.veed.entities.minigame.MinigameGameObject
import de.gallenor.veed.entities.minigame.MinigamePlayer
import de.gallenor.veed.entities.minigame.UserCoinResponse
import de.gallenor.veed.minigame.R
import de.gallenor.veed.minigame.databinding.ViewMinigameBinding
import de.gallenor.veed.minigame.ui.activity.MinigameActivity

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmOverloads

class MinigameView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {

    companion object {
        /**
         * Shared monitor taken by the frame TimerTask, onDraw and onTouchEvent, so a touch cannot
         * change player speed or flags in the middle of a frame.
         */
        @JvmStatic
        val sFrameLock = Any()
    }

    private val SMALL_SCORE = 10
    private val BIG_SCORE = 25
    private val KARMA_COIN_DURATION_START = 2200
    private val CREDIT_COIN_DURATION_START = 2000
    private val NORMAL_ENEMY_DURATION_START = 1800
    private val BOUNCING_ENEMY_DURATION_START = 2000
    /**
     * Score points per level: the level is score / 125, so 130 points gives level 1 and 250 gives
     * level 2.
     */
    private val LEVEL_POINTS_BARRIER = 125
    private val PLAYER_JUMP = -18  // minus because top corner has zero value on y axe
    private val PLAYER_LIVES = 3
    private val CANVAS_DRAW_PERIOD = 10 // time between two frames in ms
    /**
     * Holds at most one running blink per object type, so a repeated hit restarts that blink
     * instead of starting a second one on the same view.
     */
    private val blinkObjectsHashMap = HashMap<MinigameGameObject.TypeObject, MinigameGameObject>()
    /**
     * Each type maps to a list, but the PLAYER list is only ever read at index 0.
     */
    private val gameEntitiesHashMap = HashMap<MinigameEntity.EntityType, MutableList<MinigameEntity>>()

    private var isGameStarted : Boolean = false
    var isGameReady : Boolean = false
    private var binding : ViewMinigameBinding? = null
    private var canvasHeight : Int = 0
    private var canvasWidth : Int = 0
    private var touchScreen : Boolean = false
    /**
     * Bottom limit for the player's y, set to the canvas height on first layout. Falling past it
     * costs a life.
     */
    private var maxPlayerY : Int = 0
    private var minPlayerY : Int = 0
    internal var user : MinigamePlayer? = null
    private var coins: Int = 0
    /**
     * Integer divisor applied to SMALL_SCORE for each coin picked up. It comes from
     * setCoinResponse, so it stays 0 until that call.
     */
    private var coinDivider: Int = 0
    private var coinCap: Int = 0

    private var mFrameTimer: Timer? = null
    private var mFrameTask: TimerTask?= null

    // speed configurations
    private var creditCoinSpeed : Double = 0.0
    private var karmaCoinSpeed : Double = 0.0
    private var normalEnemySpeed : Double = 0.0
    private var bouncingEnemySpeed : Double = 0.0
    private var bouncingEnemy: MinigameEntity? = null


    /**
     * Inflates the layout into this view, and setWillNotDraw(false) makes the FrameLayout run
     * onDraw, which the whole game loop depends on.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_minigame, this, true).also {
            binding = ViewMinigameBinding.bind(it)
        }
        setWillNotDraw(false)
        initializeGame()
    }


    /**
     * The task only asks for a redraw: all game logic runs later in onDraw on the UI thread.
     */
    private fun initFrameTask() {
        mFrameTask = object : TimerTask() {
            override fun run() {
                synchronized(sFrameLock) {
                    postInvalidate()
                }
            }
        }
    }

    /**
     * The UI changes are posted to coinContainer so they run on the UI thread, even if this is
     * called from elsewhere.
     */
    fun startGame() {
        binding?.coinContainer?.post {
            binding!!.coinContainer.animate().alpha(1f).setDuration(500).start()
            binding!!.scoreTextView.visibility = VISIBLE
            binding!!.scoreBackgroundImageView.visibility = VISIBLE
            binding!!.textViewScorePoints.visibility = VISIBLE
        }

        if (mFrameTimer == null) {
            mFrameTimer = Timer()
        }

        // A TimerTask that was cancelled or already scheduled cannot be scheduled again, so a
        // fresh task is always built before scheduling.
        if (mFrameTask == null) {
            initFrameTask()
        } else {
            mFrameTask!!.cancel()
            mFrameTask = null
            initFrameTask()
        }
        // With a delay of 0 and a period of 10 ms, this asks for about 100 redraws per second.
        mFrameTimer?.schedule(mFrameTask, 0, CANVAS_DRAW_PERIOD.toLong())

    }

    /**
     * A cancelled Timer cannot be reused, so both references are nulled and startGame builds new
     * ones. onDraw also stops advancing once mFrameTimer is null.
     */
    private fun stopGame() {
        mFrameTimer?.let {
            it.cancel()
            it.purge()
        }
        mFrameTask?.let {
            it.cancel()
            mFrameTask = null
            mFrameTimer = null
        }
    }

    override fun onDetachedFromWindow() {
        // Leaving the screen mid-game ends the frame timer too, not only a game over.
        stopGame()
        super.onDetachedFromWindow()
    }

    /**
     * Each frame moves the player by its speed and applies gravity. The scrolling entities then
     * move left, wrap around, bounce, are checked for collisions and are drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(sFrameLock) {
            if(isGameStarted && mFrameTimer != null) {
                for((key, value) in gameEntitiesHashMap) {
                    when(key) {
                        MinigameEntity.EntityType.PLAYER -> {

                            // The speed acts as vertical velocity and grows by 1 each frame. After
                            // a jump sets it to -18, the player rises 18+17+…+1 = 171 px over 18
                            // frames and then falls faster and faster.
                            if(!user?.playerFall!! && user?.playerIsEnabled!!) {
                                value[0].yPosition += value[0].speed.toInt()
                                value[0].speed++
                                user?.playerFall = false
                            }
                            if(value[0].yPosition < minPlayerY) value[0].yPosition = minPlayerY
                            // Falling below the canvas puts the player back at y 56. Setting
                            // playerFall stops the physics until the next touch, and
                            // manageCollision with the PLAYER type takes a life.
                            if(value[0].yPosition > maxPlayerY) {
                                value[0].yPosition = 56
                                user?.playerFall = true
                                manageCollision(value[0])
                            }

                        }
                        MinigameEntity.EntityType.KARMA_COIN,
                        MinigameEntity.EntityType.CREDIT_COIN,
                        MinigameEntity.EntityType.NORMAL_ENEMY,
                        MinigameEntity.EntityType.BOUNCING_ENEMY -> {
                            value.forEach { itValue ->
                                // just move left
                                itValue.xPosition = itValue.xPosition - itValue.speed.toInt()
                                // An entity that leaves the left edge comes back 40 px beyond the
                                // right edge. Its new y is a random value from minPlayerY up to
                                // maxPlayerY minus the bitmap height.
                                if(itValue.xPosition < 0) {
                                    itValue.xPosition = canvasWidth + 40
                                    itValue.yPosition = Math.floor(Math.random() * (maxPlayerY - itValue.image?.height!!)).toInt() + minPlayerY
                                }
                                // but the enemy can also bounce up few pixels and then again and again
                                if(itValue.entity == MinigameEntity.EntityType.BOUNCING_ENEMY){
                                    // movesinY counts steps in the current direction. It flips
                                    // direction after passing 30 or dropping below 0, so each
                                    // sweep is about 32 frames of bouncingRange pixels.
                                    val gameEntity = itValue as MinigameBouncingEntity
                                    if(gameEntity.movesUp) {
                                        gameEntity.yPosition = gameEntity.yPosition + (gameEntity.bouncingRange)
                                        gameEntity.movesinY = gameEntity.movesinY + 1
                                    }else {
                                        gameEntity.yPosition = gameEntity.yPosition - (gameEntity.bouncingRange)
                                        gameEntity.movesinY = gameEntity.movesinY - 1
                                    }
                                    if(gameEntity.movesinY > 30) {
                                        gameEntity.movesUp = false
                                    }else if(gameEntity.movesinY < 0) {
                                        gameEntity.movesUp = true
                                    }
                                }

                                // While the player is disabled after a hit, entities pass through
                                // without further collisions.
                                if(user?.playerIsEnabled!!) {
                                    // First the collision is checked and after that the object is drawn.
                                    checkForCollision(itValue)
                                }
                                canvas.drawBitmap(itValue.image!!, itValue.xPosition.toFloat(), itValue.yPosition.toFloat(), null)

                            }
                        }
                    }
                }
                // Checks if the enemy exist and if not and user is level 2 - to add him to the game
                if(!gameEntitiesHashMap.containsKey(MinigameEntity.EntityType.BOUNCING_ENEMY)) {
                    // The bouncing enemy joins only when the level is exactly 2. Once its key
                    // exists, the check above keeps it from being inserted again, and it gets the
                    // current bouncing speed at that moment.
                    if (user?.level == 2) {
                        bouncingEnemy!!.speed = bouncingEnemySpeed
                        insertEntityInGame(bouncingEnemy!!)
                    }
                }
                // The touch is handled here, inside the frame, so clearing playerFall restarts the
                // physics on the next frame.
                if(touchScreen) {
                    touchScreen = false
                    user?.playerFall = false
                }
            }
            // The player is not drawn on the canvas. Its computed y is copied onto imageViewPlayer
            // instead, and this runs even before the game starts.
            binding?.imageViewPlayer?.y = gameEntitiesHashMap[MinigameEntity.EntityType.PLAYER]?.get(0)?.yPosition!!.toFloat()
        }
    }

    /**
     * Axis-aligned box overlap built from the bitmap sizes. The inequalities are strict, so boxes
     * that only share an edge do not count as touching.
     */
    private fun touchObjectNew(entity: MinigameEntity) : Boolean {
        val player = gameEntitiesHashMap[MinigameEntity.EntityType.PLAYER]?.get(0)
        if(entity.xPosition < player?.xPosition!! + player.image?.width!! && player.xPosition < entity.xPosition + entity.image?.width!! &&
                entity.yPosition < player.yPosition + player.image?.height!! && player.yPosition < entity.yPosition + entity.image?.height!!) {
            if(user?.playerIsEnabled!!) {
                return true
            }
        }
        return false
    }

    /**
     * If this type is already blinking, resetting blinkTimes to 0 restarts its 16 toggles.
     * Otherwise a new MinigameGameObject is made for the matching view and its blink starts.
     */
    private fun checkBlinkingStatus(type: MinigameGameObject.TypeObject) {
        if(blinkObjectsHashMap.containsKey(type)) {
            blinkObjectsHashMap[type]?.blinkTimes = 0
        }else {
            val view = getViewForGameObject(type)
            MinigameGameObject(0, view!!, type).also {
                blinkObjectsHashMap[it.typeObject!!] = it
                blink(it)
            }
        }
    }

    /**
     * Hit and life-loss views blink at half alpha, while score updates blink fully opaque.
     */
    private fun blink(gameObject: MinigameGameObject) {
        when(gameObject.typeObject) {
            MinigameGameObject.TypeObject.PLAYER_HITTED,
            MinigameGameObject.TypeObject.LOSES_LIFE2,
            MinigameGameObject.TypeObject.LOSES_LIFE1,
            MinigameGameObject.TypeObject.GAME_OVER -> {
                gameObject.icon?.alpha = 0.5f
            }
            else -> {
                gameObject.icon?.alpha = 1.0f
            }
        }
        blinkView(gameObject)
    }

    // The blinking is needed in order to show the user that he hit something or lose life and etc.
    private fun blinkView(gameObject: MinigameGameObject) {
        // The Timer only fires the first step after 100 ms and cancels itself. Every later step is
        // the same TimerTask reposted as a Runnable on the main looper every 100 ms.
        val timer = Timer()
        val handler = Handler(Looper.getMainLooper())
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                if(gameObject.blinkTimes < (2 * 8)) { // 8 blinks, each one toggles the visibility twice
                    if(gameObject.icon?.visibility == VISIBLE)
                        changeVisibility(gameObject.icon!!, View.INVISIBLE)
                    else
                        changeVisibility(gameObject.icon!!, View.VISIBLE)

                    gameObject.blinkTimes++
                    handler.postDelayed(this,100)

                    // A touch sets playerIsEnabled again, so the hit blink jumps to 16 and
                    // finishes on the next step instead of running all 8 blinks.
                    if(gameObject.typeObject == MinigameGameObject.TypeObject.PLAYER_HITTED && user?.playerIsEnabled!!) {
                        gameObject.blinkTimes = 16
                        return
                    }

                }else {
                    // The final step leaves the view visible and drops the entry, so a later hit
                    // of the same type starts a new blink.
                    gameObject.blinkTimes = 0
                    changeVisibility(gameObject.icon!!, View.VISIBLE)
                    blinkObjectsHashMap.remove(gameObject.typeObject)
                    when(gameObject.typeObject) {
                        MinigameGameObject.TypeObject.PLAYER_HITTED -> {
                            gameObject.icon?.alpha = 1.0f
                            // Collisions only count again once the hit blink has ended, or once a
                            // touch has cut it short.
                            user?.playerIsEnabled = true
                        }
                        MinigameGameObject.TypeObject.LOSES_LIFE2,
                        MinigameGameObject.TypeObject.LOSES_LIFE1,
                        MinigameGameObject.TypeObject.GAME_OVER -> {
                            // A lost life's icon is replaced by the ic_life_layer drawable, and it
                            // keeps the 0.5 alpha set when its blink started.
                            changeIcon(gameObject.icon!!)
                        }
                        else -> {
                            gameObject.icon?.alpha = 1.0f
                        }
                    }
                }
            }
        },100)
    }

    /**
     * Blink steps run off the timer thread and the handler, so view changes go through
     * runOnUiThread. The view's context must be a MinigameActivity or the cast throws.
     */
    internal fun changeVisibility(view: View, visibility: Int){
        (context as MinigameActivity).runOnUiThread {
            view.visibility = visibility
        }
    }

    internal fun changeIcon(view: View){
        (context as MinigameActivity).runOnUiThread {
            (view as ImageView).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_life_layer))
            view.visibility = VISIBLE
        }
    }

    /**
     * Maps each blink type to the view it animates. GAME_OVER uses the last life icon,
     * imageViewLife0.
     */
    private fun getViewForGameObject(type: MinigameGameObject.TypeObject): View? {
        return when(type) {
            MinigameGameObject.TypeObject.PLAYER_HITTED -> binding?.imageViewPlayer
            MinigameGameObject.TypeObject.LOSES_LIFE2 -> binding?.imageViewLife2
            MinigameGameObject.TypeObject.LOSES_LIFE1 -> binding?.imageViewLife1
            MinigameGameObject.TypeObject.GAME_OVER -> binding?.imageViewLife0
            MinigameGameObject.TypeObject.UPDATE_SCORE -> binding?.textViewScorePoints
        }
    }

    /**
     * Renders a drawable at its intrinsic size into an ARGB_8888 bitmap, so the drawable can be
     * drawn with canvas.drawBitmap and its size can be used for collision boxes.
     */
    private fun createBitmapFromVector(drawable: Drawable) : Bitmap {
        val bm = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bm
    }

    // this function is needed, because in onCreate or init we can not get the width and the height
    // of the view
    private fun initializeGame() {
        // The listener removes itself after its first call, so entities and the player are only
        // created once even though layout passes repeat.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                canvasWidth = this@MinigameView.width
                canvasHeight = this@MinigameView.height
                minPlayerY = 0
                maxPlayerY = canvasHeight

                // Speeds come from canvasWidth and the level, so they can only be computed after
                // this point.
                user = MinigamePlayer(PLAYER_LIVES, LEVEL_POINTS_BARRIER, 0, 0, (context as MinigameActivity).personalBest)

                getSpeeds()

                // PLAYER
                val drawableCharacter = AppCompatResources.getDrawable(context, R.drawable.ic_astronaut)!!
                // The same coin bitmap is shared by both coin types, and the enemy bitmap by both
                // enemy types.
                val entityPlayer = MinigameEntity(createBitmapFromVector(drawableCharacter), 0.0, 56, 200, Pair(55, 60), MinigameEntity.EntityType.PLAYER, context)
                // KARMA_COIN
                val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_coin_layer)!!
                val coinBitmap = createBitmapFromVector(drawable)
                val entityKarma = MinigameEntity(coinBitmap, karmaCoinSpeed, 1, 1, Pair(38, 35), MinigameEntity.EntityType.KARMA_COIN,
                    context)
                // CREDIT_COIN
                val entityCredit = MinigameEntity(coinBitmap, creditCoinSpeed, 1, 1, Pair(38, 35), MinigameEntity.EntityType.CREDIT_COIN,
                        context)
                // NORMAL_ENEMY
                val drawableEnemy = AppCompatResources.getDrawable(context, R.drawable.ic_monster)!!
                val enemyBitmap = createBitmapFromVector(drawableEnemy)
                val entityNormalEnemy =  MinigameEntity(enemyBitmap, normalEnemySpeed, 1, 1, Pair(44, 39), MinigameEntity.EntityType.NORMAL_ENEMY,
                        context)
                // BOUNCING_ENEMY
                bouncingEnemy = MinigameBouncingEntity(enemyBitmap, bouncingEnemySpeed, 1, 1, Pair(44, 39), MinigameEntity.EntityType.BOUNCING_ENEMY,
                    context, 8)

                // The bouncing enemy is built here but not inserted. onDraw adds it when the
                // player reaches level 2.
                insertEntityInGame(entityPlayer)
                insertEntityInGame(entityKarma)
                insertEntityInGame(entityCredit)
                insertEntityInGame(entityNormalEnemy)

                // Show the initial score
                binding?.textViewScorePoints?.text = user?.score.toString()

                viewTreeObserver.removeOnGlobalLayoutListener(this)

            }
        })
    }

    // Get actual speeds where the speeds are delta between drawn period and the given duration
    private fun getSpeeds() {
        // Each level takes 100 ms off every crossing time. At level 0 a karma coin gets 2200 / 10
        // = 220 frames to cross, so on a 1080 px wide view its speed is 1080 / 220 ≈ 4.9 px per
        // frame, and onDraw moves it by the truncated 4.
        val diff = 100 * user?.level!!
        val karmaSpeed = (KARMA_COIN_DURATION_START - diff)
        val creditSpeed = (CREDIT_COIN_DURATION_START - diff)
        val normalEnemy = (NORMAL_ENEMY_DURATION_START - diff)
        val bouncingEnemy = (BOUNCING_ENEMY_DURATION_START - diff)

        val karmaSpeedInMilli = karmaSpeed / CANVAS_DRAW_PERIOD
        val creditSpeedInMilli = creditSpeed / CANVAS_DRAW_PERIOD
        val normalEnemySpeedInMilli = normalEnemy / CANVAS_DRAW_PERIOD
        val bouncingEnemySpeedInMilli = bouncingEnemy / CANVAS_DRAW_PERIOD

        // The frame counts above use integer division, so speeds only change in steps of whole
        // frame counts.
        karmaCoinSpeed = canvasWidth / karmaSpeedInMilli.toDouble()
        normalEnemySpeed = canvasWidth / normalEnemySpeedInMilli.toDouble()
        bouncingEnemySpeed = canvasWidth / bouncingEnemySpeedInMilli.toDouble()
        creditCoinSpeed = canvasWidth / creditSpeedInMilli.toDouble()
    }


    /**
     * Freezes the frame loop and passes the final score to the activity.
     */
    private fun doGameOver() {
        stopGame()
        (context as MinigameActivity).lastScore = user?.score!!
    }

    /**
     * Appends to the existing list for this type, or creates the list if the type is new.
     */
    private fun insertEntityInGame(entity: MinigameEntity) {
        // If the entity already is in the HashMap than the value of the entity is just upgraded. (the value is mutable list)
        if(gameEntitiesHashMap.containsKey(entity.entity)) {
            gameEntitiesHashMap[entity.entity]?.add(entity)
        }else { // if not new entity will be made with the key entity.entity and then the value is a list
            val entityList: MutableList<MinigameEntity> = ArrayList()
            entityList.add(entity)
            gameEntitiesHashMap[entity.entity!!]= entityList
        }
    }

    // Only entities close enough to the player (xPosition <= 180) are checked for a collision.
    private fun checkForCollision(entity: MinigameEntity) {
        // The entity's bounds are tested for overlap with the player's bounds. After a hit the
        // entity is pushed a full width left. That makes xPosition negative, so the next frame
        // wraps it back to the right edge at a new random y, and the entity is drawn offscreen
        // this frame.
        if(entity.xPosition <= 180 && touchObjectNew(entity)) {
            // Handles the hit before the entity is moved, so manageCollision still sees the
            // entity's type while it is at its collision position.
            manageCollision(entity)
            entity.xPosition = entity.xPosition - canvasWidth
        }
    }

    // The method check which type has then the hit entity. And do the needed operations.
    private fun manageCollision(entity: MinigameEntity) {
        // PLAYER reaches this method only from a fall off the bottom, and it costs a life just
        // like hitting an enemy.
        when(entity.entity) {
            MinigameEntity.EntityType.PLAYER ,
            MinigameEntity.EntityType.NORMAL_ENEMY,
            MinigameEntity.EntityType.BOUNCING_ENEMY -> {
                user?.let {
                    // Lives are lowered before checkPlayerLives runs, so going from 3 to 2 blinks
                    // the LOSES_LIFE2 icon.
                    it.lives = it.lives!! - 1
                }
                checkPlayerLives()
                user?.playerIsEnabled = false
                checkBlinkingStatus(MinigameGameObject.TypeObject.PLAYER_HITTED)
            }
            MinigameEntity.EntityType.KARMA_COIN,
            MinigameEntity.EntityType.CREDIT_COIN -> {
                user?.let {
                    it.score = it.score!! + SMALL_SCORE
                }
                checkLevelNew()
                checkBlinkingStatus(MinigameGameObject.TypeObject.UPDATE_SCORE)

                // Integer division: with a divider of 3 each coin adds 10 / 3 = 3, and any divider
                // above 10 adds 0. The total is then held at coinCap.
                coins += SMALL_SCORE / coinDivider

                if (coins > coinCap ) {
                    coins = coinCap
                }
                binding?.currentCoins?.text = coins.toString()
                binding?.coinBarView?.setValue(coins)
            }
            else -> {}
        }
    }

    /**
     * Only the values 2, 1 and 0 start a blink. Reaching 0 also ends the game.
     */
    private fun checkPlayerLives() {
        when(user?.lives) {
            2 -> { checkBlinkingStatus(MinigameGameObject.TypeObject.LOSES_LIFE2) }
            1 -> { checkBlinkingStatus(MinigameGameObject.TypeObject.LOSES_LIFE1) }
            0 -> {
                checkBlinkingStatus(MinigameGameObject.TypeObject.GAME_OVER)
                doGameOver()
            }
        }
    }

    /**
     * The score text is refreshed on every coin, and the level is recomputed from score /
     * levelBarrier.
     */
    private fun checkLevelNew() {
        binding?.textViewScorePoints?.text = user?.score.toString()
        if(user?.level == user?.score!! / user?.levelBarrier!!) {
        // the level is still up to date with the progress
        }else {
            // Levels are raised only while below 10. Score grows by 10 per coin, so the level
            // climbs one step at a time and stops at 10.
            if(user?.level!! < 10) {
                user?.level = user?.score!! / user?.levelBarrier!!
                updateSpeedsNew()
            }
        }
    }

    /**
     * Speeds are recomputed for the new level and pushed onto every live entity of each moving
     * type. The player is left alone.
     */
    private fun updateSpeedsNew() {
        getSpeeds()
        for((type, list) in gameEntitiesHashMap) {
            when (type) {
                MinigameEntity.EntityType.KARMA_COIN -> {
                    list.forEach { itValue -> itValue.speed = karmaCoinSpeed }
                }
                MinigameEntity.EntityType.CREDIT_COIN -> {
                    list.forEach { itValue -> itValue.speed = creditCoinSpeed }
                }
                MinigameEntity.EntityType.NORMAL_ENEMY -> {
                    list.forEach { itValue ->  itValue.speed = normalEnemySpeed }
                }
                MinigameEntity.EntityType.BOUNCING_ENEMY -> {
                    list.forEach { itValue ->  itValue.speed = bouncingEnemySpeed }
                }
                else -> {}
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        synchronized(sFrameLock) {
            when(event.action) {
                // The first touch after isGameReady starts the game through the activity. Every
                // touch, the first included, becomes a jump.
                MotionEvent.ACTION_DOWN -> {
                    if (!isGameStarted && isGameReady) {
                        isGameStarted = true
                        (context as MinigameActivity).startGame()
                    }
                    touchScreen = true
                    // Re-enabling the player here also shortens an ongoing hit blink.
                    user?.playerIsEnabled = true
                    if(gameEntitiesHashMap[MinigameEntity.EntityType.PLAYER] != null &&
                            gameEntitiesHashMap[MinigameEntity.EntityType.PLAYER]?.isNotEmpty()!!)
                        gameEntitiesHashMap[MinigameEntity.EntityType.PLAYER]?.get(0)?.speed = PLAYER_JUMP.toDouble()
                }
            }
        }
        // Returning true consumes every event, so the view keeps receiving touch events after the
        // first ACTION_DOWN.
        return true
    }

    /**
     * Sets the starting coins, divider and cap from the server response. Coins already above the
     * cap are clamped before they are shown.
     */
    fun setCoinResponse(coinResponse: UserCoinResponse) {
        coins = coinResponse.coinsEarnedToday
        coinDivider = coinResponse.scoreDivider
        coinCap = coinResponse.dailyEarningCap

        if (coins > coinCap) {
            coins = coinCap
        }

        binding?.currentCoins?.text = coins.toString()
        binding?.maxCoins?.text = coinResponse.dailyEarningCap.toString()
        binding?.coinBarView?.setValue(coins)
    }
}
