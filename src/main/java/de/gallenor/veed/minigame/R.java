package de.gallenor.veed.minigame;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int nav_default_enter_anim = 2046885888;

    public static final int nav_default_exit_anim = 2046885889;

    public static final int nav_default_pop_enter_anim = 2046885890;

    public static final int nav_default_pop_exit_anim = 2046885891;
  }

  public static final class animator {
    private animator() {}

    public static final int nav_default_enter_anim = 2046951424;

    public static final int nav_default_exit_anim = 2046951425;

    public static final int nav_default_pop_enter_anim = 2046951426;

    public static final int nav_default_pop_exit_anim = 2046951427;
  }

  public static final class attr {
    private attr() {}

    public static final int action = 2047016960;

    public static final int argType = 2047016961;

    public static final int data = 2047016962;

    public static final int dataPattern = 2047016963;

    public static final int defaultNavHost = 2047016964;

    public static final int destination = 2047016965;

    public static final int enterAnim = 2047016966;

    public static final int exitAnim = 2047016967;

    public static final int graph = 2047016968;

    public static final int launchSingleTop = 2047016969;

    public static final int mimeType = 2047016970;

    public static final int navGraph = 2047016971;

    public static final int nullable = 2047016972;

    public static final int popEnterAnim = 2047016973;

    public static final int popExitAnim = 2047016974;

    public static final int popUpTo = 2047016975;

    public static final int popUpToInclusive = 2047016976;

    public static final int popUpToSaveState = 2047016977;

    public static final int restoreState = 2047016978;

    public static final int route = 2047016979;

    public static final int startDestination = 2047016980;

    public static final int targetPackage = 2047016981;

    public static final int uri = 2047016982;
  }

  public static final class dimen {
    private dimen() {}

    public static final int sliding_pane_detail_pane_width = 2047082496;
  }

  public static final class drawable {
    private drawable() {}

    public static final int coin_glow = 2047148053;

    public static final int ic_astronaut = 2047148054;

    public static final int ic_coin_layer = 2047148055;

    public static final int ic_coin_sparkle = 2047148056;

    public static final int ic_game_layer = 2047148057;

    public static final int ic_life_layer = 2047148058;

    public static final int ic_monster = 2047148059;

    public static final int ic_red_cross = 2047148060;

    public static final int ic_saturn = 2047148061;

    public static final int ic_star_background = 2047148062;

    public static final int ic_tap_mini = 2047148063;

    public static final int icon_astronaut_helmet = 2047148064;

    public static final int icon_study_space = 2047148065;

    public static final int main_game_background = 2047148066;

    public static final int main_game_background2 = 2047148067;

    public static final int start_game_background = 2047148068;
  }

  public static final class id {
    private id() {}

    public static final int action_studySpaceGameFragment_to_studySpaceGameOverFragment = 2047213568;

    public static final int action_studySpaceGameFragment_to_studySpaceRankFragment = 2047213569;

    public static final int action_studySpaceGameOverFragment_to_studySpaceGameFragment = 2047213570;

    public static final int action_studySpaceGameOverFragment_to_studySpaceRankFragment = 2047213571;

    public static final int action_studySpaceRankFragment_to_studySpaceGameFragment = 2047213572;

    public static final int action_studySpaceRankFragment_to_studySpaceGameOverFragment = 2047213573;

    public static final int avatarView = 2047213574;

    public static final int backButton = 2047213575;

    public static final int background_main = 2047213576;

    public static final int background_one = 2047213577;

    public static final int background_saturn = 2047213578;

    public static final int background_two = 2047213579;

    public static final int bestScoreTextView = 2047213580;

    public static final int cardViewWrapper = 2047213581;

    public static final int coinBarView = 2047213582;

    public static final int coinContainer = 2047213583;

    public static final int coinsEarnedTextView = 2047213584;

    public static final int constraintLayout2 = 2047213585;

    public static final int currentCoins = 2047213586;

    public static final int equals = 2047213587;

    public static final int explanation = 2047213588;

    public static final int fragment2 = 2047213589;

    public static final int frameLayout2 = 2047213590;

    public static final int frameLayoutRoot = 2047213591;

    public static final int groupGameInfo = 2047213592;

    public static final int imageViewLife0 = 2047213593;

    public static final int imageViewLife1 = 2047213594;

    public static final int imageViewLife2 = 2047213595;

    public static final int imageViewPlayer = 2047213596;

    public static final int imageViewRanks = 2047213597;

    public static final int imageViewTapIcon = 2047213598;

    public static final int imageViewUfo = 2047213599;

    public static final int imageViewUfoPoints = 2047213600;

    public static final int infoContainer = 2047213601;

    public static final int leaderBoardGameButton = 2047213602;

    public static final int loadingRecyclerViewBoard = 2047213603;

    public static final int maxCoins = 2047213604;

    public static final int miniGameView = 2047213605;

    public static final int nav_controller_view_tag = 2047213606;

    public static final int nav_graph = 2047213607;

    public static final int nav_host_fragment_container = 2047213608;

    public static final int pointsEarned = 2047213609;

    public static final int pointsEarned2 = 2047213610;

    public static final int pointsGainedContainer = 2047213611;

    public static final int quitButton = 2047213612;

    public static final int quitGame = 2047213613;

    public static final int quitGameButton = 2047213614;

    public static final int scoreBackgroundImageView = 2047213615;

    public static final int scoreTextView = 2047213616;

    public static final int sliding_pane_detail_container = 2047213617;

    public static final int sliding_pane_layout = 2047213618;

    public static final int star_background_one = 2047213619;

    public static final int star_background_two = 2047213620;

    public static final int startGame = 2047213621;

    public static final int studySpaceGameFragment = 2047213622;

    public static final int studySpaceGameOverFragment = 2047213623;

    public static final int studySpaceImageView = 2047213624;

    public static final int studySpaceRankFragment = 2047213625;

    public static final int textViewGameOver = 2047213626;

    public static final int textViewGameOverLeft = 2047213627;

    public static final int textViewGameOverRight = 2047213628;

    public static final int textViewRank = 2047213629;

    public static final int textViewScorePoints = 2047213630;

    public static final int textViewTapInfo = 2047213631;

    public static final int textViewUfo = 2047213632;

    public static final int textViewUserName = 2047213633;

    public static final int textViewUserPoints = 2047213634;

    public static final int textViewUserRank = 2047213635;

    public static final int textViewUsername = 2047213636;

    public static final int titleTextView = 2047213637;
  }

  public static final class integer {
    private integer() {}

    public static final int config_navAnimTime = 2047279104;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_minigame_navigation = 2047344640;

    public static final int fragment_study_space_game = 2047344641;

    public static final int fragment_study_space_game_over = 2047344642;

    public static final int fragment_study_space_ranks = 2047344643;

    public static final int view_minigame = 2047344644;

    public static final int viewholder_scoreboard_user = 2047344645;
  }

  public static final class navigation {
    private navigation() {}

    public static final int minigame_nav_graph = 2047410176;
  }

  public static final class string {
    private string() {}

    public static final int dest_title = 2047475712;

    public static final int minigame_button_back = 2047475713;

    public static final int minigame_button_leaderboard = 2047475714;

    public static final int minigame_button_quit = 2047475715;

    public static final int minigame_button_retry = 2047475716;

    public static final int minigame_countdown_end = 2047475717;

    public static final int minigame_explanation = 2047475718;

    public static final int minigame_game_over_1 = 2047475719;

    public static final int minigame_game_over_2 = 2047475720;

    public static final int minigame_last_score = 2047475721;

    public static final int minigame_new_high_score = 2047475722;

    public static final int minigame_personal_best = 2047475723;

    public static final int minigame_personal_best_scoreboard = 2047475724;

    public static final int minigame_points_to_coins_1 = 2047475725;

    public static final int minigame_points_to_coins_2 = 2047475726;

    public static final int minigame_rank_scoreboard = 2047475727;

    public static final int minigame_score = 2047475728;

    public static final int nav_app_bar_navigate_up_description = 2047475729;

    public static final int nav_app_bar_open_drawer_description = 2047475730;
  }

  public static final class styleable {
    private styleable() {}

    public static final int ActivityNavigator_action = 1;

    public static final int ActivityNavigator_android_name = 0;

    public static final int ActivityNavigator_data = 2;

    public static final int ActivityNavigator_dataPattern = 3;

    public static final int ActivityNavigator_targetPackage = 4;

    public static final int DialogFragmentNavigator_android_name = 0;

    public static final int FragmentNavigator_android_name = 0;

    public static final int NavAction_android_id = 0;

    public static final int NavAction_destination = 1;

    public static final int NavAction_enterAnim = 2;

    public static final int NavAction_exitAnim = 3;

    public static final int NavAction_launchSingleTop = 4;

    public static final int NavAction_popEnterAnim = 5;

    public static final int NavAction_popExitAnim = 6;

    public static final int NavAction_popUpTo = 7;

    public static final int NavAction_popUpToInclusive = 8;

    public static final int NavAction_popUpToSaveState = 9;

    public static final int NavAction_restoreState = 10;

    public static final int NavArgument_android_defaultValue = 1;

    public static final int NavArgument_android_name = 0;

    public static final int NavArgument_argType = 2;

    public static final int NavArgument_nullable = 3;

    public static final int NavDeepLink_action = 1;

    public static final int NavDeepLink_android_autoVerify = 0;

    public static final int NavDeepLink_mimeType = 2;

    public static final int NavDeepLink_uri = 3;

    public static final int NavGraphNavigator_startDestination = 0;

    public static final int NavHostFragment_defaultNavHost = 0;

    public static final int NavHost_navGraph = 0;

    public static final int NavInclude_graph = 0;

    public static final int Navigator_android_id = 1;

    public static final int Navigator_android_label = 0;

    public static final int Navigator_route = 2;

    public static final int[] ActivityNavigator = {
      16842755, 2047016960, 2047016962, 2047016963, 2047016981
    };

    public static final int[] DialogFragmentNavigator = {
      16842755
    };

    public static final int[] FragmentNavigator = {
      16842755
    };

    public static final int[] NavAction = {
      16842960, 2047016965, 2047016966, 2047016967, 2047016969, 2047016973, 2047016974, 2047016975,
      2047016976, 2047016977, 2047016978
    };

    public static final int[] NavArgument = {
      16842755, 16843245, 2047016961, 2047016972
    };

    public static final int[] NavDeepLink = {
      16844014, 2047016960, 2047016970, 2047016982
    };

    public static final int[] NavGraphNavigator = {
      2047016980
    };

    public static final int[] NavHost = {
      2047016971
    };

    public static final int[] NavHostFragment = {
      2047016964
    };

    public static final int[] NavInclude = {
      2047016968
    };

    public static final int[] Navigator = {
      16842753, 16842960, 2047016979
    };
  }
}
