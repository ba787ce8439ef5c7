package de.gallenor.veed.b2c;

/** Application-specific resources for the b2c layer. */
public final class R {
    private R() {}

    public static final class attr {
        public static final int avatar_card_title = 1996554240;

        private attr() {}
    }

    public static final class drawable {
        public static final int ic_credit_karma = 1996619780;
        public static final int ic_premium_anon = 1996619781;
        public static final int ic_premium_downloads = 1996619782;
        public static final int ic_premium_no_ads = 1996619783;
        public static final int ic_success_smiley = 1996619784;
        public static final int shape_premium_shop_background = 1996619785;
        public static final int ic_error_smiley = 1996619786;
        public static final int icon_avatar_purchase = 1996619787;

        private drawable() {}
    }

    public static final class id {
        public static final int amountDisabledTextView = 1996685312;
        public static final int amountTextView = 1996685313;
        public static final int availablePlanFrameLayout = 1996685314;
        public static final int background = 1996685315;
        public static final int backgroundCardView = 1996685316;
        public static final int backgroundGradient = 1996685317;
        public static final int backward = 1996685318;
        public static final int buttonContainer = 1996685319;
        public static final int cardView = 1996685320;
        public static final int carousel = 1996685321;
        public static final int carouselContainer = 1996685322;
        public static final int constraintLayout2 = 1996685323;
        public static final int container = 1996685324;
        public static final int containerCenter = 1996685325;
        public static final int containerConstraintLayout = 1996685326;
        public static final int containerLeft = 1996685327;
        public static final int containerRight = 1996685328;
        public static final int countryContainer = 1996685329;
        public static final int countryFlagImageView = 1996685330;
        public static final int credits = 1996685331;
        public static final int creditsImageView = 1996685332;
        public static final int crossView = 1996685333;
        public static final int crossViewDisabled = 1996685334;
        public static final int customBottomSheet = 1996685335;
        public static final int descriptionDisabledLinearLayout = 1996685336;
        public static final int descriptionLinearLayout = 1996685337;
        public static final int detailsContainer = 1996685338;
        public static final int detailsDisabledTextView = 1996685339;
        public static final int detailsTextView = 1996685340;
        public static final int disabledPlanFrameLayout = 1996685341;
        public static final int doubleCreditsDisabledTextView = 1996685342;
        public static final int doubleCreditsTextView = 1996685343;
        public static final int durationDisabledLinearLayout = 1996685344;
        public static final int durationDisabledTextView = 1996685345;
        public static final int durationTextView = 1996685346;
        public static final int errorContainer = 1996685347;
        public static final int focusGradient = 1996685348;
        public static final int forward = 1996685349;
        public static final int frameLayoutPurchaseWithCredits = 1996685350;
        public static final int frameLayoutSelectorPurple = 1996685351;
        public static final int frameLayoutSelectorYellow = 1996685352;
        public static final int frameLayoutSelectorYellowBelow = 1996685353;
        public static final int freeTrialPrefixTextView = 1996685354;
        public static final int imageButtonClose = 1996685355;
        public static final int imageView = 1996685356;
        public static final int imageView10 = 1996685357;
        public static final int imageView11 = 1996685358;
        public static final int imageView12 = 1996685359;
        public static final int imageView13 = 1996685360;
        public static final int imageView14 = 1996685361;
        public static final int imageView15 = 1996685362;
        public static final int imageView16 = 1996685363;
        public static final int imageView17 = 1996685364;
        public static final int imageView18 = 1996685365;
        public static final int imageView2 = 1996685366;
        public static final int imageView3 = 1996685367;
        public static final int imageView4 = 1996685368;
        public static final int imageView5 = 1996685369;
        public static final int imageView7 = 1996685370;
        public static final int imageView8 = 1996685371;
        public static final int imageView9 = 1996685372;
        public static final int imageViewBackButton = 1996685373;
        public static final int imageViewChevronIcon = 1996685374;
        public static final int imageViewCreditsDisabledInDetails = 1996685375;
        public static final int imageViewCreditsInDetails = 1996685376;
        public static final int imageViewCreditsInPrice = 1996685377;
        public static final int imageViewDisabledCreditsInPrice = 1996685378;
        public static final int imageViewDisabledLock = 1996685379;
        public static final int infoTextView = 1996685380;
        public static final int linearLayoutContainer = 1996685381;
        public static final int linearLayoutCreditsInfo = 1996685382;
        public static final int loadingButtonPositiveOption = 1996685383;
        public static final int loadingButtonView = 1996685384;
        public static final int loadingProgress = 1996685385;
        public static final int logoImageView = 1996685386;
        public static final int lottieView = 1996685387;
        public static final int manageSubscriptionButton = 1996685388;
        public static final int money = 1996685389;
        public static final int nestedScrollView = 1996685390;
        public static final int networkConnectionView = 1996685391;
        public static final int next = 1996685392;
        public static final int paymentTextView = 1996685393;
        public static final int planLayout = 1996685394;
        public static final int planTextView = 1996685395;
        public static final int premiumIcon = 1996685396;
        public static final int premiumSubscriptionButton = 1996685397;
        public static final int premiumTextView = 1996685398;
        public static final int previous = 1996685399;
        public static final int priceDisabledLinearLayout = 1996685400;
        public static final int priceLinearLayout = 1996685401;
        public static final int purchaseButton = 1996685402;
        public static final int recyclerViewOptions = 1996685403;
        public static final int retryButton = 1996685404;
        public static final int rootConstraintLayout = 1996685405;
        public static final int saveTextView = 1996685406;
        public static final int separator = 1996685407;
        public static final int sinceTextView = 1996685408;
        public static final int start = 1996685409;
        public static final int subscriptionsRecyclerView = 1996685410;
        public static final int subtitleFreeTrialTextView = 1996685411;
        public static final int successContainer = 1996685412;
        public static final int successDescriptionTextView = 1996685413;
        public static final int successTtitle = 1996685414;
        public static final int taxTextView = 1996685415;
        public static final int textCreditsAmount = 1996685416;
        public static final int textFirstPart = 1996685417;
        public static final int textView = 1996685418;
        public static final int textView10 = 1996685419;
        public static final int textView11 = 1996685420;
        public static final int textView12 = 1996685421;
        public static final int textView2 = 1996685422;
        public static final int textView3 = 1996685423;
        public static final int textView4 = 1996685424;
        public static final int textView6 = 1996685425;
        public static final int textView7 = 1996685426;
        public static final int textView8 = 1996685427;
        public static final int textView9 = 1996685428;
        public static final int textViewCountry = 1996685429;
        public static final int textViewFree = 1996685430;
        public static final int textViewMonthSuffix = 1996685431;
        public static final int textViewNegativeOption = 1996685432;
        public static final int textViewOptionCredits = 1996685433;
        public static final int textViewOptionMoney = 1996685434;
        public static final int title1TextView = 1996685435;
        public static final int title2TextView = 1996685436;
        public static final int titleImageView = 1996685437;
        public static final int titleMoneyTextView = 1996685438;
        public static final int titleRenewalDate = 1996685439;
        public static final int titleTextView = 1996685440;
        public static final int titleView = 1996685441;
        public static final int toggleContainer = 1996685442;
        public static final int topBarView = 1996685443;
        public static final int untilTextView = 1996685444;
        public static final int viewPagerIndicator = 1996685445;
        public static final int viewSeparator = 1996685446;
        public static final int viewSeparator10 = 1996685447;
        public static final int viewSeparator11 = 1996685448;
        public static final int viewSeparator12 = 1996685449;
        public static final int viewSeparator13 = 1996685450;
        public static final int viewSeparator14 = 1996685451;
        public static final int viewSeparator2 = 1996685452;
        public static final int viewSeparator3 = 1996685453;
        public static final int viewSeparator4 = 1996685454;
        public static final int viewSeparator5 = 1996685455;
        public static final int actionContainer = 1996685456;
        public static final int actionTextView = 1996685457;
        public static final int avatarRecyclerView = 1996685458;
        public static final int avatarTiersRecyclerView = 1996685459;
        public static final int avatarView = 1996685460;
        public static final int backgroundColorContainer = 1996685461;
        public static final int backgroundImageView = 1996685462;
        public static final int backgroundImageViewError = 1996685463;
        public static final int balanceCardView = 1996685464;
        public static final int balanceImageView = 1996685465;
        public static final int balanceTextView = 1996685466;
        public static final int cardPageRecyclerView = 1996685467;
        public static final int closeLoadingButton = 1996685468;
        public static final int coinAmountTextView = 1996685469;
        public static final int coinImageView = 1996685470;
        public static final int contentTextView = 1996685471;
        public static final int currentBalance = 1996685472;
        public static final int description = 1996685473;
        public static final int earlyAccessTextView = 1996685474;
        public static final int earlyAccessTitleTextView = 1996685475;
        public static final int earnRecyclerView = 1996685476;
        public static final int earnTextView = 1996685477;
        public static final int exploreRecyclerView = 1996685478;
        public static final int exploreTextView = 1996685479;
        public static final int faqTextView = 1996685480;
        public static final int faqTitleTextView = 1996685481;
        public static final int headerImageView = 1996685482;
        public static final int headerTextView = 1996685483;
        public static final int iconCenter = 1996685484;
        public static final int innerConstraintLayout = 1996685485;
        public static final int loadingButtonView1 = 1996685486;
        public static final int loadingButtonView2 = 1996685487;
        public static final int loadingContainer = 1996685488;
        public static final int lockedImageView = 1996685489;
        public static final int lockedOverlay = 1996685490;
        public static final int newFlagImageView = 1996685491;
        public static final int notificationSwitch = 1996685492;
        public static final int optionAmount = 1996685493;
        public static final int optionTitle = 1996685494;
        public static final int optionsContainer = 1996685495;
        public static final int priceTextView = 1996685496;
        public static final int purchaseCoinsLoadingButton = 1996685497;
        public static final int purchasedAvatarsRecyclerView = 1996685498;
        public static final int purchasedCardView = 1996685499;
        public static final int rewardStoreButton = 1996685500;
        public static final int saveContainer = 1996685501;
        public static final int saveLoadingButtonView = 1996685502;
        public static final int smileyImageView = 1996685503;
        public static final int spendRecyclerView = 1996685504;
        public static final int spendTextView = 1996685505;
        public static final int subtitleTextView = 1996685506;
        public static final int textEnd = 1996685507;
        public static final int textStart = 1996685508;
        public static final int textTextView = 1996685509;
        public static final int textTopTextView = 1996685510;
        public static final int textViewAvatar = 1996685511;
        public static final int title = 1996685512;
        public static final int topContainer = 1996685513;
        public static final int vcImage = 1996685514;
        public static final int vcImageBlur = 1996685515;
        public static final int vcOnBoardingView = 1996685516;
        public static final int viewPager = 1996685517;
        public static final int welcomeVcOnBoardingView = 1996685518;
        public static final int xpBarView = 1996685519;
        public static final int xpBarViewContainer = 1996685520;
        public static final int xpBarViewProgressTextView = 1996685521;

        private id() {}
    }

    public static final class layout {
        public static final int activity_subscription_status = 1996750848;
        public static final int fragment_premium_comparison_bottom_sheet = 1996750849;
        public static final int fragment_subscription_countries_bottom_sheet = 1996750850;
        public static final int fragment_subscription_shop_bottom_sheet = 1996750851;
        public static final int fragment_subscription_shop_teaser_bottom_sheet = 1996750852;
        public static final int view_subscription_value = 1996750853;
        public static final int viewholder_country_subscription = 1996750854;
        public static final int viewholder_subscription = 1996750855;
        public static final int fragment_vc_avatar_detail_bottom_sheet = 1996750856;
        public static final int fragment_vc_avatar_response_bottom_sheet = 1996750857;
        public static final int fragment_vc_avatar_store_bottom_sheet = 1996750858;
        public static final int fragment_vc_balance_bottom_sheet = 1996750859;
        public static final int fragment_vc_karma_credits_bottom_sheet = 1996750860;
        public static final int fragment_vc_onboarding_bottom_sheet = 1996750861;
        public static final int view_vc_on_boarding = 1996750862;
        public static final int view_vc_option = 1996750863;
        public static final int viewholder_vc_explore = 1996750864;
        public static final int viewholder_vc_on_boarding = 1996750865;
        public static final int viewholder_vc_store_avatar = 1996750866;
        public static final int viewholder_vc_store_card = 1996750867;
        public static final int viewholder_vc_store_card_page = 1996750868;

        private layout() {}
    }

    public static final class plurals {
        public static final int price_subscription_plan = 1996816384;
        public static final int sub_months = 1996816385;
        public static final int vc_avatar_store_price = 1996816386;
        public static final int vc_avatar_store_spend_amount = 1996816387;
        public static final int vc_info_uploads_description_2 = 1996816388;

        private plurals() {}
    }

    public static final class raw {
        public static final int success = 1996881920;

        private raw() {}
    }

    public static final class string {
        public static final int doc_earn_more = 1996947456;
        public static final int doc_not_enough_coins_description = 1996947457;
        public static final int doc_not_enough_coins_title = 1996947458;
        public static final int doc_purchase_coins = 1996947459;
        public static final int doc_purchase_view_action = 1996947460;
        public static final int doc_upload_earn_more = 1996947461;
        public static final int fake_door_coming_soon = 1996947462;
        public static final int fake_door_give_coins = 1996947463;
        public static final int fake_door_give_coins_2 = 1996947464;
        public static final int fake_door_no_coins = 1996947465;
        public static final int free_subscription_negative_cta = 1996947466;
        public static final int free_subscription_option_1 = 1996947467;
        public static final int free_subscription_option_2 = 1996947468;
        public static final int free_subscription_option_3 = 1996947469;
        public static final int free_subscription_option_4 = 1996947470;
        public static final int free_subscription_option_5 = 1996947471;
        public static final int free_subscription_option_6 = 1996947472;
        public static final int free_subscription_positive_cta = 1996947473;
        public static final int free_subscription_title = 1996947474;
        public static final int free_subscription_title_free = 1996947475;
        public static final int free_subscription_title_premium = 1996947476;
        public static final int freetrial_subscription_negative_cta = 1996947477;
        public static final int freetrial_subscription_positive_cta = 1996947478;
        public static final int manage_subscription_button = 1996947479;
        public static final int premium_already_purchased_error = 1996947480;
        public static final int premium_shop_teaser_benefit1 = 1996947481;
        public static final int premium_shop_teaser_benefit2 = 1996947482;
        public static final int premium_shop_teaser_benefit3 = 1996947483;
        public static final int premium_shop_teaser_title1_1 = 1996947484;
        public static final int premium_shop_teaser_title1_2 = 1996947485;
        public static final int premium_shop_teaser_title1_3 = 1996947486;
        public static final int premium_shop_teaser_title2 = 1996947487;
        public static final int premium_shop_teaser_title3 = 1996947488;
        public static final int state_active = 1996947489;
        public static final int state_canceled = 1996947490;
        public static final int sub_error = 1996947491;
        public static final int sub_retry = 1996947492;
        public static final int sub_status_info = 1996947493;
        public static final int sub_status_payment = 1996947494;
        public static final int sub_status_plan = 1996947495;
        public static final int sub_status_premium = 1996947496;
        public static final int sub_status_renewal_date = 1996947497;
        public static final int sub_status_since = 1996947498;
        public static final int sub_status_title = 1996947499;
        public static final int sub_status_until = 1996947500;
        public static final int subscription_free_trial_prefix = 1996947501;
        public static final int subscription_month_suffix = 1996947502;
        public static final int subscription_offer_detail = 1996947503;
        public static final int subscription_save_amount = 1996947504;
        public static final int subscription_success_cta_credits = 1996947505;
        public static final int subscription_success_cta_money = 1996947506;
        public static final int subscription_toggle_credits = 1996947507;
        public static final int subscription_toggle_money = 1996947508;
        public static final int subscritpion_credits_balance = 1996947509;
        public static final int subscritpion_info_credits = 1996947510;
        public static final int subscritpion_placeholder_country = 1996947511;
        public static final int subscritpion_subtitle_free_trial_1 = 1996947512;
        public static final int subscritpion_subtitle_free_trial_2 = 1996947513;
        public static final int subscritpion_subtitle_free_trial_3 = 1996947514;
        public static final int subscritpion_success_1_title = 1996947515;
        public static final int subscritpion_success_2_title = 1996947516;
        public static final int subscritpion_success_3_title = 1996947517;
        public static final int subscritpion_success_subtitle = 1996947518;
        public static final int subscritpion_success_title = 1996947519;
        public static final int subscritpion_taxes_info_money = 1996947520;
        public static final int subscritpion_title_credits_1 = 1996947521;
        public static final int subscritpion_title_credits_2 = 1996947522;
        public static final int subscritpion_title_money = 1996947523;
        public static final int subscritpion_toast_not_enough_credits = 1996947524;
        public static final int subscritpion_value_1_text = 1996947525;
        public static final int subscritpion_value_1_title = 1996947526;
        public static final int subscritpion_value_2_text = 1996947527;
        public static final int subscritpion_value_2_title = 1996947528;
        public static final int subscritpion_value_3_text = 1996947529;
        public static final int subscritpion_value_3_title = 1996947530;
        public static final int vc_avatar_store_close_unsaved = 1996947531;
        public static final int vc_avatar_store_close_unsaved_close = 1996947532;
        public static final int vc_avatar_store_close_unsaved_save = 1996947533;
        public static final int vc_avatar_store_equip_avatar = 1996947534;
        public static final int vc_avatar_store_error_retry = 1996947535;
        public static final int vc_avatar_store_error_subtitle = 1996947536;
        public static final int vc_avatar_store_error_title = 1996947537;
        public static final int vc_avatar_store_locked_avatars = 1996947538;
        public static final int vc_avatar_store_my_avatars = 1996947539;
        public static final int vc_avatar_store_not_enough_coins_action = 1996947540;
        public static final int vc_avatar_store_not_enough_coins_title = 1996947541;
        public static final int vc_avatar_store_spend = 1996947542;
        public static final int vc_avatar_store_spend_success = 1996947543;
        public static final int vc_avatar_store_tier_locked_title = 1996947544;
        public static final int vc_avatar_store_title = 1996947545;
        public static final int vc_avatar_store_unlock_new_avatar = 1996947546;
        public static final int vc_balance_bought_game_toast = 1996947547;
        public static final int vc_balance_buy_coins = 1996947548;
        public static final int vc_balance_carousel_1_text = 1996947549;
        public static final int vc_balance_carousel_1_title = 1996947550;
        public static final int vc_balance_carousel_2_text = 1996947551;
        public static final int vc_balance_carousel_2_title = 1996947552;
        public static final int vc_balance_current = 1996947553;
        public static final int vc_balance_early_access_text = 1996947554;
        public static final int vc_balance_early_access_title = 1996947555;
        public static final int vc_balance_earn_option_1 = 1996947556;
        public static final int vc_balance_earn_option_2 = 1996947557;
        public static final int vc_balance_earn_option_3 = 1996947558;
        public static final int vc_balance_earn_option_4 = 1996947559;
        public static final int vc_balance_earn_option_5 = 1996947560;
        public static final int vc_balance_explore = 1996947561;
        public static final int vc_balance_faq_text = 1996947562;
        public static final int vc_balance_faq_title = 1996947563;
        public static final int vc_balance_login_subtitle = 1996947564;
        public static final int vc_balance_login_subtitle_completed_1 = 1996947565;
        public static final int vc_balance_login_subtitle_completed_2 = 1996947566;
        public static final int vc_balance_login_title = 1996947567;
        public static final int vc_balance_login_title_earned = 1996947568;
        public static final int vc_balance_other_ways = 1996947569;
        public static final int vc_balance_play = 1996947570;
        public static final int vc_balance_play_minigame = 1996947571;
        public static final int vc_balance_play_minigame_coins = 1996947572;
        public static final int vc_balance_purchase_avatars_action = 1996947573;
        public static final int vc_balance_purchase_avatars_text = 1996947574;
        public static final int vc_balance_purchase_avatars_title = 1996947575;
        public static final int vc_balance_spend_option_1_1 = 1996947576;
        public static final int vc_balance_spend_option_1_2 = 1996947577;
        public static final int vc_balance_title = 1996947578;
        public static final int vc_balance_unlock = 1996947579;
        public static final int vc_balance_unlock_minigame = 1996947580;
        public static final int vc_balance_unlock_minigame_explain = 1996947581;
        public static final int vc_balance_view_docs_text = 1996947582;
        public static final int vc_balance_view_docs_title = 1996947583;
        public static final int vc_got_it = 1996947584;
        public static final int vc_info_best_answer_balance = 1996947585;
        public static final int vc_info_best_answer_given_subtitle = 1996947586;
        public static final int vc_info_best_answer_given_title = 1996947587;
        public static final int vc_info_best_answer_received_subtitle_1 = 1996947588;
        public static final int vc_info_best_answer_received_subtitle_2 = 1996947589;
        public static final int vc_info_best_answer_received_title = 1996947590;
        public static final int vc_info_comment_subtitle_1 = 1996947591;
        public static final int vc_info_comment_subtitle_2 = 1996947592;
        public static final int vc_info_comment_title = 1996947593;
        public static final int vc_info_uploads_action_find_out_more = 1996947594;
        public static final int vc_info_uploads_description_1 = 1996947595;
        public static final int vc_info_uploads_title = 1996947596;
        public static final int vc_karma_credits_info_action_reward_store_1 = 1996947597;
        public static final int vc_karma_credits_info_action_reward_store_2 = 1996947598;
        public static final int vc_karma_credits_info_text_1 = 1996947599;
        public static final int vc_karma_credits_info_text_2 = 1996947600;
        public static final int vc_karma_credits_info_title = 1996947601;
        public static final int vc_onboarding_1_text = 1996947602;
        public static final int vc_onboarding_1_title = 1996947603;
        public static final int vc_onboarding_2_text = 1996947604;
        public static final int vc_onboarding_2_title = 1996947605;
        public static final int vc_onboarding_3_text = 1996947606;
        public static final int vc_onboarding_3_title = 1996947607;
        public static final int vc_onboarding_4_text = 1996947608;
        public static final int vc_onboarding_4_title = 1996947609;
        public static final int vc_onboarding_action_more = 1996947610;
        public static final int vc_onboarding_action_next = 1996947611;
        public static final int vc_onboarding_action_start = 1996947612;
        public static final int vc_welcome_action = 1996947613;
        public static final int vc_welcome_text_1 = 1996947614;
        public static final int vc_welcome_text_2 = 1996947615;
        public static final int vc_welcome_title = 1996947616;

        private string() {}
    }

    public static final class styleable {
        public static final int VcStoreAvatarCardView_avatar_card_title = 0;
        public static final int[] VcStoreAvatarCardView = {1996554240};

        private styleable() {}
    }

    public static final class xml {
        public static final int carousel_scene_shop = 1997078528;
        public static final int payment_toggle_motion_scene = 1997078529;

        private xml() {}
    }
}
