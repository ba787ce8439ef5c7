/*
 * Turns Android layout resource ids into the data binding objects for 35 layouts, and turns
 * root-view tag strings back into layout ids. A caller passes a layout id to getDataBinder.
 * INTERNAL_LAYOUT_ID_LOOKUP converts it to a small local number, a switch picks the matching case,
 * and the case builds its binding only if the root view carries the expected tag string.
 * getLayoutId does the reverse through InnerLayoutIdLookup, and convertBrIdToString names binding
 * variable ids through InnerBrLookup. All state is static tables filled once in static
 * initializers and only read afterwards, so every layout has to appear with the same tag text in
 * both the switch and InnerLayoutIdLookup.
 */
package de.gallenor.veed.community_content;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.databinding.ActivityChatNewBindingImpl;
import de.gallenor.veed.community_content.databinding.ActivityHistoryBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentAiChatbotBottomSheetNewBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentAiContentBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentAnnouncementExtendedBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentChatPreferencesBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentChooseIdentityBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentChooseMarkingBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentColorPickerBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentCreateEditFlashcardBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentCreateEditQuestionBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentCreateUploadBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentDocumentPreviewBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentEditDocumentBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentEnhancedFilterBottomSheetNewBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentFeedPagerSearchBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentFilterBottomSheetNewBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentFlashCardDetailBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentFlashCardFilterBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentFullScreenAdBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentGroupPreviewBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentInfoFlashCardsBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentMyStudydriveContentBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentPlayFlashCardsBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentQuestionDetailBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentRenameAiConversationBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentReportFeedElementBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentStarRatingBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentStudyListBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentStudyListFilterBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentStudyListOptionsBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentUploadBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentUploadEarningsBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentUploadInfoBottomSheetBindingImpl;
import de.gallenor.veed.community_content.databinding.FragmentUploadPreviewBottomSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the androidx data binding library. It returns null instead of throwing for any layout
 * id or tag it does not recognise, so "not one of these layouts" and "bad tag on a known layout"
 * reach the caller as different outcomes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout numbers run from 1 to 35 with no gaps and no repeats. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "unknown layout".
   * Adding a layout means a new constant here, a put in the static block, a switch case and an
   * InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_ACTIVITYCHATNEW = 1;

  private static final int LAYOUT_ACTIVITYHISTORY = 2;

  private static final int LAYOUT_FRAGMENTAICHATBOTBOTTOMSHEETNEW = 3;

  private static final int LAYOUT_FRAGMENTAICONTENT = 4;

  private static final int LAYOUT_FRAGMENTANNOUNCEMENTEXTENDEDBOTTOMSHEET = 5;

  private static final int LAYOUT_FRAGMENTCHATPREFERENCESBOTTOMSHEET = 6;

  private static final int LAYOUT_FRAGMENTCHOOSEIDENTITYBOTTOMSHEET = 7;

  private static final int LAYOUT_FRAGMENTCHOOSEMARKINGBOTTOMSHEET = 8;

  private static final int LAYOUT_FRAGMENTCOLORPICKER = 9;

  private static final int LAYOUT_FRAGMENTCREATEEDITFLASHCARD = 10;

  private static final int LAYOUT_FRAGMENTCREATEEDITQUESTIONBOTTOMSHEET = 11;

  private static final int LAYOUT_FRAGMENTCREATEUPLOADBOTTOMSHEET = 12;

  private static final int LAYOUT_FRAGMENTDOCUMENTPREVIEW = 13;

  private static final int LAYOUT_FRAGMENTEDITDOCUMENTBOTTOMSHEET = 14;

  private static final int LAYOUT_FRAGMENTENHANCEDFILTERBOTTOMSHEETNEW = 15;

  private static final int LAYOUT_FRAGMENTFEEDPAGERSEARCH = 16;

  private static final int LAYOUT_FRAGMENTFILTERBOTTOMSHEETNEW = 17;

  private static final int LAYOUT_FRAGMENTFLASHCARDDETAIL = 18;

  private static final int LAYOUT_FRAGMENTFLASHCARDFILTERBOTTOMSHEET = 19;

  private static final int LAYOUT_FRAGMENTFULLSCREENAD = 20;

  private static final int LAYOUT_FRAGMENTGROUPPREVIEWBOTTOMSHEET = 21;

  private static final int LAYOUT_FRAGMENTINFOFLASHCARDSBOTTOMSHEET = 22;

  private static final int LAYOUT_FRAGMENTMYSTUDYDRIVECONTENTBOTTOMSHEET = 23;

  private static final int LAYOUT_FRAGMENTPLAYFLASHCARDS = 24;

  private static final int LAYOUT_FRAGMENTQUESTIONDETAIL = 25;

  private static final int LAYOUT_FRAGMENTRENAMEAICONVERSATIONBOTTOMSHEET = 26;

  private static final int LAYOUT_FRAGMENTREPORTFEEDELEMENTBOTTOMSHEET = 27;

  private static final int LAYOUT_FRAGMENTSTARRATINGBOTTOMSHEET = 28;

  private static final int LAYOUT_FRAGMENTSTUDYLIST = 29;

  private static final int LAYOUT_FRAGMENTSTUDYLISTFILTERBOTTOMSHEET = 30;

  private static final int LAYOUT_FRAGMENTSTUDYLISTOPTIONSBOTTOMSHEET = 31;

  private static final int LAYOUT_FRAGMENTUPLOADBOTTOMSHEET = 32;

  private static final int LAYOUT_FRAGMENTUPLOADEARNINGSBOTTOMSHEET = 33;

  private static final int LAYOUT_FRAGMENTUPLOADINFOBOTTOMSHEET = 34;

  /**
   * The highest local number, 35, equals the number of layouts and the size hints given to both
   * lookup tables.
   */
  private static final int LAYOUT_FRAGMENTUPLOADPREVIEWBOTTOMSHEET = 35;

  /**
   * Keys are R.layout resource ids and values are the local numbers 1 to 35. A SparseIntArray
   * keeps both as primitive ints, so lookups need no boxing. The 35 is only an initial capacity:
   * the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each resource id is a distinct key, so the order of these puts does not matter; putting the
    // same resource id twice would silently keep only the later local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.activity_chat_new, LAYOUT_ACTIVITYCHATNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_ai_chatbot_bottom_sheet_new, LAYOUT_FRAGMENTAICHATBOTBOTTOMSHEETNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_ai_content, LAYOUT_FRAGMENTAICONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_announcement_extended_bottom_sheet, LAYOUT_FRAGMENTANNOUNCEMENTEXTENDEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_chat_preferences_bottom_sheet, LAYOUT_FRAGMENTCHATPREFERENCESBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_choose_identity_bottom_sheet, LAYOUT_FRAGMENTCHOOSEIDENTITYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_choose_marking_bottom_sheet, LAYOUT_FRAGMENTCHOOSEMARKINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_color_picker, LAYOUT_FRAGMENTCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_create_edit_flashcard, LAYOUT_FRAGMENTCREATEEDITFLASHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_create_edit_question_bottom_sheet, LAYOUT_FRAGMENTCREATEEDITQUESTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_create_upload_bottom_sheet, LAYOUT_FRAGMENTCREATEUPLOADBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_document_preview, LAYOUT_FRAGMENTDOCUMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_edit_document_bottom_sheet, LAYOUT_FRAGMENTEDITDOCUMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_enhanced_filter_bottom_sheet_new, LAYOUT_FRAGMENTENHANCEDFILTERBOTTOMSHEETNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_feed_pager_search, LAYOUT_FRAGMENTFEEDPAGERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_filter_bottom_sheet_new, LAYOUT_FRAGMENTFILTERBOTTOMSHEETNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_flash_card_detail, LAYOUT_FRAGMENTFLASHCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_flash_card_filter_bottom_sheet, LAYOUT_FRAGMENTFLASHCARDFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_full_screen_ad, LAYOUT_FRAGMENTFULLSCREENAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_group_preview_bottom_sheet, LAYOUT_FRAGMENTGROUPPREVIEWBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_info_flash_cards_bottom_sheet, LAYOUT_FRAGMENTINFOFLASHCARDSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_my_studydrive_content_bottom_sheet, LAYOUT_FRAGMENTMYSTUDYDRIVECONTENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_play_flash_cards, LAYOUT_FRAGMENTPLAYFLASHCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_question_detail, LAYOUT_FRAGMENTQUESTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_rename_ai_conversation_bottom_sheet, LAYOUT_FRAGMENTRENAMEAICONVERSATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_report_feed_element_bottom_sheet, LAYOUT_FRAGMENTREPORTFEEDELEMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_star_rating_bottom_sheet, LAYOUT_FRAGMENTSTARRATINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_study_list, LAYOUT_FRAGMENTSTUDYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_study_list_filter_bottom_sheet, LAYOUT_FRAGMENTSTUDYLISTFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_study_list_options_bottom_sheet, LAYOUT_FRAGMENTSTUDYLISTOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_upload_bottom_sheet, LAYOUT_FRAGMENTUPLOADBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_upload_earnings_bottom_sheet, LAYOUT_FRAGMENTUPLOADEARNINGSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_upload_info_bottom_sheet, LAYOUT_FRAGMENTUPLOADINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_content.R.layout.fragment_upload_preview_bottom_sheet, LAYOUT_FRAGMENTUPLOADPREVIEWBOTTOMSHEET);
  }

  /**
   * Builds the binding for a single-root layout. Example: for R.layout.fragment_color_picker the
   * lookup yields 9, case 9 requires the tag "layout/fragment_color_picker_0", and a
   * FragmentColorPickerBindingImpl over that view is returned. An id not in the table gives null.
   * A known id whose view has no tag throws RuntimeException, and a tag that differs throws
   * IllegalArgumentException naming the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put into the table comes back as 0, and the next check turns that
    // into the null result at the end of the method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case ends in either a return or a throw. No case can fall through into the next one,
      // and none of them reaches the code after the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATNEW: {
          // The literal sits on the left of equals, so a tag that is not a String, or holds other
          // text, just fails the comparison and goes to the throw below instead of raising a
          // ClassCastException.
          if ("layout/activity_chat_new_0".equals(tag)) {
            return new ActivityChatNewBindingImpl(component, view);
          }
          // Throwing here makes a view whose tag belongs to another layout fail loudly, instead of
          // being wrapped by a binding class that expects different child views. The received tag
          // is appended to help spot which layout's view was passed in.
          throw new IllegalArgumentException("The tag for activity_chat_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if ("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAICHATBOTBOTTOMSHEETNEW: {
          if ("layout/fragment_ai_chatbot_bottom_sheet_new_0".equals(tag)) {
            return new FragmentAiChatbotBottomSheetNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_chatbot_bottom_sheet_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAICONTENT: {
          if ("layout/fragment_ai_content_0".equals(tag)) {
            return new FragmentAiContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANNOUNCEMENTEXTENDEDBOTTOMSHEET: {
          if ("layout/fragment_announcement_extended_bottom_sheet_0".equals(tag)) {
            return new FragmentAnnouncementExtendedBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_announcement_extended_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATPREFERENCESBOTTOMSHEET: {
          if ("layout/fragment_chat_preferences_bottom_sheet_0".equals(tag)) {
            return new FragmentChatPreferencesBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_preferences_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEIDENTITYBOTTOMSHEET: {
          if ("layout/fragment_choose_identity_bottom_sheet_0".equals(tag)) {
            return new FragmentChooseIdentityBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_identity_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEMARKINGBOTTOMSHEET: {
          if ("layout/fragment_choose_marking_bottom_sheet_0".equals(tag)) {
            return new FragmentChooseMarkingBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_marking_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLORPICKER: {
          if ("layout/fragment_color_picker_0".equals(tag)) {
            return new FragmentColorPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEEDITFLASHCARD: {
          if ("layout/fragment_create_edit_flashcard_0".equals(tag)) {
            return new FragmentCreateEditFlashcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_edit_flashcard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEEDITQUESTIONBOTTOMSHEET: {
          if ("layout/fragment_create_edit_question_bottom_sheet_0".equals(tag)) {
            return new FragmentCreateEditQuestionBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_edit_question_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEUPLOADBOTTOMSHEET: {
          if ("layout/fragment_create_upload_bottom_sheet_0".equals(tag)) {
            return new FragmentCreateUploadBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_upload_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTPREVIEW: {
          if ("layout/fragment_document_preview_0".equals(tag)) {
            return new FragmentDocumentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITDOCUMENTBOTTOMSHEET: {
          if ("layout/fragment_edit_document_bottom_sheet_0".equals(tag)) {
            return new FragmentEditDocumentBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_document_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENHANCEDFILTERBOTTOMSHEETNEW: {
          if ("layout/fragment_enhanced_filter_bottom_sheet_new_0".equals(tag)) {
            return new FragmentEnhancedFilterBottomSheetNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enhanced_filter_bottom_sheet_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDPAGERSEARCH: {
          if ("layout/fragment_feed_pager_search_0".equals(tag)) {
            return new FragmentFeedPagerSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_pager_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERBOTTOMSHEETNEW: {
          if ("layout/fragment_filter_bottom_sheet_new_0".equals(tag)) {
            return new FragmentFilterBottomSheetNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_bottom_sheet_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFLASHCARDDETAIL: {
          if ("layout/fragment_flash_card_detail_0".equals(tag)) {
            return new FragmentFlashCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flash_card_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFLASHCARDFILTERBOTTOMSHEET: {
          if ("layout/fragment_flash_card_filter_bottom_sheet_0".equals(tag)) {
            return new FragmentFlashCardFilterBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flash_card_filter_bottom_sheet is invalid. Received: " + tag);
        }
        // Same pattern as every other case: the local number 20 accepts only the tag string whose
        // layout name matches R.layout.fragment_full_screen_ad in the lookup table.
        case  LAYOUT_FRAGMENTFULLSCREENAD: {
          if ("layout/fragment_full_screen_ad_0".equals(tag)) {
            return new FragmentFullScreenAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_screen_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPPREVIEWBOTTOMSHEET: {
          if ("layout/fragment_group_preview_bottom_sheet_0".equals(tag)) {
            return new FragmentGroupPreviewBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_preview_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOFLASHCARDSBOTTOMSHEET: {
          if ("layout/fragment_info_flash_cards_bottom_sheet_0".equals(tag)) {
            return new FragmentInfoFlashCardsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_flash_cards_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTUDYDRIVECONTENTBOTTOMSHEET: {
          if ("layout/fragment_my_studydrive_content_bottom_sheet_0".equals(tag)) {
            return new FragmentMyStudydriveContentBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_studydrive_content_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYFLASHCARDS: {
          if ("layout/fragment_play_flash_cards_0".equals(tag)) {
            return new FragmentPlayFlashCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_flash_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONDETAIL: {
          if ("layout/fragment_question_detail_0".equals(tag)) {
            return new FragmentQuestionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRENAMEAICONVERSATIONBOTTOMSHEET: {
          if ("layout/fragment_rename_ai_conversation_bottom_sheet_0".equals(tag)) {
            return new FragmentRenameAiConversationBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rename_ai_conversation_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTFEEDELEMENTBOTTOMSHEET: {
          if ("layout/fragment_report_feed_element_bottom_sheet_0".equals(tag)) {
            return new FragmentReportFeedElementBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_feed_element_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARRATINGBOTTOMSHEET: {
          if ("layout/fragment_star_rating_bottom_sheet_0".equals(tag)) {
            return new FragmentStarRatingBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_star_rating_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDYLIST: {
          if ("layout/fragment_study_list_0".equals(tag)) {
            return new FragmentStudyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDYLISTFILTERBOTTOMSHEET: {
          if ("layout/fragment_study_list_filter_bottom_sheet_0".equals(tag)) {
            return new FragmentStudyListFilterBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_list_filter_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDYLISTOPTIONSBOTTOMSHEET: {
          if ("layout/fragment_study_list_options_bottom_sheet_0".equals(tag)) {
            return new FragmentStudyListOptionsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_list_options_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADBOTTOMSHEET: {
          if ("layout/fragment_upload_bottom_sheet_0".equals(tag)) {
            return new FragmentUploadBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADEARNINGSBOTTOMSHEET: {
          if ("layout/fragment_upload_earnings_bottom_sheet_0".equals(tag)) {
            return new FragmentUploadEarningsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_earnings_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADINFOBOTTOMSHEET: {
          if ("layout/fragment_upload_info_bottom_sheet_0".equals(tag)) {
            return new FragmentUploadInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_info_bottom_sheet is invalid. Received: " + tag);
        }
        // The last case, for local number 35. A local number with no case of its own would leave
        // the switch without returning and end up at the null below.
        case  LAYOUT_FRAGMENTUPLOADPREVIEWBOTTOMSHEET: {
          if ("layout/fragment_upload_preview_bottom_sheet_0".equals(tag)) {
            return new FragmentUploadPreviewBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_preview_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, because every switch
    // case for the 35 known numbers returns or throws.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. It uses the same id lookup and the same
   * tag rule, but checks only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs before views[0] is read, so a null or empty array returns null instead of
    // throwing NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, 0 from the lookup means the id is not one of the 35 layouts,
    // and the method returns null without touching any view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read; tags on views[1] and later are not examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. So for a known layout whose first view has a tag, control leaves
      // the switch and the method returns null, exactly as for an unknown layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its layout resource id. For example,
   * "layout/fragment_study_list_0" gives R.layout.fragment_study_list. A null tag, or any string
   * not among the 35 keys, gives 0, the value the lookup in getDataBinder also uses for "not
   * found".
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check returns 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup.sKeys here is what first initialises that nested class and
    // fills its map. The mapping is therefore built only on the first getLayoutId call, not when
    // DataBinderMapperImpl is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. The ternary turns that null into 0 before
    // unboxing, because unboxing null directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding variable id. Only id 0 is registered, as "_all";
   * SparseArray.get returns null for any other id, and that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on. The list is always empty, so whatever walks
   * dependencies stops at this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is made on each call with capacity 0, since no elements are ever added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Holder class for the binding-variable name table. Its static initializer runs on the first
   * read of sKeys, which happens in convertBrIdToString, so the table is filled before that read
   * completes.
   */
  private static class InnerBrLookup {
    /**
     * A SparseArray keyed by int id with String names; the capacity 1 matches the single entry put
     * below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only variable id this mapper can name, so every other id leaves
      // convertBrIdToString returning null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map that getLayoutId reads, initialised on first use like
   * InnerBrLookup. Its keys must be exactly the strings the getDataBinder cases compare against.
   * If a key's spelling differs from its case, getLayoutId still resolves the tag, but
   * getDataBinder then rejects the same view.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(35) rounds its table up to 64 buckets. With the default load factor of 0.75 that
     * allows 48 entries before a resize, so the 35 puts below never trigger one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each value is the same R.layout expression used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
      // Passing getLayoutId's result for "layout/activity_chat_new_0" to getDataBinder therefore
      // reaches local number 1 and that layout's case.
      sKeys.put("layout/activity_chat_new_0", de.gallenor.veed.community_content.R.layout.activity_chat_new);
      sKeys.put("layout/activity_history_0", de.gallenor.veed.community_content.R.layout.activity_history);
      sKeys.put("layout/fragment_ai_chatbot_bottom_sheet_new_0", de.gallenor.veed.community_content.R.layout.fragment_ai_chatbot_bottom_sheet_new);
      sKeys.put("layout/fragment_ai_content_0", de.gallenor.veed.community_content.R.layout.fragment_ai_content);
      sKeys.put("layout/fragment_announcement_extended_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_announcement_extended_bottom_sheet);
      sKeys.put("layout/fragment_chat_preferences_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_chat_preferences_bottom_sheet);
      sKeys.put("layout/fragment_choose_identity_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_choose_identity_bottom_sheet);
      sKeys.put("layout/fragment_choose_marking_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_choose_marking_bottom_sheet);
      sKeys.put("layout/fragment_color_picker_0", de.gallenor.veed.community_content.R.layout.fragment_color_picker);
      sKeys.put("layout/fragment_create_edit_flashcard_0", de.gallenor.veed.community_content.R.layout.fragment_create_edit_flashcard);
      sKeys.put("layout/fragment_create_edit_question_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_create_edit_question_bottom_sheet);
      sKeys.put("layout/fragment_create_upload_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_create_upload_bottom_sheet);
      sKeys.put("layout/fragment_document_preview_0", de.gallenor.veed.community_content.R.layout.fragment_document_preview);
      sKeys.put("layout/fragment_edit_document_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_edit_document_bottom_sheet);
      sKeys.put("layout/fragment_enhanced_filter_bottom_sheet_new_0", de.gallenor.veed.community_content.R.layout.fragment_enhanced_filter_bottom_sheet_new);
      sKeys.put("layout/fragment_feed_pager_search_0", de.gallenor.veed.community_content.R.layout.fragment_feed_pager_search);
      sKeys.put("layout/fragment_filter_bottom_sheet_new_0", de.gallenor.veed.community_content.R.layout.fragment_filter_bottom_sheet_new);
      sKeys.put("layout/fragment_flash_card_detail_0", de.gallenor.veed.community_content.R.layout.fragment_flash_card_detail);
      sKeys.put("layout/fragment_flash_card_filter_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_flash_card_filter_bottom_sheet);
      sKeys.put("layout/fragment_full_screen_ad_0", de.gallenor.veed.community_content.R.layout.fragment_full_screen_ad);
      sKeys.put("layout/fragment_group_preview_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_group_preview_bottom_sheet);
      sKeys.put("layout/fragment_info_flash_cards_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_info_flash_cards_bottom_sheet);
      sKeys.put("layout/fragment_my_studydrive_content_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_my_studydrive_content_bottom_sheet);
      sKeys.put("layout/fragment_play_flash_cards_0", de.gallenor.veed.community_content.R.layout.fragment_play_flash_cards);
      sKeys.put("layout/fragment_question_detail_0", de.gallenor.veed.community_content.R.layout.fragment_question_detail);
      sKeys.put("layout/fragment_rename_ai_conversation_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_rename_ai_conversation_bottom_sheet);
      sKeys.put("layout/fragment_report_feed_element_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_report_feed_element_bottom_sheet);
      sKeys.put("layout/fragment_star_rating_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_star_rating_bottom_sheet);
      sKeys.put("layout/fragment_study_list_0", de.gallenor.veed.community_content.R.layout.fragment_study_list);
      sKeys.put("layout/fragment_study_list_filter_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_study_list_filter_bottom_sheet);
      sKeys.put("layout/fragment_study_list_options_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_study_list_options_bottom_sheet);
      sKeys.put("layout/fragment_upload_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_upload_bottom_sheet);
      sKeys.put("layout/fragment_upload_earnings_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_upload_earnings_bottom_sheet);
      sKeys.put("layout/fragment_upload_info_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_upload_info_bottom_sheet);
      // The last of the 35 entries, one per local layout number. A layout added elsewhere but left
      // out here makes getLayoutId return 0 for its tag.
      sKeys.put("layout/fragment_upload_preview_bottom_sheet_0", de.gallenor.veed.community_content.R.layout.fragment_upload_preview_bottom_sheet);
    }
  }
}
