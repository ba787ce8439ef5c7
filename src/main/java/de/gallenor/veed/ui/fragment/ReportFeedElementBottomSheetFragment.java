/*
 * Shows a bottom sheet where the user picks a reason for reporting a feed element, and for the
 * free-text reason also types a message, then hands the filled ReportObject to the caller's
 * SingleObserver. The constructor builds the reason list from ReportFeedElementBuilder for the
 * given type. onCreateView sets the title, turns that list into display strings, preselects the
 * first one and wires up the reason picker. A pick in the SelectOptionBottomSheetFragment comes
 * back through an observer into itemSelected, which maps the text to a reason type and switches
 * the send button and message field on or off. Send and close both disable input, hide the
 * keyboard and release the keyboard helper before dismissing.
 */
package de.gallenor.veed.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentReportFeedElementBottomSheetBinding;
import de.gallenor.veed.entities.ReportObject;
import de.gallenor.veed.entities.SelectableSpinner;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.dialogBuilder.ReportFeedElementBuilder;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet for Report feed elements
 */
public class ReportFeedElementBottomSheetFragment extends ExtendedBottomSheetDialogFragment {

    /**
     * Display-string options built from reportObjectList and passed to every picker sheet that
     * opens.
     */
    private List<SelectableSpinner> allReportOptions;

    /**
     * Stays false until itemSelected has run once, so allowSendReport does not animate the message
     * field shut during the first preselection.
     */
    private Boolean itemSelected = false;
    /**
     * Receives the finished ReportObject when send is tapped; it is null after a framework
     * recreation.
     */
    private SingleObserver<ReportObject> reportObjectSubscriber;
    private ReportFeedElementBuilder.Type reportType;
    private SelectableSpinner selectedReportOption = null;
    private FragmentReportFeedElementBottomSheetBinding binding;
    /**
     * The single report being filled; it is created in addAllReportOptions and then updated in
     * place by itemSelected and the text watcher.
     */
    private ReportObject reportObject;
    /**
     * Report reasons allowed for reportType; the sheet's content is only built when this list
     * holds at least one entry.
     */
    private List<ReportObject> reportObjectList;
    private KeyboardHelper keyboardHelper;
    private SelectOptionBottomSheetFragment selectOptionBottomSheetFragment;

    /**
     * Used when the framework recreates the fragment. The subscriber cannot be restored, so
     * onCreate closes the sheet in that case.
     */
    public ReportFeedElementBottomSheetFragment() {
    }

    /**
     * Builds the reason list at construction, so it already exists when onCreateView reads it.
     */
    public ReportFeedElementBottomSheetFragment(ReportFeedElementBuilder.Type reportType, SingleObserver<ReportObject> reportObjectSubscriber) {
        reportObjectList = new ReportFeedElementBuilder(reportType).getTypesToAdd();
        this.reportType = reportType;
        this.reportObjectSubscriber = reportObjectSubscriber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHidingEnabled(false);
        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
        if (reportObjectSubscriber == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentReportFeedElementBottomSheetBinding.inflate(getLayoutInflater());

        // With a null or empty list, the title, options and picker listeners are all skipped and
        // only the bare layout is returned.
        if(reportObjectList != null && reportObjectList.size() > 0){
            initializeBottomSheet();
            addAllReportOptions();
        }


        return binding.getRoot();
    }

    /**
     * Generate list with all report reason
     */
    private void addAllReportOptions(){
        String[] arrayStringOptions = getArrayStringOptions();
        allReportOptions = new ArrayList<>();
        for(String element : arrayStringOptions){
            // Each option uses its display string as both text and code, since itemSelected later
            // matches on that text.
            SelectableSpinner selectableSpinner = new SelectableSpinner(element, element);
            allReportOptions.add(selectableSpinner);
        }

        if(allReportOptions.size() > 0){
            // Preselects a copy of the first option, so the sheet opens with a reason already
            // applied.
            selectedReportOption = new SelectableSpinner(allReportOptions.get(0).getStringToDisplay(), allReportOptions.get(0).getCodeToSend());
        }
        // reportObject must exist before itemSelected runs, because itemSelected writes into it.
        reportObject = new ReportObject();
        itemSelected(selectedReportOption.getStringToDisplay());
        setupReportBottomSheet();
    }

    /**
     * Based on the report Type, change the title of the bottom sheet
     */
    private void initializeBottomSheet(){
        // Any type without a case here keeps the layout's default title.
        switch (reportType){
            case REPORT_DOCUMENT:
                binding.textViewReportTitle.setText(R.string.title_report_document);
                break;
            case REPORT_FLASHCARD:
                binding.textViewReportTitle.setText(R.string.title_report_flash_card);
                break;
            case REPORT_QUESTION:
                binding.textViewReportTitle.setText(R.string.title_report_question);
                break;
            case REPORT_ANSWER:
                binding.textViewReportTitle.setText(R.string.title_report_answer);
                break;
        }
        // The hint is the same for every report type.
        binding.editTextCompose.setHint(R.string.additional_report_hint_document);
    }


    /**
     * Set the content of the EditText and Button based on what the user click. Also set the ReportMessage on ReportObject
     * @param text
     */
    private void itemSelected(String text){
        // Clears any earlier message first, so switching away from the free-text reason drops its
        // text; only the free-text branch below fills it again from the field.
        reportObject.setReportMessage("");
        // Each fixed reason enables sending at once and maps to exactly one ReportReasonType.
        if(text.equals(getString(R.string.report_reason_copyright))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_COPYRIGHT);
        }else if(text.equals(getString(R.string.report_reason_duplicate))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_DUPLICATE);
        }else if(text.equals(getString(R.string.report_reason_inappropriate))){
            allowSendReport();
            // Document reports get a document-specific type for this reason; every other report
            // type shares a common one.
            if(reportType == ReportFeedElementBuilder.Type.REPORT_DOCUMENT){
                reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_INAPPROPRIATE_DOCUMENTS);
            }else {
                reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_INAPPROPRIATE_ALL);
            }

        }else if(text.equals(getString(R.string.report_reason_belongs_other_course))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_OTHER_COURSE);
        }else if(text.equals(getString(R.string.report_reason_racism))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_RACISM);
        }else if(text.equals(getString(R.string.report_reason_insult))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_INSULT);
        }else if(text.equals(getString(R.string.report_reason_wrong_info))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_WRONG_INFO);
        }else if(text.equals(getString(R.string.report_reason_personal_info))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_PERSONAL_INFO);
        }else if(text.equals(getString(R.string.report_reason_spam))){
            allowSendReport();
            reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_SPAM);
        }else if(text.equals(getString(R.string.report_reason_other))){
            // The free-text reason opens the message field to 200 px and enables send only if the
            // field already holds text. For example, an empty field leaves the button off until
            // the text watcher sees input.
            animateEditTextMoreInfo(200);
            binding.editTextCompose.setClickable(true);
            if(binding.editTextCompose.getText().length() > 0){
                UiUtils.activateCustomFrameLayoutButton(binding.buttonAddCourseAndProceed, true);
                binding.buttonAddCourseAndProceed.setClickable(true);
            }else{
                UiUtils.activateCustomFrameLayoutButton(binding.buttonAddCourseAndProceed, false);
                binding.buttonAddCourseAndProceed.setClickable(false);
            }
            if(reportType == ReportFeedElementBuilder.Type.REPORT_DOCUMENT){
                reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_OTHER_DOCUMENTS);
            }else {
                reportObject.setReportReasonType(ReportObject.ReportReasonType.REPORT_OTHER_ALL);
            }
            // Copies any text already typed, so selecting the free-text reason again keeps its
            // earlier message.
            reportObject.setReportMessage(binding.editTextCompose.getText().toString());
        }
        // The label comes from the resolved reason type's description, not from the text that was
        // passed in.
        binding.textViewReportOption.setText(reportObject.getReportReasonType().getDescriptionReport());
        itemSelected = true;
    }

    /**
     * Add the needed onclick
     */
    private void setupReportBottomSheet() {

        // One observer serves both click targets; each pick updates selectedReportOption and runs
        // itemSelected again.
        SingleObserver<SelectableSpinner> observer = new SingleObserver<SelectableSpinner>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SelectableSpinner selectableSpinner) {
                selectedReportOption = selectableSpinner;
                itemSelected(selectableSpinner.getStringToDisplay());
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        // Tapping either the label or the arrow icon opens a new picker with the same options and
        // observer.
        binding.textViewReportOption.setOnClickListener(view -> {
            this.selectOptionBottomSheetFragment = new SelectOptionBottomSheetFragment(observer, getString(R.string.report_title), allReportOptions);
            this.selectOptionBottomSheetFragment.show(getChildFragmentManager(), this.selectOptionBottomSheetFragment.getTag());
        });

        binding.imageViewReportOption.setOnClickListener(view -> {
            this.selectOptionBottomSheetFragment = new SelectOptionBottomSheetFragment(observer, getString(R.string.report_title), allReportOptions);
            this.selectOptionBottomSheetFragment.show(getChildFragmentManager(), this.selectOptionBottomSheetFragment.getTag());
        });
    }

    /**
     * Animates the message field's height from its current measured height to heightPx over 300 ms
     * by rewriting its layout params on each frame; 0 collapses the field and 200 opens it.
     */
    private void animateEditTextMoreInfo(int heightPx){
        ValueAnimator anim = ValueAnimator.ofInt(binding.editTextCompose.getMeasuredHeight(), heightPx);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.editTextCompose.getLayoutParams();
                layoutParams.height = val;
                binding.editTextCompose.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Transform the reportObjectList to a String array
     * @return String[]
     */
    private String[] getArrayStringOptions(){
        // Keeps the order of reportObjectList, so the builder's first entry becomes the
        // preselected reason.
        List<String> arrayStringOptions = new ArrayList();
        for(ReportObject reportObject : reportObjectList){
            arrayStringOptions.add(getString(reportObject.getReportReasonType().getDescriptionReport()));
        }
        return arrayStringOptions.toArray(new String[0]);
    }

    /**
     * Allow the user to send the request
     */
    private void allowSendReport(){
        UiUtils.activateCustomFrameLayoutButton(binding.buttonAddCourseAndProceed, true);
        binding.buttonAddCourseAndProceed.setClickable(true);
        binding.editTextCompose.setClickable(false);
        // Skipped on the first selection, so the field is not animated while the sheet is first
        // being built.
        if(itemSelected){
            animateEditTextMoreInfo(0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activates the resizing of the layout if the soft keyboard is shown
        keyboardHelper = new KeyboardHelper(getActivity());
        // While the keyboard shows, pads the root by the keyboard height (only above KitKat); when
        // it hides, the padding is reset to zero.
        keyboardHelper.setOnKeyboardVisibilityListener((visible, heightDifference) -> {
            if(visible){
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    binding.fragmentRootLayout.setPadding(0, 0, 0, heightDifference);
                }
            }else{
                binding.fragmentRootLayout.setPadding(0, 0, 0, 0);
            }
        });

        // Close does not call the observer; inputs are disabled first so that no further taps
        // register while the sheet dismisses.
        binding.imageButtonClose.setOnClickListener(view12 -> {
            enableInputs(false);
            keyboardHelper.hideKeyboard();
            destroyKeyboardHelperInstance();
            dismiss();
        });

        binding.editTextCompose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Non-empty text is stored as the message, but send is enabled only if the text
                // has non-whitespace content; for example, two spaces keep the button off. An
                // empty field only makes the button unclickable and clears the message.
                if(editable.toString().length() > 0){
                    reportObject.setReportMessage(binding.editTextCompose.getText().toString());
                    if(!reportObject.getReportMessage().trim().equals("")){
                        UiUtils.activateCustomFrameLayoutButton(binding.buttonAddCourseAndProceed, true);
                        binding.buttonAddCourseAndProceed.setClickable(true);
                    }else{
                        UiUtils.activateCustomFrameLayoutButton(binding.buttonAddCourseAndProceed, false);
                        binding.buttonAddCourseAndProceed.setClickable(false);
                    }
                }else{
                    binding.buttonAddCourseAndProceed.setClickable(false);
                    reportObject.setReportMessage("");
                }
            }
        });

        binding.buttonAddCourseAndProceed.setOnClickListener(view1 -> {
            // The report is delivered before teardown, and dismissAllowingStateLoss lets the
            // dismissal go through even after state has been saved.
            reportObjectSubscriber.onSuccess(reportObject);
            enableInputs(false);
            keyboardHelper.hideKeyboard();
            destroyKeyboardHelperInstance();
            dismissAllowingStateLoss();
        });


    }

    /**
     * Detaches the listener and drops the helper; the null check makes repeated calls harmless.
     */
    private void destroyKeyboardHelperInstance() {
        if(keyboardHelper != null) {
            keyboardHelper.setOnKeyboardVisibilityListener(null);
            keyboardHelper = null;
        }
    }

    private void enableInputs(boolean shouldEnable){
        binding.editTextCompose.setEnabled(shouldEnable);
        binding.imageButtonClose.setClickable(shouldEnable);
        binding.buttonAddCourseAndProceed.setClickable(shouldEnable);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {

    }
}
