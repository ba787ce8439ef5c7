/*
 * Wraps a search field in a ConstraintLayout and debounces typing. Each edit cancels the pending
 * Timer and schedules a task that, after timeout ms, posts back to the UI thread and dispatches
 * the text. How the text is dispatched depends on the SearchBarType given to setContent: some
 * types call SearchBarInterface.onTextChange, others post MessageEvents on the EventBus, reset
 * shared search filters or forward to the hosting activity. The keyboard search action and the
 * action click pass forceSearch true, while the debounced path passes false. setupView wires all
 * listeners and runs from both setInterface and setContent.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewSearchbarBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

/**
 * Construction only inflates the layout and applies XML attributes; no text listeners are wired
 * until setInterface or setContent runs setupView.
 */
class SearchBarViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context, attrs
) {
    /**
     * onTextChange receives the current term from debounced typing, forced searches and every run
     * of setupView, for the types reportsToInterface allows.
     */
    interface SearchBarInterface {
        fun onSearchActionClicked()
        fun onTextChange(searchTerm: String)
    }

    /**
     * Debounce delay in milliseconds; setContent raises it to 250 for LOCATION_SEARCH and 500 for
     * SEARCH_MAJOR, and each new task reads it when scheduled.
     */
    private val BASE_TIMEOUT = 100
    private var timeout = BASE_TIMEOUT
    
    internal var searchBarInterface: SearchBarInterface? = null
    internal lateinit var binding: ViewSearchbarBinding

    /**
     * A cancelled java.util.Timer cannot schedule again, so every reschedule first replaces this
     * field with a new Timer.
     */
    private var timer: Timer? = null
    /**
     * Stays null until setContent; with null, performOnTextChange matches no branch and
     * reportsToInterface returns false, so the direct onTextChange calls still fire.
     */
    private var type: SearchBarType? = null
    /**
     * Resource id read from XML; 0 means the attribute was absent and nothing is applied.
     */
    private var backgroundColor = 0
    private var hintText: String? = ""
    /**
     * Pixel size from XML; 0 means no minimum height is applied.
     */
    private var minHeight = 0

    enum class SearchBarType {
        COURSES_AND_GROUPS, UPLOAD_COURSE, GLOBAL_SEARCH, CAREER_SEARCH, SEARCH_IN_DOCUMENT, UPLOAD_LOCATION, PROFILE_SETUP, MY_STUDYDRIVE_CONTENT, ADD_CONTENT_SOURCE, LOCATION_SEARCH, CAREER_PROFILE_LOCATIONS, LANGUAGE, STUDY_LIST_ITEMS, DASHBOARD_WIDGET, SEARCH_MAJOR
    }

    /**
     * The binding must exist before the attribute steps, because setupAttributes writes into
     * binding.customEditTextViewSearchBar.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_searchbar, this, true)
        binding = ViewSearchbarBinding.bind(view)

        getCustomAttributes(attrs)
        setupAttributes()
    }


    /**
     * Only attributes present in XML overwrite the defaults. The TypedArray must be recycled after
     * the reads.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SearchBarViewK)

        if (array.hasValue(R.styleable.SearchBarViewK_hintText)) {
            hintText = array.getString(R.styleable.SearchBarViewK_hintText)
        }

        if (array.hasValue(R.styleable.SearchBarViewK_backgroundColor)) {
            backgroundColor =
                array.getResourceId(R.styleable.SearchBarViewK_backgroundColor, 0)
        }

        if (array.hasValue(R.styleable.SearchBarViewK_minHeight)) {
            minHeight = array.getDimensionPixelSize(R.styleable.SearchBarViewK_minHeight, 0)
        }

        array.recycle()
    }

    /**
     * Applies only non-default values. minHeight goes both to the field's own outer minimum and to
     * its ConstraintLayout matchConstraintMinHeight, so the constraint does not shrink it below
     * that size.
     */
    private fun setupAttributes() {
        if (hintText != null && hintText != "")
        {
            binding.customEditTextViewSearchBar.stringHint = hintText!!
        }
        if (backgroundColor != 0)
        {
            binding.customEditTextViewSearchBar.changeBackgroundColor(backgroundColor)
        }
        if (minHeight != 0)
        {
            binding.customEditTextViewSearchBar.setOuterMinHeight(minHeight)
            // The field was inflated into this ConstraintLayout, so its params are
            // ConstraintLayout.LayoutParams; assigning them back through the setter applies the
            // change.
            val layoutParams = binding.customEditTextViewSearchBar.layoutParams as LayoutParams
            layoutParams.matchConstraintMinHeight = minHeight
            binding.customEditTextViewSearchBar.layoutParams = layoutParams
        }
    }

    val editTextSearchbar: CustomEditTextViewK
        get() = binding.customEditTextViewSearchBar

    /**
     * setupView runs here too, so attaching an interface rebuilds the listeners and immediately
     * reports the field's current text to it.
     */
    fun setInterface(searchBarInterface: SearchBarInterface) {
        this.searchBarInterface = searchBarInterface
        setupView()
    }

    fun removeFocus() {
        binding.customEditTextViewSearchBar.removeFocus()
    }

    /**
     * setupView runs before the type-specific branch, so its GLOBAL_SEARCH check already sees the
     * new type. Hints set below replace any hintText from XML.
     */
    fun setContent(type: SearchBarType) {
        this.type = type
        
        setupView()

        when (type) {
            SearchBarType.COURSES_AND_GROUPS -> binding.customEditTextViewSearchBar.stringHint = resources.getString(
                R.string.choose_question_location_search_hint,
                Ui_Utils.getBackToSchoolString(
                    context,
                    Ui_Utils.Companion.BtsType.COURSE,
                    false
                )
            )
            SearchBarType.UPLOAD_COURSE -> {
                var searchTerm = context.getString(R.string.search_course_hint)
                if (UserDataHolder.isPupil()) {
                    searchTerm = context.getString(R.string.search_subject_hint)
                }
                binding.customEditTextViewSearchBar.stringHint = searchTerm
            }
            SearchBarType.UPLOAD_LOCATION -> {
                var searchTerm = context.getString(R.string.search_course_hint)
                if (UserDataHolder.isPupil()) {
                    searchTerm = context.getString(R.string.search_subject_hint)
                }
                binding.customEditTextViewSearchBar.stringHint = searchTerm
            }
            SearchBarType.ADD_CONTENT_SOURCE -> {
                // The delete action reports an empty term to the interface at once, without
                // waiting for the debounce.
                binding.customEditTextViewSearchBar.setDeleteActionListener {
                    binding.customEditTextViewSearchBar.clearInput()
                    if (searchBarInterface != null) {
                        searchBarInterface!!.onTextChange("")
                    }
                }
            }
            // The new value applies from the next keystroke, because afterTextChanged reads
            // timeout when it schedules.
            SearchBarType.LOCATION_SEARCH -> timeout = 250
            SearchBarType.CAREER_PROFILE_LOCATIONS -> {
                binding.customEditTextViewSearchBar.stringHint =
                    getResources().getString(R.string.location_chip_hint);
            }
            SearchBarType.LANGUAGE -> {
                binding.customEditTextViewSearchBar.stringHint =
                    getResources().getString(R.string.search_title);
            }
            SearchBarType.STUDY_LIST_ITEMS -> {
                binding.customEditTextViewSearchBar.stringHint =
                    getResources().getString(R.string.search_title);
            }
            SearchBarType.DASHBOARD_WIDGET -> {
                binding.customEditTextViewSearchBar.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH;
            }
            SearchBarType.SEARCH_MAJOR -> {
                timeout = 500
                binding.customEditTextViewSearchBar.stringHint =
                    getResources().getString(R.string.search_title)
                binding.customEditTextViewSearchBar.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH;
            }
            else -> {}
        }
    }

    private fun setupView() {

        // Drops any debounced task left from an earlier setup before the listeners are replaced.
        timer?.cancel()
        timer = Timer()

        if (type == SearchBarType.GLOBAL_SEARCH) {
            binding.customEditTextViewSearchBar.setAction("SEARCH_NEW_SEARCH_TERM")
        }

        val watcher: TextWatcher = object : TextWatcher {
            // Cancels the pending task as soon as text changes and shows the delete control only
            // while the text is non-empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (timer != null) {
                    timer!!.purge()
                    timer!!.cancel()
                }

                if (s.isEmpty()) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false)
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true)
                }
            }

            // Example with timeout 100: typing "a", "b", "c" quickly cancels the first two tasks,
            // and only the task scheduled after "c" runs, 100 ms after the last keystroke,
            // dispatching "abc" once.
            override fun afterTextChanged(s: Editable) {
                if (timer != null) {
                    timer!!.purge()
                    timer!!.cancel()
                }

                timer = Timer()
                val task: TimerTask = object : TimerTask() {
                    override fun run() {
                        // TimerTask.run executes on the Timer's background thread, so the work is
                        // posted to the view's UI thread before it touches views or listeners.
                        binding.customEditTextViewSearchBar.post {
                            // forceSearch false marks this as typing rather than an explicit
                            // search.
                            performOnTextChange(
                                s.toString(),
                                false
                            )
                            // This runs only for types whose onTextChange call performOnTextChange
                            // does not already make or deliberately withhold.
                            if (searchBarInterface != null && !reportsToInterface()) {
                                searchBarInterface!!.onTextChange(s.toString())
                            }
                        }
                    }
                }
                if (timer != null) {
                    timer!!.schedule(
                        task, timeout.toLong()
                    )
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        }

        binding.customEditTextViewSearchBar.setuptextChangeListener(watcher)

        val onEditorActionListener =
            TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    binding.customEditTextViewSearchBar.removeFocus()
                    if (binding.customEditTextViewSearchBar.textFromField.isEmpty()) {
                        binding.customEditTextViewSearchBar.changeDeleteInputVisibility(
                            false
                        )
                    } else {
                        binding.customEditTextViewSearchBar.changeDeleteInputVisibility(
                            true
                        )
                    }
                    // forceSearch true makes GLOBAL_SEARCH, CAREER_SEARCH and ADD_CONTENT_SOURCE
                    // act on the text, which the debounced path does not always do.
                    performOnTextChange(binding.customEditTextViewSearchBar.textFromField, true)

                    if (searchBarInterface != null && !reportsToInterface()) {
                        searchBarInterface!!.onTextChange(binding.customEditTextViewSearchBar.textFromField)
                    }
                }
                false
            }

        binding.customEditTextViewSearchBar.setupEditorActionListener(onEditorActionListener)
        // Every type gets the search IME action here, so the listener above can receive
        // IME_ACTION_SEARCH.
        binding.customEditTextViewSearchBar.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH

        // The action control runs the same forced dispatch as the keyboard search action.
        val actionListener = OnClickListener {
            performOnTextChange(binding.customEditTextViewSearchBar.textFromField, true)
            binding.customEditTextViewSearchBar.removeFocus()
            if (searchBarInterface != null && !reportsToInterface()) {
                searchBarInterface!!.onTextChange(binding.customEditTextViewSearchBar.textFromField)
            }
        }
        binding.customEditTextViewSearchBar.setActionListener(actionListener)

        // Runs on every setupView, so callers get an onTextChange with the current text right
        // after setInterface or setContent.
        if (searchBarInterface != null) {
            searchBarInterface!!.onTextChange(binding.customEditTextViewSearchBar.textFromField)
        }
    }

    fun setActionListener(listener: TextView.OnEditorActionListener) {
        binding.customEditTextViewSearchBar.setupEditorActionListener(listener)
    }

    fun setFocusChangeListener(listener: CustomEditTextViewK.FocusChangeListener) {
        binding.customEditTextViewSearchBar.focusChangeListener = listener
    }

    /**
     * Cancels the debounce first, so a forced search is not followed by a stale delayed dispatch
     * of the same text.
     */
    internal fun performOnTextChange(newText: String, forceSearch: Boolean) {
        if (timer != null) {
            timer!!.purge()
            timer!!.cancel()
        }
        when (type) {
            SearchBarType.COURSES_AND_GROUPS, SearchBarType.UPLOAD_COURSE, SearchBarType.UPLOAD_LOCATION, SearchBarType.PROFILE_SETUP, SearchBarType.MY_STUDYDRIVE_CONTENT, SearchBarType.LOCATION_SEARCH, SearchBarType.LANGUAGE
            -> searchBarInterface?.onTextChange(newText)

            // Sends the field's current text rather than newText; on the debounced path both come
            // from the same edit.
            SearchBarType.STUDY_LIST_ITEMS -> EventBus.getDefault()
                .post(
                    MessageEvent(
                        "STUDY_LIST_TERM_UPDATE", binding.customEditTextViewSearchBar.textFromField
                    )
                )

            // Typing alone never reports for this type; only a forced search does.
            SearchBarType.ADD_CONTENT_SOURCE -> if (forceSearch) {
                searchBarInterface?.onTextChange(newText)
            }

            SearchBarType.CAREER_PROFILE_LOCATIONS -> onCareerLocationTyped(newText)
            // GLOBAL_SEARCH posts a new term only on forced search. On the typing path it reacts
            // only to an emptied field: it clears the shared search term, hides the delete control
            // and posts an update event. Non-empty typed text is not sent until forced.
            SearchBarType.GLOBAL_SEARCH -> {
                if (forceSearch) {
                    EventBus.getDefault()
                        .post(
                            MessageEvent(
                                "SEARCH_NEW_SEARCH_TERM",
                                binding.customEditTextViewSearchBar.textFromField
                            )
                        )
                } else if (newText.isEmpty()) {
                    AppDataHolderK.searchFilter.setSearchTerm("")
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false)
                    EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
                }
            }

            // Same pattern as GLOBAL_SEARCH for career search, with the shared career filter. The
            // tracking event is sent only for a forced search with non-empty text.
            SearchBarType.CAREER_SEARCH -> {
                if (forceSearch) {
                    if (newText.isNotEmpty()) {
                        ApiClientDataLake.getInstance().trackNewEventStandardized("company_search", "career_matching", null, null)
                    }
                    EventBus.getDefault()
                        .post(
                            MessageEvent(
                                "CAREER_SEARCH_NEW_SEARCH_TERM",
                                binding.customEditTextViewSearchBar.textFromField
                            )
                        )
                } else if (newText.isEmpty()) {
                    AppDataHolder.getInstance().getCareerSearchFilter().searchTerm = ""
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false)
                    EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_ALL_UPDATE"))
                }
            }

            // The cast throws ClassCastException if the view's context is not a
            // NavigationFeedActivityK; a null fragmentInterface skips the call.
            SearchBarType.SEARCH_IN_DOCUMENT -> {
                (context as NavigationFeedActivityK).fragmentInterface?.performSearchInDocument(newText)
            }

            else -> {}
        }
    }

    // True for the types whose onTextChange performOnTextChange already makes or, for
    // ADD_CONTENT_SOURCE, deliberately withholds on the typing path.
    private fun reportsToInterface(): Boolean = when (type) {
        // This list must match the types for which performOnTextChange calls onTextChange, plus
        // ADD_CONTENT_SOURCE, or callers get the term twice or not at all. Example: LANGUAGE with
        // "de" is reported once, inside performOnTextChange. DASHBOARD_WIDGET has no branch there,
        // so the caller's own check reports "de" once.
        SearchBarType.COURSES_AND_GROUPS, SearchBarType.UPLOAD_COURSE, SearchBarType.UPLOAD_LOCATION, SearchBarType.PROFILE_SETUP, SearchBarType.MY_STUDYDRIVE_CONTENT, SearchBarType.LOCATION_SEARCH, SearchBarType.LANGUAGE, SearchBarType.ADD_CONTENT_SOURCE -> true
        else -> false
    }

    /**
     * The hint is shown at once; the stored hintText is read only during construction.
     */
    fun setHintText(hintText: String) {
        this.hintText = hintText
        binding.customEditTextViewSearchBar.stringHint = hintText
    }

    fun changeBackgroundColor(backgroundColor: Int) {
        binding.customEditTextViewSearchBar.setEditBackgroundColor(backgroundColor)
    }

    /**
     * Delete-control visibility follows the same rule as the text watcher: shown only for
     * non-empty text.
     */
    fun setSearchBarText(text: String) {
        binding.customEditTextViewSearchBar.setTextInputField(text)

        if (text == "") {
            binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false)
        } else {
            binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true)
        }
    }

    // for profile builder
    private fun onCareerLocationTyped(newText: String?) {
        // The term is forwarded unchanged as the event payload.
        EventBus.getDefault().post(MessageEvent("PROFILE_BUILDER_LOCATION_SEARCH", newText))
    }
}
