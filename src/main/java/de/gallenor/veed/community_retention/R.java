package de.gallenor.veed.community_retention;

public final class R {
  private R() {}

  public static final class array {
    public static final int reward_models=0x7b010000;

    public static final int reward_sizes=0x7b010001;

    private array() {}
  }

  public static final class drawable {
    public static final int ic_credit_info_background=0x7b020000;

    public static final int ic_new_quest_success=0x7b020001;

    private drawable() {}
  }

  public static final class id {
    public static final int addressCustomEditText=0x7b030000;

    public static final int addressLinearLayout=0x7b030001;

    public static final int agbsTextView=0x7b030002;

    public static final int animRewardImageView=0x7b030003;

    public static final int animRewardSustainableImageView=0x7b030004;

    public static final int animationRewardContainer=0x7b030005;

    public static final int background=0x7b030006;

    public static final int callToActionLinearLayout=0x7b030007;

    public static final int cardViewWrapper=0x7b030008;

    public static final int careerCornerCreditsTextView=0x7b030009;

    public static final int cityCustomEditText=0x7b03000a;

    public static final int claimableImage=0x7b03000b;

    public static final int coinRewardTextView=0x7b03000c;

    public static final int courseExpertWarningTextView=0x7b03000d;

    public static final int createdFlashcardSetsCreditsTextView=0x7b03000e;

    public static final int creditAmountTextView=0x7b03000f;

    public static final int creditCollapseImageButton=0x7b030010;

    public static final int creditDetailsLinearLayout=0x7b030011;

    public static final int creditImageView=0x7b030012;

    public static final int creditImageView2=0x7b030013;

    public static final int creditsAmountTextView=0x7b030014;

    public static final int creditsIcon=0x7b030015;

    public static final int creditsInfo=0x7b030016;

    public static final int creditsInfoLight=0x7b030017;

    public static final int creditsMissingLayout=0x7b030018;

    public static final int creditsMissingTextView=0x7b030019;

    public static final int customBottomSheet=0x7b03001a;

    public static final int desc1=0x7b03001b;

    public static final int desc2=0x7b03001c;

    public static final int desc3=0x7b03001d;

    public static final int downloadsCreditsTextView=0x7b03001e;

    public static final int emailCustomEditText=0x7b03001f;

    public static final int emailLinearLayout=0x7b030020;

    public static final int firstNameCustomEditText=0x7b030021;

    public static final int focusGetterFramelayout=0x7b030022;

    public static final int icon=0x7b030023;

    public static final int image=0x7b030024;

    public static final int imageButtonClose=0x7b030025;

    public static final int imageContainer=0x7b030026;

    public static final int imageView13=0x7b030027;

    public static final int imageView15=0x7b030028;

    public static final int imageView16=0x7b030029;

    public static final int imageView2=0x7b03002a;

    public static final int imageViewClose=0x7b03002b;

    public static final int imageViewIcon=0x7b03002c;

    public static final int innerConstraintLayout=0x7b03002d;

    public static final int inputsLinearLayout=0x7b03002e;

    public static final int inviteCreditsInfoImageView=0x7b0300f3;

    public static final int lastNameCustomEditText=0x7b03002f;

    public static final int learnersCreditsInfoImageView=0x7b030030;

    public static final int learnersCreditsTextView=0x7b030031;

    public static final int loadingButton=0x7b030032;

    public static final int loadingButtonOrder=0x7b030033;

    public static final int loadingButtonReferUsers=0x7b030034;

    public static final int loadingButtonUpload=0x7b030035;

    public static final int loadingButtonViewK=0x7b030036;

    public static final int modelCustomEditText=0x7b030037;

    public static final int modelLinearLayout=0x7b030038;

    public static final int noCreditsInfoCardView=0x7b030039;

    public static final int orderRewardNestedScrollView=0x7b03003a;

    public static final int othersCreditsTextView=0x7b03003b;

    public static final int postCodeCustomEditText=0x7b03003c;

    public static final int premiumImageView=0x7b03003d;

    public static final int productInfoLinearLayout=0x7b03003e;

    public static final int progress=0x7b03003f;

    public static final int progressContainer=0x7b030040;

    public static final int progressTextView=0x7b030041;

    public static final int rankingConstraintlayout=0x7b030042;

    public static final int recyclerView=0x7b030043;

    public static final int referralsCreditsTextView=0x7b030044;

    public static final int rewardContainer=0x7b030045;

    public static final int rewardCreditsTextView=0x7b030046;

    public static final int rewardDescriptionTextView=0x7b030047;

    public static final int rewardImageView=0x7b030048;

    public static final int rewardInfoTextView=0x7b030049;

    public static final int rewardRecyclerView=0x7b03004a;

    public static final int rewardSustainableImageView=0x7b03004b;

    public static final int rewardTitleTextView=0x7b03004c;

    public static final int rewardsCardView=0x7b03004d;

    public static final int rootConstraintLayout=0x7b03004e;

    public static final int sheetRewardImageView=0x7b03004f;

    public static final int sizeCustomEditText=0x7b030050;

    public static final int sizeLinearLayout=0x7b030051;

    public static final int skeletonView=0x7b030052;

    public static final int spawnRect=0x7b030053;

    public static final int spendCreditsTextView=0x7b030054;

    public static final int startIcon=0x7b030055;

    public static final int statsCardView=0x7b030056;

    public static final int subHeader1=0x7b030057;

    public static final int subHeader2=0x7b030058;

    public static final int subHeader3=0x7b030059;

    public static final int subtitleContainer=0x7b03005a;

    public static final int subtitleTextView=0x7b03005b;

    public static final int sustainableImageView=0x7b03005c;

    public static final int textView2=0x7b03005d;

    public static final int textView3=0x7b03005e;

    public static final int textView32=0x7b03005f;

    public static final int textView33=0x7b030060;

    public static final int textView36=0x7b030061;

    public static final int textView37=0x7b030062;

    public static final int textView38=0x7b030063;

    public static final int textView39=0x7b030064;

    public static final int textView5=0x7b030065;

    public static final int textView6=0x7b030066;

    public static final int textViewSuccessOrder=0x7b030067;

    public static final int title=0x7b030068;

    public static final int titleLinearLayout=0x7b030069;

    public static final int titleTextView=0x7b03006a;

    public static final int uploadsCreditsTextView=0x7b03006b;

    public static final int viewCreditsInfo=0x7b03006c;

    public static final int viewCreditsInfoLinearLayout=0x7b03006d;

    public static final int acceptFrameLayout=0x7b03006e;

    public static final int agbButtonView=0x7b03006f;

    public static final int agbPendingHeadlineTextVIew=0x7b030070;

    public static final int animationConstraintLayout=0x7b030071;

    public static final int baseLinearLayout=0x7b030072;

    public static final int bonusPackagePagerTabLayout=0x7b030073;

    public static final int bonusPackageRecyclerView=0x7b030074;

    public static final int bonusPackageTextView=0x7b030075;

    public static final int bonusPackageViewPager=0x7b030076;

    public static final int cardview1=0x7b030077;

    public static final int cardview2=0x7b030078;

    public static final int challengePagerTabLayout=0x7b030079;

    public static final int challengeViewPager=0x7b03007a;

    public static final int checkMarkImageViewRight=0x7b03007b;

    public static final int completeTasksTextView=0x7b03007c;

    public static final int ctaCardView=0x7b03007d;

    public static final int ctaLoadingButton=0x7b03007e;

    public static final int currentPeriodLabelTextView=0x7b03007f;

    public static final int currentPeriodTextView=0x7b030080;

    public static final int currentStatusTextView=0x7b030081;

    public static final int declineFrameLayout=0x7b030082;

    public static final int documentUploadCountTextView=0x7b030083;

    public static final int documentsCard=0x7b030084;

    public static final int documentsSharedTextView=0x7b030085;

    public static final int downloadGeneratedTextView=0x7b030086;

    public static final int downloadsCountTextView=0x7b030087;

    public static final int earningAmountTextView=0x7b030088;

    public static final int earningHintLinearLayout=0x7b030089;

    public static final int earningSumAmountTextView=0x7b03008a;

    public static final int earningSumLinearLayout=0x7b03008b;

    public static final int earningTitleTextView=0x7b03008c;

    public static final int earningsButton=0x7b03008d;

    public static final int faqButtonView=0x7b03008e;

    public static final int firstCardContraintLayout=0x7b03008f;

    public static final int firstFlashcardSetCreditsTextView=0x7b030090;

    public static final int firstStepsTextView=0x7b030091;

    public static final int firstUploadCreditsTextView=0x7b030092;

    public static final int frameLayoutStickyFooterButtonWrapper=0x7b030093;

    public static final int friendInvitedTextView=0x7b030094;

    public static final int friends=0x7b030095;

    public static final int friendsCard=0x7b030096;

    public static final int friendsGoal=0x7b030097;

    public static final int friendsGoalSubtitle=0x7b030098;

    public static final int friendsImageView=0x7b030099;

    public static final int friendsLinearLayout=0x7b03009a;

    public static final int glSurfaceView=0x7b03009b;

    public static final int gold=0x7b03009c;

    public static final int goldCard=0x7b03009d;

    public static final int goldGoal=0x7b03009e;

    public static final int goldGoalSubtitle=0x7b03009f;

    public static final int goldImageView=0x7b0300a0;

    public static final int goldLinearLayout=0x7b0300a1;

    public static final int hexagonImageView=0x7b0300a2;

    public static final int hintTextView=0x7b0300a3;

    public static final int horizontalScrollView=0x7b0300a4;

    public static final int imageView=0x7b0300a5;

    public static final int imageView5=0x7b0300a6;

    public static final int imageViewDocumentIcon=0x7b0300a7;

    public static final int imageViewDownloadsIcon=0x7b0300a8;

    public static final int imageViewInvitedIcon=0x7b0300a9;

    public static final int imageViewPostIcon=0x7b0300aa;

    public static final int imageViewPostsInfo=0x7b0300ab;

    public static final int imageViewReachGoldInfo=0x7b0300ac;

    public static final int imageViewRecruitInfo=0x7b0300ad;

    public static final int imageViewRef10Info=0x7b0300ae;

    public static final int imageViewSocialPostsInfo=0x7b0300af;

    public static final int infoImageView=0x7b0300b0;

    public static final int invitedCountTextView=0x7b0300b1;

    public static final int karmaIcon=0x7b0300b2;

    public static final int karmaPointsTextView=0x7b0300b3;

    public static final int keEarningsRecyclerView=0x7b0300b4;

    public static final int keInfo=0x7b0300b5;

    public static final int keStatusTextView=0x7b0300b6;

    public static final int keTeaserView=0x7b0300b7;

    public static final int linearLayout4=0x7b0300b8;

    public static final int linearLayout6=0x7b0300b9;

    public static final int linearLayout7=0x7b0300ba;

    public static final int linearLayout8=0x7b0300bb;

    public static final int linearLayout9=0x7b0300bc;

    public static final int loadingProgress=0x7b0300bd;

    public static final int loadingSpinner=0x7b0300be;

    public static final int loadingSpinnerFrameLayout=0x7b0300bf;

    public static final int loadingTextview=0x7b0300c0;

    public static final int lottiView=0x7b0300c1;

    public static final int maxHeightScrollView=0x7b0300c2;

    public static final int minHeightLinearlayout=0x7b0300c3;

    public static final int nestedScrollViewQuestionContent=0x7b0300c4;

    public static final int notAvailableTextView=0x7b0300c5;

    public static final int postCountTextView=0x7b0300c6;

    public static final int postGoal=0x7b0300c7;

    public static final int postGoalSubtitle=0x7b0300c8;

    public static final int postMediaCard=0x7b0300c9;

    public static final int postSocialLinearLayout=0x7b0300ca;

    public static final int postedSoacialMedia=0x7b0300cb;

    public static final int postedSoacialMediaGoal=0x7b0300cc;

    public static final int postedSoacialMediaImageView=0x7b0300cd;

    public static final int posts=0x7b0300ce;

    public static final int postsCreatedTextView=0x7b0300cf;

    public static final int postsImageView=0x7b0300d0;

    public static final int progressbarTop=0x7b0300d1;

    public static final int questCardView=0x7b0300d2;

    public static final int questRecyclerView=0x7b0300d3;

    public static final int questsCompletedContainer=0x7b0300d4;

    public static final int questsCreditsTextView=0x7b0300d5;

    public static final int ref10=0x7b0300d6;

    public static final int ref10CardCard=0x7b0300d7;

    public static final int ref10Goal=0x7b0300d8;

    public static final int ref10GoalSubtitle=0x7b0300d9;

    public static final int ref10ImageView=0x7b0300da;

    public static final int ref10LinearLayout=0x7b0300db;

    public static final int rejectConstraintLayout=0x7b0300dc;

    public static final int rootCard=0x7b0300dd;

    public static final int rootCardPlus=0x7b0300de;

    public static final int shareDocumentsLinearLayout=0x7b0300df;

    public static final int sharedDocuments=0x7b0300e0;

    public static final int sharedDocumentsGoal=0x7b0300e1;

    public static final int sharedDocumentsImageView=0x7b0300e2;

    public static final int sharedDocumentsSubtitle=0x7b0300e3;

    public static final int showFullDashboardTextView=0x7b0300e4;

    public static final int socialMediaCard=0x7b0300e5;

    public static final int subtitleCompleteTasks=0x7b0300e6;

    public static final int successSubtitle=0x7b0300e7;

    public static final int textView60=0x7b0300e8;

    public static final int textView7=0x7b0300e9;

    public static final int textView8=0x7b0300ea;

    public static final int textViewKarmaPoints=0x7b0300eb;

    public static final int textViewSemesterOverview=0x7b0300ec;

    public static final int timeLeftTextViewSubString=0x7b0300ed;

    public static final int timeLeftTitleTextView=0x7b0300ee;

    public static final int topBarView=0x7b0300ef;

    public static final int topContainer=0x7b0300f0;

    public static final int webView=0x7b0300f1;

    public static final int wrapperLayout=0x7b0300f2;

    private id() {}
  }

  public static final class layout {
    public static final int fragment_credits_info_bottom_sheet=0x7b040000;

    public static final int fragment_karma_info_bottom_sheet=0x7b040001;

    public static final int fragment_reward_detail_bottom_sheet=0x7b040002;

    public static final int fragment_reward_order_success_bottom_sheet=0x7b040003;

    public static final int fragment_reward_store=0x7b040004;

    public static final int view_credits_info=0x7b040005;

    public static final int view_credits_info_light=0x7b040006;

    public static final int viewholder_dashboard_quest_hub=0x7b040007;

    public static final int viewholder_dashboard_quest_item=0x7b040008;

    public static final int viewholder_reward_item=0x7b040009;

    public static final int activity_ke_dashboard=0x7b04000a;

    public static final int activity_reward_store=0x7b04000b;

    public static final int fragment_agb_pending_bottom_sheet=0x7b04000c;

    public static final int fragment_bonus_package=0x7b04000d;

    public static final int fragment_give_karma_animation_dialog=0x7b04000e;

    public static final int fragment_gold_challenges=0x7b04000f;

    public static final int fragment_gold_plus_challenges=0x7b040010;

    public static final int fragment_ke_agbs_bottom_sheet=0x7b040011;

    public static final int fragment_ke_earnings_bottom_sheet=0x7b040012;

    public static final int view_give_karma_animation=0x7b040013;

    public static final int view_ke_teaser=0x7b040014;

    public static final int viewholder_bonus_package_item=0x7b040015;

    public static final int viewholder_ke_earning_item=0x7b040016;

    public static final int viewholder_newsfeed_notification_item_ke_dashboard_teaser=0x7b040017;

    public static final int viewholder_newsfeed_notification_item_quest_hub_teaser=0x7b040018;

    public static final int viewholder_quest_item=0x7b040019;

    private layout() {}
  }

  public static final class string {
    public static final int amount_credits=0x7b050000;

    public static final int amount_credits_missing=0x7b050001;

    public static final int ce_posting_bible_url=0x7b050002;

    public static final int credit_detail_career_corner=0x7b050003;

    public static final int credit_detail_created_flashcard_sets=0x7b050004;

    public static final int credit_detail_downloads=0x7b050005;

    public static final int credit_detail_flashcard_learners=0x7b050006;

    public static final int credit_detail_other=0x7b050007;

    public static final int credit_detail_referals=0x7b050008;

    public static final int credit_detail_spend=0x7b050009;

    public static final int credit_detail_stats_title=0x7b05000a;

    public static final int credit_detail_title=0x7b05000b;

    public static final int credit_detail_uploads=0x7b05000c;

    public static final int credit_info_2=0x7b05000d;

    public static final int credit_info_2_earning=0x7b05000e;

    public static final int credit_info_4=0x7b05000f;

    public static final int credit_info_4_earning=0x7b050010;

    public static final int credit_info_5=0x7b050011;

    public static final int credit_info_5_earning=0x7b050012;

    public static final int credits_info_desc_1=0x7b050013;

    public static final int credits_info_desc_2=0x7b050014;

    public static final int credits_info_desc_3=0x7b050015;

    public static final int credits_info_desc_link_1=0x7b050016;

    public static final int credits_info_desc_link_2=0x7b050017;

    public static final int credits_info_title=0x7b050018;

    public static final int credits_info_title_1=0x7b050019;

    public static final int credits_info_title_2=0x7b05001a;

    public static final int credits_info_title_3=0x7b05001b;

    public static final int get_credits_call_to_action=0x7b05001c;

    public static final int get_credits_call_to_action_invite=0x7b05001d;

    public static final int get_credits_call_to_action_upload=0x7b05001e;

    public static final int hint_address=0x7b05001f;

    public static final int hint_city=0x7b050020;

    public static final int hint_email_address=0x7b050021;

    public static final int hint_first_name=0x7b050022;

    public static final int hint_last_name=0x7b050023;

    public static final int hint_model=0x7b050024;

    public static final int hint_postal_code=0x7b050025;

    public static final int hint_size=0x7b050026;

    public static final int order_agb_text_1=0x7b050027;

    public static final int order_agb_text_2=0x7b050028;

    public static final int order_agb_text_3=0x7b050029;

    public static final int order_agb_url=0x7b05002a;

    public static final int order_button_text=0x7b05002b;

    public static final int order_success_button=0x7b05002c;

    public static final int order_success_text=0x7b05002d;

    public static final int premium_subscription_title=0x7b05002e;

    public static final int quest_hub_claim=0x7b05002f;

    public static final int quest_hub_claim_no_credits=0x7b050030;

    public static final int quest_hub_success_description=0x7b050031;

    public static final int quest_hub_success_title=0x7b050032;

    public static final int quest_hub_title=0x7b050033;

    public static final int quest_hub_title_no_credits=0x7b050034;

    public static final int reward_store_title=0x7b050035;

    public static final int rewards_course_expert_warning=0x7b050036;

    public static final int rewards_send=0x7b050037;

    public static final int rewards_subtext_1=0x7b050038;

    public static final int rewards_subtitle=0x7b050039;

    public static final int user_ranking_info_text=0x7b05003a;

    public static final int user_ranking_info_title_1=0x7b05003b;

    public static final int user_ranking_info_title_2=0x7b05003c;

    public static final int user_ranking_info_title_3=0x7b05003d;

    public static final int view_product=0x7b05003e;

    public static final int achieve_x_gold=0x7b05003f;

    public static final int achieved_slash=0x7b050040;

    public static final int create_x_posts=0x7b050041;

    public static final int decline_agb_back=0x7b050042;

    public static final int decline_agb_decline=0x7b050043;

    public static final int decline_agb_text=0x7b050044;

    public static final int gold_days_left_for_goal_until=0x7b050045;

    public static final int gold_days_title_for_goal=0x7b050046;

    public static final int gold_plus_days_left_for_goal_until=0x7b050047;

    public static final int gold_plus_days_title_for_goal=0x7b050048;

    public static final int share_x_documents=0x7b050049;

    public static final int show_full_dashboard=0x7b05004a;

    private string() {}
  }
}
